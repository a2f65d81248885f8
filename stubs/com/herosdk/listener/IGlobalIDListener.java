// Stand-in for the game SDK's device id listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IGlobalIDListener {
    void onResult(String id, String localId);
}
