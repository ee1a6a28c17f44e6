/*
 * Persists a note through greenDAO: the @Entity annotation maps each field to a column of the
 * NOTE_ADD table, which is reached through Note_addDao. Callers build a note with the full
 * constructor, or with the empty one plus setters, and then insert or load it through the DAO.
 */
package com.mirilin.read3.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 笔记：标题、天气图标序号、文字颜色、内容、日期、星期、图片
 */
@Entity
public class Note_add {
    /**
     * On insert, a null id lets the database assign the next number; DatabaseUpgradeTest expects 3
     * after two existing rows.
     */
    @Id(autoincrement = true)
    private Long id;
    private String title;
    /**
     * Because it is an int, its column is NOT NULL and an unset value is stored as 0.
     */
    private int wearther_img;
    private String color;
    private String content;
    private String date;
    private String zhou;
    /**
     * Databases with the previous table have no column for this field; DatabaseUpgradeTest expects
     * their notes to load with null here.
     */
    private String file_img;

    public Note_add(Long id, String title, int wearther_img, String color, String content,
            String date, String zhou, String file_img) {
        this.id = id;
        this.title = title;
        this.wearther_img = wearther_img;
        this.color = color;
        this.content = content;
        this.date = date;
        this.zhou = zhou;
        this.file_img = file_img;
    }

    public Note_add() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWearther_img() {
        return this.wearther_img;
    }

    public void setWearther_img(int wearther_img) {
        this.wearther_img = wearther_img;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getZhou() {
        return this.zhou;
    }

    public void setZhou(String zhou) {
        this.zhou = zhou;
    }

    public String getFile_img() {
        return this.file_img;
    }

    public void setFile_img(String file_img) {
        this.file_img = file_img;
    }
}
