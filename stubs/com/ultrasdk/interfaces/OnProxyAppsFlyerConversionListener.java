// Stand-in for the statistics SDK's install-attribution listener (see the README): the methods
// that the project overrides.
package com.ultrasdk.interfaces;

import java.util.Map;

public interface OnProxyAppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> map);

    void onConversionDataFail(String msg);

    void onAppOpenAttribution(Map<String, String> map);

    void onAttributionFailure(String msg);
}
