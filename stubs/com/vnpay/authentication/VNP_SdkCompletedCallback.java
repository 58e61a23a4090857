// Stand-in for VNPAY's SDK callback (VNPAY's payment SDK can't be had here): the action with which the payment screen closed.
package com.vnpay.authentication;

public interface VNP_SdkCompletedCallback {
    void sdkAction(String action);
}
