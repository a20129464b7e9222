/*
 * Name and address of one shop, read by ShopKeeperAdapter to build its row text.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 销售美食的店铺
 */
public class MsShopInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopName;
	private String shopAddress;

	public String getShopName() {
		return shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}
}
