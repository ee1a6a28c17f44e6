/*
 * Write-only sign-in request; StubServer.json turns its fields into the posted JSON body.
 */
package com.zsxf.framework.bean.req;

/** Stand-in for the maker's SDK (not served): the request for a sign-in. */
public class ReqLoginBean {
    private String appId;
    private String identityType;
    private String identifier;
    private String nickName;
    private String avatar;
    private String gender;
    private String channelNumber;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }
}
