/*
 * Plain holder of a push message's id, title and content, filled only through setters and printed
 * by toString; unset fields read back as null.
 */
package com.syverio.client.api.entity;

/**
 * A push message the game received, reported to the analytics SDK.
 */
public class PushInfo {
    private String pushId;
    private String title;
    private String content;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Unset fields print as null, so a message with only a title gives pushId=null and
     * content=null.
     */
    @Override
    public String toString() {
        return "PushInfo{pushId=" + pushId + ", title=" + title + ", content=" + content + "}";
    }
}
