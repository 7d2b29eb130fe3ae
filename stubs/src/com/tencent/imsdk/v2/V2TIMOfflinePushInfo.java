// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMOfflinePushInfo
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

/** Parameter type only; the app passes null. */
public class V2TIMOfflinePushInfo {
}
