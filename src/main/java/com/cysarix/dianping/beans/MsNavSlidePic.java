/*
 * Three string fields for one slide, exposed through getters only. The class never assigns them,
 * so they stay null unless filled externally.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 首页滚动图片
 */
public class MsNavSlidePic implements Serializable {

	private static final long serialVersionUID = 1L;

	private String slidePic;
	private String pictureURL;
	private String advertisingImage;

	public String getSlidePic() {
		return slidePic;
	}

	public String getPictureURL() {
		return pictureURL;
	}

	public String getAdvertisingImage() {
		return advertisingImage;
	}
}
