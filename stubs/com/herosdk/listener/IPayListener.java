// Stand-in for the game SDK's pay listener (see the README): the methods that the project overrides.
package com.herosdk.listener;

public interface IPayListener {
    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String msg);

    void onSuccess(String orderId, String cpOrderId, String extraParams);
}
