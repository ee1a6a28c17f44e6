/*
 * Plain holder for one shelf grid entry; IndexAdapter reads its title and image.
 */
package com.mirilin.read3.entity;

/**
 * 书架列表项（最后一项是"手机本地导入"，image 为 ""）
 */
public class IndexAdd {
    /**
     * A boxed Long, so the id can be null.
     */
    private Long id;
    private String title;
    /**
     * Cover as a Uri string for Uri.parse; null or empty makes IndexAdapter show default_img.
     */
    private String image;
    private String file;
    private String file_name;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
