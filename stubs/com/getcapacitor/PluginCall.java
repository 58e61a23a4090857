// Stand-in for Capacitor's PluginCall (Capacitor's Android runtime can't be built here):
// the web layer's data for one call, and the way back to whoever made it.
package com.getcapacitor;

import java.util.function.BiConsumer;

public class PluginCall {
    private final JSObject data;
    private final BiConsumer<JSObject, String> answer;

    // answer gets (data, null) when the call resolves and (null, message) when it is rejected.
    public PluginCall(JSObject data, BiConsumer<JSObject, String> answer) {
        this.data = data;
        this.answer = answer;
    }

    public String getString(String name) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : null;
    }

    public Integer getInt(String name) {
        Object value = data.opt(name);
        return value instanceof Integer ? (Integer) value : null;
    }

    public Integer getInt(String name, Integer defaultValue) {
        Integer value = getInt(name);
        return value == null ? defaultValue : value;
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject data) {
        answer.accept(data, null);
    }

    public void reject(String message) {
        answer.accept(null, message);
    }
}
