/*
 * Holds title, simple, createDate and noticeLink as four Strings, each null until set; createDate
 * stays text, so sorting by time needs parsing or a fixed layout. Serializable, so a notice can be
 * passed whole through Java serialization.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * A system notice; noticeLink is the page showing it in full.
 */
public class NoticesBean implements Serializable {
    private String title;
    private String simple;
    private String createDate;
    private String noticeLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSimple() {
        return simple;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public void setNoticeLink(String noticeLink) {
        this.noticeLink = noticeLink;
    }
}
