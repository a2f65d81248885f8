// Stand-in for the game SDK's Bundle list result listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

import android.os.Bundle;

import java.util.List;

public interface IBundleResultListener {
    void onSuccess(List<Bundle> list);

    void onFailed(String msg);
}
