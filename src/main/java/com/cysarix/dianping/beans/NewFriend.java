/*
 * A contact entry with id, name, nick, head image and an int isFriend. This class does not fix
 * what the isFriend values mean.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 通讯录中的新朋友
 */
public class NewFriend implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String nick;
	private String headImage;
	private int isFriend;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNick() {
		return nick;
	}

	public String getHeadImage() {
		return headImage;
	}

	public int getIsFriend() {
		return isFriend;
	}
}
