// Stand-in for the game SDK's banner ad listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IAdBannerListener {
    void onClicked();

    void onClosed();

    void onShowFailed(String msg);

    void onShowSuccess(String bannerID);
}
