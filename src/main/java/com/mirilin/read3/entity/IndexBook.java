/*
 * greenDAO entity for a book on the shelf. greenDAO generates its DAO and table from these fields,
 * and UpgradeHelper keeps the rows across schema changes by matching those column names.
 */
package com.mirilin.read3.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 书架上的书：封面、标题、本地文件路径、文件名
 */
@Entity
public class IndexBook {
    /**
     * When left null on insert, the id is assigned by the database; an id that is already set
     * inserts with that key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String image;
    private String title;
    private String file;
    private String file_name;

    /**
     * All-fields constructor in field order, the form greenDAO's generated DAO uses to build
     * objects from rows.
     */
    public IndexBook(Long id, String image, String title, String file, String file_name) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.file = file;
        this.file_name = file_name;
    }

    public IndexBook() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return this.file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFile_name() {
        return this.file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
