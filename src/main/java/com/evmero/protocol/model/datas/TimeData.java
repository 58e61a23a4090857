/*
 * Holds one record's watch clock time down to the minute and formats it zero-padded with
 * Locale.ROOT, so the digits stay ASCII whatever the device's locale.
 */
package com.evmero.protocol.model.datas;

import java.util.Locale;

/**
 * 时间 (the watch's clock time of a record)
 */
public class TimeData {
    private final int year, month, day, hour, minute;

    public TimeData(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    // e.g. 2026-12-12 08:05
    public String getDateAndClock() {
        return String.format(Locale.ROOT, "%04d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
    }
}
