// Stand-in for the game SDK's logout listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface ILogoutListener {
    void onFailed(String msg);

    void onSuccess();
}
