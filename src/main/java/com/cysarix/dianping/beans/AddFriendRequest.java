/*
 * Holds one friend request as read by AddFriendRequstAdapter. userId is sent to the server as
 * friendUserId, and applyTime is formatted as epoch milliseconds. Only getters exist.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 好友申请
 */
public class AddFriendRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String nick;
	private String headImage;
	private String reason;
	private long applyTime;

	public String getUserId() {
		return userId;
	}

	public String getNick() {
		return nick;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getReason() {
		return reason;
	}

	public long getApplyTime() {
		return applyTime;
	}
}
