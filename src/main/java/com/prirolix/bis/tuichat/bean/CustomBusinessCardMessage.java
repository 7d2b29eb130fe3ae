/*
 * Business card fields, for a person or a group, that Gson fills from a message's custom data;
 * keys absent from the JSON keep these defaults.
 */
package com.prirolix.bis.tuichat.bean;

import java.io.Serializable;

/**
 * 名片（个人或群）消息的自定义数据，由 Gson 从消息 data 解析
 */
public class CustomBusinessCardMessage implements Serializable {
    public String businessID = "business_card";
    public String user_id = "";
    public String title = "";
    public String avatar = "";
    public String displayString = "";
    public int version = 0;
}
