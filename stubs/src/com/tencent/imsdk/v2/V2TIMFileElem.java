// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMFileElem
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

public class V2TIMFileElem extends V2TIMElem {
    private static final long serialVersionUID = 1L;

    private final String path;
    private final String fileName;
    private final String uuid;
    private final int fileSize;

    V2TIMFileElem(String path, String fileName, String uuid) {
        this.path = path;
        this.fileName = fileName;
        this.uuid = uuid;
        this.fileSize = (int) fileSize(path);
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUUID() {
        return uuid;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void downloadFile(String path, V2TIMDownloadCallback callback) {
        copyLocalFile(this.path, path, callback);
    }
}
