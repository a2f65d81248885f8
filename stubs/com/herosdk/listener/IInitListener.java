// Stand-in for the game SDK's init listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IInitListener {
    void onFailed(String msg);

    void onSuccess();
}
