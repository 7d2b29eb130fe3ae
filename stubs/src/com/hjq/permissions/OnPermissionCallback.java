// Stand-in for the XXPermissions library interface com.hjq.permissions.OnPermissionCallback,
// written from the app's callers (SAM lambdas `{ permissions, allGranted -> }`).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
