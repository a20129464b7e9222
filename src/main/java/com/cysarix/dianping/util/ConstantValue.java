/*
 * Holds shared string constants: the asset properties file name and a separator, keys for data
 * loaded or passed per screen, statistics event names, shared-preference names and keys,
 * page-transfer extra names, and user-info keys. Most are final; the ACTION fields are mutable
 * statics, so any code can reassign them at runtime and every reader sees the change.
 */
package com.cysarix.dianping.util;

public class ConstantValue {

	/**
	 * Asset file read by the getValueFromProperties helpers in CommonUtil and CommonUtilImage.
	 */
	public static final String FILE_NAME = "appConfig.properties";
	/**
	 * Five-character separator; text joined with it can be split back correctly only if no part
	 * itself contains @@@@@.
	 */
	public static final String SEPARATOR = "@@@@@";

	// -------------------------------分隔符
	public static final String KEY_MID_PIC = "key_mid_pic";// Home页轮播图
	/**
	 * Key for the messages paired with the carousel images under KEY_MID_PIC.
	 */
	public static final String KEY_MID_MSG = "key_mid_msg";// 轮播图的消息

	public static final String KEY_GOODS_CATEGORY = "key_goods_category";// Home页大分类
	public static final String KEY_GOODS_CATEGORY_SUB = "key_goods_category_sub";// Home页小分类下的item
	public static final String KEY_QUALITY_GOODS = "key_quality_goods";// Home页下方,精选主题广场的列表
	/**
	 * Separate key from KEY_QUALITY_GOODS for the full list of the same featured-theme section.
	 */
	public static final String KEY_QUALITY_GOODS_02 = "key_quality_goods_02";// Home
																				// 页下方,精选主题广场的列表
																				// -
																				// 总
	public static final String KEY_POPULARITY_GOODS = "key_popularity_goods";// 人气美食
	public static final String KEY_NEW_PRODUCT = "key_new_product";// 新品推荐
	public static final String KEY_GUESS_LIKE = "key_guess_like";// 猜您喜欢

	// 找回密码截取服务器邮件返回的随机码的地址
	public static final String KEY_FORGET_CONFIRM = "key_forget_confirm";
	// 注册时候截取服务器邮件返回的验证码的地址
	public static final String KEY_REGIST_CONFIRM = "key_regist_confirm";
	// 插入数据库时截取邮件返回的数据的标志
	public static final String KEY_INSERT_CONFIRM = "key_insert_confirm";

	// ----------------展示所有评论的key
	public static final String KEY_MY_REMARK_STATE = "key_my_remark_state";
	public static final String KEY_WEIDU = "key_weidu";
	// -------------启动程序的友盟统计
	public static String ACTION1 = "Action1";
	// -------------展示项目的友盟统计
	public static String ACTION2 = "Action2";
	// ---------退出程序的友盟统计
	public static String ACTION3 = "Action3";
	// -------------简单的友盟统计
	public static String ACTION5 = "SAction5";
	// -------------登录的友盟统计
	public static String ACTION8 = "Action8";
	// -------------修改密码的key
	public static final String KEY_UPDATE_PASSWORD = "key_update_password";
	// -------------找回密码的key
	public static final String KEY_REGIST_TO_BACK = "key_regist_to_back";
	// -------------看摇到的商品评论的key
	public static final String KEY_REMARK_LIST = "key_remark_list";
	/**
	 * Keys for a remark's message and the people who remarked, kept apart from KEY_REMARK_LIST
	 * above.
	 */
	public static final String KEY_REMARK_MSG = "key_remark_msg";
	public static final String KEY_REMARK_PEOPLE = "key_remark_people";
	/**
	 * Distinct from KEY_WORD_FOOD below; the two values differ only by a suffix.
	 */
	public static final String KEY_WORD = "key_word";
	// --------------看商家首页的key 通过商家传递过来商家的id
	public static final String KEY_SHOP_KEEPER = "key_shop_keeper";
	// ------------------商家留言的key
	public static final String KEY_MY_REMARK_STATE_CHANGE = "key_my_remark_state_change";
	// ------------------我的个人积分key
	public static final String KEY_PERSONAL_INTERGAL = "key_personal_intergal";
	// ---------------------好友消息的key
	public static final String KEY_FRIEND_LIST_MSG = "key_friend_list_msg";
	// --------------------好友列表的key
	public static final String KEY_FRIEND_LIST = "key_friend_list";
	// --------------------删除好友的key
	public static final String KEY_DEL_FRIEND = "key_del_friend";
	// --------------------反馈列表的key
	public static final String KEY_FEEDBACK_MSG = "key_feedback_msg";
	// --------------------发送消息到好友的key
	public static final String KEY_SEND_MSG_TO_FRIEND = "key_send_msg_to_friend";
	// --------------------联系人的key
	public static final String KEY_CONTANCYS = "key_contacts";

	// ---------------------------------促销界面
	// 看促销商品根据分类
	public static final String KEY_GOODS_LIST = "key_goods_list";
	// 促销首页随便看一看获取商品的接口
	public static final String KEY_GET_BY_GOODS_ID = "key_get_by_goods_id";
	// --------------------------------购物车界面
	// 购物车加入商品
	public static final String KEY_COLLECT_GOODS = "key_collect_goods";
	// 购物车查询我收藏的，查询我收藏统计的
	public static final String KEY_MINE_COLLECT = "key_mine_collect";
	// 购物车界面删除购物车的商品
	public static final String KEY_DELETE_COLLECT = "key_delete_collect";
	// -------------------------更改密码界面 与未找回密码同一个界面
	public static final String KEY_LOG_IN = "key_log_in";
	// ---------------------促销商品的评论
	public static final String KEY_REMARK_GOODS = "key_remark_goods";
	/**
	 * Related keys sharing the key_into_cold and key_cold prefixes; each value is unique, and two
	 * keys with the same value would address the same entry wherever they index one store.
	 */
	public static final String KEY_INTO_COLD = "key_into_cold";
	public static final String KEY_INTO_COLD_NUM = "key_into_cold_num";
	public static final String KEY_COLD_LIST = "key_cold_list";

	public static final String KEY_COLD_SAVE = "key_cold_save";

	public static final String KEY_COLD_PERCENT = "key_cold_percent";
	/**
	 * Remark key for the friend list, distinct from KEY_FRIEND_LIST and KEY_FRIEND_LIST_MSG.
	 */
	public static final String KEY_FRIEND_LIST_REMARK = "key_friend_list_remark";

	/**
	 * Key under which a user name is stored or passed.
	 */
	public static final String KEY_USER_NAME = "key_user_name";
	public static final String KEY_REMARK_FRIEND = "key_remark_friend";
	// ----------------------------------补充资料界面的key
	public static final String KEY_EDIT_KEYWORDS = "key_edit_keywords";
	// ------------------------------发表格言的key
	public static final String KEY_WORD_FOOD = "key_word_food";
	// ---------------------------------朋友圈的商家和好友列表
	public static final String KEY_CIRCLE_FRIEND_LIST = "key_circle_friend_list";
	// ---------------------------------朋友圈的商家和好友发过来的消息
	public static final String KEY_CIRCLE_FRIEND_MSG_LIST = "key_circle_friend_msg_list";
	// ---------------------------------朋友圈的朋友的消息查询
	public static final String KEY_CIRCLE_MSGFRIEND_LIST = "key_circle_msgfriend_list";
	// ---------------------------------朋友圈的添加好友
	public static final String KEY_CIRCLE_ADD_FRIEND = "key_circle_add_friend";
	// ---------------------------------朋友圈的添加好友的里面的同意按钮拒绝按钮看商家按钮
	public static final String KEY_CIRCLE_ADD_FRIEND_AGREE = "key_circle_add_friend_agree";
	/**
	 * Value for the refuse action, paired with the agree key above.
	 */
	public static final String KEY_CIRCLE_ADD_FRIEND_NO = "key_circle_add_friend_no";
	// ---------------------------------朋友圈查询有无人添加你为好友
	public static final String KEY_CIRCLE_ADD_FRIEND_REQUEST = "key_circle_add_friend_request";
	// ----------------------------------朋友圈删除好友
	public static final String KEY_CIRCLE_DELETE_FRIEND = "key_circle_delete_friend";
	// --------------------------------朋友圈发送消息给朋友的测试数据
	public static final String KEY_CIRCLE_TEST_FRIEND = "key_circle_test_friend";
	// --------------------------------朋友圈消息回复测试数据
	public static final String KEY_CIRCLE_TEST_MSG = "key_circle_test_msg";

	// --------------------------------评论查看首页
	public static final String KEY_GOODS_PRAISE = "key_good_praise";
	// --------------------------------小喇叭
	public static final String KEY_XIAO_LABA = "key_xiao_laba";
	// --------------------------------我的关注
	public static final String KEY_GOODS_LOW = "key_good_low";
	// --------------------------------好友头像
	public static final String KEY__HEAD_PORTRAIT = "key_head_portrait";
	// --------------------------------系统消息
	public static final String KEY_SYSTEM_MSG = "key_system_msg";
	// --------------------------------吃货
	public static final String KEY_SHARK_SHARK = "key_shark_shark";
	//---------------------------------系统信息
	public static final String KEY_XITONG_MESSAGE = "key_xitong_message";
	//---------------------------------浏览加一
	public static final String KEY_VIEW_ADD = "key_view_add";
	//---------------------------------商品浏览数目
	public static final String KEY_GOOD_VIEWCOUNT = "key_good_viewcount";
	//---------------------------------改变阅读状态
	public static final String KEY_CHANGE_READ_STATE = "key_change_read_state";
		//---------------------------------条形码
	public static final String KEY_BAR_CODE = "key_bar_code";
	//---------------------------------修改头像
	public static final String KEY_XIUGAI_TOUXIANG = "key_xiugai_touxiang";
	
	
	// ------------------应用初始化的SP常量----------------------------------
	public static final String PREFERENCE = "Setinginfo";// 存放信息
	/**
	 * Database name; code opening a database under a different name would not see data stored
	 * under this one.
	 */
	public static final String DB_NAME = "meishidianping.db";// 数据库名称
	/**
	 * Not a URL itself but the property name looked up in appConfig.properties, for example
	 * getValueFromProperties(context, SERVER_BASE_URL) returns the configured base address, or
	 * null if the key is absent.
	 */
	public static final String SERVER_BASE_URL = "SERVER_BASE_URL";// 服务器根地址属性名
	/**
	 * Charset name passed to URLEncoder and URLDecoder in the util classes.
	 */
	public static final String UTF_8 = "UTF-8";// 字符编码

	/**
	 * Name of the private SharedPreferences file WelcomeIndexActivity opens; IS_FRIST_COME is the
	 * boolean key inside it.
	 */
	public static final String IS_FRIST_START = "isFirstStart";
	/**
	 * Stored as false after the first launch; an absent key reads as true, so clearing app data or
	 * renaming either constant sends the user through the guide screen again.
	 */
	public static final String IS_FRIST_COME = "isFirstCome";

	// -------------------页面传值常量
	public static final String CATEGORY_SUB_ID = "categorySubId";
	/**
	 * Extra name for passing a title to another page, alongside CATEGORY_SUB_ID.
	 */
	public static final String TITLE_NAME = "titleName";

	// 版本号
	public static final String KEY_VERSION = "key_version";
	// ---------评论状态
	public static final String CIRCLE_FRIEND_COMMENTS = "的最近评论";
	/**
	 * Five key names, numbered 1 to 5, for user-info entries.
	 */
	public static final String USER_INFO_1 = "userInfo1";
	public static final String USER_INFO_2 = "userInfo2";
	public static final String USER_INFO_3 = "userInfo3";
	public static final String USER_INFO_4 = "userInfo4";
	public static final String USER_INFO_5 = "userInfo5";

}
