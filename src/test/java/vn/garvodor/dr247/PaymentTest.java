/*
 * Checks the payment plugin's answers and the signed URL. Each payment call starts an activity,
 * which is opened through WebLayer before the answer is read. The success case switches that
 * activity's scripted result and restores it afterwards so other tests see the default.
 */
package vn.garvodor.dr247;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.JSObject;
import com.vnpay.authentication.VNP_AuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import vn.garvodor.dr247.plugin.ConfigVNPAY;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final WebLayer web = new WebLayer();

    private JSObject pay() throws Exception {
        List<JSObject> answers = web.call("MyPluginVNPAY", "handlePayment", "{orderID: 'DH7', amount: 150000, txnRef: 'TX7'}");
        web.openStartedActivity();
        // The answer list fills only once the started activity has run.
        return answers.get(0);
    }

    @Test
    public void unpaidOrderAnswers01() throws Exception {
        // With the default scripted back action the order is reported unpaid, as status 01 with
        // its order ID.
        assertEquals("{\"status\":\"01\",\"orderID\":\"DH7\"}", pay().toString());
    }

    @Test
    public void successfulPaymentAnswers00() throws Exception {
        VNP_AuthenticationActivity.answerInTests("SuccessBackAction");
        try {
            assertEquals("00", pay().getString("status"));
        } finally {
            // Restores the default even when the assertion fails.
            VNP_AuthenticationActivity.answerInTests("AppBackAction");
        }
    }

    @Test
    public void urlIsSignedOverItsOwnQuery() throws Exception {
        // Splitting on '?' and on the hash marker gives the base URL, the signed query and the
        // signature.
        String[] url = ConfigVNPAY.buildPaymentUrl("DH7", 150000, "TX7").split("\\?|&vnp_SecureHash=");
        // The query starts with vnp_Amount and ends with vnp_Version, so the keys are sorted, and
        // 150000 appears times 100.
        assertTrue(url[1], url[1].matches("vnp_Amount=15000000&vnp_Command=pay&.*&vnp_TxnRef=TX7&vnp_Version=2\\.1\\.0"));
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(ConfigVNPAY.vnp_HashSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        // Recomputes the HMAC separately; %0128x pads to 128 hex digits so leading zero bytes
        // match the per-byte hex.
        assertEquals(String.format("%0128x", new BigInteger(1, mac.doFinal(url[1].getBytes(StandardCharsets.UTF_8)))), url[2]);
    }
}
