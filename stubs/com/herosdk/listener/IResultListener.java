// Stand-in for the game SDK's text result listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IResultListener {
    void onRet(String result);
}
