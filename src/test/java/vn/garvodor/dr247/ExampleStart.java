/*
 * Drives the plugins through WebLayer with printing on, so each answer, rejection and event
 * appears on standard output in call order. The listeners are added first so the connect calls'
 * device and battery events are caught. The calls run in an order where connecting comes before
 * the jobs that need a connected watch.
 */
package vn.garvodor.dr247;

import com.evmero.protocol.WatchManager.Watch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

// The start command (see README): launches the app, puts two watches near the phone, and calls every plugin method
// as the web layer would, printing each answer, rejection and event; then pays for an order. Kept out of `mvn test`.
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {
    @Test
    public void run() throws Exception {
        // Keeps the first watch so its MAC and name feed the calls, and what it stored can be
        // printed at the end.
        Watch watch = WebLayer.putWatchesNear();
        WebLayer web = new WebLayer();
        web.print = true;
        web.call("MyPluginEvent", "addListener", "{eventName: 'eventInfoDevice'}");
        web.call("MyPluginEvent", "addListener", "{eventName: 'eventInfoBattery'}");
        // The first connectToDevice has neither MAC nor name and is rejected; the second connects
        // by MAC, which the later calls rely on.
        String[][] calls = {
                {"searchDevices", "{}"},
                {"getListDevices", "{}"},
                {"connectToDevice", "{}"},
                {"connectToDevice", "{mac: '" + watch.mac + "'}"},
                {"getStatusConnet", "{mac: '" + watch.mac + "'}"},
                {"reConnect", "{mac: '" + watch.mac + "', deviceName: '" + watch.name + "'}"},
                {"sYNCInfoUser", "{sex: 0, height: 158, weight: 52, age: 34, stepAim: 8000}"},
                {"getBattery", "{}"},
                {"getSportStep", "{}"},
                {"getTempture", "{}"},
                {"getSpo2", "{}"},
                {"getDetectHeart", "{}"},
                {"getBloodPressure", "{}"},
                {"getBloodGlucose", "{}"},
                {"getECG", "{}"},
                {"syncData", "{date: 0}"},
                {"getSleepData", "{date: 0}"},
                {"sendNotification", "{title: 'Lịch khám', content: 'Khám tim mạch lúc 9:00 sáng mai'}"},
        };
        for (String[] call : calls) {
            web.call("MyPlugin", call[0], call[1]);
        }
        // Reads back what sYNCInfoUser and sendNotification stored on the watch; get(0) needs the
        // notification call to have reached it.
        System.out.println("The watch received the profile " + Arrays.toString(watch.profile)
                + " and the notification " + Arrays.toString(watch.notifications.get(0)));
        web.call("MyPluginVNPAY", "handlePayment", "{orderID: 'DH1001', amount: 250000, txnRef: 'TXN1001'}");
        // handlePayment answers only after the activity it starts has run, so that activity is
        // opened here.
        web.openStartedActivity();
    }
}
