/*
 * Serializable data holder for one food item, mirroring a table row: identity and shop link, names
 * and pictures, a subcategory id, origin and description text, three search keywords, three rating
 * floats, several usage counters, audit times and status flags. Every accessor reads or writes one
 * field with no validation, defaulting or cross-field logic. Because it is Serializable it can be
 * written out whole, for instance inside a Shake result, and each field it holds is a primitive or
 * a String, so none of them blocks serialization.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 	
 * 美食信息表
 * @ClassName: MsGoodsInfo 
 */
public class MsGoodsInfo implements Serializable{

	/**
	 * Fixed stream version for serialization; changing it makes data written with the old value
	 * fail to deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Key of the item and the id other records such as remarks use to point at it; its setter and
	 * getter sit at the end of the class, not beside it.
	 */
	private String goodsId;//varchar(32)  not null            primary key, -- 美食编码
    /**
     * Links the item to a shop, while goodsNumber orders items within that shop.
     */
    private String shopId;   //varchar(32)                               -- 店铺编码
    private int goodsNumber;// int,                                       -- 美食编号(店内序列)
    private String goodsName;//varchar(128)                                  -- 美食名称
    private String goodsNameEnglish;  //varchar(128)                     -- 英文名称
    /**
     * One picture value, whereas goodsOtherPicture below is a text column that can hold several;
     * this class does not split or parse either.
     */
    private String goodsMainPicture;//varchar(min(32, *)) ,                   -- 美食头图
    private String goodsOtherPicture;//text,                                -- 美食其他图片          
    /**
     * Matches the categorySubId of a MsGoodsCategorySub, tying the item to a subcategory.
     */
    private String goodsSubId;//varchar(32)                                             -- 子分类编码
    private String produceAddress;//varchar(min(32, *)) ,                    -- 产地          
    private String produceAddressEnglish;//varchar(min(32, *)) ,             -- 产地英文
    private String goodsElement;//varchar(32) ,                                     -- 元素介绍           
    private String goodsElementEnglish;//varchar(32),                               -- 元素英文介绍
    private String goodsAddress;//varchar(32) ,                                     -- 美食地址介绍          
    /**
     * Three independent search keywords; none is required and the class does not check that they
     * differ.
     */
    private String firstSearch;//varchar(64),                                -- 第一关键字
    private String secondSearch;//varchar(64),                               -- 第二关键字 
    private String threeSearch;//varchar(64),                                -- 第三关键字
    private int goodsCode;//  int(1),     -- 美食编号识别码
    /**
     * The column note gives a 0.00 to 5.00 range, but the float is stored as given, so a value
     * like 7.5 passes through unchanged.
     */
    private float  packGreate;// float,                                          -- 包装评分(0.00~5.00)
    private float  tasteGreate;// float,                                         -- 口味评分
    private float priceGreate ;// float,                                -- 价格评分
    /**
     * The four counters are plain ints that only change through their setters; this class never
     * increments them itself.
     */
    private int slideNumber;//int,                                   -- 滑动次数
    private int essenceNumber;//int,                                 -- 精华次数
    private int classifyNumber;//int,                                -- 分类次数
    private int onlineNumber;//int,                                  -- 上线次数
    private String coldId;//varchar(32),                                       -- 编号
    /**
     * Held as a String though its column note says int, so a value set here is text such as "0"
     * and must be compared as text, not as the number 0.
     */
    private String num;//int,                                          -- 有机0 ，非有机1
    /**
     * Creation and last change times are raw longs, kept separate so an edit can update
     * operateTime while goodsCreateTime stays as first set.
     */
    private long goodsCreateTime;//long,                             -- 创建时间
    private long operateTime;//long,                                 -- 修改时间
    private String operateUserId;// varchar(32),                              -- 操作员编号
    /**
     * Online and deleted are separate flags, so an item can be offline yet not deleted; neither is
     * limited to 0 or 1 by this class.
     */
    private int isOnline;//int,                                      -- 是否上线（0下线，1上线）
    private int isDelete;//int                                      -- 是否已删除（0未删除，1已删除）

    /**
     * These two counters have no column note beside them, unlike the fields above; like the rest,
     * they are only stored and returned.
     */
    private int codePalaceOperateCount;//美食条形码添加总数
    private int viewCount;//美食查看数
    
	public String getColdId() {
		return coldId;
	}

	public void setColdId(String coldId) {
		this.coldId = coldId;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * The matching setter is declared near the end of the class with setViewCount.
	 */
	public int getCodePalaceOperateCount() {
		return codePalaceOperateCount;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public int getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsNameEnglish() {
		return goodsNameEnglish;
	}

	public void setGoodsNameEnglish(String goodsNameEnglish) {
		this.goodsNameEnglish = goodsNameEnglish;
	}

	public String getGoodsMainPicture() {
		return goodsMainPicture;
	}

	public void setGoodsMainPicture(String goodsMainPicture) {
		this.goodsMainPicture = goodsMainPicture;
	}

	public String getGoodsOtherPicture() {
		return goodsOtherPicture;
	}

	public void setGoodsOtherPicture(String goodsOtherPicture) {
		this.goodsOtherPicture = goodsOtherPicture;
	}

	public String getGoodsSubId() {
		return goodsSubId;
	}

	public void setGoodsSubId(String goodsSubId) {
		this.goodsSubId = goodsSubId;
	}

	public String getProduceAddress() {
		return produceAddress;
	}

	public void setProduceAddress(String produceAddress) {
		this.produceAddress = produceAddress;
	}

	public String getProduceAddressEnglish() {
		return produceAddressEnglish;
	}

	public void setProduceAddressEnglish(String produceAddressEnglish) {
		this.produceAddressEnglish = produceAddressEnglish;
	}

	public String getGoodsElement() {
		return goodsElement;
	}

	public void setGoodsElement(String goodsElement) {
		this.goodsElement = goodsElement;
	}

	public String getGoodsElementEnglish() {
		return goodsElementEnglish;
	}

	public void setGoodsElementEnglish(String goodsElementEnglish) {
		this.goodsElementEnglish = goodsElementEnglish;
	}

	public String getGoodsAddress() {
		return goodsAddress;
	}

	public void setGoodsAddress(String goodsAddress) {
		this.goodsAddress = goodsAddress;
	}

	public String getFirstSearch() {
		return firstSearch;
	}

	public void setFirstSearch(String firstSearch) {
		this.firstSearch = firstSearch;
	}

	public String getSecondSearch() {
		return secondSearch;
	}

	public void setSecondSearch(String secondSearch) {
		this.secondSearch = secondSearch;
	}

	public String getThreeSearch() {
		return threeSearch;
	}

	public void setThreeSearch(String threeSearch) {
		this.threeSearch = threeSearch;
	}

	public int getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(int goodsCode) {
		this.goodsCode = goodsCode;
	}

	public float getPackGreate() {
		return packGreate;
	}

	public void setPackGreate(float packGreate) {
		this.packGreate = packGreate;
	}

	public float getTasteGreate() {
		return tasteGreate;
	}

	public void setTasteGreate(float tasteGreate) {
		this.tasteGreate = tasteGreate;
	}

	public float getPriceGreate() {
		return priceGreate;
	}

	public void setPriceGreate(float priceGreate) {
		this.priceGreate = priceGreate;
	}

	public int getSlideNumber() {
		return slideNumber;
	}

	public void setSlideNumber(int slideNumber) {
		this.slideNumber = slideNumber;
	}

	public int getEssenceNumber() {
		return essenceNumber;
	}

	public void setEssenceNumber(int essenceNumber) {
		this.essenceNumber = essenceNumber;
	}

	public int getClassifyNumber() {
		return classifyNumber;
	}

	public void setClassifyNumber(int classifyNumber) {
		this.classifyNumber = classifyNumber;
	}

	public int getOnlineNumber() {
		return onlineNumber;
	}

	public void setOnlineNumber(int onlineNumber) {
		this.onlineNumber = onlineNumber;
	}

	public long getGoodsCreateTime() {
		return goodsCreateTime;
	}

	public void setGoodsCreateTime(long goodsCreateTime) {
		this.goodsCreateTime = goodsCreateTime;
	}

	public long getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(long operateTime) {
		this.operateTime = operateTime;
	}

	public String getOperateUserId() {
		return operateUserId;
	}

	public void setOperateUserId(String operateUserId) {
		this.operateUserId = operateUserId;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Static, so it needs no instance and always returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setCodePalaceOperateCount(int codePalaceOperateCount) {
		this.codePalaceOperateCount = codePalaceOperateCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public String getGoodsId() {
		return goodsId;
	}
}
