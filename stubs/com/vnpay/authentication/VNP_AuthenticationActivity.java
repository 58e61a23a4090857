// Stand-in for VNPAY's payment screen (VNPAY's payment SDK, a payment service, can't be had here). It takes no
// payment: started with the plugin's intent, it answers as a user who came back to the app without paying
// (AppBackAction) and finishes. Only a test's own call to answerInTests makes it answer another action.
package com.vnpay.authentication;

import android.app.Activity;
import android.os.Bundle;

public class VNP_AuthenticationActivity extends Activity {
    private static VNP_SdkCompletedCallback callback;
    private static String action = "AppBackAction";

    public static void setSdkCompletedCallback(VNP_SdkCompletedCallback sdkCompletedCallback) {
        callback = sdkCompletedCallback;
    }

    public static void answerInTests(String testAction) {
        action = testAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback.sdkAction(action);
        finish();
    }
}
