/*
 * Reads and writes the important-message bits kept in the high 16 bits of a message's int flag,
 * leaving the low 16 bits as they were. Within that high half, 0x101, 0x102 and 0x103 mark the
 * three levels, and bit 4 (0x4) marks the message as confirmed. The getters decode a flag built by
 * updateImportantLevel, optionally after updateImportantStatusConfirmed has added the confirmed
 * bit.
 */
package com.nd.sdp.android.im.plugin.importantMsg.util;

import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;

/**
 * 协议flag相关辅助工具类
 */
public final class MessageFlagUtil {

    private MessageFlagUtil() {
    }

    /**
     * 设置重要消息级别
     *
     * @param importantLevel 重要消息级别
     * @param orgFlag        本次消息提交之前flag
     * @return 本次发送的消息flag
     */
    public static int updateImportantLevel(ImportantLevel importantLevel, int orgFlag) {
        /**
         * 低15位全部置1，作为级别掩码的基础值
         */
        int resultFlag = 0x7FFF;

        /**
         * 再根据输入参数设置相应的位
         */
        switch (importantLevel) {
            case IMPORTANT:
                // For example, 0x7FFF & 0x101 keeps 0x101, which becomes 0x01010000 after the
                // shift.
                resultFlag = (resultFlag & 0x101);
                break;
            case MORE_IMPORTANT:
                resultFlag = (resultFlag & 0x102);
                break;
            case MOST_IMPORTANT:
                resultFlag = (resultFlag & 0x103);
                break;
            case NORMAL:
                // NORMAL adds no high bits, so the method returns orgFlag unchanged.
                resultFlag = 0;
                break;
            default:
                break;
        }

        /**
         * 重要消息标识位于flag的高16位，需要左移16位
         */
        resultFlag <<= 16;

        /**
         * 保留原始flag的设置
         */
        resultFlag = resultFlag | orgFlag;

        return resultFlag;
    }

    /**
     * 获取重要消息状态
     *
     * @param flag 消息flag
     * @return 消息状态
     */
    public static ImportantStatus getImportantStatus(int flag) {
        // Tests bit 4 of the high half, which is bit 18 of the flag. For example, 0x01050000 gives
        // 0x105 & 4 = 4, so the status is CONFIRMED.
        int value = (flag >> 16) & 4;
        if (value == 4) {
            return ImportantStatus.CONFIRMED;
        } else {
            return ImportantStatus.UN_CONFIRMED;
        }
    }

    /**
     * 标示重要消息为已确认
     *
     * @param flag 消息flag
     * @return 标记为已确认后的消息flag
     */
    public static int updateImportantStatusConfirmed(int flag) {
        // Sets bit 4 in the high half, then ORs the original flag back in to restore the low 16
        // bits. For example, 0x01010000 becomes 0x105, then 0x01050000.
        int newflag = flag >> 16;
        newflag = newflag | 4;
        newflag = newflag << 16;
        newflag = newflag | flag;
        return newflag;
    }

    /**
     * 获取重要消息级别
     *
     * @param flag 消息flag
     * @return 消息重要级别
     */
    public static ImportantLevel getImportantLevel(int flag) {
        // Zero and any flag with the sign bit set count as NORMAL.
        if (flag <= 0) {
            return ImportantLevel.NORMAL;
        }
        /**
         * 取flag高16位的重要消息标识
         */
        flag = flag >> 16;

        ImportantLevel level = ImportantLevel.NORMAL;
        switch (flag) {
            case 0x101:
                level = ImportantLevel.IMPORTANT;
                break;
            case 0x102:
                level = ImportantLevel.MORE_IMPORTANT;
                break;
            case 0x103:
                level = ImportantLevel.MOST_IMPORTANT;
                break;
            // Values 0x105 to 0x107 are the same three levels with the confirmed bit added, so
            // they map to the same levels as 0x101 to 0x103.
            case 0x105:
                level = ImportantLevel.IMPORTANT;
                break;
            case 0x106:
                level = ImportantLevel.MORE_IMPORTANT;
                break;
            case 0x107:
                level = ImportantLevel.MOST_IMPORTANT;
                break;
        }
        // Any other high value, such as 0x100 or 0x104, stays NORMAL.
        return level;
    }

    /**
     * 是否为重要消息
     *
     * @param flag 消息flag
     * @return true 重要消息
     */
    public static boolean isImportant(int flag) {
        if (flag > 0) {
            ImportantLevel level = getImportantLevel(flag);
            // True only for the three levels other than NORMAL.
            return ImportantLevel.IMPORTANT == level || ImportantLevel.MORE_IMPORTANT == level || ImportantLevel.MOST_IMPORTANT == level;
        } else {
            return false;
        }
    }

}
