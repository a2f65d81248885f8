// Stand-in for the game SDK's exit listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IExitListener {
    void onFailed(String msg);

    void onSuccess();
}
