package com.evmero.protocol.model.datas.ecg;

/**
 * 每5分钟 hrv 信息 (the app reads none of it)
 */
public class HRVFiveMinuteData {
}
