/*
 * Holds a category with its id, name, image URL and the MsSubCategoryDto list under it. Only
 * getters exist, so the fields are filled from outside.
 */
package com.cysarix.dianping.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 美食大分类及其子分类
 */
public class MsCategoryDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String categoryId;
	private String categoryName;
	private String imageUrl;
	private List<MsSubCategoryDto> subCategories;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public List<MsSubCategoryDto> getSubCategories() {
		return subCategories;
	}
}
