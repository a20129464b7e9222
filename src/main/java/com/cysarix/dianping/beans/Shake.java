/*
 * Result of a shake draw: a message flag, the food item drawn and the id of the draw record, each
 * only stored and returned.
 */
package com.cysarix.dianping.beans;

public class Shake {
	//摇一摇获奖信息提示FLAG
    private String FLAG;
    //用户在首页摇一摇获取的美食实体类
    private MsGoodsInfo msGoodsInfo;
    //注册用户摇奖记录流水ID
    private String AWARDID;
    
	public MsGoodsInfo getMsGoodsInfo() {
		return msGoodsInfo;
	}
	public String getAWARDID() {
		return AWARDID;
	}
	public void setAWARDID(String aWARDID) {
		// The parameter differs in case from the field, so the plain assignment still targets the
		// field without needing this.
		AWARDID = aWARDID;
	}
	public void setMsGoodsInfo(MsGoodsInfo msGoodsInfo) {
		this.msGoodsInfo = msGoodsInfo;
	}
	public String getFLAG() {
		return FLAG;
	}
	public void setFLAG(String fLAG) {
		FLAG = fLAG;
	}
}
