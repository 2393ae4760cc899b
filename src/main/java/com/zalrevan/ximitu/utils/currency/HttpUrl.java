/*
 * Builds the server URLs the app calls. Protocol, host and port come from the ximitu.protocol,
 * ximitu.host and ximitu.port system properties when the class loads, and isFormal picks between
 * that configuration and the fixed test server. getBaseUrl joins these parts into a root. Each
 * endpoint constant below appends its path to that root once, during static initialization, so
 * callers read finished strings. Resource and HTML roots are built the same way from the resource
 * port and extend fields.
 */
package com.zalrevan.ximitu.utils.currency;

/**
 * 请求地址
 * 
 *
 */
public class HttpUrl {

	/***
	 * 正式服务器地址
	 */
	public static String protocol = System.getProperty("ximitu.protocol", "https");
	/**
	 * Read once at class load, so later changes to the property are not seen. Reassigning this
	 * field only affects roots built afterwards, not the endpoint constants already computed.
	 */
	public static String host = System.getProperty("ximitu.host", "api.service.example");
	public static int port = Integer.getInteger("ximitu.port", 0);
	/**
	 * Appended directly after host and port with no separator, so a non-empty value has to begin
	 * with a slash or it runs into the host name. Every endpoint path then follows it.
	 */
	public static String extend = "";

	/*** 资源服务器 */
	public static int resourse_port = Integer.getInteger("ximitu.port", 0);
	/**
	 * Plays the role of extend for the resource and HTML roots; the base root does not use it.
	 */
	public static String resourse_extend = "";

	/***
	 * 测试服务器地址
	 */
	public static String test_protocol = "http";
	/**
	 * The test server fields are read only when isFormal is false.
	 */
	public static String test_host = "192.168.1.2";
	public static String test_extend = "";
	public static int test_port = 80;

	/*** 测试资源服务器 */
	public static String test_resourse_extend = "";
	public static int test_resourse_port = 80;

	// 当前服务器环境（true表示正式环境）
	static boolean isFormal = true;

	/**
	 * Builds the root fresh on each call from the current field values. The endpoint constants
	 * call it while the class initializes. Static fields initialize in textual order, and isFormal
	 * and the server fields sit above the constants, so those calls already see their configured
	 * values.
	 */
	public static String getBaseUrl() {
		// The formal branch is parenthesised as a whole; the else branch concatenates protocol,
		// host, a mandatory port and test_extend.
		return isFormal ? (protocol + "://" + host
				+ (port == 0 ? "" : (":" + port)) + extend) : test_protocol
				+ "://" + test_host + ":" + test_port + test_extend;
	}

	/**
	 * Uses the same protocol and host as getBaseUrl but takes resourse_port and resourse_extend,
	 * so the formal resource root differs from the base root only when those fields do. A port of
	 * 0 again drops the colon and port.
	 */
	public static String getResourseBaseUrl() {
		return isFormal ? (protocol + "://" + host
				+ (resourse_port == 0 ? "" : ":" + resourse_port) + resourse_extend)
				: test_protocol + "://" + test_host + ":" + test_resourse_port
						+ test_resourse_extend;
	}

	/**
	 * Returns exactly the string getResourseBaseUrl builds, in both the formal and test branches,
	 * so the two stay in step only while both expressions are kept identical.
	 */
	public static String getHtmlUrl() {
		return isFormal ? (protocol + "://" + host
				+ (resourse_port == 0 ? "" : ":" + resourse_port) + resourse_extend)
				: test_protocol + "://" + test_host + ":" + test_resourse_port
						+ test_resourse_extend;
	}
	
	//发表微博
	public static String SENDWEIBO = getBaseUrl() + "/itface/weibo/create";
	//转发微博
	public static String REPOSTWEIBO = getBaseUrl() + "/itface/weibo/forwarding";
	//评论微博
	public static String COMMENTWEIBO = getBaseUrl() + "/itface/weibo/comment";
	//点赞微博
	public static String LIKEWEIBO = getBaseUrl() + "/itface/weibo/likedo";
	//微博详情
	public static String DETAILWEIBO = getBaseUrl() + "/itface/weibo/detail";
	//微博相关评论列表
	public static String COMMENTLISTWEIBO = getBaseUrl() + "/itface/weibo/comment_list";
	//微博相关转发列表
	public static String REPOSTLISTWEIBO = getBaseUrl() + "/itface/weibo/forwarding_lists";
	//微博相关点赞列表
	public static String LIKELISTWEIBO = getBaseUrl() + "/itface/weibo/like_list";
    //回复微博相关评论
    public static String REPLYWEIBOCOMMENT = getBaseUrl() + "/itface/weibo/comment_reply";
    //回复评论通知
    public static String REPLYNOTIFICATIONCOMMENT = getBaseUrl() + "/itface/user/comment_reply";
    //获取关注用户的微博列表
    public static String GETWATCHUSERWEIBOLIST = getBaseUrl() + "/itface/weibo/users_attention_lists";
    //删除微博相关评论
    public static String DELETEWEIBOCOMMENT = getBaseUrl() + "/itface/weibo/comment_delete";
    //获取所有微博列表
    public static String GETWEIBOLIST = getBaseUrl() + "/itface/weibo/lists";
    //获取我的微博列表
    public static String GETMYWEIBOLIST = getBaseUrl() + "/itface/weibo/myfavorites";
    //收藏微博
    public static String COLLECTWEIBO = getBaseUrl() + "/itface/weibo/addfavorites";
	//取消收藏微博
	public static String CANCELWEIBO = getBaseUrl() + "/itface/Weibo/cancel_favorites";
	//取消收藏视频
	public static String CANCELVIDEO = getBaseUrl() + "/itface/Video/cancel_favorites";
	//删除微博
	public static String DELETEWEIBO = getBaseUrl() + "/itface/weibo/delete";
	//获取某个用户的微博列表
	public static String GETUSERWEIBO = getBaseUrl() + "/itface/weibo/user_lists";
	//关注某个用户
	public static String WATCHUSER = getBaseUrl() + "/itface/weibo/attention";
	//取消关注某个用户
	public static String WATCHUSERCANCLE = getBaseUrl() + "/itface/weibo/cancel_attention";
    //关于我们
    public static String GETABOUTUS = getBaseUrl() + "/itface/about/about";
    //协议
    public static String GETPROTOCOL = getBaseUrl() + "/itface/about/protocol";
	//获取微博标签
	public static String GETWEIBOTAGLIST = getBaseUrl() + "/itface/weibo/tagslist";
	//通过标签获取微博列表
	public static String GETWEIBOLISTWITHTAG = getBaseUrl() + "/itface/weibo/tagsearch";
    // 获取宝宝信息
    public static String GETBABYINFO = getBaseUrl() + "/itface/user/babystatus";
    //删除视频
    public static String DELETEVIDEO = getBaseUrl() + "/itface/video/video_delete";
    //验证手机验证码
    public static String CODEVERIFICATION = getBaseUrl() + "/itface/user/code_verification";
    //上传时光机照片
    public static String UPLOADPICFORTIMEMACHINE = getBaseUrl() + "/itface/user/timephoto";
    //删除时光机照片
    public static String DELETEPICFORTIMEMACHINE = getBaseUrl() + "/itface/user/timephoto_delete";
    //获取有时光机时间点的列表
    public static String GETTIMEMACHINEDATELIST = getBaseUrl() + "/itface/user/timedatalist";
    //获取指定时间点的时光机照片列表
	public static String GETTIMEMACHINELIST = getBaseUrl() + "/itface/user/timephotolist";
    //获取我收藏的小视频列表
    public static String GETMYVEDIEOLIST = getBaseUrl() + "/itface/video/myfavorites";
    //获取用户信息
    public static String GETUSERINFO = getBaseUrl() + "/itface/user/edit";
    //修改用户信息
    public static String MODIFYUSERINFO = getBaseUrl() + "/itface/user/editdo";
    //获取用户信息通过用户id
    public static String GETUSERINFODATA = getBaseUrl() + "/itface/user/userinfo";
    //获取用户信息通过用户Accid
    public static String GETUSERINFODATABYACCID = getBaseUrl() + "/itface/user/accidinfo";
    //修改宝宝信息
    public static String MODIFYBABYINFO = getBaseUrl() + "/itface/user/babyedit";
    //搜索用户通过关键字
    public static String SEARCHUSER = getBaseUrl() + "/itface/user/search";
	//获取热门搜索
	public static String HOTSEARCH = getBaseUrl() + "/itface/user/hot_keyword";
	//获取关注列表
	public static String FINDUSERWATCHLIST = getBaseUrl() + "/itface/user/attention_list";
	//获取粉丝列表
	public static String FINDUSERFANSLIST = getBaseUrl() + "/itface/user/Fanslist";
	//保存标签
	public static String SAVETAGS = getBaseUrl() + "/itface/user/tagsSave";
	//微博登录
	public static String LOGINFORWEIBO = getBaseUrl() + "/itface/user/weibo_login";
	//微信登录
	public static String LOGINFORWEICHAT = getBaseUrl() + "/itface/user/weixin_login";
	//通过类型获取通知消息
	public static String GETNOTICEMSGBYTYPE = getBaseUrl() + "/itface/user/notice";
	//搜索微博
	public static String SEARCHWEIBO = getBaseUrl() + "/itface/weibo/search";
	//搜索小视频
	public static String SEARCHSHORTVIDEO = getBaseUrl() + "/itface/video/search";
	//发给服务器端获取验证码
	public static String GETSMSCODE = getBaseUrl() + "/itface/user/getsmscode?mobile=";
	//用户登录
	public static String LONGIN = getBaseUrl() + "/itface/user/dologin";
	//获取商城列表
	public static String GETSHOPPINGLIST = getBaseUrl() + "/itface/product/lists";
	//获取商品详情和相关信息
	public static String GETGOODSDETAILSINFO = getBaseUrl() + "/home/product/productDetail";
	//获取视频列表
	public static String GETVIDEOLIST = getBaseUrl() + "/itface/video/lists";
	//发布小视频
	public static String RELEASEVIDEOLIST = getBaseUrl() + "/itface/video/create";
	// 关注banner获取
	public static String BANNERLIST = getBaseUrl()+"/itface/video/bannerList";
	//获取视频标签列表
	public static String GETVIDEOTAGLIST = getBaseUrl()+"/itface/video/tagslist";
	//获取用户视频列表
	public static String GETUSERVIDEOLIST = getBaseUrl()+"/itface/video/user_lists";
	//获取直播列表
	public static String GETLIVELIST = getBaseUrl()+"/itface/live/lists";
	//创建直播
	public static String CREATELIVE = getBaseUrl()+"/itface/live/createLive";
	//直播ing接口
	public static String LIVEUPDATE =  getBaseUrl()+"/itface/live/liveUpdate";
	//关闭直播
	public static String LIVEEND =  getBaseUrl()+"/itface/live/liveEnd";
	//获取钻石列表
	public static String MONEYLIST =  getBaseUrl()+"/itface/live/moneyList";
	//送礼物，钻石
	public static String LIVEAWARD =  getBaseUrl()+"/itface/live/award";
	//视频在线接口
	public static String LIVE_ONLINE_UPDATE =  getBaseUrl()+"/itface/live/live_online_update";
	//关注
	public static String ATTENTION =  getBaseUrl()+"/itface/live/attention";
	//取消关注
	public static String CANCEL_ATTENTION =  getBaseUrl()+"/itface/live/cancel_attention";
	//退出登录
	public static String EXIT_LOGIN =  getBaseUrl()+"/itface/user/exit_login";
	//签到
	public static String CHECKIN =  getBaseUrl()+"/itface/user/checkin";

	/**
	 * 版本更新
	 */
	public static String VERSIONUPDATE= getBaseUrl()+"/itface/versions/versionUpdate";

	/**
	 * 获取发布权限
	 */
	public static String VIDEOPRIVILEGE= getBaseUrl()+"/itface/user/video_privilege";
	//登录状态下新浪绑定
	public static String BANDSINA = getBaseUrl()+"/itface/user/weibo_band";
	//登录状态下微信绑定
	public static String BANDWX = getBaseUrl()+"/itface/user/weixin_band";
	//登录状态下手机绑定
	public static String BANDPHONE = getBaseUrl()+"/itface/user/mobile_band";

	/**
	 * 获取活动分类
	 */
	public static String GETDATA = getBaseUrl()+"/itface/Activity/getdata";
}
