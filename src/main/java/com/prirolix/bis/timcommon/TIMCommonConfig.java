/*
 * Holds process-wide avatar settings in static fields that callers read and write through paired
 * getters and setters, so a value set once is seen by every later reader.
 */
package com.prirolix.bis.timcommon;

public class TIMCommonConfig {
    /**
     * Both image ids stay 0 until their setter is called, while group grid avatars start enabled.
     */
    private static int defaultAvatarImage;
    private static int defaultGroupAvatarImage;
    private static boolean enableGroupGridAvatar = true;

    public static boolean isEnableGroupGridAvatar() {
        return enableGroupGridAvatar;
    }

    public static void setEnableGroupGridAvatar(boolean enableGroupGridAvatar) {
        TIMCommonConfig.enableGroupGridAvatar = enableGroupGridAvatar;
    }

    public static int getDefaultAvatarImage() {
        return defaultAvatarImage;
    }

    public static void setDefaultAvatarImage(int defaultAvatarImage) {
        TIMCommonConfig.defaultAvatarImage = defaultAvatarImage;
    }

    public static int getDefaultGroupAvatarImage() {
        return defaultGroupAvatarImage;
    }

    public static void setDefaultGroupAvatarImage(int defaultGroupAvatarImage) {
        TIMCommonConfig.defaultGroupAvatarImage = defaultGroupAvatarImage;
    }
}
