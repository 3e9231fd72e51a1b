/*
 * Serializable ad entry, so it can travel in an Intent or Bundle; special decides whether content
 * or url is used.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * 广告（专题）：photokey 图片地址，special 1 为图文内容（content），2 为链接（url）
 */
public class AdvModel implements Serializable {

    /**
     * photokey has no getter; callers read the public field directly.
     */
    public String photokey;
    public String url;
    public String title;
    private String special;
    private String content;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSpecial() {
        return special;
    }

    public String getContent() {
        return content;
    }
}
