/*
 * Holds a record's blood-oxygen percentage; syncing skips records where it is 0.
 */
package com.evmero.protocol.model.datas.ecg;

/**
 * 每5分钟 血氧 信息
 */
public class Spo2hMinuteData {
    private final int spo2;//血氧 %

    public Spo2hMinuteData(int spo2) {
        this.spo2 = spo2;
    }

    public int getSpo2() {
        return spo2;
    }
}
