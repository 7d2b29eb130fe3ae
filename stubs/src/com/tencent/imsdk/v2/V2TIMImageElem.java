// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMImageElem
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the local path and three V2TIMImage entries (origin, thumb, large). The stand-in makes no
 * thumbnails: every entry downloads a copy of the original file.
 */
public class V2TIMImageElem extends V2TIMElem {
    private static final long serialVersionUID = 1L;

    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final String path;
    private final List<V2TIMImage> imageList;

    V2TIMImageElem(String path, String uuid) {
        this.path = path;
        int[] wh = imageSize(path);
        long size = fileSize(path);
        List<V2TIMImage> list = new ArrayList<>();
        list.add(new V2TIMImage(V2TIM_IMAGE_TYPE_ORIGIN, uuid, path, size, wh[0], wh[1]));
        list.add(new V2TIMImage(V2TIM_IMAGE_TYPE_THUMB, uuid, path, size, wh[0], wh[1]));
        list.add(new V2TIMImage(V2TIM_IMAGE_TYPE_LARGE, uuid, path, size, wh[0], wh[1]));
        this.imageList = Collections.unmodifiableList(list);
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    /** Width and height read from the file header through BitmapFactory; 0 when unavailable (e.g. on a plain JVM). */
    private static int[] imageSize(String path) {
        try {
            if (path != null && !path.isEmpty() && new java.io.File(path).isFile()) {
                android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                android.graphics.BitmapFactory.decodeFile(path, o);
                return new int[]{Math.max(o.outWidth, 0), Math.max(o.outHeight, 0)};
            }
        } catch (Throwable ignored) {
            // No Android runtime: sizes stay 0.
        }
        return new int[]{0, 0};
    }

    public static class V2TIMImage implements Serializable {
        private static final long serialVersionUID = 1L;

        private final int type;
        private final String uuid;
        private final String sourcePath;
        private final long size;
        private final int width;
        private final int height;

        V2TIMImage(int type, String uuid, String sourcePath, long size, int width, int height) {
            this.type = type;
            this.uuid = uuid;
            this.sourcePath = sourcePath;
            this.size = size;
            this.width = width;
            this.height = height;
        }

        public int getType() {
            return type;
        }

        public String getUUID() {
            return uuid;
        }

        /** The stand-in has no server, so the "url" is the sender's local path. */
        public String getUrl() {
            return sourcePath;
        }

        public long getSize() {
            return size;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            copyLocalFile(sourcePath, path, callback);
        }
    }
}
