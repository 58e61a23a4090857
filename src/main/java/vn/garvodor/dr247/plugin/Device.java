package vn.garvodor.dr247.plugin;

// A watch found by a scan.
public class Device {
    private final String name;
    private final String mac;
    private final int intensity;

    /**
     * Built for each scan result. A rescan of the same MAC replaces the instance.
     */
    public Device(String name, String mac, int intensity) {
        this.name = name;
        this.mac = mac;
        this.intensity = intensity;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    // signal strength of the scan (RSSI, dBm)
    public int getIntensity() {
        return intensity;
    }
}
