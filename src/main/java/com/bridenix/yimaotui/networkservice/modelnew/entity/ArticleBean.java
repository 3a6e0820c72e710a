/*
 * Pairs a title with an articleLink, both Strings that stay null until set, and is Serializable so
 * it can be passed whole through Java serialization.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * An article shown in a web page.
 */
public class ArticleBean implements Serializable {
    private String title;
    private String articleLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticleLink() {
        return articleLink;
    }

    public void setArticleLink(String articleLink) {
        this.articleLink = articleLink;
    }
}
