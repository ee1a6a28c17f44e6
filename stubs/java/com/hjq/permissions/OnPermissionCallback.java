package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' callback (not served): granted ones come to onGranted (all = nothing denied), denied ones to onDenied (never = a denied one may not be asked again). */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
