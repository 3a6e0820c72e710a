package com.bridenix.yimaotui.networkservice.model;

/**
 * Payload of a push message. type is one of logistics_msg, service_msg, system_msg,
 * poster_msg.
 */
public class NotificationData {
    private String type;
    private String title;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
