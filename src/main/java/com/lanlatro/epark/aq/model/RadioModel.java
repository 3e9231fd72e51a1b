/*
 * Generic option whose value type is chosen by the caller; only the select flag can change after
 * construction, so a list moves the selection by setting one flag true and clearing the rest.
 */
package com.lanlatro.epark.aq.model;

/**
 * 单选项：id 为选项值，content 为显示文字
 */
public class RadioModel<T> {

    private boolean select;
    private T id;
    private String content;

    public RadioModel(boolean select, T id, String content) {
        this.select = select;
        this.id = id;
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public T getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
