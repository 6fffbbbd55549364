/*
 * Plain public-field holders for a user's profile and friend lists; each Ret class carries an int
 * flag beside its payload.
 */
package com.zalsabex.sdk.data;

import java.util.List;

public class DataModel {

    public static class UserInfo {
        public String openID;
        public String nickName;
        public int gender;
        public String iconURL;
    }

    public static class UserInfoRet {
        public int flag;
        public int platform;
        public UserInfo userInfo;
    }

    public static class FriendIDsRet {
        public int flag;
        public List<String> friendIDs;
    }

    public static class FriendsInfoRet {
        public int flag;
        public List<UserInfo> friendsInfo;
    }
}
