/*
 * Holds a home-page item as six strings, prices and count included, so any numeric handling is up
 * to the reader. Only setters are declared; nothing here reads the fields back.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 首页展示的项目
 */
public class GoodsHome implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String price_now;
	private String price_old;
	private String count;
	private String image;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice_now(String price_now) {
		this.price_now = price_now;
	}

	public void setPrice_old(String price_old) {
		this.price_old = price_old;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
