// Stand-in for Capacitor's Plugin base class (Capacitor's Android runtime can't be built here):
// the bridge hands each plugin itself, and events reach the calls that the web layer made to addListener.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Plugin {
    private Bridge bridge;
    private final Map<String, List<PluginCall>> listeners = new HashMap<>();
    private final Map<String, List<JSObject>> retained = new HashMap<>();

    void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public void load() {
    }

    public Bridge getBridge() {
        return bridge;
    }

    public Context getContext() {
        return bridge.getContext();
    }

    public Activity getActivity() {
        return bridge.getActivity();
    }

    protected void notifyListeners(String eventName, JSObject data) {
        notifyListeners(eventName, data, false);
    }

    // With retainUntilConsumed, an event that no listener hears yet waits for the first one added.
    protected void notifyListeners(String eventName, JSObject data, boolean retainUntilConsumed) {
        List<PluginCall> calls = listeners.getOrDefault(eventName, new ArrayList<>());
        if (calls.isEmpty() && retainUntilConsumed) {
            retained.computeIfAbsent(eventName, k -> new ArrayList<>()).add(data);
        }
        for (PluginCall call : calls) {
            call.resolve(data);
        }
    }

    @PluginMethod
    public void addListener(PluginCall call) {
        String eventName = call.getString("eventName");
        listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(call);
        List<JSObject> events = retained.remove(eventName);
        if (events != null) {
            events.forEach(call::resolve);
        }
    }
}
