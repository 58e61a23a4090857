// Stand-in for the watch vendor's Bluetooth SDK, which can't be had here. It has no radio: it holds the
// watches that a run puts near the phone (NEAR), answers scans and connections from them, and keeps what
// the app sends them, so that a run can see it arrive. Every value comes from the run.
package com.evmero.protocol;

import com.evmero.protocol.model.datas.EcgDetectResult;
import com.evmero.protocol.model.datas.ecg.FiveMinuteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class WatchManager {
    public static final List<Watch> NEAR = new ArrayList<>();
    private static Watch connected;

    // A watch and what it reports.
    public static class Watch {
        public String name, mac, version;
        public int rssi, deviceNumber, battery, spo2, heart, highPressure, lowPressure, step;
        public float bloodGlucose, temperature, baseTemperature;
        public double calorie;
        public boolean worn;
        public EcgDetectResult ecg;
        public final Map<Integer, List<FiveMinuteData>> days = new HashMap<>(); // 0 today, 1 yesterday, ...
        public int[] profile; // sex, height, weight, age, step aim, as last sent
        public final List<String[]> notifications = new ArrayList<>(); // title, content
    }

    private WatchManager() {
    }

    public static void scan(Consumer<Watch> onFound) {
        NEAR.forEach(onFound);
    }

    public static boolean connect(String mac) {
        connected = null;
        for (Watch watch : NEAR) {
            if (watch.mac.equalsIgnoreCase(mac)) {
                connected = watch;
            }
        }
        return connected != null;
    }

    public static void disconnect() {
        connected = null;
    }

    // The connected watch, or null; a watch taken away from the phone is no longer connected.
    public static Watch connected() {
        return NEAR.contains(connected) ? connected : null;
    }
}
