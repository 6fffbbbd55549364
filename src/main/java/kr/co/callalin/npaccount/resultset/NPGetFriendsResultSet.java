/*
 * Holds a result's friends and invites as public user-info lists, both null until assigned.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPGetFriendsResultSet extends NPClassInfo
{
    public List<NPUserInfo> friends;    // 친구목록

    public List<NPUserInfo> invites;    // 초대목록
}
