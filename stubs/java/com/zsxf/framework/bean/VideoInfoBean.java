/*
 * A video row: only title, cover image, link and up-vote have setters; other fields keep their
 * parsed values.
 */
package com.zsxf.framework.bean;

/** Stand-in for the maker's SDK (not served): one video row of a category. */
public class VideoInfoBean {
    private String videoId;
    private String title;
    private String coverImage;
    private String link;
    private String upVote;
    private String duration;
    private String categoryId;
    private String author;
    private String sourceLink;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUpVote() {
        return upVote;
    }

    public void setUpVote(String upVote) {
        this.upVote = upVote;
    }

    public String getDuration() {
        return duration;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getAuthor() {
        return author;
    }

    public String getSourceLink() {
        return sourceLink;
    }
}
