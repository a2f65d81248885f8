// Stand-in for the game SDK's switch-account listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

import com.herosdk.bean.UserInfo;

public interface ISwitchAccountListener {
    void onCancel();

    void onFailed(String msg);

    void onSuccess(UserInfo userInfo);
}
