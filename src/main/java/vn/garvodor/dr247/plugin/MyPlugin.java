/*
 * Exposes Capacitor plugin methods that JavaScript calls to scan for a wearable device, connect to
 * it, and read health data from it, all through one FunctionDevice created in load. Simple methods
 * read their arguments, call FunctionDevice once and resolve at once. The measurement and sync
 * methods pass an anonymous callback and resolve the PluginCall only when FunctionDevice invokes
 * it, so each such call stays pending until then. Synced records arrive as lists of maps and
 * become JSON arrays through two helpers that differ only in iteration order. ECG flags are
 * summarized into Vietnamese text by analyzeResult8.
 */
package vn.garvodor.dr247.plugin;

import android.util.Log;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.evmero.protocol.model.datas.EcgDetectResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vn.garvodor.dr247.MainActivity;
import vn.garvodor.dr247.function.FunctionDevice;

@CapacitorPlugin(name = "MyPlugin")
public class MyPlugin extends Plugin {
    /**
     * Assigned once in load from the Capacitor bridge and shared by every plugin method, so it is
     * null until load has run.
     */
    private FunctionDevice functionDevice;
    MainActivity mainActivity = new MainActivity();
    @Override
    public void load() {
        super.load();
        // Every plugin method below dereferences this field, so it must be set here before
        // JavaScript can invoke any of them.
        functionDevice = new FunctionDevice(getBridge());
    }

    @PluginMethod
    public void searchDevices(PluginCall call) {
        // Resolves right away with the boolean from scanDevice; the devices found are fetched
        // separately through getListDevices.
        boolean isScanDevice = functionDevice.scanDevice();
        JSObject ret = new JSObject();
        ret.put("isScanDevice", isScanDevice);
        call.resolve(ret);
    }

    // get devices
    @PluginMethod
    public void getListDevices(PluginCall call) {
        // Each Device becomes an object with name, mac and intensity, kept in the order
        // FunctionDevice returns them; an empty list resolves with an empty listDevices array.
        List<Device> listDevice = functionDevice.getListDevice();
        JSObject ret = new JSObject();
        JSArray devices = new JSArray();

        for (Device device : listDevice) {
            JSObject deviceInfo = new JSObject();
            deviceInfo.put("name", device.getName());
            deviceInfo.put("mac", device.getMac());
            deviceInfo.put("intensity", device.getIntensity());
            devices.put(deviceInfo);
        }

        ret.put("listDevices", devices);
        call.resolve(ret);
    }

    @PluginMethod
    public void connectToDevice(PluginCall call) {
        String mac = call.getString("mac");
        String name = call.getString("name");

        // Rejects only when both are missing, so a call with just mac or just name still reaches
        // connectDevice with the other one null.
        if (mac == null && name == null) {
            call.reject("Invalid mac or name");
            return;
        }

        // The call is resolved inside the callback, so JavaScript waits until connectDevice
        // reports; a failed connection resolves with isConnect false rather than rejecting.
        functionDevice.connectDevice(mac, name, new FunctionDevice.DeviceConnectionCallback() {
            @Override
            public void onConnectionResult(boolean isConnected) {
                JSObject ret = new JSObject();
                ret.put("isConnect", isConnected);
                call.resolve(ret);
            }
        });
    }

    // Set info user
    @PluginMethod
    public void sYNCInfoUser(PluginCall call) {
        // Missing fields fall back to sex 1, height 160, weight 50, age 20 and stepAim 0, so even
        // an empty call sends a full profile.
        int sex = call.getInt("sex", 1);
        int height = call.getInt("height", 160);
        int weight = call.getInt("weight", 50);
        int age = call.getInt("age", 20);
        int stepAim = call.getInt("stepAim", 0);
        functionDevice.sYNCInfoUser(sex,height,weight,age,stepAim);
        JSObject ret = new JSObject();
        // Resolves with an empty object as soon as sYNCInfoUser returns, without any reply from
        // the device.
        call.resolve(ret);
    }

    // Get Pin
    @PluginMethod
    public void getBattery(PluginCall call) {
        // Resolution waits for onBatteryData, which hands the level over as a single int.
        functionDevice.getBattery(new FunctionDevice.BatteryDataCallback() {
            @Override
            public void onBatteryData(int battery) {
                JSObject ret = new JSObject();
                ret.put("battery", battery);
                call.resolve(ret);
            }
        });
    }

    // Get spo2
    @PluginMethod
    public void getSpo2(PluginCall call) {
        // Status and message are passed through unchanged, so JavaScript must inspect status
        // itself to tell a reading from a failure.
        functionDevice.getSpo2V2(new FunctionDevice.Spo2DataCallback() {
            @Override
            public void onSpo2Data(String status, int spo2, String message) {
                JSObject ret = new JSObject();
                ret.put("status", status);
                ret.put("spo2", spo2);
                ret.put("message", message);
                call.resolve(ret);
            }
        });
    }

    // GetSportStep
    @PluginMethod
    public void getSportStep(PluginCall call) {
        // Steps and calories arrive together in one callback and are resolved as one object.
        functionDevice.getSportStep(new FunctionDevice.SportStepDataCallback() {
            @Override
            public void onSportStepData(int step, double calo) {
                JSObject ret = new JSObject();
                ret.put("step", step);
                ret.put("calo", calo);
                call.resolve(ret);
            }
        });
    }

    // BloodPressure
    @PluginMethod
    public void getBloodPressure(PluginCall call) {
        // Both pressures are resolved together with the status and message from the V2 reader.
        functionDevice.getBloodPressureV2(new FunctionDevice.BloodPressureDataCallback() {
            @Override
            public void onBloodPressureData(String status, int highPressure, int lowPressure, String message) {
                JSObject ret = new JSObject();
                ret.put("status", status);
                ret.put("highPressure", highPressure);
                ret.put("lowPressure", lowPressure);
                ret.put("message", message);
                call.resolve(ret);
            }
        });
    }

    // BloodGlucoseData
    @PluginMethod
    public void getBloodGlucose(PluginCall call) {
        // The glucose value is a float and is put into the result without rounding.
        functionDevice.getBloodGlucoseV2(new FunctionDevice.BloodGlucoseDataCallback() {
            @Override
            public void onBloodGlucoseData(String status, float bloodGlucose, String message) {
                JSObject ret = new JSObject();
                ret.put("status", status);
                ret.put("bloodGlucose", bloodGlucose);
                ret.put("message", message);
                call.resolve(ret);
            }
        });
    }

    // Tempture
    @PluginMethod
    public void getTempture(PluginCall call) {
        // Both temperature values from the callback are forwarded as floats under their own keys.
        functionDevice.getTemptureV2(new FunctionDevice.TemptureDataCallback() {
            @Override
            public void onTemptureData(float tempture, float temptureBase) {
                JSObject ret = new JSObject();
                ret.put("tempture", tempture);
                ret.put("temptureBase", temptureBase);
                call.resolve(ret);
            }
        });
    }

    // DetectHeart => nhịp tim
    @PluginMethod
    public void getDetectHeart(PluginCall call) {
        // As with SpO2, status and message decide whether detectHeart holds a real reading.
        functionDevice.getDetectHeartV2(new FunctionDevice.DetectHeartDataCallback() {
            @Override
            public void onDetectHeartData(String status, int detectHeart, String message) {
                JSObject ret = new JSObject();
                ret.put("status", status);
                ret.put("detectHeart", detectHeart);
                ret.put("message", message);
                call.resolve(ret);
            }
        });
    }

    // ECG kết quả điện tim
    @PluginMethod
    public void getECG(PluginCall call) {
        functionDevice.getECG(new FunctionDevice.EcgResultCallback() {
            @Override
            public void onResult(EcgDetectResult ecgResult) {
                // isSuccess maps to the strings SUCCESS or ERROR; the call is resolved in both
                // cases, never rejected.
                String status = ecgResult.isSuccess() ? "SUCCESS" : "ERROR";
                int aveHeart = ecgResult.getAveHeart(); // nhịp tim trung bình

                int[] result8 = ecgResult.getResult8(); // mảng 8 cờ chẩn đoán ECG
                // analyzeResult8 copes with null or short arrays itself and returns its no-data
                // text for them.
                String diagnosis = analyzeResult8(result8); // chẩn đoán tổng quát

                JSObject data = new JSObject();
                data.put("aveHeart", aveHeart);
                data.put("diagnosis", diagnosis);

                JSArray ecgFlags = new JSArray();
                // A null flag array gives an empty ecgFlags array, while diagnosis reports no
                // data.
                if (result8 != null) {
                    for (int flag : result8) {
                        ecgFlags.put(flag);
                    }
                }
                data.put("ecgFlags", ecgFlags); // mảng [0,1,0,0,1,0,0,0]

                JSObject ret = new JSObject();
                ret.put("status", status);
                // The same fixed Vietnamese prompt to wear the watch and keep a hand on its sensor
                // is sent whatever the status.
                ret.put("message", "Vui lòng đeo và giữ tay vào cảm biến của đồng hồ!");
                ret.put("data", data);

                call.resolve(ret);
            }
        });
    }

    // get Status Connect
    @PluginMethod
    public void getStatusConnet(PluginCall call) {
        String mac = call.getString("mac");
        // mac is not checked and may be null; the int status from getStatusConnet reaches
        // JavaScript unchanged.
        int status = functionDevice.getStatusConnet(mac);
        JSObject ret = new JSObject();
        ret.put("status", status);
        call.resolve(ret);
    }


    // re connect
    @PluginMethod
    public void reConnect(PluginCall call) {
        String mac = call.getString("mac");
        String deviceName = call.getString("deviceName");

        // Unlike connectToDevice, a non-empty mac is required here, while deviceName may be null.
        if (mac == null || mac.isEmpty()) {
            call.reject("Thiếu địa chỉ MAC");
            return;
        }
        functionDevice.reConnect(mac,deviceName, new FunctionDevice.DeviceConnectionCallback() {
            @Override
            public void onConnectionResult(boolean isConnected) {
                Log.i("onConnectionResult","isConnected: " + isConnected);
                JSObject ret = new JSObject();
                ret.put("isConnect", isConnected);
                call.resolve(ret);
            }
        });
    }

    // sync Data
    @PluginMethod
    public void syncData(PluginCall call) {

        // The JavaScript key is date and defaults to 0 when absent; syncData decides what the
        // number selects.
        int day = call.getInt("date", 0);

        functionDevice.syncData(day, new FunctionDevice.OnSyncCompleteListener() {
            @Override
            public void onSyncComplete(
                    List<Map<String, Object>> heartDataList,
                    List<Map<String, Object>> activityDataList,
                    List<Map<String, Object>> bpDataList,
                    List<Map<String, Object>> glucoseDataList,
                    List<Map<String, Object>> oxygenDataList,
                    List<Map<String, Object>> temperatureDataList
            ) {
                Log.i("onSyncComplete","onSyncComplete");
                // Every list must be non-null, because both these size calls and toJSArray
                // dereference it.
                Log.i("SYNC", "Heart entries: " + heartDataList.size());
                Log.i("SYNC", "Activity entries: " + activityDataList.size());
                Log.i("SYNC", "BP entries: " + bpDataList.size());
                Log.i("SYNC", "Glucose entries: " + glucoseDataList.size());
                Log.i("SYNC", "Oxygen entries: " + oxygenDataList.size());
                Log.i("SYNC", "Temperature entries: " + temperatureDataList.size());

                // 1. Tạo data object để chứa tất cả data info
                JSObject dataObj = new JSObject();
                // toJSArray reverses each list, so the last entry FunctionDevice collected comes
                // first in each JSON array.
                dataObj.put("heartData", toJSArray(heartDataList));
                dataObj.put("activityData", toJSArray(activityDataList));
                dataObj.put("bloodPressureData", toJSArray(bpDataList));
                dataObj.put("bloodGlucoseData", toJSArray(glucoseDataList));
                dataObj.put("oxygenData", toJSArray(oxygenDataList));
                dataObj.put("temperatureData", toJSArray(temperatureDataList));

                // 2. Tạo result object
                JSObject resultObj = new JSObject();
                // Status is always SUCCESS here; a sync that found nothing resolves with six empty
                // arrays.
                resultObj.put("status", "SUCCESS");
                resultObj.put("data", dataObj);

                call.resolve(resultObj);



            }
        });
    }

    @PluginMethod
    public void getSleepData(PluginCall call) {
        // Defaults to 0 when JavaScript sends no date.
        int date = call.getInt("date", 0);
        functionDevice.readSleepDataSingleDay(date,  new FunctionDevice.OnSleepDataReadListener() {
            @Override
            public void onSleepDataReadCompleted(List<Map<String, Object>> sleepData) {
                JSObject resultObj = new JSObject();
                resultObj.put("status", "SUCCESS");
                // Sleep entries keep FunctionDevice's order through toJSArrayAToZ, whereas
                // syncData reverses its lists.
                resultObj.put("data",  toJSArrayAToZ(sleepData));
                call.resolve(resultObj);

            }
        });

    }

    // toJSArray, in reverse list order
    private JSArray toJSArray(List<Map<String, Object>> list) {
        JSArray jsArray = new JSArray();
        // Walks from the last index down to 0, so a list [a, b, c] yields [c, b, a].
        for (int i = list.size() - 1; i >= 0; i--) {
            Map<String, Object> item = list.get(i);
            JSObject obj = new JSObject();
            // Each entry is put into a fresh JSObject key by key, so keys keep their names and
            // values are put as they are.
            for (Map.Entry<String, Object> entry : item.entrySet()) {
                obj.put(entry.getKey(), entry.getValue());
            }
            jsArray.put(obj);
        }
        return jsArray;
    }

    // toJSArray, in list order
    private JSArray toJSArrayAToZ(List<Map<String, Object>> list) {
        JSArray jsArray = new JSArray();
        // Same copy as toJSArray but from index 0 upward, so [a, b, c] stays [a, b, c].
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> item = list.get(i);
            JSObject obj = new JSObject();
            for (Map.Entry<String, Object> entry : item.entrySet()) {
                obj.put(entry.getKey(), entry.getValue());
            }
            jsArray.put(obj);
        }
        return jsArray;
    }


    // send notification
    @PluginMethod
    public void sendNotification(PluginCall call) {
        // sendSmsNotification
        String  title = call.getString("title");
        String content = call.getString("content");
        call.getString("time");

        // title and content may be null, as neither is checked; the call resolves right after
        // sendSmsNotification returns, without waiting for the device.
        functionDevice.sendSmsNotification(title,content);
        call.resolve();


    }


    // phân tích điện tim
    private String analyzeResult8(int[] result8) {
        // A null array or fewer than 8 flags returns the no-data text, which guards the fixed
        // reads of indexes 0 to 7 below.
        if (result8 == null || result8.length < 8) {
            return "Không có dữ liệu chẩn đoán";
        }

        List<String> reasons = new ArrayList<>();
        // Flags 1 to 7 each add one named finding only when equal to exactly 1; any other value,
        // such as 2, counts as absent.
        if (result8[1] == 1) reasons.add("Nhịp nhanh (Tachycardia)");
        if (result8[2] == 1) reasons.add("Nhịp chậm (Bradycardia)");
        if (result8[3] == 1) reasons.add("Rung nhĩ (Atrial Fibrillation)");
        if (result8[4] == 1) reasons.add("Block nhĩ thất (AV Block)");
        if (result8[5] == 1) reasons.add("Ngoại tâm thu thất (PVC)");
        if (result8[6] == 1) reasons.add("Ngoại tâm thu nhĩ (PAC)");
        if (result8[7] == 1) reasons.add("Nhịp không xác định khác");

        // Flag 0 matters only when no finding was added: [1,0,0,0,0,0,0,0] gives the normal text,
        // while all zeros fall through to the no-clear-abnormality text.
        if (result8[0] == 1 && reasons.isEmpty()) {
            return "ECG bình thường";
        }

        if (reasons.isEmpty()) {
            return "Không phát hiện bất thường rõ ràng";
        }

        // Findings are joined in index order, so flags 1 and 5 set give tachycardia then PVC,
        // separated by a comma, whatever flag 0 holds.
        return "Phát hiện: " + String.join(", ", reasons);
    }
}
