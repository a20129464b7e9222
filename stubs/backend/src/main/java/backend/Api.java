/*
 * The msAppIndex requests of the stand-in backend, each worked out from the app code that sends
 * it: the form fields it posts and what it reads back ("data", "errorMsg", "page", "limit").
 * Every table lives in Backend.db; what a request changes, later requests return.
 */
package backend;

import static backend.Backend.PAGE_SIZE;
import static backend.Backend.api;
import static backend.Backend.db;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

class Api {
	static final int COLD_LIMIT = 50;
	static final Random random = new Random();

	static void register() {
		home();
		goods();
		account();
		friends();
	}

	// ---- Home tab and the screens it opens ----
	static void home() {
		api.put("getNavSlidePic", f -> result(where("slidePics", o -> str(o, "groupId").equals(f.get("groupId"))), ""));
		api.put("getMarqueeMsg", f -> result(where("marquee", o -> str(o, "groupId").equals(f.get("groupId"))), ""));
		api.put("getQualityGoods", f -> result(where("goods", o -> str(o, "qualityGroup").equals(f.get("groupId"))), ""));
		api.put("isNew", f -> result(list("versions").get(0).getAsJsonObject().get("version").getAsString().equals(f.get("version")) ? 1 : 0, ""));
		api.put("searchByKeyWords", f -> {
			String word = f.getOrDefault("keyWords", "").trim();
			return result(page(where("goods", o -> !word.isEmpty() && (str(o, "goodsName") + str(o, "goodsNameEnglish") + str(o, "firstSearch")
					+ str(o, "secondSearch") + str(o, "threeSearch")).toLowerCase().contains(word.toLowerCase())), f.get("page")), "");
		});
		api.put("getPopularityGoods", f -> {
			List<JsonElement> all = list("goods");
			Comparator<JsonElement> byViews = Comparator.comparingInt(e -> num(e.getAsJsonObject(), "viewCount"));
			Comparator<JsonElement> byRemarks = Comparator.comparingInt(e -> where("remarks", r -> str(r, "goodsId").equals(str(e.getAsJsonObject(), "goodsId"))).size());
			all.sort(("1".equals(f.get("flag")) ? byViews : byRemarks.thenComparing(byViews)).reversed());
			return result(page(all, f.get("page")), "");
		});
		api.put("getGoodsByViewCount", f -> {
			List<JsonElement> all = list("goods");
			all.sort(Comparator.comparingInt((JsonElement e) -> num(e.getAsJsonObject(), "viewCount")).reversed());
			return result(page(all, f.get("page")), "");
		});
		api.put("getGoodsByCreateTime", f -> {
			List<JsonElement> all = list("goods");
			all.sort(Comparator.comparingLong((JsonElement e) -> e.getAsJsonObject().get("goodsCreateTime").getAsLong()).reversed());
			return result(page(all, f.get("page")), "");
		});
		api.put("getCodePalaceGoods", f -> result(page(where("goods", o -> !str(o, "coldId").isEmpty()), f.get("page")), ""));
		api.put("getCodePalaceReasonsByGoodsId", f -> {
			int[] counts = new int[10];
			int total = 0;
			for (JsonElement v : where("coldVotes", o -> str(o, "goodsId").equals(f.get("goodsId")))) {
				for (String r : str(v.getAsJsonObject(), "reasons").split(",")) {
					counts[Integer.parseInt(r.trim())]++;
					total++;
				}
			}
			Map<String, String> percent = new LinkedHashMap<>();
			for (int i = 1; i <= 9; i++) {
				percent.put("reason" + i, (total == 0 ? 0 : Math.round(100f * counts[i] / total)) + "%");
			}
			return result(List.of(percent), "");
		});
		api.put("getColdGoodsOperateCount", f -> result(Map.of("saveTime", where("rescues", o -> str(o, "coldId").equals(f.get("coldId"))).size()), ""));
		api.put("rescueGoods", f -> {
			JsonObject goods = find("goods", "goodsId", f.get("goodsId"));
			if (find("users", "id", f.get("userId")) == null) {
				return result(null, "请先登录");
			}
			if (goods == null || !str(goods, "coldId").equals(f.get("coldId"))) {
				return result(null, "该商品不在冷宫中");
			}
			if (!where("rescues", o -> str(o, "coldId").equals(f.get("coldId")) && str(o, "userId").equals(f.get("userId"))).isEmpty()) {
				return result(null, "您已经解救过该商品");
			}
			insert("rescues", "coldId", f.get("coldId"), "userId", f.get("userId"), "reasons", f.get("reasons"));
			if (where("rescues", o -> str(o, "coldId").equals(f.get("coldId"))).size() >= COLD_LIMIT) {
				goods.add("coldId", null);
				goods.addProperty("codePalaceOperateCount", 0);
				return result(null, "解救成功，该商品已离开冷宫");
			}
			return result(null, "解救成功");
		});
		api.put("getShopesByGoodsId", f -> {
			JsonObject goods = find("goods", "goodsId", f.get("goodsId"));
			return result(goods == null ? List.of() : where("shops", o -> str(o, "shopId").equals(str(goods, "shopId"))), "");
		});
		api.put("yaoyiyaoHandler", f -> {
			String userId = f.get("userId");
			if (find("users", "id", userId) == null) {
				return result(null, "请先登录");
			}
			Map<String, Object> data = new LinkedHashMap<>();
			JsonObject award = find("awards", "awardId", f.get("awardId"));
			if ("1".equals(f.get("flag")) && award != null && str(award, "userId").equals(userId) && num(award, "step") < 3) {
				// a drawn award is revealed over three taps; the third wins it
				award.addProperty("step", num(award, "step") + 1);
				award.addProperty("won", num(award, "step") == 3);
			} else if (f.get("flag") == null) {
				if (random.nextInt(3) != 0) {
					data.put("FLAG", "0");
					return result(data, "");
				}
				List<JsonElement> goods = list("goods");
				award = insert("awards", "awardId", Backend.newId("award"), "userId", userId,
						"goodsId", str(goods.get(random.nextInt(goods.size())).getAsJsonObject(), "goodsId"));
				award.addProperty("step", 1);
				award.addProperty("won", false);
			} else {
				return result(null, "");
			}
			data.put("FLAG", "1");
			data.put("AWARDID", str(award, "awardId"));
			data.put("GOODS", find("goods", "goodsId", str(award, "goodsId")));
			return result(data, "");
		});
		api.put("getCountryFeatures", f -> {
			List<Map<String, String>> foods = new ArrayList<>();
			for (JsonElement e : where("goods", o -> str(o, "produceAddress").equals(f.get("countryName")))) {
				JsonObject o = e.getAsJsonObject();
				foods.add(Map.of("id", str(o, "goodsId"), "name", str(o, "goodsName"), "picture", str(o, "goodsMainPicture")));
			}
			return result(foods, "");
		});
		api.put("getGoodsById", f -> result(find("goods", "goodsId", f.get("goodsId")), ""));
		api.put("getRandGoods", f -> {
			List<JsonElement> all = list("goods");
			Collections.shuffle(all, random);
			return result(all.subList(0, 4), "");
		});
		api.put("getMyCollectionGoodsByUserId", f -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (JsonElement e : page(where("collections", o -> str(o, "userId").equals(f.get("userId"))), f.get("page"))) {
				JsonObject goods = find("goods", "goodsId", str(e.getAsJsonObject(), "goodsId"));
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("collectId", str(e.getAsJsonObject(), "collectId"));
				row.put("GOODS_ID", str(goods, "goodsId"));
				row.put("GOODS_NAME", str(goods, "goodsName"));
				row.put("GOODS_MAIN_PICTURE", str(goods, "goodsMainPicture"));
				row.put("VIEW_COUNT", num(goods, "viewCount"));
				rows.add(row);
			}
			return result(rows, "");
		});
		api.put("delMyCollectionById", f -> result(null, remove("collections", o -> str(o, "collectId").equals(f.get("collectId"))) ? "删除成功" : "该收藏不存在"));
	}

	// ---- Category tab, goods list and goods details ----
	static void goods() {
		api.put("getCategoryList", f -> result(list("categories"), ""));
		api.put("getGoodsBySubId", f -> {
			Map<String, Object> r = result(page(where("goods", o -> str(o, "goodsSubId").equals(f.get("subId"))), f.get("page")), "");
			r.put("page", pageNumber(f.get("page")));
			return r;
		});
		api.put("viewCountHandler", f -> {
			JsonObject goods = find("goods", "goodsId", f.get("goodsId"));
			if (goods == null) {
				return result(null, "商品不存在");
			}
			goods.addProperty("viewCount", num(goods, "viewCount") + 1);
			return result(num(goods, "viewCount"), "");
		});
		api.put("getGoodsRemarkOfOthersByGoodsId", f -> {
			List<String> friends = friendIds(f.get("userId"));
			List<JsonElement> all = where("remarks", o -> str(o, "goodsId").equals(f.get("goodsId")) && !friends.contains(str(o, "userId")));
			Map<String, Object> r = result(remarkRows(page(all, f.get("page"))), "");
			r.put("limit", all.size());
			return r;
		});
		api.put("getGoodsRemarkOfFriendsByGoodsId", f -> {
			List<String> friends = friendIds(f.get("userId"));
			return result(remarkRows(page(where("remarks", o -> str(o, "goodsId").equals(f.get("goodsId")) && friends.contains(str(o, "userId"))), f.get("page"))), "");
		});
		api.put("handlePraise", f -> judge(f.get("remarkId"), "isFine"));
		api.put("handleDisdain", f -> judge(f.get("remarkId"), "isBad"));
		api.put("insertRemark", f -> {
			String content = f.getOrDefault("remarkContent", "").trim();
			if (find("users", "id", f.get("userId")) == null) {
				return result(null, "请先登录");
			}
			if (content.isEmpty()) {
				return result(null, "点评内容不能为空");
			}
			JsonObject remark = insert("remarks", "remarkId", Backend.newId("remark"), "goodsId", f.get("goodsId"), "userId", f.get("userId"),
					"remarkContent", content, "replyContent", "");
			remark.addProperty("isFine", 0);
			remark.addProperty("isBad", 0);
			remark.addProperty("unread", false);
			remark.addProperty("foodsRemarkTime", System.currentTimeMillis());
			return result(null, "点评成功");
		});
		api.put("goodsGradeHandler", f -> {
			JsonObject goods = find("goods", "goodsId", f.get("goodsId"));
			if (goods == null || find("users", "id", f.get("userId")) == null) {
				return result(null, "打分失败");
			}
			remove("grades", o -> str(o, "goodsId").equals(f.get("goodsId")) && str(o, "userId").equals(f.get("userId")));
			insert("grades", "goodsId", f.get("goodsId"), "userId", f.get("userId"), "tasteGreate", f.get("tasteGrade"),
					"packGreate", f.get("packGrade"), "priceGreate", f.get("priceGrade"));
			List<JsonElement> grades = where("grades", o -> str(o, "goodsId").equals(f.get("goodsId")));
			for (String key : new String[] { "tasteGreate", "packGreate", "priceGreate" }) {
				double sum = 0;
				for (JsonElement g : grades) {
					sum += Double.parseDouble(str(g.getAsJsonObject(), key));
				}
				goods.addProperty(key, Math.round(sum / grades.size() * 10) / 10.0);
			}
			return result(null, "打分成功");
		});
		api.put("saveMyCollection", f -> {
			if (find("users", "id", f.get("userId")) == null || find("goods", "goodsId", f.get("goodsId")) == null) {
				return result(null, "收藏失败");
			}
			if (!where("collections", o -> str(o, "userId").equals(f.get("userId")) && str(o, "goodsId").equals(f.get("goodsId"))).isEmpty()) {
				return result(null, "您已经收藏了该商品!");
			}
			insert("collections", "collectId", Backend.newId("collect"), "userId", f.get("userId"), "goodsId", f.get("goodsId"));
			return result(null, "收藏成功");
		});
		api.put("operateCodePalace", f -> {
			JsonObject goods = find("goods", "goodsId", f.get("goodsId"));
			if (goods == null || find("users", "id", f.get("userId")) == null) {
				return result(null, "操作失败");
			}
			if (f.getOrDefault("reasons", "").isEmpty()) {
				return result(null, "请选择至少一个理由");
			}
			if (!where("coldVotes", o -> str(o, "goodsId").equals(f.get("goodsId")) && str(o, "userId").equals(f.get("userId"))).isEmpty()) {
				return result(null, "您已经抽过它嘴巴子了");
			}
			insert("coldVotes", "goodsId", f.get("goodsId"), "userId", f.get("userId"), "reasons", f.get("reasons"));
			goods.addProperty("codePalaceOperateCount", num(goods, "codePalaceOperateCount") + 1);
			if (num(goods, "codePalaceOperateCount") >= COLD_LIMIT && str(goods, "coldId").isEmpty()) {
				goods.addProperty("coldId", Backend.newId("cold"));
				return result(null, "抽嘴巴子成功，该商品已被打入冷宫");
			}
			return result(null, "抽嘴巴子成功");
		});
		api.put("getOrdinaryGoodsOperateCount", f -> {
			JsonObject goods = find("goods", "goodsId", f.get("goodsId"));
			return result(Map.of("coldTime", goods == null ? 0 : num(goods, "codePalaceOperateCount")), "");
		});
	}

	static Map<String, Object> judge(String remarkId, String key) {
		JsonObject remark = find("remarks", "remarkId", remarkId);
		if (remark == null) {
			return result(null, "点评不存在");
		}
		remark.addProperty(key, num(remark, key) + 1);
		remark.addProperty("unread", true);
		return result(num(remark, key), "");
	}

	static List<Map<String, Object>> remarkRows(List<JsonElement> remarks) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (JsonElement e : remarks) {
			JsonObject r = e.getAsJsonObject();
			JsonObject user = find("users", "id", str(r, "userId"));
			Map<String, Object> row = new LinkedHashMap<>();
			for (String key : r.keySet()) {
				row.put(key, Backend.GSON.fromJson(r.get(key), Object.class));
			}
			row.put("userNickName", user == null ? "" : str(user, "friendsId"));
			row.put("headImage", user == null ? null : str(user, "headImage"));
			rows.add(row);
		}
		return rows;
	}

	// ---- the account ----
	static void account() {
		api.put("userLogin", f -> {
			JsonObject user = find("users", "userAccountNumber", f.get("mobilePhone"));
			if (user == null) {
				return result(null, "该手机号尚未注册");
			}
			if (!str(user, "password").equals(f.get("password"))) {
				return result(null, "密码错误");
			}
			return result(publicUser(user), "");
		});
		api.put("signup", f -> {
			if (find("users", "userAccountNumber", f.get("telephone")) != null) {
				return result(0, "该手机号已注册");
			}
			Sms.send(f.get("telephone"));
			return result(1, "验证码已发送");
		});
		api.put("forgetPassword", f -> {
			if (find("users", "userAccountNumber", f.get("telephone")) == null) {
				return result(0, "该手机号尚未注册");
			}
			Sms.send(f.get("telephone"));
			return result(1, "验证码已发送");
		});
		api.put("testValidation", f -> {
			String code = Sms.lastCode(f.get("telephone"));
			return code != null && code.equals(f.get("validation")) ? result(1, "") : result(0, "验证码错误");
		});
		api.put("userRegister", f -> {
			String phone = f.get("mobilePhone");
			if (find("users", "userAccountNumber", phone) != null) {
				return result(null, "该手机号已注册");
			}
			int n = db.get("users").size() + 1;
			JsonObject user = insert("users", "id", "u" + n, "userId", String.valueOf(100000 + n), "userAccountNumber", phone,
					"password", f.get("password"), "friendsId", "美食家" + phone.substring(Math.max(0, phone.length() - 4)),
					"headImage", headImage(f.get("image")), "lastIntergalDay", "");
			user.addProperty("intergal", 0);
			return result(publicUser(user), "注册成功");
		});
		api.put("updatePassword", f -> {
			JsonObject user = find("users", "userAccountNumber", f.get("mobilePhone"));
			if (user == null) {
				return result(null, "该手机号尚未注册");
			}
			user.addProperty("password", f.get("password"));
			return result(null, "修改密码成功");
		});
		api.put("updateUserNickName", f -> {
			JsonObject user = find("users", "id", f.get("userId"));
			String nick = f.getOrDefault("newNickName", "").trim();
			if (user == null || nick.isEmpty()) {
				return result(null, "修改昵称失败");
			}
			user.addProperty("friendsId", nick);
			return result(null, "修改昵称成功");
		});
		api.put("updateUserHeadImage", f -> {
			JsonObject user = find("users", "id", f.get("id"));
			if (user == null) {
				return result(0, "修改头像失败");
			}
			user.addProperty("headImage", headImage(f.get("imagePath")));
			return result(1, "");
		});
		api.put("imageUpload", f -> {
			JsonObject user = find("users", "id", f.get("userId"));
			String file = f.get("file");
			if (user == null || file == null || file.isEmpty()) {
				return result(null, "上传失败");
			}
			String path = "/upload/" + f.get("userId") + "_" + System.nanoTime() + ".png";
			Backend.uploads.put(path, file.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
			user.addProperty("headImage", Backend.baseUrl + path.substring(1));
			return result(str(user, "headImage"), "");
		});
		api.put("saveFeedBackMsg", f -> {
			String content = f.getOrDefault("feedBackContent", "").trim();
			if (find("users", "id", f.get("userId")) == null || content.isEmpty()) {
				return result(null, "反馈失败");
			}
			insert("feedbacks", "userId", f.get("userId"), "feedBackContent", content);
			return result(null, "感谢您的反馈");
		});
		api.put("addPersonalIntergal", f -> {
			JsonObject user = find("users", "id", f.get("userId"));
			if (user == null) {
				return result(0, "请先登录");
			}
			String today = LocalDate.now().toString();
			if (!today.equals(str(user, "lastIntergalDay"))) {
				user.addProperty("lastIntergalDay", today);
				user.addProperty("intergal", num(user, "intergal") + 10);
			}
			return result(num(user, "intergal"), "");
		});
		api.put("getUnReadSysMsgCount", f -> result(db.get("sysMsgs").size()
				- where("readRecords", o -> str(o, "userId").equals(f.get("userId"))).size(), ""));
		api.put("getSystemMsgList", f -> result(page(list("sysMsgs"), f.get("page")), ""));
		api.put("addReadRecord", f -> {
			if (where("readRecords", o -> str(o, "userId").equals(f.get("userId")) && str(o, "msgId").equals(f.get("msgId"))).isEmpty()
					&& find("sysMsgs", "id", f.get("msgId")) != null) {
				insert("readRecords", "userId", f.get("userId"), "msgId", f.get("msgId"));
			}
			return result(null, "");
		});
		api.put("getUnreadRemarkCount", f -> result(where("remarks", o -> str(o, "userId").equals(f.get("userId"))
				&& o.get("unread").getAsBoolean()).size(), ""));
		api.put("chageUnreadRemarkState", f -> {
			for (JsonElement e : where("remarks", o -> str(o, "userId").equals(f.get("userId")))) {
				e.getAsJsonObject().addProperty("unread", false);
			}
			return result(null, "");
		});
		api.put("getRemarkListByUserId", f -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (JsonElement e : page(where("remarks", o -> str(o, "userId").equals(f.get("userId"))), f.get("page"))) {
				JsonObject r = e.getAsJsonObject();
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("goodsId", str(r, "goodsId"));
				row.put("mainPic", str(find("goods", "goodsId", str(r, "goodsId")), "goodsMainPicture"));
				row.put("remarkContent", str(r, "remarkContent"));
				row.put("replyContent", str(r, "replyContent"));
				rows.add(row);
			}
			return result(rows, "");
		});
	}

	/** The head image the app names; with none, the first classic one. */
	static String headImage(String image) {
		return image == null || image.isEmpty() ? Backend.baseUrl + "pic/headImages/12301.png" : image;
	}

	static Map<String, Object> publicUser(JsonObject user) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String key : new String[] { "id", "userId", "friendsId", "headImage", "userAccountNumber" }) {
			m.put(key, str(user, key));
		}
		return m;
	}

	// ---- friends ----
	static void friends() {
		api.put("getFriendList", f -> {
			List<Object> users = new ArrayList<>();
			for (String id : friendIds(f.get("userId"))) {
				users.add(publicUser(find("users", "id", id)));
			}
			return result(users, "");
		});
		api.put("addFriend", f -> {
			String userId = f.get("userId"), friendId = f.get("friendUserId");
			if (find("users", "id", userId) == null || find("users", "id", friendId) == null || userId.equals(friendId)) {
				return result(null, "添加好友失败");
			}
			if (friendIds(userId).contains(friendId)) {
				return result(null, "你们已经是好友了");
			}
			remove("friendApplies", o -> str(o, "userId").equals(userId) && str(o, "friendUserId").equals(friendId));
			JsonObject apply = insert("friendApplies", "userId", userId, "friendUserId", friendId, "reason", f.getOrDefault("reason", ""));
			apply.addProperty("applyTime", System.currentTimeMillis());
			return result(null, "好友申请已发送");
		});
		api.put("getFriendApplyMsg", f -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (JsonElement e : where("friendApplies", o -> str(o, "friendUserId").equals(f.get("userId")))) {
				JsonObject a = e.getAsJsonObject();
				JsonObject from = find("users", "id", str(a, "userId"));
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("userId", str(a, "userId"));
				row.put("nick", str(from, "friendsId"));
				row.put("headImage", str(from, "headImage"));
				row.put("reason", str(a, "reason"));
				row.put("applyTime", a.get("applyTime").getAsLong());
				rows.add(row);
			}
			return result(rows, "");
		});
		api.put("agreeFriend", f -> {
			String userId = f.get("userId"), friendId = f.get("friendUserId");
			if (!remove("friendApplies", o -> str(o, "userId").equals(friendId) && str(o, "friendUserId").equals(userId))) {
				return result(null, "好友申请不存在");
			}
			if (!friendIds(userId).contains(friendId)) {
				insert("friends", "userId", userId, "friendUserId", friendId);
				insert("friends", "userId", friendId, "friendUserId", userId);
			}
			return result(null, "已添加好友");
		});
		api.put("refuseFriend", f -> result(null, remove("friendApplies", o -> str(o, "userId").equals(f.get("friendUserId"))
				&& str(o, "friendUserId").equals(f.get("userId"))) ? "已拒绝好友申请" : "好友申请不存在"));
		api.put("deleteFriend", f -> result(null, remove("friends", o -> str(o, "userId").equals(f.get("userId")) && str(o, "friendUserId").equals(f.get("friendUserId"))
				|| str(o, "userId").equals(f.get("friendUserId")) && str(o, "friendUserId").equals(f.get("userId"))) ? "删除好友成功" : "该好友不存在"));
		api.put("sendMsgToFriend", f -> {
			String content = f.getOrDefault("mailContents", "").trim();
			if (!friendIds(f.get("userId")).contains(f.get("friendUserId"))) {
				return result(null, "对方还不是您的好友");
			}
			if (content.isEmpty()) {
				return result(null, "消息内容不能为空");
			}
			JsonObject mail = insert("mails", "id", Backend.newId("mail"), "sendId", f.get("userId"), "receiveId", f.get("friendUserId"), "mailContents", content);
			mail.addProperty("isRead", 0);
			return result(null, "发送成功");
		});
		api.put("deleteFriendMsg", f -> result(null, remove("mails", o -> str(o, "id").equals(f.get("id"))) ? "删除成功" : "该消息不存在"));
	}

	static List<String> friendIds(String userId) {
		List<String> ids = new ArrayList<>();
		for (JsonElement e : where("friends", o -> str(o, "userId").equals(userId))) {
			ids.add(str(e.getAsJsonObject(), "friendUserId"));
		}
		return ids;
	}

	// ---- helpers over the tables ----

	/** The answer every request gives: data and errorMsg; page and limit are added where asked. */
	static Map<String, Object> result(Object data, String errorMsg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("data", data);
		m.put("errorMsg", errorMsg);
		return m;
	}

	static int pageNumber(String page) {
		return page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
	}

	/** Page n (1-based, PAGE_SIZE a page) of a list; a page past the end is empty. */
	static List<JsonElement> page(List<JsonElement> all, String page) {
		int from = Math.max(0, (pageNumber(page) - 1) * PAGE_SIZE);
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
	}

	static List<JsonElement> list(String table) {
		List<JsonElement> l = new ArrayList<>();
		db.computeIfAbsent(table, t -> new JsonArray()).forEach(l::add);
		return l;
	}

	static List<JsonElement> where(String table, Predicate<JsonObject> test) {
		List<JsonElement> l = new ArrayList<>();
		for (JsonElement e : list(table)) {
			if (test.test(e.getAsJsonObject())) {
				l.add(e);
			}
		}
		return l;
	}

	static JsonObject find(String table, String key, String value) {
		List<JsonElement> l = where(table, o -> str(o, key).equals(value));
		return value == null || l.isEmpty() ? null : l.get(0).getAsJsonObject();
	}

	static JsonObject insert(String table, String... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.addProperty(keyValues[i], keyValues[i + 1]);
		}
		db.computeIfAbsent(table, t -> new JsonArray()).add(o);
		return o;
	}

	static boolean remove(String table, Predicate<JsonObject> test) {
		JsonArray rows = db.computeIfAbsent(table, t -> new JsonArray());
		boolean removed = false;
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (test.test(rows.get(i).getAsJsonObject())) {
				rows.remove(i);
				removed = true;
			}
		}
		return removed;
	}

	/** A field as text; a missing or null field (or object) is "". */
	static String str(JsonObject o, String key) {
		JsonElement v = o == null ? null : o.get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	static int num(JsonObject o, String key) {
		JsonElement v = o == null ? null : o.get(key);
		return v == null || v.isJsonNull() ? 0 : v.getAsInt();
	}
}
