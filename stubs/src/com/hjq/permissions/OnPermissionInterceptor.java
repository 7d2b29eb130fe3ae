// Stand-in for the XXPermissions library interface com.hjq.permissions.OnPermissionInterceptor,
// written from the app's callers. The only use is XXPermissions.setInterceptor(PermissionInterceptor())
// in DolphinChatApplication, where PermissionInterceptor is a first-party class missing from the
// sources. No caller needs a method, so this interface declares none.
package com.hjq.permissions;

public interface OnPermissionInterceptor {
}
