/*
 * Plain holder for custom message fields, where cmd starts at -1 and version at 0.
 */
package com.prirolix.bis.tuichat.bean;

public class MessageCustom {
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";
    public int version = 0;
    public int cmd = -1;

    public String opUser;
    public String businessID;
    public String content;
    public String data;
}
