/*
 * Serializable notes-message payload filled by Gson; fields missing from the JSON keep these
 * initial defaults, such as the fixed businessID.
 */
package com.prirolix.bis.tuichat.bean;

import java.io.Serializable;

public class CustomNotesMessage implements Serializable {
    public  String businessID = "collect_note_message";
    public  String nickname = "";
    public  String bj_id = "";
    public  String content = "";
    public  String images = "";
    public String displayString = "";
    public  int version = 0;

}
