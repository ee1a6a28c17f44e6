package com.zsxf.framework.bean.resp;

/** Stand-in for the maker's SDK (not served): the signed-in user. */
public class RespUserInfoBean {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {
        private String userName;
        private String avatar;
        /** "0" a plain user, "1" a member. */
        private String userType;
        /** The membership's last day, "yyyy-MM-dd", or null. */
        private String endDate;

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserType() {
            return userType;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
