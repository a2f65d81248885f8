// Stand-in for the game SDK's account un-cancellation listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IAccountUnCancellationListener {
    void onSuccess();

    void onFailed(String msg);
}
