// Stand-in for the game SDK's kick listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IKickListener {
    void onKick(int code, String msg);
}
