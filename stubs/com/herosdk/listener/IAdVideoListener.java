// Stand-in for the game SDK's video ad listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IAdVideoListener {
    void onClicked();

    void onClosed();

    void onPlayComplete();

    void onPlayFailed(String msg);
}
