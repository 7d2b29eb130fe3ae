// Stand-in for the TUICore interface com.tencent.qcloud.tuicore.interfaces.ITUIService.
// Written from the app's callers: TUICore.callService reaches services registered with TUICore.registerService.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUIService {
    Object onCall(String method, Map<String, Object> param);
}
