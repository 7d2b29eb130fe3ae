/*
 * Community invitation fields that Gson fills from a message's custom data; keys absent from the
 * JSON keep these defaults, so strings start empty and version at zero.
 */
package com.prirolix.bis.tuichat.bean;

import java.io.Serializable;

/**
 * 社群邀请消息的自定义数据，由 Gson 从消息 data 解析
 */
public class CustomCommunityInvitationMessage implements Serializable {
    public String businessID = "community_invitation";
    public String communityId = "";
    public String communityName = "";
    public String number = "";
    public String communityCreater = "";
    public String communityImage = "";
    public int version = 0;
}
