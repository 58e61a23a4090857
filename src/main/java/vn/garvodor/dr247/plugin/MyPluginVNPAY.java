/*
 * Starts a VNPAY payment for JavaScript. handlePayment builds a payment URL from the order data
 * through ConfigVNPAY, opens the SDK's authentication activity with it, and keeps the call
 * pending. When the SDK reports how the user left, the call resolves with a short status string
 * and the order ID. The completion callback is set through a static method on the activity class
 * before the activity starts, and it keeps the PluginCall and orderID of the call that registered
 * it.
 */
package vn.garvodor.dr247.plugin;

import android.content.Intent;
import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.vnpay.authentication.VNP_AuthenticationActivity;
import com.vnpay.authentication.VNP_SdkCompletedCallback;

@CapacitorPlugin(name = "MyPluginVNPAY")
public class MyPluginVNPAY extends Plugin {


    @PluginMethod()
    public void handlePayment(PluginCall call) {
        String orderID = call.getString("orderID");
        // amount is an Integer and is null when absent; it is handed to buildPaymentUrl as it is.
        Integer amount = call.getInt("amount");
        String  txnRef = call.getString("txnRef");

        String paymentUrl = ConfigVNPAY.buildPaymentUrl(orderID, amount,txnRef);
        System.out.println("Payment URL: " + paymentUrl);
        Intent intent = new Intent(getContext(), VNP_AuthenticationActivity.class);
        intent.putExtra("url", paymentUrl);
        intent.putExtra("tmn_code", ConfigVNPAY.vnp_TmnCode);
        intent.putExtra("scheme", "vn.garvodor.dr247.MainActivity"); // tùy app
        intent.putExtra("is_sandbox", true); // hoặc false nếu production
        // Set before startActivity so the callback is in place before the SDK can report any
        // action.
        VNP_AuthenticationActivity.setSdkCompletedCallback(new VNP_SdkCompletedCallback() {
            @Override
            public void sdkAction(String action) {
                // Status mapping: SuccessBackAction and WebBackAction give 00, AppBackAction and
                // FaildBackAction give 01, CallMobileBankingApp passes its own name, and any other
                // action keeps xx.
                String status = "xx"; // Mặc định là lỗi

                switch (action) {
                    case "SuccessBackAction":
                        status = "00";
                        Log.i("SplashActivity", "Thanh toán thành công trên webview.");
                        break;

                    case "AppBackAction":
                        status = "01";
                        Log.i("SplashActivity", "Người dùng nhấn nút quay lại từ SDK để trở về ứng dụng.");
                        break;

                    case "WebBackAction":
                        status = "00";
                        Log.i("SplashActivity", "Người dùng nhấn nút quay lại từ trang thanh toán sau khi thanh toán thẻ thành công.");
                        break;

                    case "FaildBackAction":
                        status = "01";
                        Log.i("SplashActivity", "Giao dịch thanh toán thất bại.");
                        break;

                    case "CallMobileBankingApp":
                        status = "CallMobileBankingApp";
                        Log.i("SplashActivity", "Người dùng chọn thanh toán qua ứng dụng ngân hàng di động.");
                        break;

                    default:
                        Log.w("SplashActivity", "Hành động không xác định: " + action);
                        break;
                }

                // ✅ Gửi về JS
                JSObject ret = new JSObject();
                ret.put("status", status);
                ret.put("orderID", orderID);

                // orderID is the value captured from the original call, so JavaScript can match
                // the result to its order.
                call.resolve(ret);
            }
        });
        // Launched from the current activity, so the SDK screen opens on top of the app.
        getActivity().startActivity(intent);
    }


}
