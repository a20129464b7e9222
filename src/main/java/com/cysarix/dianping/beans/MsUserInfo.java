/*
 * User record parsed in FriendAddressBook from the friend-list JSON through a Gson TypeToken. id,
 * userId and friendsId are three separate strings, each with its own getter.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 用户信息：id是用户编码，userId是显示的用户ID，friendsId是昵称
 */
public class MsUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userId;
	private String friendsId;
	private String headImage;
	private String userAccountNumber;

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getFriendsId() {
		return friendsId;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getUserAccountNumber() {
		return userAccountNumber;
	}
}
