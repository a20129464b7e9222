/*
 * Data holder for one remark left by a user on a food item, linking a remark id to goodsId and
 * userId and carrying the text, two int verdict flags, report text, a timestamp and a delete flag.
 * Each accessor only stores or returns its field, and unlike MsGoodsInfo this class is not
 * Serializable.
 */
package com.cysarix.dianping.beans;

/**
 * 美食评论表
 * @ClassName: MsGoodsRemarkMessage 
 */
public class MsGoodsRemarkMessage {
	private String remarkId;
	private String goodsId;
	private String userId;
	private String remarkContent;
	/**
	 * Two separate ints rather than one state, so nothing here stops both from being set at once.
	 */
	private int isFine;
	private int isBad;
	/**
	 * Separate from remarkContent and only stored; no check ties it to either flag.
	 */
	private String informAgainstContent;
	/**
	 * Raw long timestamp, kept exactly as set.
	 */
	private long foodsRemarkTime;
	private int isDelete;
	public String getRemarkId() {
		return remarkId;
	}
	public void setRemarkId(String remarkId) {
		this.remarkId = remarkId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRemarkContent() {
		return remarkContent;
	}
	public void setRemarkContent(String remarkContent) {
		this.remarkContent = remarkContent;
	}
	public int getIsFine() {
		return isFine;
	}
	public void setIsFine(int isFine) {
		this.isFine = isFine;
	}
	public int getIsBad() {
		return isBad;
	}
	public void setIsBad(int isBad) {
		this.isBad = isBad;
	}
	public String getInformAgainstContent() {
		return informAgainstContent;
	}
	public void setInformAgainstContent(String informAgainstContent) {
		this.informAgainstContent = informAgainstContent;
	}
	public long getFoodsRemarkTime() {
		return foodsRemarkTime;
	}
	public void setFoodsRemarkTime(long foodsRemarkTime) {
		this.foodsRemarkTime = foodsRemarkTime;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	
}
