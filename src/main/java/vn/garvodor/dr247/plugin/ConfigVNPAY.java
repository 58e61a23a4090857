/*
 * Builds a VNPAY payment URL for an order. The order's fields and fixed settings become a sorted,
 * URL-encoded query, which is signed with HMAC-SHA512 under the hash secret. The hex signature is
 * appended as vnp_SecureHash. The create time is now in Vietnam's zone, and the order expires
 * fifteen minutes later.
 */
package vn.garvodor.dr247.plugin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// The VNPAY sandbox payment URL of an order, signed with the merchant's hash secret.
public class ConfigVNPAY {
    public static final String vnp_PayUrl = "https://sandbox.vnpayment.vn/paymentv2/vpcpay.html";
    public static final String vnp_ReturnUrl = "http://success.sdk.merchantbackapp";
    // The merchant's settings from VNPAY: placeholders until the merchant's own are put here.
    public static final String vnp_TmnCode = "YOUR_TMN_CODE";
    public static final String vnp_HashSecret = "YOUR_HASH_SECRET";

    public static String buildPaymentUrl(String orderID, Integer amount, String txnRef) {
        // Both timestamps are read and formatted in the Vietnam zone, so they don't depend on the
        // device's own zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
        format.setTimeZone(calendar.getTimeZone());
        // TreeMap keeps the keys sorted, which fixes the order of the query and so of the signed
        // text.
        Map<String, String> params = new TreeMap<>();
        params.put("vnp_Version", "2.1.0");
        params.put("vnp_Command", "pay");
        params.put("vnp_TmnCode", vnp_TmnCode);
        // The amount is sent times 100, so 150000 becomes 15000000. The long multiply keeps
        // amounts above about 21 million from overflowing int, and a null amount throws on
        // unboxing.
        params.put("vnp_Amount", String.valueOf(amount * 100L));
        params.put("vnp_CurrCode", "VND");
        params.put("vnp_TxnRef", txnRef);
        params.put("vnp_OrderInfo", "Thanh toan don hang " + orderID);
        params.put("vnp_OrderType", "other");
        params.put("vnp_Locale", "vn");
        params.put("vnp_ReturnUrl", vnp_ReturnUrl);
        params.put("vnp_IpAddr", "127.0.0.1");
        params.put("vnp_CreateDate", format.format(calendar.getTime()));
        // Moved forward only after the create date is taken, so the expiry is exactly fifteen
        // minutes later.
        calendar.add(Calendar.MINUTE, 15);
        params.put("vnp_ExpireDate", format.format(calendar.getTime()));

        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // URLEncoder turns spaces into '+', so "Thanh toan don hang DH7" goes out as
            // Thanh+toan+don+hang+DH7; the signature covers this encoded text.
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), StandardCharsets.US_ASCII))
                    .append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.US_ASCII));
        }
        // The hash comes after the signed query and is not part of what it signs.
        return vnp_PayUrl + "?" + query + "&vnp_SecureHash=" + hmacSHA512(vnp_HashSecret, query.toString());
    }

    private static String hmacSHA512(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte, 128 in all for the 64-byte digest.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked crypto failures are rethrown unchecked, so callers of buildPaymentUrl need
            // no try block.
            throw new IllegalStateException(e);
        }
    }
}
