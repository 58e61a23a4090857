// Stand-in for Capacitor's Bridge (Capacitor's Android runtime and its WebView can't be had here):
// it creates the registered plugins and takes the web layer's calls to them by plugin and method name.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bridge {
    private final Activity activity;
    private final Map<String, PluginHandle> plugins = new HashMap<>();

    public Bridge(Activity activity, List<Class<? extends Plugin>> pluginClasses) {
        this.activity = activity;
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            PluginHandle handle = new PluginHandle(this, pluginClass);
            plugins.put(handle.getId(), handle);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public PluginHandle getPlugin(String pluginName) {
        return plugins.get(pluginName);
    }

    public void callPluginMethod(String pluginName, String methodName, PluginCall call) {
        PluginHandle handle = plugins.get(pluginName);
        if (handle == null) {
            call.reject("Plugin " + pluginName + " is not registered");
        } else {
            handle.invoke(methodName, call);
        }
    }
}
