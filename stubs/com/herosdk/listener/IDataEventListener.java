// Stand-in for the game SDK's tracked data listener (see STAND-INS.md): the methods that the project overrides.
package com.herosdk.listener;

public interface IDataEventListener {
    void trackEvent(String callback);
}
