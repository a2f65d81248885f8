// Stand-in for the game SDK's third-party bind state listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

import android.content.Intent;

public interface IGlobalBindStateListener {
    void onResult(Intent result);
}
