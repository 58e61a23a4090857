package vn.garvodor.dr247;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evmero.protocol.WatchManager;
import com.evmero.protocol.WatchManager.Watch;
import com.evmero.protocol.model.datas.EcgDetectResult;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.ecg.FiveMinuteData;
import com.evmero.protocol.model.datas.ecg.SportFiveMinuteData;
import com.evmero.protocol.model.datas.ecg.Spo2hMinuteData;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import org.json.JSONException;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// The host's and the web layer's part, for the start command and the tests: launches MainActivity, puts watches
// near the phone on the watch stand-in, and calls plugin methods through the bridge with JSON data.
final class WebLayer {
    /**
     * Each instance launches its own MainActivity, so the plugins are registered on a new bridge.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    String rejection; // the last answer's rejection message, or null when it resolved
    boolean print;

    // The call's answers, as they come: one for a method, one per event for addListener.
    List<JSObject> call(String plugin, String method, String json) throws JSONException {
        List<JSObject> answers = new ArrayList<>();
        activity.getBridge().callPluginMethod(plugin, method, new PluginCall(new JSObject(json), (data, message) -> {
            // A null data means the call was rejected with the message.
            if (data != null) {
                answers.add(data);
            }
            // This is overwritten on every answer, so a resolve resets it to null.
            rejection = message;
            if (print) {
                System.out.println(plugin + "." + method + " " + json + (data == null ? " rejected: " + message : "\n  -> " + data));
            }
        }));
        // The list keeps filling after return, since addListener answers once per event.
        return answers;
    }

    // Opens the activity that a plugin started, as Android would.
    void openStartedActivity() throws ClassNotFoundException {
        // This takes the started activity off the queue. A plugin must have started one, or the
        // next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    // Puts two watches near the phone and answers the first: worn, with its readings and the records of today and yesterday.
    static Watch putWatchesNear() {
        Watch watch = new Watch();
        watch.name = "Health Watch";
        watch.mac = "C0:12:34:56:78:9A";
        watch.rssi = -58;
        watch.deviceNumber = 1021;
        watch.version = "1.2.7";
        watch.battery = 83;
        watch.worn = true;
        watch.spo2 = 97;
        watch.heart = 72;
        watch.highPressure = 118;
        watch.lowPressure = 76;
        watch.bloodGlucose = 5.4f;
        watch.temperature = 36.5f;
        watch.baseTemperature = 33.1f;
        watch.step = 4321;
        watch.calorie = 182.5;
        watch.ecg = new EcgDetectResult(true, 74, new int[]{1, 0, 0, 0, 0, 0, 0, 0});
        // The full record has every measure, and the empty record has only zeros and empty arrays,
        // so sync drops it. heartOnly has just heart and sleep.
        FiveMinuteData full = new FiveMinuteData(new TimeData(2026, 12, 12, 7, 55), new SportFiveMinuteData(120, 5.5),
                new int[]{2}, null, new int[]{70}, null, new int[]{117, 75}, 54, null, new Spo2hMinuteData(98));
        full.setTemperature(36.4f);
        full.setBaseTemperature(33.0f);
        FiveMinuteData empty = new FiveMinuteData(new TimeData(2026, 12, 12, 8, 0), new SportFiveMinuteData(0, 0),
                new int[0], null, new int[0], null, null, 0, null, new Spo2hMinuteData(0));
        FiveMinuteData heartOnly = new FiveMinuteData(new TimeData(2026, 12, 12, 8, 5), null,
                new int[]{1}, null, new int[]{75}, null, new int[0], 0, null, null);
        FiveMinuteData yesterday = new FiveMinuteData(new TimeData(2026, 12, 11, 23, 0), null,
                new int[]{3}, null, new int[]{60}, null, null, 0, null, null);
        // Key 0 is today and key 1 is yesterday, matching syncData's day.
        watch.days.putAll(Map.of(0, List.of(full, empty, heartOnly), 1, List.of(yesterday)));
        Watch band = new Watch();
        band.name = "Band 2";
        band.mac = "D4:AA:BB:CC:DD:EE";
        band.rssi = -80;
        // Clearing the list keeps watches from earlier tests from being found.
        WatchManager.NEAR.clear();
        WatchManager.NEAR.addAll(List.of(watch, band));
        return watch;
    }
}
