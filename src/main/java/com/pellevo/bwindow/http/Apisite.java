/*
 * Holds the server addresses the app posts to. A base address is read from the system property
 * bwindow.commonUrl, with a built-in default, and most fields are that base followed by one server
 * action name. get_isbn instead comes from its own property, bwindow.get_isbn, and does not use
 * the base. Every field is set once, in declaration order, when the class is first loaded. Callers
 * such as NoCallBackApi read the fields directly when they build requests.
 */
package com.pellevo.bwindow.http;

/**
 * The fields are public and not final, so any code can reassign them. Each endpoint is
 * concatenated only once, at class initialization, so assigning a new commonUrl later leaves the
 * endpoints already built from the old value unchanged. Some field names differ from their action:
 * updateOrderStatus, updateVipStatus and queryArticalBusiness drop the action's prefix, and
 * do_register and do_update_pwd both point at login_savePassword.action.
 */
public class Apisite {
    /**
     * Must come first because static initializers run top to bottom and every later field reads
     * it. The suffixes are appended with no separator, so the value must end in a slash: a base
     * ending in "/app/" gives login_url = base + "login_login.action", while a base without the
     * slash would run "app" and "login_login" together.
     */
    public static String commonUrl = System.getProperty("bwindow.commonUrl", "http://app-server.example/BookWindow/app/");
    //登录
    public static String login_url = commonUrl + "login_login.action";
    //第三方登录
    public static String login_thirdRegistered = commonUrl + "login_thirdRegistered.action";
    //验证码
    public static String getcode_url = commonUrl + "login_codeVf.action";
    //注册
    public static String do_register = commonUrl + "login_savePassword.action";
    //找回密码
    public static String do_update_pwd = commonUrl + "login_savePassword.action";
    //修改密码
    public static String user_updatePassword = commonUrl + "user_updatePassword.action";
    //更新用户信息
    public static String user_saveUserInfo = commonUrl + "user_saveUserInfo.action";
    //获取用户信息
    public static String user_queryUserInfoById = commonUrl + "user_queryUserInfoById.action";
    //获取学校
    public static String user_querySchool = commonUrl + "user_querySchool.action";
    //动态发布
    public static String artical_saveArtical = commonUrl + "artical_saveArtical.action";
    //动态评论列表
    public static String comment_queryComment = commonUrl + "comment_queryComment.action";
    //保存评论
    public static String artical_saveArticalComment = commonUrl + "artical_saveArticalComment.action";
    //赞和收藏
    public static String artical_articalCollection = commonUrl + "artical_articalCollection.action";
    //更新推送Token
    public static String user_savePush = commonUrl + "user_savePush.action";
    //查询书籍
    public static String book_queryBook = commonUrl + "book_queryBook.action";
    //查询书籍分类
    public static String book_queryBookType = commonUrl + "book_queryBookType.action";
    //书籍详情
    public static String book_queryBookInfoById = commonUrl + "book_queryBookInfoById.action";
    //书籍收藏
    public static String book_bookCollection = commonUrl + "book_bookCollection.action";
    //收藏列表
    public static String user_queryCollectionMy = commonUrl + "user_queryCollectionMy.action";
    //查询活动
    public static String activity_queryActivity = commonUrl + "activity_queryActivity.action";
    //活动详情
    public static String activity_queryActivityById = commonUrl + "activity_queryActivityById.action";
    //查询级别范围
    public static String user_getRange = commonUrl + "user_getRange.action";
    //查询漂流瓶
    public static String driftbottle_queryDriftbottle = commonUrl + "driftbottle_queryDriftbottle.action";
    //获取漂流瓶领取记录
    public static String driftbottle_queryDriftbottleLog = commonUrl + "driftbottle_queryDriftbottleLog.action";
    //领取漂流瓶
    public static String driftbottle_pickUp = commonUrl + "driftbottle_pickUp.action";
    //扔一个漂流瓶
    public static String driftbottle_throwAway = commonUrl + "driftbottle_throwAway.action";
    //获取所有动态
    public static String artical_queryArtical = commonUrl + "artical_queryArtical.action";
    //更新token
    public static String token_getTokenKey = commonUrl + "token_getTokenKey.action";
    //查询机构列表
    public static String user_queryOrg = commonUrl + "user_queryOrg.action";
    //老师端查询学生列表
    public static String user_queryStudentByTeacherId = commonUrl + "user_queryStudentByTeacherId.action";
    //删除动态
    public static String artical_deleteArtical = commonUrl + "artical_deleteArtical.action";
    //删除成长日志
    public static String user_deleteUserLog = commonUrl + "user_deleteUserLog.action";
    //我的成长日志
    public static String user_queryUserLog = commonUrl + "user_queryUserLog.action";
    //添加成长日志
    public static String user_saveUserLog = commonUrl + "user_saveUserLog.action";
    //查询我的动态
    public static String artical_queryArticalMy = commonUrl + "artical_queryArticalMy.action";
    //查询单条成长日志
    public static String user_queryUserLogById = commonUrl + "user_queryUserLogById.action";
    //查询学生
    public static String user_queryStudent = commonUrl + "user_queryStudent.action";
    //学生管理
    public static String user_studentManage = commonUrl + "user_studentManage.action";
    //举报动态
    public static String artical_report = commonUrl + "artical_report.action";
    //阅读分析
    public static String user_statistical = commonUrl + "user_statistical.action";
    //阅读排行榜
    public static String user_ranking2 = commonUrl + "user_ranking2.action";
    //头像排行榜
    public static String user_ranking3 = commonUrl + "user_ranking3.action";
    //排行榜子类型
    public static String version_queryRankingType = commonUrl + "version_queryRankingType.action";
    //查询今日家庭作业
    public static String homework_queryHomeworkToday = commonUrl + "homework_queryHomeworkToday.action";
    //发布家庭作业
    public static String homework_saveHomework = commonUrl + "homework_saveHomework.action";
    //查询历史家庭作业
    public static String homework_queryHomeworkHistroy = commonUrl + "homework_queryHomeworkHistroy.action";
    //扫描二维码
    public static String driftbottle_scanCode = commonUrl + "driftbottle_scanCode.action";
    //查询老师班级
    public static String user_queryTeacherClass = commonUrl + "user_queryTeacherClass.action";
    //保存家庭作业阅读记录
    public static String homework_saveHomeworkLog = commonUrl + "homework_saveHomeworkLog.action";
    //更新家庭作业阅读记录
    public static String homework_updateHomeworkLog = commonUrl + "homework_updateHomeworkLog.action";
    //老师端查询家庭作业未到的学生
    public static String homework_queryHomeworkNoFinishById = commonUrl + "homework_queryHomeworkNoFinishById.action";
    //收货地址列表
    public static String user_queryUserAddress = commonUrl + "user_queryUserAddress.action";
    //添加地址
    public static String user_saveUserAddress = commonUrl + "user_saveUserAddress.action";
    //删除地址
    public static String user_deleteUserAddress = commonUrl + "user_deleteUserAddress.action";
    //修改地址
    public static String user_updateUserAddress = commonUrl + "user_updateUserAddress.action";
    //查询书籍广告
    public static String book_bookAdvertisement = commonUrl + "book_bookAdvertisement.action";
    //获取版本更新文本
    public static String version_queryApp = commonUrl + "version_queryApp.action";
    //勋章列表
    public static String user_queryMedal = commonUrl + "user_queryMedal.action";
    //保存订单
    public static String order_saveOrder = commonUrl + "order_saveOrder.action";
    //未支付检查
    public static String order_queryOrderNo = commonUrl + "order_queryOrderNo.action";
    //订单列表
    public static String order_queryOrderMy = commonUrl + "order_queryOrderMy.action";
    //删除订单
    public static String order_deleteOrder = commonUrl + "order_deleteOrder.action";
    //签到历史图
    public static String version_queryLogImg = commonUrl + "version_queryLogImg.action";
    //查询未读消息
    public static String user_queryMyNoReadMessage = commonUrl + "user_queryMyNoReadMessage.action";
    //评论书籍
    public static String order_saveCommentBook = commonUrl + "order_saveCommentBook.action";
    //签到
    public static String user_saveCheckToday = commonUrl + "user_saveCheckToday.action";
    //点击未读消息
    public static String user_updateMessage = commonUrl + "user_updateMessage.action";
    //向大家推荐我的分享
    public static String user_saveAfterRead = commonUrl + "user_saveAfterRead.action";
    //提交建议
    public static String user_saveSuggest = commonUrl + "user_saveSuggest.action";
    //获取活动倒计时
    public static String activity_getValue = commonUrl + "activity_getValue.action";
    //微信支付
    public static String order_getWxPay = commonUrl + "order_getWxPay.action";
    //更新订单状态(微信)
    public static String updateOrderStatus = commonUrl + "order_updateOrderStatus.action";
    //查询兴趣问答
    public static String user_queryEvaluation = commonUrl + "user_queryEvaluation.action";
    //查询兴趣问答结果
    public static String user_queryEvaluationResult = commonUrl + "user_queryEvaluationResult.action";
    //查询会员
    public static String user_queryVip = commonUrl + "user_queryVip.action";
    //获取会员微信支付
    public static String user_getVipWxPay = commonUrl + "user_getVipWxPay.action";
    //修改会员状态微信支付
    public static String updateVipStatus = commonUrl + "user_updateVipStatus.action";
    //获取我的会员兴趣问答
    public static String user_queryMyEvaluation = commonUrl + "user_queryMyEvaluation.action";
    //推荐列表
    public static String user_recommend = commonUrl + "user_recommend.action";
    //分享提示
    public static String user_thirdShare = commonUrl + "user_thirdShare.action";
    //获取背景音乐
    public static String user_queryBackgroundMusic = commonUrl + "user_queryBackgroundMusic.action";
    //获取音乐类型
    public static String version_queryMusicType = commonUrl + "version_queryMusicType.action";
    //获取豆瓣图书
    public static String get_isbn = System.getProperty("bwindow.get_isbn", "https://api.douban.com/v2/book/isbn/:");
    //开启直播
    public static String live_saveLive = commonUrl + "live_saveLive.action";
    //查询所有直播
    public static String live_queryLive = commonUrl + "live_queryLive.action";
    //刷新直播或活动的某条数据
    public static String queryArticalBusiness = commonUrl + "artical_queryArticalBusiness.action";
    //发送弹幕
    public static String live_saveDanmu = commonUrl + "live_saveDanmu.action";
    //记录直播状态
    public static String live_inAndOutRoom = commonUrl + "live_inAndOutRoom.action";
    //修改直播状态
    public static String live_updateStatus = commonUrl + "live_updateStatus.action";
    //拉流地址
    public static String live_getKey = commonUrl + "live_getKey.action";
}
