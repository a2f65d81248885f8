// Stand-in for the game SDK's signed-in user (see the README): a guest, with no channel data.
package com.herosdk.bean;

public class UserInfo {
    private final String uid;
    private final String token;
    private final String username;
    private final boolean firstLogin;

    public UserInfo(String uid, String token, String username, boolean firstLogin) {
        this.uid = uid;
        this.token = token;
        this.username = username;
        this.firstLogin = firstLogin;
    }

    public boolean getIsFirstLogin() {
        return firstLogin;
    }

    public String getChannelToken() {
        return null;
    }

    public String getExtendParams() {
        return null;
    }

    public String getServerMessage() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
