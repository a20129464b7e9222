/*
 * Exercises the goods details screen against the backend. goods reads the current record directly
 * from the backend, and open builds the screen with that record and waits until its asynchronous
 * loads have filled in; RemarksTest reuses both. One test checks that a guest can browse but gets
 * a login prompt for every action. The other has a new user remark and page through remarks,
 * grade, collect, vote the goods into the cold list and share it.
 */
package com.cysarix.dianping.goods;

import static com.cysarix.dianping.Ui.offMainThread;
import static com.cysarix.dianping.Ui.popup;
import static com.cysarix.dianping.Ui.press;
import static com.cysarix.dianping.Ui.settle;
import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cysarix.dianping.Account;
import com.cysarix.dianping.DeviceApplication;
import com.cysarix.dianping.activity.DeliciousDetailsActivity;
import com.cysarix.dianping.activity.MineLoginActivity;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.util.NLPullRefreshView;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	/** The goods as the backend has it now, fetched the way the app's own screens fetch it. */
	public static MsGoodsInfo goods(String goodsId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("goodsId", goodsId));
		ResultObject<MsGoodsInfo> r = JsonUtil.json2Bean(offMainThread(() -> HttpUtil.getResponseWithPOST("http://127.0.0.1:18088/msAppIndex/getGoodsById", params)),
				new TypeToken<ResultObject<MsGoodsInfo>>() {
				});
		return r.getData();
	}

	public static DeliciousDetailsActivity open(String goodsId) {
		Intent intent = new Intent().putExtra("info", goods(goodsId));
		DeliciousDetailsActivity details = Robolectric.buildActivity(DeliciousDetailsActivity.class, intent).setup().get();
		// Ready means the remark count text contains "条", the cold percent is filled, and one of
		// the two friend-remark areas is shown.
		waitFor(() -> text(details, R.id.tv_remark_people).contains("条") && text(details, R.id.cold_percent).length() > 0
				&& details.findViewById(R.id.friend_remark_02).isShown() | details.findViewById(R.id.friend_remark_main).isShown());
		return details;
	}

	@Test
	public void aGuestSeesTheGoodsItsShopsAndPictureAndIsAskedToLogInToAct() {
		// The count is read first because opening the screen adds one view on the backend
		// asynchronously, hence the wait below.
		int views = goods("g07").getViewCount();
		DeliciousDetailsActivity details = open("g07");
		assertEquals("名称：抹茶饼干", text(details, R.id.tv_name_china));
		assertEquals("产地：日本", text(details, R.id.tv_produceAddress_china));
		waitFor(() -> goods("g07").getViewCount() == views + 1);

		TextView element = (TextView) details.findViewById(R.id.goodsElement);
		// goodsElement toggles between 2 and 10 max lines on each tap.
		assertEquals(2, element.getMaxLines());
		element.performClick();
		assertEquals(10, element.getMaxLines());
		element.performClick();
		assertEquals(2, element.getMaxLines());

		details.findViewById(R.id.tv_details_shopkeeper).performClick();
		ListView shops = (ListView) popup().getContentView().findViewById(R.id.lv_address);
		assertEquals(1, shops.getAdapter().getCount());
		details.findViewById(R.id.img_ddatalis).performClick();
		assertTrue(popup().getContentView().findViewById(R.id.mid_pic) != null);

		// Each of the five actions shows the "您尚未登录" dialog. It is dismissed so the next action
		// starts with no dialog open.
		for (int id : new int[] { R.id.iv_collect, R.id.tv_i_remark, R.id.bt_i_grade, R.id.in_cold_list, R.id.iv_ddetial_add }) {
			details.findViewById(id).performClick();
			assertEquals("您尚未登录", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
			ShadowDialog.getLatestDialog().dismiss();
		}
		// friend_remark_02 opens the login screen directly and finishes details.
		details.findViewById(R.id.friend_remark_02).performClick();
		assertEquals(MineLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertTrue(details.isFinishing());
	}

	@Test
	public void aUserRemarksGradesCollectsVotesIntoTheColdPalaceAndShares() throws Exception {
		// A new user whose id is later used for a remark posted directly to the backend; g08
		// starts with no remarks.
		String userId = Account.newUser().id;
		DeliciousDetailsActivity details = open("g08");
		assertEquals("大众点评 (0条)", text(details, R.id.tv_remark_people));

		details.findViewById(R.id.tv_i_remark).performClick();
		Dialog remark = ShadowDialog.getLatestDialog();
		remark.findViewById(R.id.details_popup_ensure).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) remark.findViewById(R.id.detatil_remark_edit)).setText("海苔很脆，味道刚好");
		remark.findViewById(R.id.details_popup_ensure).performClick();
		waitFor(() -> "大众点评 (1条)".equals(text(details, R.id.tv_remark_people)));
		ListView remarks = (ListView) details.findViewById(R.id.lv_remark_bottom);
		// Remark rows are maps, and the content is under "remarkContent".
		assertEquals("海苔很脆，味道刚好", ((java.util.Map<?, ?>) remarks.getAdapter().getItem(0)).get("remarkContent"));
		// As with the goods list, a failed offline page must leave the button clickable so the
		// online retry works; an empty page then hides it.
		DeviceApplication.setOffline(true);
		details.findViewById(R.id.bt_bottom_add_more).performClick();
		settle();
		assertTrue(details.findViewById(R.id.bt_bottom_add_more).isClickable());
		DeviceApplication.setOffline(false);
		details.findViewById(R.id.bt_bottom_add_more).performClick();
		waitFor(() -> !details.findViewById(R.id.bt_bottom_add_more).isShown());
		// past the last page, a new remark and a pull both reload the list from page one
		details.findViewById(R.id.tv_i_remark).performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		((EditText) second.findViewById(R.id.detatil_remark_edit)).setText("第二包一样脆");
		second.findViewById(R.id.details_popup_ensure).performClick();
		settle();
		assertEquals(2, remarks.getAdapter().getCount());
		// This remark is inserted on the backend without the screen, so only the pull refresh
		// through onRefresh can bring the count to 3.
		List<NameValuePair> third = new ArrayList<NameValuePair>();
		third.add(new BasicNameValuePair("goodsId", "g08"));
		third.add(new BasicNameValuePair("userId", userId));
		third.add(new BasicNameValuePair("remarkContent", "配饭也好吃"));
		offMainThread(() -> HttpUtil.getResponseWithPOST("http://127.0.0.1:18088/msAppIndex/insertRemark", third));
		details.onRefresh((NLPullRefreshView) details.findViewById(R.id.refresh_root));
		settle();
		assertEquals(3, remarks.getAdapter().getCount());

		// With only taste rated, the popup rejects the grade; all three ratings are required, and
		// the backend stores them as 5, 1 and 3.
		details.findViewById(R.id.bt_i_grade).performClick();
		PopupWindow grade = popup();
		((RatingBar) grade.getContentView().findViewById(R.id.ratingbar_tast_pop)).setRating(5);
		grade.getContentView().findViewById(R.id.details_popup_ensure_grade).performClick();
		assertEquals("请完成打分项", ShadowToast.getTextOfLatestToast());
		((RatingBar) grade.getContentView().findViewById(R.id.ratingbar_package_pop)).setRating(1);
		((RatingBar) grade.getContentView().findViewById(R.id.ratingbar_price_pop)).setRating(3);
		grade.getContentView().findViewById(R.id.details_popup_ensure_grade).performClick();
		waitFor(() -> "打分成功".equals(ShadowToast.getTextOfLatestToast()));
		MsGoodsInfo graded = goods("g08");
		assertEquals(5.0f, graded.getTasteGreate(), 0.01);
		assertEquals(1.0f, graded.getPackGreate(), 0.01);
		assertEquals(3.0f, graded.getPriceGreate(), 0.01);

		details.findViewById(R.id.iv_collect).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// A second screen for the same goods reports the existing collection instead of adding it
		// again.
		DeliciousDetailsActivity again = open("g08");
		again.findViewById(R.id.iv_collect).performClick();
		waitFor(() -> "您已经收藏了该商品!".equals(ShadowToast.getTextOfLatestToast()));

		// The vote count is read from the backend first; after one vote, for example 7 becomes
		// "8/50".
		int before = goods("g08").getCodePalaceOperateCount();
		again.findViewById(R.id.in_cold_list).performClick();
		PopupWindow cold = popup();
		cold.getContentView().findViewById(R.id.iv_into_cold_ensure).performClick();
		// A vote with no reason checked is rejected.
		assertEquals("请选择至少一个理由", ShadowToast.getTextOfLatestToast());
		((CheckBox) cold.getContentView().findViewById(R.id.cb_pop_02)).setChecked(true);
		((CheckBox) cold.getContentView().findViewById(R.id.cb_pop_05)).setChecked(true);
		cold.getContentView().findViewById(R.id.iv_into_cold_ensure).performClick();
		waitFor(() -> "抽嘴巴子成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> ((before + 1) + "/50").equals(text(again, R.id.cold_percent)));

		again.findViewById(R.id.iv_ddetial_add).performClick();
		// Sharing starts a chooser that wraps an ACTION_SEND intent with text.
		Intent share = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("您身边的进口美食点评"));
	}
}
