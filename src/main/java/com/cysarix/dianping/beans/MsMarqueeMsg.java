/*
 * A title and contents pair of strings. Only getters are declared, and nothing here assigns them.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 首页跑马灯消息
 */
public class MsMarqueeMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String contents;

	public String getTitle() {
		return title;
	}

	public String getContents() {
		return contents;
	}
}
