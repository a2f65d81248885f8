// Stand-in for the game SDK's share listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IShareListener {
    void onShareCancel(int shareType);

    void onShareFailed(int shareType, String msg);

    void onShareSucceed(int shareType);
}
