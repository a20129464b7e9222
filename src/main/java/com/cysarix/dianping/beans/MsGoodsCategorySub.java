/*
 * Plain data holder for one food subcategory row: its own id, the parent category id, a name, a
 * creation time and two int flags, each reached through a getter and setter pair that stores or
 * returns the value with no checks or derived values.
 */
package com.cysarix.dianping.beans;

/**
 * 美食子分类表
 * @ClassName: MsGoodsCategorySub 
 */
public class MsGoodsCategorySub {
	private String categorySubId;//  varchar(32) not null,  -- 子分类id
	private String categoryId;//varchar(32),              -- 父分类id		                                            
	private String categorySubName;//varchar(32),           -- 分类名称
	/**
	 * Held as a raw long; nothing in this class sets, converts or checks its unit.
	 */
	private long subCreateTime;//long,                               -- 创建时间
	/**
	 * Both flags are plain ints, so nothing here keeps them to 0 or 1; callers must follow the
	 * values named in the column notes.
	 */
	private int isUse;//int,                                   -- 是否可用（0无效，1有效）
	private int isDelete;//int,                                -- 是否已删除（0未有效，1已删除）
	public String getCategorySubId() {
		return categorySubId;
	}
	public void setCategorySubId(String categorySubId) {
		this.categorySubId = categorySubId;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategorySubName() {
		return categorySubName;
	}
	public void setCategorySubName(String categorySubName) {
		this.categorySubName = categorySubName;
	}
	public long getSubCreateTime() {
		return subCreateTime;
	}
	public void setSubCreateTime(long subCreateTime) {
		this.subCreateTime = subCreateTime;
	}
	public int getIsUse() {
		return isUse;
	}
	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
}
