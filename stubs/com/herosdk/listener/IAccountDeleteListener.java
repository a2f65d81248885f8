// Stand-in for the game SDK's account deletion listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IAccountDeleteListener {
    void onSuccess();

    void onCancel();
}
