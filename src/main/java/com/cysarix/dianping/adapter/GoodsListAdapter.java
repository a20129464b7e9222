/*
 * Adds nothing to HomeBottomAdapter; rows, counts and items all come from the parent class over
 * the same list.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;

import com.cysarix.dianping.beans.MsGoodsInfo;

import java.util.List;

/**
 * 商品列表（搜索结果、人气美食、子分类商品）：与首页底部列表相同的行，显示图片、名称和浏览量
 */
public class GoodsListAdapter extends HomeBottomAdapter {

	public GoodsListAdapter(Context mContext, List<MsGoodsInfo> list) {
		super(mContext, list);
	}
}
