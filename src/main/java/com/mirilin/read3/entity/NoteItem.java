/*
 * Holds one note for display: id, title, wearther_img, color, content, date, zhou and file_img,
 * with a getter and setter for each and no logic of its own. The fields match Note_add one for
 * one, so a stored note can be copied across field by field.
 */
package com.mirilin.read3.entity;

/**
 * 笔记列表项
 */
public class NoteItem {
    /**
     * Boxed, so it stays null until set.
     */
    private Long id;
    private String title;
    /**
     * A primitive int, so an unset value reads 0 rather than null.
     */
    private int wearther_img;
    private String color;
    private String content;
    private String date;
    private String zhou;
    private String file_img;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWearther_img() {
        return wearther_img;
    }

    public void setWearther_img(int wearther_img) {
        this.wearther_img = wearther_img;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getZhou() {
        return zhou;
    }

    public void setZhou(String zhou) {
        this.zhou = zhou;
    }

    public String getFile_img() {
        return file_img;
    }

    public void setFile_img(String file_img) {
        this.file_img = file_img;
    }
}
