/*
 * Supplies hard-coded sample data in place of a database or server: a list of seven MsGoodsInfo
 * shop entries and a list of five GoodsHome home-page items. Each call builds new lists and
 * objects, so callers may modify the results without affecting later calls. Every entry in both
 * lists uses the same thumbnail image address.
 */
package com.cysarix.dianping.util;

import com.cysarix.dianping.beans.GoodsHome;
import com.cysarix.dianping.beans.MsGoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class DBProxy {
	
	/**
	 * 模拟数据
	 * @return
	 */
	public static List<MsGoodsInfo> getGoodsData() {
		// Only id, name and main picture are set on each entry; other MsGoodsInfo fields are left
		// unset here.
		List<MsGoodsInfo> list = new ArrayList<MsGoodsInfo>();
		MsGoodsInfo gc= new MsGoodsInfo();
		gc.setGoodsId("1111");
		gc.setGoodsName("金德利民快餐");
		gc.setGoodsMainPicture("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		MsGoodsInfo gc1= new MsGoodsInfo();
		gc1.setGoodsId("2222");
		gc1.setGoodsName("香河馅饼");
		gc1.setGoodsMainPicture("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		MsGoodsInfo gc2= new MsGoodsInfo();
		gc2.setGoodsId("3333");
		gc2.setGoodsName("肯德基");
		gc2.setGoodsMainPicture("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		MsGoodsInfo gc3= new MsGoodsInfo();
		gc3.setGoodsId("4444");
		gc3.setGoodsName("麦当劳");
		gc3.setGoodsMainPicture("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		MsGoodsInfo gc4= new MsGoodsInfo();
		gc4.setGoodsId("5555");
		gc4.setGoodsName("必胜客");
		gc4.setGoodsMainPicture("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		MsGoodsInfo gc5= new MsGoodsInfo();
		gc5.setGoodsId("6666");
		gc5.setGoodsName("德克士");
		gc5.setGoodsMainPicture("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		MsGoodsInfo gc6= new MsGoodsInfo();
		gc6.setGoodsId("7777");
		gc6.setGoodsName("英雄煮");
		gc6.setGoodsMainPicture("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		// Added in id order, so index i holds the id made of digit i+1 repeated four times, from
		// 1111 at index 0 to 7777 at index 6.
		list.add(gc);
		list.add(gc1);
		list.add(gc2);
		list.add(gc3);
		list.add(gc4);
		list.add(gc5);
		list.add(gc6);
		return list;
	}
	/**
	 * 首页展示的项目数据
	 * @return
	 */
	public static List<GoodsHome> getHomeGoodsData(){
		// Five items identical except for ids 1111 to 5555; prices and purchase counts are
		// preformatted display strings with the currency sign and text, not numbers, so no
		// discount can be computed from them without parsing.
		List<GoodsHome> list = new ArrayList<GoodsHome>();
		GoodsHome gc= new GoodsHome();
		gc.setId("1111");
		gc.setName("翠峰源蜂蜜柚子茶");
		gc.setPrice_now("￥79");
		gc.setPrice_old("￥100");
		gc.setCount("412 人购买");
		gc.setImage("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		GoodsHome gc1= new GoodsHome();
		gc1.setId("2222");
		gc1.setName("翠峰源蜂蜜柚子茶");
		gc1.setPrice_now("￥79");
		gc1.setPrice_old("￥100");
		gc1.setCount("412 人购买");
		gc1.setImage("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		GoodsHome gc2= new GoodsHome();
		gc2.setId("3333");
		gc2.setName("翠峰源蜂蜜柚子茶");
		gc2.setPrice_now("￥79");
		gc2.setPrice_old("￥100");
		gc2.setCount("412 人购买");
		gc2.setImage("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		GoodsHome gc3= new GoodsHome();
		gc3.setId("4444");
		gc3.setName("翠峰源蜂蜜柚子茶");
		gc3.setPrice_now("￥79");
		gc3.setPrice_old("￥100");
		gc3.setCount("412 人购买");
		gc3.setImage("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		GoodsHome gc4= new GoodsHome();
		gc4.setId("5555");
		gc4.setName("翠峰源蜂蜜柚子茶");
		gc4.setPrice_now("￥79");
		gc4.setPrice_old("￥100");
		gc4.setCount("412 人购买");
		gc4.setImage("http://i3.s1.dpfile.com/pc/mc/88b5de8fb91c1663757c6e2322141364(205x127)/thumb.jpg");
		
		// Added in id order, giving five entries from 1111 at index 0 to 5555 at index 4.
		list.add(gc);
		list.add(gc1);
		list.add(gc2);
		list.add(gc3);
		list.add(gc4);
		return list;
	}

}
