// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMVideoElem
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

/**
 * Unlike the Tencent SDK, whose downloads fetch from the server, this stub computes both sizes at
 * construction from the given local paths and hands the stored local paths to copyLocalFile.
 */
public class V2TIMVideoElem extends V2TIMElem {
    private static final long serialVersionUID = 1L;

    private final String videoPath;
    private final String videoType;
    private final int duration;
    private final String snapshotPath;
    private final String videoUUID;
    private final String snapshotUUID;
    private final int videoSize;
    private final int snapshotSize;

    V2TIMVideoElem(String videoPath, String videoType, int duration, String snapshotPath, String videoUUID, String snapshotUUID) {
        this.videoPath = videoPath;
        this.videoType = videoType;
        this.duration = duration;
        this.snapshotPath = snapshotPath;
        this.videoUUID = videoUUID;
        this.snapshotUUID = snapshotUUID;
        this.videoSize = (int) fileSize(videoPath);
        this.snapshotSize = (int) fileSize(snapshotPath);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoType() {
        return videoType;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public String getVideoUUID() {
        return videoUUID;
    }

    public String getSnapshotUUID() {
        return snapshotUUID;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public int getSnapshotSize() {
        return snapshotSize;
    }

    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        copyLocalFile(videoPath, path, callback);
    }

    public void downloadSnapshot(String path, V2TIMDownloadCallback callback) {
        copyLocalFile(snapshotPath, path, callback);
    }
}
