// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMElem
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/** Base of the message elements. The download helpers copy the sender's local file to the target path. */
public class V2TIMElem implements Serializable {
    private static final long serialVersionUID = 1L;

    V2TIMElem() {
    }

    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        public V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    static long fileSize(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        File f = new File(path);
        return f.isFile() ? f.length() : 0;
    }

    /**
     * "Downloads" an element by copying the local file it was created from (sourcePath) to
     * targetPath, on the calling thread: progress after each chunk, then onSuccess; onError if the
     * source is missing or the copy fails.
     */
    static void copyLocalFile(String sourcePath, String targetPath, V2TIMDownloadCallback callback) {
        if (targetPath == null || targetPath.isEmpty()) {
            if (callback != null) {
                callback.onError(V2TIMStandInState.ERR_INVALID_PARAMETERS, "download path is empty");
            }
            return;
        }
        File src = sourcePath == null || sourcePath.isEmpty() ? null : new File(sourcePath);
        if (src == null || !src.isFile()) {
            if (callback != null) {
                callback.onError(V2TIMStandInState.ERR_FILE_NOT_FOUND, "source file not found: " + sourcePath);
            }
            return;
        }
        File dst = new File(targetPath);
        long total = src.length();
        try {
            if (!src.getCanonicalFile().equals(dst.getCanonicalFile())) {
                File parent = dst.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create folder " + parent);
                }
                long done = 0;
                byte[] buf = new byte[64 * 1024];
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        if (callback != null) {
                            callback.onProgress(new V2ProgressInfo(done, total));
                        }
                    }
                }
                if (total == 0 && callback != null) {
                    callback.onProgress(new V2ProgressInfo(0, 0));
                }
            } else if (callback != null) {
                callback.onProgress(new V2ProgressInfo(total, total));
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(V2TIMStandInState.ERR_IO_FAILED, "download failed: " + e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
