/*
 * A message with id, title, contents and a time stored as a long. Only getters are declared.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MsSysMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String contents;
	private long msgTime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContents() {
		return contents;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
