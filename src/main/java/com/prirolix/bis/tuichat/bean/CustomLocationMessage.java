/*
 * Location message fields that Gson fills from a message's custom data; absent keys keep these
 * defaults, so coordinates start at 0 and strings empty.
 */
package com.prirolix.bis.tuichat.bean;

import java.io.Serializable;

/**
 * 位置消息的自定义数据，由 Gson 从消息 data 解析
 */
public class CustomLocationMessage implements Serializable {
    public String businessID = "location_message";
    public String title = "";
    public String subTitle = "";
    public String picUrl = "";
    public double latitude = 0;
    public double longitude = 0;
    public int version = 0;
}
