package com.prirolix.bis.tuichat.bean;

/**
 * Holds a single offline message in entity, which starts null.
 */
public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
