// Stand-in for the game SDK's login listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

import com.herosdk.bean.UserInfo;

public interface ILoginListener {
    void onCancel();

    void onFailed(String msg);

    void onSuccess(UserInfo userInfo);
}
