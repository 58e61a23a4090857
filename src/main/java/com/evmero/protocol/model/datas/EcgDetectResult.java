package com.evmero.protocol.model.datas;

/**
 * 心电检测结果 (result of an ECG measurement)
 */
public class EcgDetectResult {
    private final boolean success;
    private final int aveHeart;//平均心率
    private final int[] result8;//8 个诊断标志: normal, tachycardia, bradycardia, AF, AV block, PVC, PAC, other

    /**
     * The flags array is stored as given, not copied, so a caller's later changes show through
     * getResult8.
     */
    public EcgDetectResult(boolean success, int aveHeart, int[] result8) {
        this.success = success;
        this.aveHeart = aveHeart;
        this.result8 = result8;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getAveHeart() {
        return aveHeart;
    }

    public int[] getResult8() {
        return result8;
    }
}
