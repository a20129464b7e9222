/*
 * Id, name and image URL of one sub-category. CategorySubAdapter shows the name and loads the
 * image URL.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 美食子分类
 */
public class MsSubCategoryDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String subCategoryId;
	private String subCategoryName;
	private String imageUrl;

	public String getSubCategoryId() {
		return subCategoryId;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
