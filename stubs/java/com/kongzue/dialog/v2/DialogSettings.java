package com.kongzue.dialog.v2;

/** Stand-in for Kongzue DialogV2's global settings (not served): the dialogs here use the platform look, so these are only kept. */
public class DialogSettings {
    public static boolean use_blur = false;
    public static int style = 0;
    public static int tip_theme = 0;
    public static int dialog_theme = 0;
}
