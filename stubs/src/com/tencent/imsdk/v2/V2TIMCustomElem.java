// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMCustomElem
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem extends V2TIMElem {
    private static final long serialVersionUID = 1L;

    private final byte[] data;
    private final String description;
    private final byte[] extension;

    V2TIMCustomElem(byte[] data, String description, byte[] extension) {
        this.data = data;
        this.description = description;
        this.extension = extension;
    }

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getExtension() {
        return extension;
    }
}
