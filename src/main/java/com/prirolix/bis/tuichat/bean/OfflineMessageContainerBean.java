package com.prirolix.bis.tuichat.bean;

import com.prirolix.lib.im.model.PushExt;

/**
 * Holds a single offline message (the entity of a push's ext) in entity, which starts null.
 */
public class OfflineMessageContainerBean {
    public PushExt.Entity entity;
}
