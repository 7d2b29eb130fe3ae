// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMSendCallback
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
