package com.evmero.protocol.model.enums;

public enum EBloodGlucoseRiskLevel {

    /**
     * NONE is last, so ordinal() gives LOW=0, MIDDLE=1, HIGH=2, NONE=3.
     */
    LOW,//低
    MIDDLE,//中
    HIGH,//高
    NONE;//无
}
