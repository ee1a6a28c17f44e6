package com.zsxf.framework.bean;

/** Stand-in for the maker's SDK (not served): one material (video) of an ad list. */
public class AdMaterialBean {
    private String title;
    private String coverImage;
    private String link;
    private String views;

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getLink() {
        return link;
    }

    public String getViews() {
        return views;
    }
}
