/*
 * Holds one record's step count and calories; syncing lists the pair only when the step count is
 * non-zero.
 */
package com.evmero.protocol.model.datas.ecg;

/**
 * 每5分钟运动信息
 */
public class SportFiveMinuteData {
    private final int step;//步数
    private final double cal;//卡路里

    public SportFiveMinuteData(int step, double cal) {
        this.step = step;
        this.cal = cal;
    }

    public int getStep() {
        return step;
    }

    public double getCal() {
        return cal;
    }
}
