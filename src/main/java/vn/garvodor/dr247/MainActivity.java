/*
 * Starts the Capacitor bridge activity with the app's three plugins, registered before
 * super.onCreate builds the bridge so the web layer can call them.
 */
package vn.garvodor.dr247;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

import vn.garvodor.dr247.plugin.MyPlugin;
import vn.garvodor.dr247.plugin.MyPluginEvent;
import vn.garvodor.dr247.plugin.MyPluginVNPAY;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(MyPlugin.class);
        registerPlugin(MyPluginEvent.class);
        registerPlugin(MyPluginVNPAY.class);
        super.onCreate(savedInstanceState);
    }
}
