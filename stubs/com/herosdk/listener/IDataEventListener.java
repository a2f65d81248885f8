// Stand-in for the game SDK's tracked data listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IDataEventListener {
    void trackEvent(String callback);
}
