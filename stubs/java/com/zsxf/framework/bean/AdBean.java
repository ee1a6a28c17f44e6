package com.zsxf.framework.bean;

/** Stand-in for the maker's SDK (not served): an ad list, naming the video category it shows. */
public class AdBean {
    private String itemsId;

    public String getItemsId() {
        return itemsId;
    }
}
