/*
 * Album message fields that Gson fills from a message's custom data; keys absent from the JSON
 * keep these defaults.
 */
package com.prirolix.bis.tuichat.bean;

import java.io.Serializable;

/**
 * 相册消息的自定义数据，由 Gson 从消息 data 解析
 */
public class CustomAlbumMessage implements Serializable {
    public String businessID = "album_message";
    public String album_id = "";
    public String title = "";
    public String images = "";
    public int version = 0;
}
