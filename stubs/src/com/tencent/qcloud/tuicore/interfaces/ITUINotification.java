// Stand-in for the TUICore interface com.tencent.qcloud.tuicore.interfaces.ITUINotification.
// Written from the app's callers: TUICore.notifyEvent reaches listeners registered with TUICore.registerEvent.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUINotification {
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
