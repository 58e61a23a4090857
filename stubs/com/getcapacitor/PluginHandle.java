// Stand-in for Capacitor's PluginHandle: one registered plugin, loaded with the bridge, and its @PluginMethod calls.
package com.getcapacitor;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginHandle {
    private final String id;
    private final Plugin instance;

    PluginHandle(Bridge bridge, Class<? extends Plugin> pluginClass) {
        id = pluginClass.getAnnotation(CapacitorPlugin.class).name();
        try {
            instance = pluginClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        instance.setBridge(bridge);
        instance.load();
    }

    public String getId() {
        return id;
    }

    public Plugin getInstance() {
        return instance;
    }

    public void invoke(String methodName, PluginCall call) {
        try {
            Method method = instance.getClass().getMethod(methodName, PluginCall.class);
            if (!method.isAnnotationPresent(PluginMethod.class)) {
                throw new NoSuchMethodException(methodName);
            }
            method.invoke(instance, call);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // Unlike Capacitor, which throws for an unknown method, this stub rejects the call
            // instead.
            call.reject("No plugin method " + id + "." + methodName);
        }
    }
}
