// Stand-in for the TUICore class com.tencent.qcloud.tuicore.util.ErrorMessageConverter.
// Written from the app's callers (ChatRepo).
package com.tencent.qcloud.tuicore.util;

public class ErrorMessageConverter {
    private ErrorMessageConverter() {
    }

    /** The stand-in has no table of localized messages, so the IM description is returned as is. */
    public static String convertIMError(int code, String msg) {
        return msg;
    }
}
