// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMGroupAtInfo
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupAtInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int AT_TYPE_AT_ME = 1;
    public static final int AT_TYPE_AT_ALL = 2;
    public static final int AT_TYPE_AT_ALL_AT_ME = 3;
    /** The user ID that stands for everybody in an @ list. */
    public static final String AT_ALL_TAG = "__kImSDK_MesssageAtALL__";

    private final long seq;
    private final int atType;

    V2TIMGroupAtInfo(long seq, int atType) {
        this.seq = seq;
        this.atType = atType;
    }

    public long getSeq() {
        return seq;
    }

    public int getAtType() {
        return atType;
    }
}
