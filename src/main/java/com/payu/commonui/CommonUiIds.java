/*
 * Holds four static, non-final int resource ids read by field name; the values ascend but skip
 * 0x7f030003 before the last field.
 */
package com.payu.commonui;

/**
 * Array resource ids of the CommonUi module.
 */
public abstract class CommonUiIds {
    public static int com_google_android_gms_fonts_certs = 0x7f030000;
    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
    public static int userCancellationFeedback = 0x7f030004;
}
