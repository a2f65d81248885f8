// Stand-in for the statistics SDK's result listener (see the README): the methods that the project overrides.
package com.ultrasdk.interfaces;

public interface OnResultListener {
    void onSuccess(String result);

    void onError(String msg);
}
