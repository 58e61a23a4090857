/*
 * Runs the plugins' watch jobs against the watch WatchManager reports as connected and answers
 * each through a callback interface. A scan fills a MAC-keyed map of found devices, which
 * connecting by name then searches. A successful connect pushes device-info and battery events
 * through the registered MyPluginEvent plugin before answering. Reads fall back to an empty watch
 * and answer zeros when nothing is connected, while measurements answer ERROR with a reason. Day
 * syncs flatten the watch's five-minute records into lists of time-stamped maps, leaving out
 * records whose value is zero.
 */
package vn.garvodor.dr247.function;

import android.bluetooth.BluetoothProfile;

import com.evmero.protocol.WatchManager;
import com.evmero.protocol.WatchManager.Watch;
import com.evmero.protocol.model.datas.EcgDetectResult;
import com.evmero.protocol.model.datas.ecg.FiveMinuteData;
import com.evmero.protocol.model.datas.ecg.SportFiveMinuteData;
import com.evmero.protocol.model.datas.ecg.Spo2hMinuteData;
import com.getcapacitor.Bridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import vn.garvodor.dr247.plugin.Device;
import vn.garvodor.dr247.plugin.MyPluginEvent;

// The glue between the plugins and the watch: each job runs on the connected watch and answers through its callback.
public class FunctionDevice {
    /**
     * Status strings handed to the measurement callbacks, which the web layer receives as the
     * status field.
     */
    private static final String SUCCESS = "SUCCESS";
    private static final String ERROR = "ERROR";
    private static final Watch NO_WATCH = new Watch(); // reads zero and holds no records
    private final Bridge bridge;
    /**
     * Scanning a watch again replaces its entry but keeps its first position, so the list follows
     * the order in which watches were first seen.
     */
    private final Map<String, Device> devices = new LinkedHashMap<>(); // by MAC, so each watch is listed once

    public FunctionDevice(Bridge bridge) {
        this.bridge = bridge;
    }

    // Starts a scan; answers whether it was started.
    public boolean scanDevice() {
        // Each watch the scan reports is stored under its MAC; the answer is true whatever the
        // scan finds.
        WatchManager.scan(watch -> devices.put(watch.mac, new Device(watch.name, watch.mac, watch.rssi)));
        return true;
    }

    public List<Device> getListDevice() {
        // A copy, so callers can't change the stored devices through the returned list.
        return new ArrayList<>(devices.values());
    }

    // Connects by MAC, or by name when the MAC is missing.
    public void connectDevice(String mac, String name, DeviceConnectionCallback callback) {
        // With no MAC, a fresh scan runs and the name is looked up among all devices found so far.
        // When several share the name the last one in the map wins, and when none matches the MAC
        // stays null and the connect fails.
        if (mac == null) {
            scanDevice();
            for (Device device : devices.values()) {
                if (name.equals(device.getName())) {
                    mac = device.getMac();
                }
            }
        }
        // Short-circuits, so WatchManager.connect is never called with a null MAC.
        boolean isConnected = mac != null && WatchManager.connect(mac);
        if (isConnected) {
            Watch watch = WatchManager.connected();
            // MyPluginEvent must be registered on the bridge, as MainActivity does. Both events
            // fire before the callback, so listeners get device info and battery before the
            // connect answer.
            MyPluginEvent event = (MyPluginEvent) bridge.getPlugin("MyPluginEvent").getInstance();
            event.triggerEventInfoDevice(watch.deviceNumber, watch.version);
            event.triggerEventInfoBattery(watch.battery);
        }
        callback.onConnectionResult(isConnected);
    }

    public int getStatusConnet(String mac) {
        Watch watch = WatchManager.connected();
        // Compares MACs ignoring case; with no watch connected, or a different one, the answer is
        // disconnected.
        return watch != null && watch.mac.equalsIgnoreCase(mac)
                ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    public void reConnect(String mac, String name, DeviceConnectionCallback callback) {
        // Drops any current connection first, so the connect below starts fresh and fires the
        // connect events again.
        WatchManager.disconnect();
        connectDevice(mac, name, callback);
    }

    public void sYNCInfoUser(int sex, int height, int weight, int age, int stepAim) {
        Watch watch = WatchManager.connected();
        if (watch != null) {
            // Stored in the order sex, height, weight, age, step goal; with no watch connected the
            // profile is silently dropped.
            watch.profile = new int[]{sex, height, weight, age, stepAim};
        }
    }

    public void sendSmsNotification(String title, String content) {
        Watch watch = WatchManager.connected();
        if (watch != null) {
            // Sent as a title and content pair; nothing happens when no watch is connected.
            watch.notifications.add(new String[]{title, content});
        }
    }

    /**
     * Reads use this so they answer the empty watch's zeros instead of failing when nothing is
     * connected.
     */
    private static Watch watch() {
        Watch watch = WatchManager.connected();
        return watch == null ? NO_WATCH : watch;
    }

    public void getBattery(BatteryDataCallback callback) {
        callback.onBatteryData(watch().battery);
    }

    public void getSportStep(SportStepDataCallback callback) {
        callback.onSportStepData(watch().step, watch().calorie);
    }

    public void getTemptureV2(TemptureDataCallback callback) {
        callback.onTemptureData(watch().temperature, watch().baseTemperature);
    }

    // Measures on the connected watch when it is worn, else answers why it can't.
    private static void measure(Consumer<Watch> onMeasured, Consumer<String> onError) {
        // Not connected is checked before not worn, so a disconnected watch always gets the
        // connect message.
        Watch watch = WatchManager.connected();
        if (watch == null) {
            onError.accept("Chưa kết nối đồng hồ!");
        } else if (!watch.worn) {
            onError.accept("Vui lòng đeo đồng hồ để đo!");
        } else {
            onMeasured.accept(watch);
        }
    }

    public void getSpo2V2(Spo2DataCallback callback) {
        measure(watch -> callback.onSpo2Data(SUCCESS, watch.spo2, "Đo SpO2 thành công"),
                error -> callback.onSpo2Data(ERROR, 0, error));
    }

    public void getDetectHeartV2(DetectHeartDataCallback callback) {
        measure(watch -> callback.onDetectHeartData(SUCCESS, watch.heart, "Đo nhịp tim thành công"),
                error -> callback.onDetectHeartData(ERROR, 0, error));
    }

    public void getBloodPressureV2(BloodPressureDataCallback callback) {
        measure(watch -> callback.onBloodPressureData(SUCCESS, watch.highPressure, watch.lowPressure, "Đo huyết áp thành công"),
                error -> callback.onBloodPressureData(ERROR, 0, 0, error));
    }

    public void getBloodGlucoseV2(BloodGlucoseDataCallback callback) {
        measure(watch -> callback.onBloodGlucoseData(SUCCESS, watch.bloodGlucose, "Đo đường huyết thành công"),
                error -> callback.onBloodGlucoseData(ERROR, 0, error));
    }

    public void getECG(EcgResultCallback callback) {
        // On error the message is dropped: the callback gets a failed result with average 0 and no
        // flags.
        measure(watch -> callback.onResult(watch.ecg), error -> callback.onResult(new EcgDetectResult(false, 0, null)));
    }

    // day: 0 today, 1 yesterday, ...; each list holds one entry per five-minute record that has that measure, oldest first.
    public void syncData(int day, OnSyncCompleteListener listener) {
        List<Map<String, Object>> heart = new ArrayList<>(), activity = new ArrayList<>(), bp = new ArrayList<>(),
                glucose = new ArrayList<>(), oxygen = new ArrayList<>(), temperature = new ArrayList<>();
        // A day with no records yields six empty lists. Missing arrays read as 0 through
        // reading(), and add() skips zero, so each list gets only the records that carry that
        // measure.
        for (FiveMinuteData data : watch().days.getOrDefault(day, new ArrayList<>())) {
            int heartRate = reading(data.getHeart(), 0);
            int high = reading(data.getBp(), 0);
            SportFiveMinuteData sport = data.getSportFiveMinuteData();
            Spo2hMinuteData spo2 = data.getSpo2HMinuteData();
            add(heart, data, heartRate, "detectHeart", heartRate);
            if (sport != null) {
                // Kept only when steps are non-zero, so a record with calories but zero steps is
                // left out.
                add(activity, data, sport.getStep(), "step", sport.getStep(), "calo", sport.getCal());
            }
            // Whether the entry is kept turns on the systolic value alone: bp {117, 75} gives
            // highPressure 117 and lowPressure 75, while a null or empty bp array reads 0 and the
            // record is left out.
            add(bp, data, high, "highPressure", high, "lowPressure", reading(data.getBp(), 1));
            add(glucose, data, data.getBloodGlucose(), "bloodGlucose", data.getBloodGlucose());
            if (spo2 != null) {
                add(oxygen, data, spo2.getSpo2(), "spo2", spo2.getSpo2());
            }
            // The base temperature is listed only when the record's temperature is non-zero.
            add(temperature, data, data.getTemperature(),
                    "tempture", data.getTemperature(), "temptureBase", data.getBaseTemperature());
        }
        listener.onSyncComplete(heart, activity, bp, glucose, oxygen, temperature);
    }

    public void readSleepDataSingleDay(int day, OnSleepDataReadListener listener) {
        List<Map<String, Object>> sleep = new ArrayList<>();
        for (FiveMinuteData data : watch().days.getOrDefault(day, new ArrayList<>())) {
            // The first sleep value is the state; a null or empty sleep array reads 0 and the
            // record is skipped.
            int state = reading(data.getSleep(), 0);
            add(sleep, data, state, "sleep", state);
        }
        listener.onSleepDataReadCompleted(sleep);
    }

    /**
     * Answers 0 for a null array or an index past its end: {70} at index 1 gives 0.
     */
    private static int reading(int[] readings, int index) {
        return readings == null || readings.length <= index ? 0 : readings[index];
    }

    // Adds the record's time and the named values to the list, unless the measure is 0.
    private static void add(List<Map<String, Object>> list, FiveMinuteData data, double measure, Object... namesAndValues) {
        // Exact zero is the only value treated as no reading; negative values are kept.
        if (measure == 0) {
            return;
        }
        // Insertion order puts time first and then the pairs as given, so each map keeps that key
        // order.
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("time", data.getTimeBean().getDateAndClock());
        // namesAndValues alternates a String name and its value; an odd count throws when the last
        // value is read.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            entry.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        list.add(entry);
    }

    public interface DeviceConnectionCallback {
        void onConnectionResult(boolean isConnected);
    }

    public interface BatteryDataCallback {
        void onBatteryData(int battery);
    }

    /**
     * On ERROR the value is 0 and message holds the reason; on SUCCESS it holds the success text.
     */
    public interface Spo2DataCallback {
        void onSpo2Data(String status, int spo2, String message);
    }

    public interface SportStepDataCallback {
        void onSportStepData(int step, double calo);
    }

    public interface BloodPressureDataCallback {
        void onBloodPressureData(String status, int highPressure, int lowPressure, String message);
    }

    public interface BloodGlucoseDataCallback {
        void onBloodGlucoseData(String status, float bloodGlucose, String message);
    }

    public interface TemptureDataCallback {
        void onTemptureData(float tempture, float temptureBase);
    }

    public interface DetectHeartDataCallback {
        void onDetectHeartData(String status, int detectHeart, String message);
    }

    /**
     * When the measurement can't run, the result has success false, average 0 and null flags.
     */
    public interface EcgResultCallback {
        void onResult(EcgDetectResult ecgResult);
    }

    public interface OnSyncCompleteListener {
        void onSyncComplete(List<Map<String, Object>> heartDataList, List<Map<String, Object>> activityDataList,
                            List<Map<String, Object>> bpDataList, List<Map<String, Object>> glucoseDataList,
                            List<Map<String, Object>> oxygenDataList, List<Map<String, Object>> temperatureDataList);
    }

    public interface OnSleepDataReadListener {
        void onSleepDataReadCompleted(List<Map<String, Object>> sleepData);
    }
}
