// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMSoundElem
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

public class V2TIMSoundElem extends V2TIMElem {
    private static final long serialVersionUID = 1L;

    private final String path;
    private final String uuid;
    private final int duration;
    private final int dataSize;

    V2TIMSoundElem(String path, String uuid, int duration) {
        this.path = path;
        this.uuid = uuid;
        this.duration = duration;
        this.dataSize = (int) fileSize(path);
    }

    public String getPath() {
        return path;
    }

    public String getUUID() {
        return uuid;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        copyLocalFile(this.path, path, callback);
    }
}
