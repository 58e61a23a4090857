/*
 * Holds one record of per-five-minute health readings: a time object, sport, HRV and blood-oxygen
 * objects, several int arrays of per-slot values, blood glucose, blood composition and two
 * temperatures. The type only stores and returns what it is given. The ten-argument constructor
 * fills most fields, and the setters fill the rest, including the four fields the constructor
 * leaves at their defaults. Arrays and objects are kept by reference, and toString prints every
 * field.
 */
package com.evmero.protocol.model.datas.ecg;

import com.evmero.protocol.model.datas.BloodComponent;
import com.evmero.protocol.model.datas.TimeData;

import java.util.Arrays;

/**
 * 返回的大对象
 */
public class FiveMinuteData {
    private TimeData timeBean;//时间的对象
    private SportFiveMinuteData sportFiveMinuteData;//每5分钟运动信息
    /**
     * Each int array here holds one value per five-minute slot; nothing in this class checks that
     * the arrays are non-null or that their lengths match.
     */
    private int[] sleep;//每5分钟睡眠
    private int[] rate;//每5分钟状态
    private int[] heart;//每5分钟心率
    private int[] breath;//每5分钟呼吸率
    private int[] bp;//每5分钟血压
    private HRVFiveMinuteData hrvFiveMinuteData;//每5分钟 hrv 信息
    private Spo2hMinuteData spo2HMinuteData;//每5分钟 血氧 信息
    /**
     * Package-private, like bloodComposition, so code in this package can read or write it without
     * the accessors; it defaults to 0.
     */
    int bloodGlucose;//血糖
    /**
     * The constructor does not set this, so it stays null until setSleepSport is called.
     */
    private int[] sleepSport;
    /**
     * Both temperatures stay 0.0f unless their setters are called, so a zero cannot be told apart
     * from a reading that was never set.
     */
    private float baseTemperature;
    private float temperature;


    BloodComponent bloodComposition;


    /**
     * Leaves every reference field null and every number at zero; callers fill the record through
     * the setters.
     */
    public FiveMinuteData() {
    }

    /**
     * bloodGlucose sits between bp and hrvFiveMinuteData in the parameter list, which does not
     * match the field order. sleepSport, baseTemperature, temperature and bloodComposition keep
     * their defaults.
     */
    public FiveMinuteData(TimeData timeBean, SportFiveMinuteData sportFiveMinuteData, int[] sleep,
                          int[] rate, int[] heart, int[] breath, int[] bp, int bloodGlucose,
                          HRVFiveMinuteData hrvFiveMinuteData, Spo2hMinuteData spo2HMinuteData) {
        // Arrays and objects are stored as the same references the caller passed, so later changes
        // to those arrays show through the getters.
        this.timeBean = timeBean;
        this.sportFiveMinuteData = sportFiveMinuteData;
        this.sleep = sleep;
        this.rate = rate;
        this.heart = heart;
        this.breath = breath;
        this.bp = bp;
        this.hrvFiveMinuteData = hrvFiveMinuteData;
        this.spo2HMinuteData = spo2HMinuteData;
        this.bloodGlucose = bloodGlucose;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    public BloodComponent getBloodComposition() {
        return bloodComposition;
    }

    public int getBloodGlucose() {
        return bloodGlucose;
    }

    public int[] getBp() {
        return bp;
    }

    public int[] getBreath() {
        return breath;
    }

    public int[] getHeart() {
        return heart;
    }

    public HRVFiveMinuteData getHrvFiveMinuteData() {
        return hrvFiveMinuteData;
    }

    public int[] getRate() {
        return rate;
    }

    public int[] getSleep() {
        return sleep;
    }

    public int[] getSleepSport() {
        return sleepSport;
    }

    public Spo2hMinuteData getSpo2HMinuteData() {
        return spo2HMinuteData;
    }

    public SportFiveMinuteData getSportFiveMinuteData() {
        return sportFiveMinuteData;
    }

    public float getTemperature() {
        return temperature;
    }

    public TimeData getTimeBean() {
        return timeBean;
    }

    public void setBaseTemperature(float baseTemperature) {
        this.baseTemperature = baseTemperature;
    }

    public void setBloodComposition(BloodComponent bloodComposition) {
        this.bloodComposition = bloodComposition;
    }

    public void setBloodGlucose(int bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public void setBp(int[] bp) {
        this.bp = bp;
    }

    public void setBreath(int[] breath) {
        this.breath = breath;
    }

    public void setHeart(int[] heart) {
        this.heart = heart;
    }

    public void setHrvFiveMinuteData(HRVFiveMinuteData hrvFiveMinuteData) {
        this.hrvFiveMinuteData = hrvFiveMinuteData;
    }

    public void setRate(int[] rate) {
        this.rate = rate;
    }

    public void setSleep(int[] sleep) {
        this.sleep = sleep;
    }

    public void setSleepSport(int[] sleepSport) {
        this.sleepSport = sleepSport;
    }

    public void setSpo2HMinuteData(Spo2hMinuteData spo2HMinuteData) {
        this.spo2HMinuteData = spo2HMinuteData;
    }

    public void setSportFiveMinuteData(SportFiveMinuteData sportFiveMinuteData) {
        this.sportFiveMinuteData = sportFiveMinuteData;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTimeBean(TimeData timeBean) {
        this.timeBean = timeBean;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset array instead of throwing, so this works on a
        // partly filled record.
        return "FiveMinuteData{" +
                "timeBean=" + timeBean +
                ", sportFiveMinuteData=" + sportFiveMinuteData +
                ", sleep=" + Arrays.toString(sleep) +
                ", rate=" + Arrays.toString(rate) +
                ", heart=" + Arrays.toString(heart) +
                ", breath=" + Arrays.toString(breath) +
                ", bp=" + Arrays.toString(bp) +
                ", bloodGlucose=" + bloodGlucose +
                ", sleepSport=" + Arrays.toString(sleepSport) +
                ", hrvFiveMinuteData=" + hrvFiveMinuteData +
                ", spo2HMinuteData=" + spo2HMinuteData +
                ", bloodComposition=" + bloodComposition +
                ", baseTemperature=" + baseTemperature +
                ", temperature=" + temperature +
                '}';
    }
}
