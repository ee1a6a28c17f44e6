package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's cancel callback (not served): called for the cancel button only. */
public interface OnCancelListener {
    void onCancel();
}
