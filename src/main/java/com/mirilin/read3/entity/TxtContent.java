/*
 * Pairs a title with its content as two plain strings, both null until set; the class has no other
 * state or logic.
 */
package com.mirilin.read3.entity;

/**
 * 文本段落：标题和内容（TxTAdapter 使用）
 */
public class TxtContent {
    private String title;
    private String content;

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
