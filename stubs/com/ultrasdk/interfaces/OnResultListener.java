// Stand-in for the statistics SDK's result listener (see STAND-INS.md): the methods that the project overrides.
package com.ultrasdk.interfaces;

public interface OnResultListener {
    void onSuccess(String result);

    void onError(String msg);
}
