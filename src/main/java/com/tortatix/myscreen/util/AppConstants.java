package com.tortatix.myscreen.util;

public final class AppConstants {
    /**
     * The video player's access key and secret key (BVideoView.setAKSK). Placeholders: put the
     * real keys here.
     */
    public static final String clientId = "YOUR_CLIENT_ID";
    public static final String cipherSeed = "YOUR_CIPHER_SEED";

    /**
     * Analytics event ids (MobclickAgent.onEvent).
     */
    public static final String changeNameType = "changeNameType";
    public static final String cutType = "cutType";
    public static final String dubbingType = "dubbingType";
    public static final String coverType = "coverType";
}
