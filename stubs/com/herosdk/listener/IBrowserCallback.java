// Stand-in for the game SDK's browser listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IBrowserCallback {
    void onSuccess(String msg);

    void onFailed(String code, String msg);
}
