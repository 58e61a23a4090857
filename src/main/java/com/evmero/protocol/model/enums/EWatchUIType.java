/*
 * Maps numeric watch screen type codes onto enum constants, whose names give a shape and a pixel
 * size. Each constant stores its code in value, and getEWatchUIType scans the constants to turn a
 * received code back into a constant.
 */
package com.evmero.protocol.model.enums;

//手表分辨率
public enum EWatchUIType {
    /**
     * Codes are not contiguous: 11 and 19 to 47 are unused, and the last constant uses 0XFF01,
     * which is 65281.
     */
    ROUND_240_240(1),
    RECT_240_240(2),
    RECT_240_280(3),
    RECT_240_280_QFN(4),
    ROUND_240_240_QFN(5),

    RECT_240_295(6),
    RECT_240_295_QFN(7),
    ROUND_360_360_QFN(8),
    RECT_240_280_BLACK_QFN(9),
    RECT_80_160(10),
    RECT_135_240_QFN(12),
    RECT_172_320_QFN(13),
    RECT_167_240_QFN(14),
    RECT_240_284_QFN(15),

    RECT_240_286_QFN(16),
    RECT_320_380_QFN(17),
    RECT_200_320_QFN(18),

    ROUND_JL_360_360(48),
    RECT_JL_240_280(49),
    RECT_JL_240_284(50),
    RECT_JL_240_286(51),
    RECT_JL_368_448(52),

    ROUND_JL_466_466(53),
    ROUND_JL_412_412(54),
    RECT_JL_320_380(55),
    RECT_JL_240_296(56),
    RECT_JL_320_386(57),
    RECT_JL_410_502(58),
    RECT_JL_240_292(59),
    ROUND_JL_240_240(60),
    RECT_JL_200_320(61),
    RECT_JL_172_320(62),
    ROUND_JL_390_390(63),
    RECT_JL_390_450(64),
    ROUND_JL_416_416(65),
    RECT_JL_240_296_APPLE(66),

    ROUND_JL_320_320(67),
    RECT_JL_240_280_APPLE(68),
    RECT_JL_240_284_APPLE(69),
    RECT_JL_240_286_APPLE(70),
    RECT_JL_368_448_APPLE(71),
    RECT_JL_320_380_APPLE(72),
    RECT_JL_320_386_APPLE(73),
    RECT_JL_410_502_APPLE(74),
    RECT_JL_240_292_APPLE(75),
    ROUND_JL_240_240_APPLE(76),
    ROUND_JL_360_360_APPLE(77),
    ROUND_JL_412_412_APPLE(78),
    ROUND_JL_466_466_APPLE(79),


    ROUND_JL_480_480(80),
    RECT_JL_240_240(81),
    RECT_JL_228_460(82),
    RECT_JL_320_360(83),
    ROUND_360_360(0XFF01)
    ;

    /**
     * Scans the constants in declaration order and returns the first whose value equals typeInt.
     * An unknown code, such as 11 or 0, falls back to ROUND_240_240 rather than null, so callers
     * cannot tell it from code 1.
     */
    public static EWatchUIType getEWatchUIType(int typeInt) {
        EWatchUIType deviceType = ROUND_240_240;
        for (int i = 0; i < EWatchUIType.values().length; i++) {
            if (typeInt == EWatchUIType.values()[i].value) {
                deviceType = EWatchUIType.values()[i];
                break;
            }
        }
        return deviceType;
    }

    EWatchUIType(int value) {
        this.value = value;
    }

    /**
     * Package-private, so only this package reads it directly; the constructor sets it once for
     * each constant.
     */
    int value;

}
