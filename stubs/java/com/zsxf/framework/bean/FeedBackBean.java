package com.zsxf.framework.bean;

/** Stand-in for the maker's SDK (not served): one feedback sent from a device. */
public class FeedBackBean {
    private String content;
    private String contact;
    private String reply;
    private String createTime;

    public String getContent() {
        return content;
    }

    public String getContact() {
        return contact;
    }

    public String getReply() {
        return reply;
    }

    public String getCreateTime() {
        return createTime;
    }
}
