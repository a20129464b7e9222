/*
 * Id, name and picture of one food entry, all strings with getters only; none are assigned in this
 * class.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 世界地图上一个国家的特色美食
 */
public class MsWordFood implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String picture;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}
}
