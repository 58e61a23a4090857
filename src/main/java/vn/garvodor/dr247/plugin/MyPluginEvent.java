/*
 * Pushes device events from native code to JavaScript listeners. The trigger methods wrap the
 * values in a JSObject and broadcast them under a fixed event name.
 */
package vn.garvodor.dr247.plugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "MyPluginEvent")
public class MyPluginEvent extends Plugin {


    // Event device info send JS
    public void triggerEventInfoDevice(Integer deviceNumber, String deviceVersion) {
        JSObject data = new JSObject();
        data.put("deviceNumber", deviceNumber);
        data.put("deviceVersion", deviceVersion);
        // Passing true retains the event so listeners that register later still receive it, which
        // the battery event does not do.
        notifyListeners("eventInfoDevice", data,true);
    }

    // Event battery info send JS
    public void triggerEventInfoBattery(Integer battery) {
        JSObject data = new JSObject();
        data.put("battery", battery);
        notifyListeners("eventInfoBattery", data);
    }


}
