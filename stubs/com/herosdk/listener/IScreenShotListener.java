// Stand-in for the game SDK's screenshot listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IScreenShotListener {
    void callback(String imagePath);
}
