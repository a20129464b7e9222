/*
 * Lists MsShopInfo entries as single text rows, with flag choosing between name only and name with
 * address. A null list counts as empty.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysarix.dianping.beans.MsShopInfo;
import com.cysarix.dianping_app.R;

import java.util.List;

/**
 * 销售该商品的店铺；flag为"address"时在店名后显示地址。店铺还没有返回时列表为空
 */
public class ShopKeeperAdapter extends BaseAdapter {
	private List<MsShopInfo> list;
	/**
	 * Fixed at construction. Any value other than "address", null included, means name only.
	 */
	private String flag;
	private LayoutInflater inflater;

	public ShopKeeperAdapter(Context context, List<MsShopInfo> list, String flag) {
		this.list = list;
		this.flag = flag;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.delicious_shop_address_list_item, null);
		}
		MsShopInfo shop = list.get(position);
		TextView tv = (TextView) convertView.findViewById(R.id.delicious_shop_address);
		// The constant-first equals keeps a null flag from throwing. For example, with flag
		// "address", name A and address B, the row shows "A：B" with a full-width colon.
		tv.setText("address".equals(flag) ? shop.getShopName() + "：" + shop.getShopAddress()
				: shop.getShopName());
		return convertView;
	}
}
