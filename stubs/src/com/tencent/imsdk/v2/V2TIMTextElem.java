// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMTextElem
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

public class V2TIMTextElem extends V2TIMElem {
    private static final long serialVersionUID = 1L;

    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
