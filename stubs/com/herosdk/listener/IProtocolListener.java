// Stand-in for the game SDK's privacy protocol listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IProtocolListener {
    void onAgree();
}
