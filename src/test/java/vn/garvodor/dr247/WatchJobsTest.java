/*
 * Exercises each MyPlugin watch job through the bridge against the two watches WebLayer puts near,
 * checking the JSON each answer carries. Every test starts from a fresh activity and fresh
 * watches. Most first connect to the first watch by MAC, since reads and measurements otherwise
 * answer zeros or errors. Rejections are read from WebLayer's last rejection message, and events
 * arrive in the list that addListener returned.
 */
package vn.garvodor.dr247;

import static android.bluetooth.BluetoothProfile.STATE_CONNECTED;
import static android.bluetooth.BluetoothProfile.STATE_DISCONNECTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmero.protocol.WatchManager.Watch;
import com.evmero.protocol.model.datas.EcgDetectResult;
import com.evmero.protocol.model.enums.EWatchUIType;
import com.getcapacitor.JSObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchJobsTest {
    private Watch watch;
    private WebLayer web;

    /**
     * Runs before each test, so changes made to a watch such as worn, ecg or profile don't carry
     * into the next test.
     */
    @Before
    public void launch() {
        watch = WebLayer.putWatchesNear();
        web = new WebLayer();
    }

    /**
     * Takes the first answer; a rejected call leaves the list empty and get(0) throws.
     */
    private JSObject answer(String method, String json) throws JSONException {
        return web.call("MyPlugin", method, json).get(0);
    }

    private void connect() throws JSONException {
        assertTrue(answer("connectToDevice", "{mac: '" + watch.mac + "'}").getBoolean("isConnect"));
    }

    @Test
    public void scanListsEachWatchOnce() throws JSONException {
        assertTrue(answer("searchDevices", "{}").getBoolean("isScanDevice"));
        // A second scan still lists two devices, because the map is keyed by MAC.
        answer("searchDevices", "{}");
        JSONArray devices = answer("getListDevices", "{}").getJSONArray("listDevices");
        assertEquals(2, devices.length());
        // The first watch put near comes first, with its RSSI reported as intensity.
        assertEquals("{\"name\":\"Health Watch\",\"mac\":\"C0:12:34:56:78:9A\",\"intensity\":-58}", devices.get(0).toString());
    }

    @Test
    public void connectFiresEventsAndReconnectConnectsAgain() throws JSONException {
        List<JSObject> info = web.call("MyPluginEvent", "addListener", "{eventName: 'eventInfoDevice'}");
        List<JSObject> battery = web.call("MyPluginEvent", "addListener", "{eventName: 'eventInfoBattery'}");
        connect();
        // Events land in the lists the addListener calls returned, as the connect fires them.
        assertEquals("{\"deviceNumber\":1021,\"deviceVersion\":\"1.2.7\"}", info.get(0).toString());
        assertEquals(83, battery.get(0).getInt("battery"));
        assertEquals(STATE_CONNECTED, answer("getStatusConnet", "{mac: '" + watch.mac + "'}").getInt("status"));
        assertTrue(answer("reConnect", "{mac: '" + watch.mac + "'}").getBoolean("isConnect"));
        // Reconnecting fires the events again, which gives a second battery event.
        assertEquals(2, battery.size());
    }

    @Test
    public void connectByNameOrRefuse() throws JSONException {
        // Connecting by name scans first, so no earlier searchDevices call is needed.
        assertTrue(answer("connectToDevice", "{name: 'Band 2'}").getBoolean("isConnect"));
        assertEquals(STATE_CONNECTED, answer("getStatusConnet", "{mac: 'D4:AA:BB:CC:DD:EE'}").getInt("status"));
        assertFalse(answer("connectToDevice", "{mac: '00:11:22:33:44:55'}").getBoolean("isConnect"));
        // After the failed connect, the watch connected before reads disconnected.
        assertEquals(STATE_DISCONNECTED, answer("getStatusConnet", "{mac: 'D4:AA:BB:CC:DD:EE'}").getInt("status"));
        // With neither MAC nor name the plugin rejects, so no answer arrives.
        assertTrue(web.call("MyPlugin", "connectToDevice", "{}").isEmpty());
        assertEquals("Invalid mac or name", web.rejection);
        // reConnect needs a MAC; a name alone is rejected.
        assertTrue(web.call("MyPlugin", "reConnect", "{deviceName: 'Band 2'}").isEmpty());
        assertEquals("Thiếu địa chỉ MAC", web.rejection);
    }

    @Test
    public void profileAndNotificationReachTheWatch() throws JSONException {
        connect();
        // Missing fields take the plugin's defaults: age 20 and step goal 0.
        answer("sYNCInfoUser", "{sex: 0, height: 170, weight: 65}");
        assertArrayEquals(new int[]{0, 170, 65, 20, 0}, watch.profile);
        answer("sendNotification", "{title: 'Tin nhắn', content: 'Xin chào'}");
        assertArrayEquals(new String[]{"Tin nhắn", "Xin chào"}, watch.notifications.get(0));
    }

    @Test
    public void readsAnswerTheWatch() throws JSONException {
        connect();
        assertEquals(83, answer("getBattery", "{}").getInt("battery"));
        assertEquals("{\"step\":4321,\"calo\":182.5}", answer("getSportStep", "{}").toString());
        assertEquals(36.5, answer("getTempture", "{}").getDouble("tempture"), 0.01);
        assertEquals(97, answer("getSpo2", "{}").getInt("spo2"));
        assertEquals(72, answer("getDetectHeart", "{}").getInt("detectHeart"));
        assertEquals("{\"status\":\"SUCCESS\",\"highPressure\":118,\"lowPressure\":76,\"message\":\"Đo huyết áp thành công\"}",
                answer("getBloodPressure", "{}").toString());
        assertEquals(5.4, answer("getBloodGlucose", "{}").getDouble("bloodGlucose"), 0.01);
        // The diagnosis text comes from the flags: a lone normal flag gives the normal-ECG
        // message.
        assertEquals("{\"aveHeart\":74,\"diagnosis\":\"ECG bình thường\",\"ecgFlags\":[1,0,0,0,0,0,0,0]}",
                answer("getECG", "{}").get("data").toString());
    }

    @Test
    public void measuresFailWhenNotConnectedOrNotWorn() throws JSONException {
        // Before any connect, a measurement answers ERROR with value 0 and the not-connected
        // message.
        assertEquals("{\"status\":\"ERROR\",\"spo2\":0,\"message\":\"Chưa kết nối đồng hồ!\"}", answer("getSpo2", "{}").toString());
        connect();
        // Taking the watch off makes measurements fail with the wear message instead.
        watch.worn = false;
        assertEquals("{\"status\":\"ERROR\",\"highPressure\":0,\"lowPressure\":0,\"message\":\"Vui lòng đeo đồng hồ để đo!\"}",
                answer("getBloodPressure", "{}").toString());
        JSObject ecg = answer("getECG", "{}");
        // The ECG failure reaches the web layer as an ERROR status with the no-data diagnosis.
        assertEquals("ERROR Không có dữ liệu chẩn đoán", ecg.getString("status") + " " + ecg.getJSONObject("data").getString("diagnosis"));
    }

    @Test
    public void ecgDiagnosis() throws JSONException {
        connect();
        // Flags run normal, tachycardia, bradycardia, AF, AV block, PVC, PAC, other. Each set flag
        // from index 1 on adds its name in that order, and the normal flag is not listed. All
        // zeros means nothing abnormal, and only three flags gives the no-data text.
        String[][] cases = {
                {"0,1,0,1,0,0,0,0", "Phát hiện: Nhịp nhanh (Tachycardia), Rung nhĩ (Atrial Fibrillation)"},
                {"1,0,1,0,1,1,1,1", "Phát hiện: Nhịp chậm (Bradycardia), Block nhĩ thất (AV Block), Ngoại tâm thu thất (PVC), "
                        + "Ngoại tâm thu nhĩ (PAC), Nhịp không xác định khác"},
                {"0,0,0,0,0,0,0,0", "Không phát hiện bất thường rõ ràng"},
                {"1,0,0", "Không có dữ liệu chẩn đoán"},
        };
        for (String[] ecgCase : cases) {
            int[] flags = java.util.Arrays.stream(ecgCase[0].split(",")).mapToInt(Integer::parseInt).toArray();
            // Replacing the watch's result is enough, since getECG reads it at call time.
            watch.ecg = new EcgDetectResult(true, 80, flags);
            assertEquals(ecgCase[1], answer("getECG", "{}").getJSONObject("data").getString("diagnosis"));
        }
    }

    @Test
    public void syncTakesTheAskedDayAndLeavesOutEmptyRecords() throws JSONException {
        connect();
        // The record with no readings is left out of every list, and the heart-only record adds
        // only to heartData.
        JSONObject today = answer("syncData", "{date: 0}").getJSONObject("data");
        assertEquals("[{\"time\":\"2026-12-12 08:05\",\"detectHeart\":75},{\"time\":\"2026-12-12 07:55\",\"detectHeart\":70}]",
                today.get("heartData").toString());
        // Only the full record has blood pressure; the heart-only record's empty array reads 0 and
        // is dropped.
        assertEquals("[{\"time\":\"2026-12-12 07:55\",\"highPressure\":117,\"lowPressure\":75}]", today.get("bloodPressureData").toString());
        for (String list : new String[]{"activityData", "bloodGlucoseData", "oxygenData", "temperatureData"}) {
            assertEquals(list, 1, today.getJSONArray(list).length());
        }
        // Day 1 answers yesterday's single late-evening record.
        JSONObject yesterday = answer("syncData", "{date: 1}").getJSONObject("data");
        assertEquals("2026-12-11 23:00", yesterday.getJSONArray("heartData").getJSONObject(0).getString("time"));
        // Sleep states come from the same records: 2 for the full one and 1 for the heart-only
        // one, with the empty record left out.
        assertEquals("[{\"time\":\"2026-12-12 07:55\",\"sleep\":2},{\"time\":\"2026-12-12 08:05\",\"sleep\":1}]",
                answer("getSleepData", "{date: 0}").get("data").toString());
    }

    @Test
    public void watchUiTypeFallsBackForUnknownCodes() {
        assertEquals(EWatchUIType.RECT_JL_368_448, EWatchUIType.getEWatchUIType(52));
        assertEquals(EWatchUIType.ROUND_360_360, EWatchUIType.getEWatchUIType(0xFF01));
        assertEquals(EWatchUIType.ROUND_240_240, EWatchUIType.getEWatchUIType(11));
    }
}
