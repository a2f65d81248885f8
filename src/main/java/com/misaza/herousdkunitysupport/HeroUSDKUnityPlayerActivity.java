/*
 * Bridges a Unity game to the HeroSdk, AdSdk, ShareSdk, GlobalSdk and MarketSdk Android SDKs,
 * acting as the game's activity. Unity calls the public request methods. Most of them pack their
 * arguments into a Message for mHandler, and handleMessage then makes the SDK call on the main
 * thread, while the simple getters call the SDK directly on the caller's thread. Lifecycle calls,
 * new intents, activity results and permission results are forwarded to HeroSdk. Listener objects
 * held in fields turn SDK callbacks into UnitySendMessage calls on one named game object, usually
 * with a JSON string. Marketing calls reach MarketSdk either directly or through reflection on a
 * class looked up by name.
 */
package com.misaza.herousdkunitysupport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.herosdk.AdSdk;
import com.herosdk.GlobalSdk;
import com.herosdk.HeroSdk;
import com.herosdk.bean.OrderInfo;
import com.herosdk.bean.RoleInfo;
import com.herosdk.bean.ShareInfo;
import com.herosdk.bean.UserInfo;
import com.herosdk.listener.IAccountDeleteListener;
import com.herosdk.listener.IAccountUnCancellationListener;
import com.herosdk.listener.IAdBannerListener;
import com.herosdk.listener.IAdVideoListener;
import com.herosdk.listener.IBrowserCallback;
import com.herosdk.listener.IBundleResultListener;
import com.herosdk.listener.IDataEventListener;
import com.herosdk.listener.IExitListener;
import com.herosdk.listener.IGlobalBindStateListener;
import com.herosdk.listener.IGlobalIDListener;
import com.herosdk.listener.IInitListener;
import com.herosdk.listener.IKickListener;
import com.herosdk.listener.ILoginListener;
import com.herosdk.listener.ILogoutListener;
import com.herosdk.listener.IPayListener;
import com.herosdk.listener.IProtocolListener;
import com.herosdk.listener.IResultListener;
import com.herosdk.listener.IScreenShotListener;
import com.herosdk.listener.IShareListener;
import com.herosdk.listener.ISwitchAccountListener;
import com.ultrasdk.MarketSdk;
import com.ultrasdk.ShareSdk;
import com.ultrasdk.interfaces.OnProxyAppsFlyerConversionListener;
import com.ultrasdk.interfaces.OnResultListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that mHandler, built with this activity as its callback, hands
 * every posted request to handleMessage. The SuppressLint annotation silences API-level lint
 * checks for the whole class.
 */
@SuppressLint("NewApi")
public class HeroUSDKUnityPlayerActivity extends UnityPlayerActivity implements Handler.Callback {
    /**
     * Every Log call in the class uses this tag. Most Unity-triggered steps log at error level and
     * the MarketSdk reflection steps at debug level, so filtering on this one tag shows the whole
     * request trail.
     */
    private static final String TAG = "unity.herousdk.support";

    /******* USDK 功能消息通知管理 *******/
    // 登录
    private static final int MSG_LOGIN = 101;
    // 登出
    private static final int MSG_LOGOUT = 102;
    // 支付
    private static final int MSG_PAY = 103;
    // 退出游戏
    private static final int MSG_EXIT = 104;
    // 角色信息
    private static final int MSG_ROLEINFO = 105;
    // 被踢设置结果通知USDK
    private static final int MSG_KICK = 106;
    // 扫码
    private static final int MSG_SCAN = 107;
    // 分享
    private static final int MSG_SHARE = 108;
    // 广告 - BANNER
    private static final int MSG_AD_BANNER = 109;
    // 广告 - 插屏
    private static final int MSG_AD_INTERSTIALBANNER = 110;
    // 广告 - 视频播放
    private static final int MSG_AD_VIDEO = 111;
    // 广告 - 隐藏BANNER
    private static final int MSG_AD_HIDDEN_BANNER = 112;
    // 进入游戏
    private static final int MSG_ENTER_GAME = 113;
    // 初始化
    private static final int MSG_INIT = 120;
    // 打开浏览器
    private static final int MSG_BROWSER = 121;
    // 三方appsflyer OneLinkUrl
    private static final int MSG_MK_GETAPP_LINK = 1501;
    // 账号扩展接口
    private static final int MSG_ACCOUNT_CANCEL = 141;
    /**
     * Codes only need to be unique within this class; duplicate case labels in handleMessage fail
     * to compile. The MarketSdk block, 122 to 131, sits between MSG_BROWSER and MSG_ACCOUNT_CANCEL.
     */
    private static final int MSG_UNACCOUNT_CANCEL = 142;
    /**
     * Like MSG_ACCOUNT_CANCEL and MSG_UNACCOUNT_CANCEL, each of these three codes makes
     * handleMessage call callExtendApi with one fixed type: 21 for the account center, 20 for
     * issue upload and 3 for switching account.
     */
    private static final int MSG_SHOW_ACCOUNT = 143;
    private static final int MSG_UPLOAD = 144;
    private static final int MSG_SWITCH_ACCOUNT = 145;
    //投放 Adshow 渠道
    private static final int MSG_TRACK_PROPERTY = 146;
    /**
     * Handling this code sends nothing to the SDK. It only installs a data-event listener, and
     * events reported afterwards reach Unity as onTrackDataCallBackAction.
     */
    private static final int MSG_TRACK_CALLBACK = 147;
    //投放 Xsolla 渠道
    private static final int MSG_START_XSOLLAPAY = 148;
    // 三方绑定
    private static final int MSG_GET_BIND = 149;
    private static final int MSG_BIND_ACCOUNT = 150;
    //跳转app
    private static final int MSG_JUMP_APP = 158;
    //添加图片到相册
    private static final int MSG_ADD_PIC = 159;

    //google内购，获取商品商品详情
    private static final int MSG_GOOGLE_SKU_LIST = 160;

    //三方数据统计
    private static final int MSG_MARKET_LOGEVENT = 161;
    /**
     * The MSG_MARKET_ codes call MarketSdk directly from handleMessage, unlike the pay, event and
     * init codes in the block below, which reach the market classes by reflection.
     */
    private static final int MSG_MARKET_LOGPAY = 162;
    private static final int MSG_MARKET_DISABLE = 163;

    /****** ====== MarketSdk SDK 方法切换 ====== *****/
    private static final int MSG_MK_INIT = 131;

    // Pay
    private static final int MSG_MK_PAY_ALL = 122;
    /**
     * The three single-channel pay codes all go through onMarketSDKSendPayEvent with the method
     * name trackRevenue. They differ only in the channel number passed first: 1 here, 3 for
     * MSG_MK_PAY_AD and 0 for MSG_MK_PAY_AF. MSG_MK_PAY_ALL instead calls a three-argument
     * trackRevenue without that number.
     */
    private static final int MSG_MK_PAY_FB = 123;
    private static final int MSG_MK_PAY_AD = 124;
    private static final int MSG_MK_PAY_AF = 125;

    // Event
    private static final int MSG_MK_EVENT_ALL = 126;
    /**
     * Each event code chooses the reflected method name in handleMessage: sendFirebaseEvent,
     * sendFacebookEvent, sendAppsflyerEvent and sendAdjustEvent in order, with MSG_MK_EVENT_ALL
     * mapped to sendUnifiedEvent.
     */
    private static final int MSG_MK_EVENT_FIREBASE = 127;
    private static final int MSG_MK_EVENT_FB = 128;
    private static final int MSG_MK_EVENT_AF = 129;
    private static final int MSG_MK_EVENT_AD = 130;


    /******* 初始化配置信息 *******/
    private String productId;
    /**
     * productId and productKey are stored by the init requests and read back only when MSG_INIT is
     * handled. The pair used is therefore the one present at handling time: two quick init calls
     * both initialise with the second pair.
     */
    private String productKey;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    /******* Android 与 Unity 通信回调通知处理，代码实现参考下面 回调处理 *******/

    private HeroUnityInitNotify initNotify = new HeroUnityInitNotify();
    /**
     * Each callback kind has one listener object for the activity's lifetime. doInit registers the
     * account, pay, exit, kick, screenshot and ad listeners. protocolNotify is set in onCreate.
     * shareNotify, browserNotify and googleSkuDetailListNotify are handed over with each share,
     * browser or product-list call.
     */
    private HeroUnityLoginNotify loginNotify = new HeroUnityLoginNotify();
    private HeroUnitySwitchAccountNotify switchAccountNotify = new HeroUnitySwitchAccountNotify();
    private HeroUnityLogoutNotify logoutNotify = new HeroUnityLogoutNotify();
    private HeroUnityPayNotify payNotify = new HeroUnityPayNotify();
    private HeroUnityExitNotify exitNotify = new HeroUnityExitNotify();
    private HeroUnityKickNotify kickNotify = new HeroUnityKickNotify();
    private HeroUnityShareNotify shareNotify = new HeroUnityShareNotify();
    private HeroUnityAdVideoNotify videoNotify = new HeroUnityAdVideoNotify();
    private HeroUnityAdBannerNotify bannerNotify = new HeroUnityAdBannerNotify();
    private HeroUnityProtocolNotify protocolNotify = new HeroUnityProtocolNotify();
    private HeroUnityBrowserNotify browserNotify = new HeroUnityBrowserNotify();
    private HeroUnityUnAccountCancelNotify unAccountCancelNotify = new HeroUnityUnAccountCancelNotify();
    private HeroUnityScreenShotNotify screenShotNotify = new HeroUnityScreenShotNotify();
    private HeroUnityGoogleSkuDetailListNotify googleSkuDetailListNotify = new HeroUnityGoogleSkuDetailListNotify();
    private HeroUnityAccountDeleteNotify accountDeleteNotify = new HeroUnityAccountDeleteNotify();


    /******* 其他初始化参数 *******/
    private String gameObjectName = "HeroUAndroidPlatform";
    /**
     * Set only by requestUDKSetListener and never cleared. HeroUnityProtocolNotify.onAgree sends
     * its own onClickProtocol without reading or changing this flag.
     */
    private boolean noticedAgreeProtocol = false;
    /**
     * Built during field initialisation without a Looper argument, so it binds to the looper of
     * the thread that constructs the activity, which is the main thread. Every posted request
     * therefore runs in handleMessage on the UI thread, whatever thread Unity called from.
     */
    Handler mHandler = new Handler(this);
    /**
     * Null until onCreate assigns it. ReportAccountInfo, getGAIDLocal, getAppSetIdLocal and
     * getFacebookInstallReferer pass this field to the SDKs instead of this.
     */
    protected Activity mActivity = null;

    /**
     * The protocol listener is set before onCreate is forwarded to HeroSdk. An agreement the SDK
     * reports from its own onCreate or later therefore already finds protocolNotify, whose onAgree
     * runs doInit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // 隐私接口设置
        HeroSdk.getInstance().setProtocolListener(protocolNotify);

        // 将生命周期添加到 Android 应用里来
        HeroSdk.getInstance().onCreate(this);
    }

    /**
     * onRestart, onStart, onResume, onNewIntent, onPause, onStop and onDestroy notify HeroSdk
     * before the superclass. onCreate, onActivityResult and onRequestPermissionsResult call super
     * first and HeroSdk second. Keep each order when editing these methods.
     */
    @Override
    protected void onRestart() {
        // onRestart增加回调
        HeroSdk.getInstance().onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onStart() {
        // onStart增加回调
        HeroSdk.getInstance().onStart(this);
        super.onStart();
        // mUnityPlayer is inherited from UnityPlayerActivity. It is resumed here once
        // super.onStart has returned, in addition to whatever the superclass does later in
        // onResume.
        mUnityPlayer.resume();
    }

    @Override
    protected void onResume() {
        // onResume增加回调
        HeroSdk.getInstance().onResume(this);
        super.onResume();
    }


    @Override
    protected void onNewIntent(Intent newIntent) {
        // onNewIntent增加回调
        HeroSdk.getInstance().onNewIntent(this, newIntent);
        super.onNewIntent(newIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult增加回调
        HeroSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // onPause增加回调
        HeroSdk.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // onStop增加回调
        HeroSdk.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // onDestroy增加回调
        HeroSdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    /**
     * Registers the long-lived listeners through HeroSdk's chained setters, then the two ad
     * listeners separately. HeroUnityProtocolNotify.onAgree calls it, so these callbacks have no
     * listener from this class until agreement unless doInit is called some other way. It also
     * sets the init listener back to the current initNotify, replacing any listener handed to
     * requestUsdkInit1 earlier.
     */
    public void doInit() {
        HeroSdk.getInstance().setInitListener(initNotify)
                .setLoginListener(loginNotify)
                .setLogoutListener(logoutNotify)
                .setPayListener(payNotify)
                .setExitListener(exitNotify)
                .setSwitchAccountListener(switchAccountNotify)
                .setKickListener(kickNotify)
                .setAccountUnCancellationListener(unAccountCancelNotify)
                .setAccountDeleteListener(accountDeleteNotify)
                .setScreenShotListener(screenShotNotify);
        // 广告
        HeroSdk.getInstance().setAdBannerListener(bannerNotify);
        //视频播放
        HeroSdk.getInstance().setAdVideoListener(videoNotify);
    }

    /**
     * Every SDK result reaches Unity through this method. UnitySendMessage invokes the method
     * named function on the game object named gameObjectName, with message as its single string
     * argument. If requestUDKSetListener stored an empty or null name, each callback logs an error
     * and its message is dropped.
     */
    public void callUnityFunction(String function, String message) {
        if (TextUtils.isEmpty(gameObjectName)) {
            Log.e(TAG, "gameObject is null, please set gameObject first");
            return;
        }
        UnityPlayer.UnitySendMessage(gameObjectName, function, message);
    }

    // 将权限申请结果转发给 USDK
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HeroSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /********* Unity 与 Android 交互实现 *********/

    // 设置Unity接收消息的 gameObject 的名称
    public void requestUDKSetListener(String gameObjectName) {
        Log.e(TAG, "requestUDKSetListener: " + gameObjectName);
        // Callbacks sent after this assignment go to the new game object. Anything sent earlier
        // went to the default name, HeroUAndroidPlatform.
        this.gameObjectName = gameObjectName;
        // 游戏初始化前调用隐私回调给 Unity3D
        if (!noticedAgreeProtocol) {
            // The first call sends onClickProtocol with an empty object, once per activity
            // instance; later calls only change the target name. HeroUnityProtocolNotify.onAgree
            // sends the same callback again, so Unity can receive it twice and has to accept
            // repeats.
            JSONObject jsonObject = new JSONObject();
            callUnityFunction("onClickProtocol", jsonObject.toString());
            noticedAgreeProtocol = true;
        }
    }

    // USDK 纯SDK 初始化
    public void requestUsdkInit(String productId, String productKey) {
        // A fresh HeroUnityInitNotify replaces the field and is registered, so a later doInit
        // registers this same instance. Its callbacks send onInitSuccess or onInitFaliure to
        // Unity.
        initNotify = new HeroUnityInitNotify();
        HeroSdk.getInstance().setInitListener(initNotify);
        setProductId(productId);
        setProductKey(productKey);
        Log.e(TAG, "requestUsdkInit: " + productId);
        // HeroSdk.init is not called here. The posted message makes handleMessage call it on the
        // UI thread with the id and key stored just above.
        mHandler.sendEmptyMessage(MSG_INIT);
    }

    //直接传入_listener作为回调
    public void requestUsdkInit1(String productId, String productKey,IInitListener _listener) {
        // Registers the caller's listener instead of initNotify, so init results reach Unity only
        // if that listener sends them. If the protocol path later runs doInit, initNotify is
        // registered again in its place.
        HeroSdk.getInstance().setInitListener(_listener);
        setProductId(productId);
        setProductKey(productKey);
        Log.e(TAG, "requestUsdkInit: " + productId);
        mHandler.sendEmptyMessage(MSG_INIT);
    }

    // USDK 进入登录界面
    public void requestUsdkEnterLoginView() {
        // Login results come back through loginNotify as onLoginSuccess, onLoginFailed or
        // onLoginCancel, once doInit has registered it.
        mHandler.sendEmptyMessage(MSG_LOGIN);
    }

    // USDK 角色创建
    public void requestUsdkCreateRole(String serverId, String serverName, String roleId, String roleName,
                                      String roleLevel, String vipLevel, String partyName, String roleCreateTime,
                                      long balanceLevelOne, long balanceLevelTwo, String sumPay, String partyId,
                                      String roleGender, String rolePower, String partyRoleId, String partyRoleName,
                                      String professionId, String profession, String friendList) {

        // The three role requests and requestUsdkPay build RoleInfo from the same nineteen role
        // arguments, field by field, in the same way. Among the role requests, only the message
        // code and arg1 differ.
        RoleInfo roleInfo = new RoleInfo();
        //服务器ID
        roleInfo.setServerId(serverId);
        //服务器名
        roleInfo.setServerName(serverName);
        //角色ID
        roleInfo.setRoleId(roleId);
        //角色名
        roleInfo.setRoleName(roleName);
        //角色等级
        roleInfo.setRoleLevel(roleLevel);
        //角色当前VIP等级
        roleInfo.setVipLevel(vipLevel);
        //门派名称
        roleInfo.setPartyName(partyName);
        // 角色创建时间
        roleInfo.setRoleCreateTime(roleCreateTime);
        // 金币数
        roleInfo.setBalanceLevelOne(balanceLevelOne);
        // 玉石数/代金额
        roleInfo.setBalanceLevelTwo(balanceLevelTwo);
        // 累计充值，无法解析时为 0
        try {
            // Integer.parseInt accepts only whole decimal numbers in int range: "300" gives 300,
            // while "12.5", "", null or "3000000000" throw and fall through to 0 below.
            roleInfo.setSumPay(Integer.parseInt(sumPay));
        } catch (Exception e) {
            roleInfo.setSumPay(0);
        }
        // 门派ID
        roleInfo.setPartyId(partyId);
        // 角色性别
        roleInfo.setRoleGender(roleGender);
        // 角色的战斗力
        roleInfo.setRolePower(rolePower);
        // 公会ID
        roleInfo.setPartyRoleId(partyRoleId);
        // 公会名
        roleInfo.setPartyRoleName(partyRoleName);
        // 职能ID
        roleInfo.setProfessionId(professionId);
        // 职能名
        roleInfo.setProfession(profession);
        // 该角色的好友
        roleInfo.setFriendList(friendList);
        // arg1 = 1 表示新创建角色
        Message msg = mHandler.obtainMessage(MSG_ROLEINFO);
        msg.arg1 = 1;
        msg.obj = roleInfo;
        // The RoleInfo travels in msg.obj, and handleMessage reads arg1 to choose createNewRole
        // over roleLevelUp.
        msg.sendToTarget();
    }

    // USDK 进入游戏
    public void requestUsdkEnterGame(String serverId, String serverName, String roleId, String roleName,
                                     String roleLevel, String vipLevel, String partyName, String roleCreateTime,
                                     long balanceLevelOne, long balanceLevelTwo, String sumPay, String partyId,
                                     String roleGender, String rolePower, String partyRoleId, String partyRoleName,
                                     String professionId, String profession, String friendList) {

        RoleInfo roleInfo = new RoleInfo();
        //服务器ID
        roleInfo.setServerId(serverId);
        //服务器名
        roleInfo.setServerName(serverName);
        //角色ID
        roleInfo.setRoleId(roleId);
        //角色名
        roleInfo.setRoleName(roleName);
        //角色等级
        roleInfo.setRoleLevel(roleLevel);
        //角色当前VIP等级
        roleInfo.setVipLevel(vipLevel);
        //门派名称
        roleInfo.setPartyName(partyName);
        // 角色创建时间
        roleInfo.setRoleCreateTime(roleCreateTime);
        // 金币数
        roleInfo.setBalanceLevelOne(balanceLevelOne);
        // 玉石数/代金额
        roleInfo.setBalanceLevelTwo(balanceLevelTwo);
        // 累计充值，无法解析时为 0
        try {
            roleInfo.setSumPay(Integer.parseInt(sumPay));
        } catch (Exception e) {
            roleInfo.setSumPay(0);
        }
        // 门派ID
        roleInfo.setPartyId(partyId);
        // 角色性别
        roleInfo.setRoleGender(roleGender);
        // 角色的战斗力
        roleInfo.setRolePower(rolePower);
        // 公会ID
        roleInfo.setPartyRoleId(partyRoleId);
        // 公会名
        roleInfo.setPartyRoleName(partyRoleName);
        // 职能ID
        roleInfo.setProfessionId(professionId);
        // 职能名
        roleInfo.setProfession(profession);
        // 该角色的好友
        roleInfo.setFriendList(friendList);

        // Posted under its own code instead of MSG_ROLEINFO, so handleMessage calls enterGame and
        // never looks at arg1.
        Message msg = mHandler.obtainMessage(MSG_ENTER_GAME);
        msg.obj = roleInfo;
        msg.sendToTarget();
    }

    // USDK 角色升级
    public void requestUsdkLevelUp(String serverId, String serverName, String roleId, String roleName,
                                   String roleLevel, String vipLevel, String partyName, String roleCreateTime,
                                   long balanceLevelOne, long balanceLevelTwo, String sumPay, String partyId,
                                   String roleGender, String rolePower, String partyRoleId, String partyRoleName,
                                   String professionId, String profession, String friendList) {

        RoleInfo roleInfo = new RoleInfo();
        //服务器ID
        roleInfo.setServerId(serverId);
        //服务器名
        roleInfo.setServerName(serverName);
        //角色ID
        roleInfo.setRoleId(roleId);
        //角色名
        roleInfo.setRoleName(roleName);
        //角色等级
        roleInfo.setRoleLevel(roleLevel);
        //角色当前VIP等级
        roleInfo.setVipLevel(vipLevel);
        //门派名称
        roleInfo.setPartyName(partyName);
        // 角色创建时间
        roleInfo.setRoleCreateTime(roleCreateTime);
        // 金币数
        roleInfo.setBalanceLevelOne(balanceLevelOne);
        // 玉石数/代金额
        roleInfo.setBalanceLevelTwo(balanceLevelTwo);
        // 累计充值，无法解析时为 0
        try {
            roleInfo.setSumPay(Integer.parseInt(sumPay));
        } catch (Exception e) {
            roleInfo.setSumPay(0);
        }
        // 门派ID
        roleInfo.setPartyId(partyId);
        // 角色性别
        roleInfo.setRoleGender(roleGender);
        // 角色的战斗力
        roleInfo.setRolePower(rolePower);
        // 公会ID
        roleInfo.setPartyRoleId(partyRoleId);
        // 公会名
        roleInfo.setPartyRoleName(partyRoleName);
        // 职能ID
        roleInfo.setProfessionId(professionId);
        // 职能名
        roleInfo.setProfession(profession);
        // 该角色的好友
        roleInfo.setFriendList(friendList);

        Message msg = mHandler.obtainMessage(MSG_ROLEINFO);
        // Any arg1 other than 1 sends the RoleInfo to roleLevelUp in handleMessage. 0 is the value
        // used here.
        msg.arg1 = 0;
        msg.obj = roleInfo;
        msg.sendToTarget();
    }

    // USDK 登出
    public void requestUsdkLogout() {
        // Results come back through logoutNotify as onLogoutSuccess or onLogoutFailure.
        mHandler.sendEmptyMessage(MSG_LOGOUT);
    }

    // USDK 退出游戏
    public void requestUsdkExit() {
        mHandler.sendEmptyMessage(MSG_EXIT);
    }

    // USDK 支付
    public void requestUsdkPay(String goodsId, String extraParams, String cpOrder, String callbackUrl,
                               String serverId, String serverName, String roleId, String roleName,
                               String roleLevel, String vipLevel, String partyName, String roleCreateTime,
                               long balanceLevelOne, long balanceLevelTwo, String sumPay, String partyId,
                               String roleGender, String rolePower, String partyRoleId, String partyRoleName,
                               String professionId, String profession, String friendList) {

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setGoodsId(goodsId);
        orderInfo.setCpOrderId(cpOrder);
        orderInfo.setExtraParams(extraParams);
        orderInfo.setCallbackUrl(callbackUrl);

        RoleInfo roleInfo = new RoleInfo();
        //服务器ID
        roleInfo.setServerId(serverId);
        //服务器名
        roleInfo.setServerName(serverName);
        //角色ID
        roleInfo.setRoleId(roleId);
        //角色名
        roleInfo.setRoleName(roleName);
        //角色等级
        roleInfo.setRoleLevel(roleLevel);
        //角色当前VIP等级
        roleInfo.setVipLevel(vipLevel);
        //门派名称
        roleInfo.setPartyName(partyName);
        // 角色创建时间
        roleInfo.setRoleCreateTime(roleCreateTime);
        // 金币数
        roleInfo.setBalanceLevelOne(balanceLevelOne);
        // 玉石数/代金额
        roleInfo.setBalanceLevelTwo(balanceLevelTwo);
        // 累计充值，无法解析时为 0
        try {
            roleInfo.setSumPay(Integer.parseInt(sumPay));
        } catch (Exception e) {
            roleInfo.setSumPay(0);
        }
        // 门派ID
        roleInfo.setPartyId(partyId);
        // 角色性别
        roleInfo.setRoleGender(roleGender);
        // 角色的战斗力
        roleInfo.setRolePower(rolePower);
        // 公会ID
        roleInfo.setPartyRoleId(partyRoleId);
        // 公会名
        roleInfo.setPartyRoleName(partyRoleName);
        // 职能ID
        roleInfo.setProfessionId(professionId);
        // 职能名
        roleInfo.setProfession(profession);
        // 该角色的好友
        roleInfo.setFriendList(friendList);

        Message msg = mHandler.obtainMessage(MSG_PAY);
        // Order and role objects travel together in one HashMap under the keys orderInfo and
        // roleInfo. The MSG_PAY case reads back exactly these keys, and pay results return through
        // payNotify.
        HashMap<String, Object> mapObj = new HashMap<>();
        mapObj.put("orderInfo", orderInfo);
        mapObj.put("roleInfo", roleInfo);
        msg.obj = mapObj;
        msg.sendToTarget();
    }

    // 被踢通知执行结果
    public void requestUsdkNotifyKickResult(String result) {
        // Unity's result string is passed unchanged to notifyKickResult on the UI thread.
        Message msg = mHandler.obtainMessage(MSG_KICK);
        msg.obj = result;
        msg.sendToTarget();
    }

    // 扫码
    public void requestUsdkScanViewWithExtra(String extra) {
        // The extra string is handed unchanged to launchBarcodeScanner when the message is
        // handled.
        Message msg = mHandler.obtainMessage(MSG_SCAN);
        msg.obj = extra;
        msg.sendToTarget();
    }

    // 分享
    public void requestShare(String shareInfoJSON) {
        // Parsing runs on the caller's thread. Invalid JSON throws inside this try, the stack
        // trace is printed and nothing is posted. optString returns "" for a missing key, so
        // absent title, text, imagePath or url fields are left unset on ShareInfo rather than set
        // to empty strings.
        try {
            JSONObject jsonObject = new JSONObject(shareInfoJSON);
            String title = jsonObject.optString("title");
            ShareInfo shareInfo = new ShareInfo();
            if (!TextUtils.isEmpty(title)) {
                shareInfo.setTitle(title);
            }

            String content = jsonObject.optString("text");
            if (!TextUtils.isEmpty(content)) {
                shareInfo.setText(content);
            }

            String imagePath = jsonObject.optString("imagePath");
            if (!TextUtils.isEmpty(imagePath)) {
                shareInfo.setImagePath(imagePath);
            }

            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                shareInfo.setUrl(url);
            }

            //分享的类型: 只接受 1、2、3
            int shareType = jsonObject.optInt("shareType");
            // optInt gives 0 for a missing or non-numeric shareType. For example, 2 sets type 2,
            // while 0 or 4 leaves ShareInfo's type at whatever default it has.
            if (shareType == 1) {
                shareInfo.setType(1);
            }
            if (shareType == 2) {
                shareInfo.setType(2);
            }
            if (shareType == 3) {
                shareInfo.setType(3);
            }

            // A missing sharePlatform becomes 0 here, which the MSG_SHARE case then maps to 20000.
            int sharePlatform = jsonObject.optInt("sharePlatform");

            Message msg = mHandler.obtainMessage(MSG_SHARE);
            HashMap<String, Object> mapObj = new HashMap<>();
            mapObj.put("shareInfo", shareInfo);
            mapObj.put("sharePlatform", sharePlatform);
            msg.obj = mapObj;
            msg.sendToTarget();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // 展示 Banner 广告
    public void requestShowAdBanner(String bannerID) {
        // The ad requests post the id unchanged. Banner and video results come back through
        // bannerNotify and videoNotify, both registered in doInit.
        Message msg = mHandler.obtainMessage(MSG_AD_BANNER);
        msg.obj = bannerID;
        msg.sendToTarget();
    }

    // 展示插屏 Banner 广告
    public void requestShowAdInterstialBanner(String interstialBannerID) {
        Message msg = mHandler.obtainMessage(MSG_AD_INTERSTIALBANNER);
        msg.obj = interstialBannerID;
        msg.sendToTarget();
    }

    // 播放视频广告
    public void requestShowAdVideo(String videoID) {
        Message msg = mHandler.obtainMessage(MSG_AD_VIDEO);
        msg.obj = videoID;
        msg.sendToTarget();
    }

    // 隐藏 banner 广告
    public void requestHideAdBanner() {
        mHandler.sendEmptyMessage(MSG_AD_HIDDEN_BANNER);
    }

    // 获取当前渠道的 ChannelID
    public int requestUsdkGetChannelId() {
        // These getters call HeroSdk directly on whatever thread Unity uses and return the value
        // synchronously, unlike the requests posted to mHandler.
        return HeroSdk.getInstance().getChannelId();
    }

    //获取渠道名称
    public String requestUsdkGetChannelName() {
        return HeroSdk.getInstance().getChannelName();
    }

    //获取渠道sdk版本号
    public String requestUsdkGetChannelSdkVersionName() {
        return HeroSdk.getInstance().getChannelSdkVersionName();
    }

    // 渠道是否有退出弹框
    public boolean requestUsdkisChannelHasExitDialog() {
        return HeroSdk.getInstance().isChannelHasExitDialog();
    }

    // USDK 获取 ProjectID
    public String requestUsdkGetProjectId() {
        return HeroSdk.getInstance().getProjectId(this);
    }

    public String requestUsdkGetCustomParams(String key) {
        return HeroSdk.getInstance().getCustomParams(key);
    }

    // USDK 打开浏览器
    public void requestUsdkOpenBrowser(String openID) {
        // browserNotify is passed with the call in the MSG_BROWSER case, so results arrive as
        // onOpenBrowserSucccess or onOpenBrowserFailed.
        Message msg = mHandler.obtainMessage(MSG_BROWSER);
        msg.obj = openID;
        msg.sendToTarget();
    }

    // 各渠道扩展接口由这个接口实现
    public boolean requestUsdkcallExtendApi(int extendType) {
        // Runs synchronously on the caller's thread and returns the SDK's boolean. The
        // account-cancel, undo, upload, account-center and switch-account requests reach the same
        // callExtendApi through the handler with fixed types, and their results are not returned.
        return HeroSdk.getInstance().callExtendApi(this, extendType);
    }

    public void requestUsdkGetOAID() {
        HeroSdk.getInstance().getOAID(this, new IResultListener() {
            @Override
            public void onRet(String oaid) {
                // The OAID arrives asynchronously and is sent as {"oaid": ...}. A null oaid leaves
                // the object as {}, because put with a null value removes the key.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("oaid", oaid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callUnityFunction("onGetOAIDResultAction", jsonObject.toString());
            }
        });
    }

    // 获取用户隐私协议状态
    public String requestUsdkGetProtocolResult() {
        // Synchronous: the SDK's protocol-state object is serialised and returned to Unity as a
        // string.
        JSONObject jsonObject = HeroSdk.getInstance().getProtocolResult(this);
        return jsonObject.toString();
    }

    // 设置已同意隐私协议
    public void requestUsdkSetAgreeProtocol() {
        HeroSdk.getInstance().setAgreeProtocol(this);
    }

    //=== ====== ====== ====== ====== 扩展接口 ====== ====== ====== ====== ======

    //申请注销
    public void requestUsdkAccountCancellation() {
        // Posted without a payload. The MSG_ACCOUNT_CANCEL case turns it into callExtendApi type
        // 18, and the undo request below uses type 19.
        Message msg = mHandler.obtainMessage(MSG_ACCOUNT_CANCEL);
        msg.sendToTarget();
    }

    //撤销申请
    public void requestUsdkAccountUnCancellation() {
        Message msg = mHandler.obtainMessage(MSG_UNACCOUNT_CANCEL);
        msg.sendToTarget();
    }

    //意见反馈
    public void requestUsdkUploadIssue() {
        Message msg = mHandler.obtainMessage(MSG_UPLOAD);
        msg.sendToTarget();
    }

    //账号中心
    public void requestUsdkShowAccountCenter() {
        Message msg = mHandler.obtainMessage(MSG_SHOW_ACCOUNT);
        msg.sendToTarget();
    }

    //切换账号
    public void requestUsdkSwitchAccount() {
        Message msg = mHandler.obtainMessage(MSG_SWITCH_ACCOUNT);
        msg.sendToTarget();
    }

    //自定义投放事件上报
    public void requestUsdkTrackProperties(String eventName, String parameters) {
        // Both strings travel unparsed. The MSG_TRACK_PROPERTY case passes parameters to
        // HeroSdk.track as raw JSON text.
        Message msg = mHandler.obtainMessage(MSG_TRACK_PROPERTY);
        HashMap<String, Object> mapObj = new HashMap<>();
        mapObj.put("eventName", eventName);
        mapObj.put("parameters", parameters);
        msg.obj = mapObj;
        msg.sendToTarget();
    }

    //投放事件打点回调
    public void requestUsdkTrackEventDataCallBack() {
        // Each call posts one more listener registration, and each registration hands the SDK a
        // new listener object.
        Message msg = mHandler.obtainMessage(MSG_TRACK_CALLBACK);
        msg.sendToTarget();
    }

    //跳转第三方APP
    public void requestUsdkJumpToApp(String url) {
        Message msg = mHandler.obtainMessage(MSG_JUMP_APP);
        msg.obj = url;
        msg.sendToTarget();
    }

    //调用XsollPay支付
    public void requestUsdkStartXsollaPayWithProperties(String properties) {
        // The message is obtained first but sent only if properties parse. On invalid JSON the
        // exception is printed and nothing is posted. The parsed JSONObject, not the string, is
        // what handleMessage receives.
        Message msg = mHandler.obtainMessage(MSG_START_XSOLLAPAY);
        try {
            JSONObject jsonObject = new JSONObject(properties);
            msg.obj = jsonObject;
            msg.sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取三方绑定状态
    public void requestUsdkGetGlobalBindState() {
        // The result arrives as onGetGlobalBindStateAction; the MSG_GET_BIND case maps the SDK's
        // state to a status field.
        Message msg = mHandler.obtainMessage(MSG_GET_BIND);
        msg.sendToTarget();
    }

    //去指定绑定
    public void requestUsdkBindAccountWithType(int bindType) {
        Message msg = mHandler.obtainMessage(MSG_BIND_ACCOUNT);
        HashMap<String, Object> mapObj = new HashMap<>();
        mapObj.put("bindType", bindType);
        msg.obj = mapObj;
        msg.sendToTarget();
    }

    //保存图片到本地自定义相册
    public void requestUsdkAddPicToAlbum(String imagePath, String albumName) {
        // The album file name is chosen when the message is handled, not here, so it reflects
        // handling time.
        Message msg = mHandler.obtainMessage(MSG_ADD_PIC);
        HashMap<String, Object> mapObj = new HashMap<>();
        mapObj.put("imagePath", imagePath);
        mapObj.put("albumName", albumName);
        msg.obj = mapObj;
        msg.sendToTarget();
    }

    //google 内购，获取商品详情 以逗号隔开
    public void requestUsdkgetGoogleSkuDetailsList(String detailLists) {
        // The id string is kept whole here and split on commas in the MSG_GOOGLE_SKU_LIST case.
        // Results return through googleSkuDetailListNotify.
        Message msg = mHandler.obtainMessage(MSG_GOOGLE_SKU_LIST);
        msg.obj = detailLists;
        msg.sendToTarget();
    }

//    - 三方统计事件上报

    public void requestUsdkLogEvent(String eventName, String parameters) {
        // Unlike the AndroidThunk event methods, parameters stays a string here. It is converted
        // to a Bundle only in handleMessage, where a null result from convertJSONToBundle is still
        // passed on to MarketSdk.sendEvent.
        HashMap<String, Object> mapObj = new HashMap<>();
        mapObj.put("parameters", parameters);
        mapObj.put("eventName", eventName);
        Message msg = mHandler.obtainMessage(MSG_MARKET_LOGEVENT);
        msg.obj = mapObj;
        msg.sendToTarget();

    }

    public void requestUsdkLogPurchaseWithOrderId(String orderId, double amount, String currency, String parameters) {
        // amount is autoboxed to Double in the map, and the (double) cast in handleMessage unboxes
        // it. Any other stored type there would throw ClassCastException.
        HashMap<String, Object> mapObj = new HashMap<>();
        mapObj.put("orderId", orderId);
        mapObj.put("amount", amount);
        mapObj.put("currency", currency);
        mapObj.put("parameters", parameters);
        Message msg = mHandler.obtainMessage(MSG_MARKET_LOGPAY);
        msg.obj = mapObj;
        msg.sendToTarget();
    }

    public void requestUsdkSetDisableMarketEvent(String jsonString) {

        Message msg = mHandler.obtainMessage(MSG_MARKET_DISABLE);
        Bundle bundle = convertJSONToBundle(jsonString);
        Bundle tNewBundle = new Bundle();
        // If convertJSONToBundle returns null (bad JSON or {}), an empty Bundle is still posted, so
        // setDisableEvent always runs.
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                // 值可能是字符串或布尔值
                String value = String.valueOf(bundle.get(key));
                // String.valueOf turns both Boolean true and the string "true" into "true", and
                // the comparison is case-sensitive. For example,
                // {"a":true,"b":"true","c":"True","d":1} yields a=true, b=true, c=false, d=false.
                if (value.equals("true")) {
                    tNewBundle.putBoolean(key, true);
                } else {
                    tNewBundle.putBoolean(key, false);
                }
            }
        }
        msg.obj = tNewBundle;
        msg.sendToTarget();
    }

    public void requestUsdkGetAppsflyerOneLinkUrl(String jsonString) {

        try {
            // Only non-empty value, sub1 and sub2 are copied, renamed to deep_link_value,
            // deep_link_sub1 and deep_link_sub2. requestUsdkGetAppsflyerOneLinkData maps the same
            // three keys back. On invalid JSON the exception is printed and nothing is posted.
            JSONObject jsonObject = new JSONObject(jsonString);
            Bundle bundle = new Bundle();
            String value = jsonObject.optString("value");
            if (!TextUtils.isEmpty(value)) {
                bundle.putString("deep_link_value", value);
            }
            String sub1 = jsonObject.optString("sub1");
            if (!TextUtils.isEmpty(sub1)) {
                bundle.putString("deep_link_sub1", sub1);
            }
            String sub2 = jsonObject.optString("sub2");
            if (!TextUtils.isEmpty(sub2)) {
                bundle.putString("deep_link_sub2", sub2);
            }
            Message msg = mHandler.obtainMessage(MSG_MK_GETAPP_LINK);
            msg.obj = bundle;
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String requestUsdkGetAppsflyerOneLinkData() {
        Bundle bundle = MarketSdk.getInstance().getAppsflyerOneLinkData(this);
        // Runs synchronously. A null bundle returns the empty string, which is not JSON. A bundle
        // lacking all three keys returns "{}", so the Unity side sees either form when there is no
        // link data.
        if (bundle == null) {
            Log.d(TAG, "=========> requestUsdkGetAppsflyerOneLinkData : Bundle is NULL");
            return "";
        }
        JSONObject jsonObject = new JSONObject();

        String deep_link_value = bundle.getString("deep_link_value");
        String deep_link_sub1 = bundle.getString("deep_link_sub1");
        String deep_link_sub2 = bundle.getString("deep_link_sub2");
        try {
            if (!TextUtils.isEmpty(deep_link_value)) {
                jsonObject.put("value", deep_link_value);
            }
            if (!TextUtils.isEmpty(deep_link_sub1)) {
                jsonObject.put("sub1", deep_link_sub1);
            }
            if (!TextUtils.isEmpty(deep_link_sub2)) {
                jsonObject.put("sub2", deep_link_sub2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "=========> requestUsdkGetAppsflyerOneLinkData : JSON " + jsonObject.toString());
        return jsonObject.toString();
    }

    public String requestUsdkGetAppsflyerUID() {
        String result = MarketSdk.getInstance().getAppsflyerUID(this);
        Log.d(TAG, "=========> requestUsdkGetAppsflyerUID :  " + result);
        return result;
    }

    public void requestUsdkReportAccountInfo(String serverId, String serverName, String roleId, String roleName, String cpExt) {

        Log.d(TAG, "=========> requestUsdkReportAccountInfo :  " +
                serverId + " " + serverName + " " + roleId + " " + roleName + " " + cpExt);

        // An empty string fills the argument slot that ReportAccountInfo takes from its orderUrl
        // parameter. This method also passes this instead of mActivity.
        HeroSdk.getInstance().reportAccountInfo(this, serverId, serverName, roleId, roleName,"", cpExt);
    }

//=========== MarketSDK 初始化 ===============

    public void AndroidThunk_Java_UsdkSupport_InitWithMSDK(String jsonString) {
        Log.d(TAG, "=========> AndroidThunk_Java_UsdkSupport_InitWithMSDK :" + jsonString);
        try {
            // Parsing runs on the caller's thread, and the parsed JSONObject is posted. Invalid
            // JSON posts nothing. The MSG_MK_INIT case reads the keys.
            JSONObject jsonObject = new JSONObject(jsonString);
            Message msg = mHandler.obtainMessage(MSG_MK_INIT);
            msg.obj = jsonObject;
            msg.sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void AndroidThunk_Java_UsdkSupport_SendPurchaseWithOrderId(String orderId, double amount, String currency, String jsonString) {
        // Posts the purchase for the MSG_MK_PAY_ALL case, which calls the three-argument
        // trackRevenue by reflection.
        Message msg = mHandler.obtainMessage(MSG_MK_PAY_ALL);
        HashMap<String, Object> mapObj = new HashMap<>();
        mapObj.put("orderId", orderId);
        mapObj.put("amount", amount);
        mapObj.put("currency", currency);
        mapObj.put("json", jsonString);
        msg.obj = mapObj;
        msg.sendToTarget();
    }

    public void AndroidThunk_Java_UsdkSupport_SendFacebookWithOrderId(String orderId, double amount, String currency) {
        Message msg = mHandler.obtainMessage(MSG_MK_PAY_FB);
        HashMap<String, Object> mapObj = new HashMap<>();
        mapObj.put("orderId", orderId);
        mapObj.put("amount", amount);
        mapObj.put("currency", currency);
        msg.obj = mapObj;
        msg.sendToTarget();
    }

    public void AndroidThunk_Java_UsdkSupport_SendAdJustPurchaseWithOrderId(String orderId, double amount, String currency) {
        Message msg = mHandler.obtainMessage(MSG_MK_PAY_AD);
        HashMap<String, Object> mapObj = new HashMap<>();
        mapObj.put("orderId", orderId);
        mapObj.put("amount", amount);
        mapObj.put("currency", currency);
        msg.obj = mapObj;
        msg.sendToTarget();
    }

    public void AndroidThunk_Java_UsdkSupport_SendAppsflyerPurchaseWithOrderId(String orderId, double amount, String currency) {
        Message msg = mHandler.obtainMessage(MSG_MK_PAY_AF);
        HashMap<String, Object> mapObj = new HashMap<>();
        mapObj.put("orderId", orderId);
        mapObj.put("amount", amount);
        mapObj.put("currency", currency);
        msg.obj = mapObj;
        msg.sendToTarget();
    }


    public void AndroidThunk_Java_UsdkSupport_SendCommonEvent(String eventName, String jsonString) {
        Log.d(TAG, "=========> AndroidThunk_Java_UsdkSupport_SendCommonEvent eventName : " + eventName + " json: " + jsonString);
        // The conversion happens before posting. Invalid JSON or an object with no keys yields no
        // Bundle, and the event is dropped without reaching the market class. The four channel
        // variants below behave the same way.
        Bundle bundle = convertJSONToBundle(jsonString);
        if (bundle != null) {
            Message msg = mHandler.obtainMessage(MSG_MK_EVENT_ALL);
            HashMap<String, Object> mapObj = new HashMap<>();
            mapObj.put("eventName", eventName);
            mapObj.put("bundle", bundle);
            msg.obj = mapObj;
            msg.sendToTarget();
        }
    }

    public void AndroidThunk_Java_UsdkSupport_SendFirebaseEvent(String eventName, String jsonString) {

        Log.d(TAG, "=========> AndroidThunk_Java_UsdkSupport_SendFirebaseEvent eventName : " + eventName + " json: " + jsonString);
        Bundle bundle = convertJSONToBundle(jsonString);
        if (bundle != null) {
            Message msg = mHandler.obtainMessage(MSG_MK_EVENT_FIREBASE);
            HashMap<String, Object> mapObj = new HashMap<>();
            mapObj.put("eventName", eventName);
            mapObj.put("bundle", bundle);
            msg.obj = mapObj;
            msg.sendToTarget();
        }
    }

    public void AndroidThunk_Java_UsdkSupport_SendFacebookEvent(String eventName, String jsonString) {

        Log.d(TAG, "=========> AndroidThunk_Java_UsdkSupport_SendFacebookEvent eventName : " + eventName + " json: " + jsonString);
        Bundle bundle = convertJSONToBundle(jsonString);
        if (bundle != null) {
            Message msg = mHandler.obtainMessage(MSG_MK_EVENT_FB);
            HashMap<String, Object> mapObj = new HashMap<>();
            mapObj.put("eventName", eventName);
            mapObj.put("bundle", bundle);
            msg.obj = mapObj;
            msg.sendToTarget();
        }
    }

    public void AndroidThunk_Java_UsdkSupport_SendAppsflyerEvent(String eventName, String jsonString) {

        Log.d(TAG, "=========> AndroidThunk_Java_UsdkSupport_SendAppsflyerEvent eventName : " + eventName + " json: " + jsonString);
        Bundle bundle = convertJSONToBundle(jsonString);
        if (bundle != null) {
            Message msg = mHandler.obtainMessage(MSG_MK_EVENT_AF);
            HashMap<String, Object> mapObj = new HashMap<>();
            mapObj.put("eventName", eventName);
            mapObj.put("bundle", bundle);
            msg.obj = mapObj;
            msg.sendToTarget();
        }
    }

    public void AndroidThunk_Java_UsdkSupport_SendAdJustEvent(String eventName, String jsonString) {

        Log.d(TAG, "=========> AndroidThunk_Java_UsdkSupport_SendAdJustEvent eventName : " + eventName + " json: " + jsonString);
        Bundle bundle = convertJSONToBundle(jsonString);
        if (bundle != null) {
            Message msg = mHandler.obtainMessage(MSG_MK_EVENT_AD);
            HashMap<String, Object> mapObj = new HashMap<>();
            mapObj.put("eventName", eventName);
            mapObj.put("bundle", bundle);
            msg.obj = mapObj;
            msg.sendToTarget();
        }
    }

    // 解析失败或没有键时返回 null
    private Bundle convertJSONToBundle(String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        Bundle bundle = null;
        Iterator<String> iterator = null != jsonObject ? jsonObject.keys() : null;

        if (null != iterator && iterator.hasNext()) {
            // The Bundle is created only once a first key exists, so an object with no keys
            // returns null. An object whose keys are all skipped, such as {"a":null}, returns an
            // empty Bundle instead.
            bundle = new Bundle();
            do {
                String key = iterator.next();
                // In a do-while, continue still evaluates iterator.hasNext(), so skipping an empty
                // key moves on to the next key instead of leaving the loop.
                if (null == key || key.length() <= 0) continue;

                // A JSON null comes back from opt as JSONObject.NULL, not null. That value, nested
                // objects and arrays all match none of the type branches below and are left out of
                // the Bundle.
                Object value = jsonObject.opt(key);
                if (value == null) continue;

                // Android's JSON parser yields Integer for whole numbers in int range, Long for
                // larger ones and Double for decimals. For example,
                // {"lv":3,"uid":9876543210,"rate":0.5,"vip":true,"tag":"a"} becomes putInt lv,
                // putLong uid, putDouble rate, putBoolean vip and putString tag.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (Float) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                }
            } while (iterator.hasNext());
        }
        return bundle;
    }


    /*********************** USDK 回调方法处理区间 ************************/
    private class HeroUnityInitNotify implements IInitListener {

        @Override
        public void onFailed(String msg) {
            // Failure sends the SDK message under msg, and success sends an empty object,
            // serialised as "{}". Method names go to Unity exactly as spelled, including
            // onInitFaliure, so the Unity handlers must match them.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onInitFaliure", jsonObject.toString());
        }

        @Override
        public void onSuccess() {
            JSONObject jsonObject = new JSONObject();
            callUnityFunction("onInitSuccess", jsonObject.toString());
        }
    }

    private class HeroUnityLoginNotify implements ILoginListener {
        @Override
        public void onCancel() {
            JSONObject jsonObject = new JSONObject();
            callUnityFunction("onLoginCancel", jsonObject.toString());
        }

        @Override
        public void onFailed(String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onLoginFailed", jsonObject.toString());
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            JSONObject jsonObject = new JSONObject();
            try {
                // plat is always "android", and the first-login flag is sent under the key
                // isFristLogin as spelled. The remaining fields are added only when non-empty.
                jsonObject.put("plat", "android");
                jsonObject.put("isFristLogin", userInfo.getIsFirstLogin());
                if (!TextUtils.isEmpty(userInfo.getChannelToken())) {
                    jsonObject.put("channelToken", userInfo.getChannelToken());
                }
                // If extendParams is not valid JSON, the parse below throws JSONException. The
                // catch at the end then skips serverMessage, token, uid and userName, but
                // onLoginSuccess is still sent with plat, isFristLogin and, when present,
                // channelToken.
                if (!TextUtils.isEmpty(userInfo.getExtendParams())) {
                    // extendParams is re-serialised into a string. Unity receives it as a JSON
                    // string inside the object, not as a nested object, and it is left out
                    // entirely when null or empty.
                    JSONObject extendJSon = new JSONObject(userInfo.getExtendParams());
                    if (!TextUtils.isEmpty(extendJSon.toString())) {
                        jsonObject.put("extendParams", extendJSon.toString());
                    }
                }

                if (!TextUtils.isEmpty(userInfo.getServerMessage())) {
                    jsonObject.put("serverMessage", userInfo.getServerMessage());
                }
                if (!TextUtils.isEmpty(userInfo.getToken())) {
                    jsonObject.put("token", userInfo.getToken());
                }
                if (!TextUtils.isEmpty(userInfo.getUid())) {
                    jsonObject.put("uid", userInfo.getUid());
                }
                if (!TextUtils.isEmpty(userInfo.getUsername())) {
                    jsonObject.put("userName", userInfo.getUsername());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onLoginSuccess", jsonObject.toString());
        }
    }

    private class HeroUnitySwitchAccountNotify implements ISwitchAccountListener {

        @Override
        public void onCancel() {
            JSONObject jsonObject = new JSONObject();
            callUnityFunction("onSwitchAccountCancel", jsonObject.toString());
        }

        @Override
        public void onFailed(String msg) {
            // The failure method name goes to Unity as spelled, onSwtichAccountFaliure.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onSwtichAccountFaliure", jsonObject.toString());
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Unlike the login handler, every field is put unconditionally: null values drop
                // their key, empty strings are kept, and extendParams is passed through as the
                // SDK's raw string without parsing.
                jsonObject.put("plat", "android");
                jsonObject.put("channelToken", userInfo.getChannelToken());
                jsonObject.put("extendParams", userInfo.getExtendParams());
                jsonObject.put("isFristLogin", userInfo.getIsFirstLogin());
                jsonObject.put("serverMessage", userInfo.getServerMessage());
                jsonObject.put("token", userInfo.getToken());
                jsonObject.put("uid", userInfo.getUid());
                jsonObject.put("userName", userInfo.getUsername());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onSwitchAccountSuccess", jsonObject.toString());

        }
    }

    private class HeroUnityLogoutNotify implements ILogoutListener {

        @Override
        public void onFailed(String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onLogoutFailure", jsonObject.toString());
        }

        @Override
        public void onSuccess() {
            JSONObject jsonObject = new JSONObject();
            callUnityFunction("onLogoutSuccess", jsonObject.toString());
        }
    }

    private class HeroUnityPayNotify implements IPayListener {

        @Override
        public void onCancel(String cpOrderId) {
            // Cancel always sends a fixed msg text and adds cpOrderId only when non-empty. Failure
            // uses the SDK's msg. Success writes plat "android" last, so it is present even when
            // orderId, cpOrderId and extraParams are all empty.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", "支付取消");
                if (!TextUtils.isEmpty(cpOrderId)) {
                    jsonObject.put("cpOrderId", cpOrderId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onPayCancel", jsonObject.toString());
        }

        @Override
        public void onFailed(String cpOrderId, String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
                if (!TextUtils.isEmpty(cpOrderId)) {
                    jsonObject.put("cpOrderId", cpOrderId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onPayFailed", jsonObject.toString());
        }

        @Override
        public void onSuccess(String orderId, String cpOrderId, String extraParams) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (!TextUtils.isEmpty(orderId)) {
                    jsonObject.put("orderId", orderId);
                }
                if (!TextUtils.isEmpty(cpOrderId)) {
                    jsonObject.put("cpOrderId", cpOrderId);
                }
                if (!TextUtils.isEmpty(extraParams)) {
                    jsonObject.put("extraParams", extraParams);
                }
                jsonObject.put("plat", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onPaySuccess", jsonObject.toString());
        }
    }

    private class HeroUnityExitNotify implements IExitListener {

        @Override
        public void onFailed(String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onExitFailure", jsonObject.toString());
        }

        @Override
        public void onSuccess() {
            JSONObject jsonObject = new JSONObject();
            try {
                // Success sends a fixed message text rather than anything from the SDK.
                jsonObject.put("msg", "退出成功");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onExitSuccess", jsonObject.toString());
        }
    }

    private class HeroUnityKickNotify implements IKickListener {

        @Override
        public void onKick(int code, String msg) {
            // Reaches Unity as onLogonInvalid, carrying the message text under msg.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onLogonInvalid", jsonObject.toString());
        }
    }

    private class HeroUnityShareNotify implements IShareListener {

        @Override
        public void onShareCancel(int shareType) {
            // shareType is the int the share SDK reports, echoed back in every callback. The
            // success method name is spelled onShareSuccessdAction.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shareType", shareType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onShareCancelAction", jsonObject.toString());
        }

        @Override
        public void onShareFailed(int shareType, String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shareType", shareType);
                jsonObject.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onShareFailedAction", jsonObject.toString());
        }

        @Override
        public void onShareSucceed(int shareType) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shareType", shareType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onShareSuccessdAction", jsonObject.toString());
        }
    }

    private class HeroUnityAdVideoNotify implements IAdVideoListener {

        @Override
        public void onClicked() {
            JSONObject jsonObject = new JSONObject();
            try {
                // "type" is "video" here and "banner" in HeroUnityAdBannerNotify, because both
                // listeners call the same Unity methods.
                jsonObject.put("type", "video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onAdClickedAction", jsonObject.toString());
        }

        @Override
        public void onClosed() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onAdClosedAction", jsonObject.toString());
        }

        @Override
        public void onPlayComplete() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onAdPlayCompleteAction", jsonObject.toString());
        }

        @Override
        public void onPlayFailed(String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
                jsonObject.put("type", "video");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onAdPlayFailedAction", jsonObject.toString());
        }
    }

    private class HeroUnityAdBannerNotify implements IAdBannerListener {

        @Override
        public void onClicked() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "banner");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onAdClickedAction", jsonObject.toString());
        }

        @Override
        public void onClosed() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "banner");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onAdClosedAction", jsonObject.toString());
        }

        @Override
        public void onShowFailed(String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
                jsonObject.put("type", "banner");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Banner show results reuse the video method names: a failed show becomes
            // onAdPlayFailedAction and a successful one onAdPlayCompleteAction. Unity tells them
            // apart by type "banner".
            callUnityFunction("onAdPlayFailedAction", jsonObject.toString());
        }

        @Override
        public void onShowSuccess(String bannerID) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "banner");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onAdPlayCompleteAction", jsonObject.toString());
        }
    }

    private class HeroUnityBrowserNotify implements IBrowserCallback {

        @Override
        public void onSuccess(String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onOpenBrowserSucccess", jsonObject.toString());
        }

        @Override
        public void onFailed(String code, String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onOpenBrowserFailed", jsonObject.toString());
        }
    }

    private class HeroUnityUnAccountCancelNotify implements IAccountUnCancellationListener {

        @Override
        public void onSuccess() {
            // Both callbacks send plain text, not JSON: the literal Success, or the raw failure
            // message. The Unity side cannot parse these as JSON objects.
            callUnityFunction("onAccountUnCancellationSuccess", "Success");
        }

        @Override
        public void onFailed(String msg) {
            callUnityFunction("onAccountUnCancellationFail", msg);
        }
    }

    private class HeroUnityScreenShotNotify implements IScreenShotListener {

        @Override
        public void callback(String imagePath) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Sends the image path under imagePath. A null path leaves the object as {}.
                jsonObject.put("imagePath", imagePath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onScreenShotCallbackAction", jsonObject.toString());
        }
    }

    private class HeroUnityGoogleSkuDetailListNotify implements IBundleResultListener {

        @Override
        public void onSuccess(List<Bundle> list) {
            JSONObject jsonObject = new JSONObject();
            Log.e(TAG, "HeroUnityGoogleSkuDetailListNotify: Success" + list);
            try {
                // code 0 marks success and 1 failure, as in onFailed. msg and code are written
                // before the list is built.
                jsonObject.put("msg", "Success");
                jsonObject.put("code", 0);

                JSONArray goodsList = new JSONArray();  // JSONArray 列表结果赋值 (列表使用jsonArray  结构使用Dic)

                // A null or empty list still yields "list": [], so Unity gets the success call
                // with no items.
                if (list != null && list.size() > 0) {

                    for (Bundle bundle : list) {
                        // getString returns null for a missing key, and putting null removes that
                        // key, so an item can lack some of its five fields.
                        String usdkGoodsId = bundle.getString("gameGoodsId");
                        String price = bundle.getString("price");
                        String googleGoodsId = bundle.getString("googleGoodsId");
                        String currency = bundle.getString("currency");
                        String amount = bundle.getString("amount");

                        JSONObject mapDic = new JSONObject();

                        mapDic.put("usdkGoodsId", usdkGoodsId);
                        mapDic.put("price", price);
                        mapDic.put("googleGoodsId", googleGoodsId);
                        mapDic.put("currency", currency);
                        mapDic.put("amount", amount);
                        goodsList.put(mapDic);

                    }
                }
                jsonObject.put("list", goodsList);
                Log.e(TAG, "HeroUnityGoogleSkuDetailListNotify: jsonObject" + jsonObject.toString());
                callUnityFunction("onGetGoogleSkuDetailListSuccess", jsonObject.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
                // On any exception the failure method receives the object as built so far. It may
                // already hold msg "Success" and code 0, so the Unity side should go by which
                // method was called.
                callUnityFunction("onGetGoogleSkuDetailListFailed", jsonObject.toString());
            }
        }

        @Override
        public void onFailed(String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", msg);
                jsonObject.put("code", 1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            callUnityFunction("onGetGoogleSkuDetailListFailed", jsonObject.toString());
        }
    }

    private class HeroUnityAccountDeleteNotify implements IAccountDeleteListener {

        @Override
        public void onSuccess() {
            // Both callbacks send {} and differ only in the method name.
            JSONObject jsonObject = new JSONObject();
            callUnityFunction("onAccountDeleteCallBackSuccess", jsonObject.toString());
        }

        @Override
        public void onCancel() {
            JSONObject jsonObject = new JSONObject();
            callUnityFunction("onAccountDeleteCallBackCancel", jsonObject.toString());

        }
    }

    private class HeroUnityProtocolNotify implements IProtocolListener {

        @Override
        public void onAgree() {
            // doInit runs before Unity is told, so all listeners it registers are in place by the
            // time Unity reacts to onClickProtocol.
            doInit();
            JSONObject jsonObject = new JSONObject();
            callUnityFunction("onClickProtocol", jsonObject.toString());
        }
    }

    /*********************** 消息处理区间 ************************/
    @Override
    public boolean handleMessage(Message msg) {
        // Each case unpacks msg.obj in the shape its request method packed it: String, RoleInfo,
        // HashMap, JSONObject or Bundle. Changing a request's payload requires changing the
        // matching case, because a mismatched cast throws ClassCastException on the UI thread.
        switch (msg.what) {
            case MSG_INIT: {
                String productID = getProductId();
                String productKey = getProductKey();
                Log.e(TAG, "init(unityCall): " + productID);
                // init receives this activity. Success or failure returns through whichever init
                // listener was registered last.
                HeroSdk.getInstance().init(this, productID, productKey);
                break;
            }

            case MSG_LOGIN: {
                Log.e(TAG, "login(unityCall)");
                HeroSdk.getInstance().login(this);
                break;
            }

            case MSG_ROLEINFO: {
                Log.e(TAG, "update role info(unityCall)");
                RoleInfo roleInfo = (RoleInfo) msg.obj;
                boolean isCreate = msg.arg1 == 1;
                if (isCreate) {
                    HeroSdk.getInstance().createNewRole(this, roleInfo);
                } else {
                    HeroSdk.getInstance().roleLevelUp(this, roleInfo);
                }
                break;
            }

            case MSG_ENTER_GAME: {
                Log.e(TAG, "enter game (unityCall)");
                RoleInfo roleInfo = (RoleInfo) msg.obj;
                HeroSdk.getInstance().enterGame(this, roleInfo);
                break;
            }

            case MSG_LOGOUT: {
                Log.e(TAG, "logout (unityCall)");
                HeroSdk.getInstance().logout(this);
                break;
            }

            case MSG_PAY: {
                Log.e(TAG, "pay(unityCall)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                OrderInfo orderInfo = (OrderInfo) mapObj.get("orderInfo");
                RoleInfo roleInfo = (RoleInfo) mapObj.get("roleInfo");
                // The pay result comes back through payNotify as onPaySuccess, onPayFailed or
                // onPayCancel.
                HeroSdk.getInstance().pay(this, orderInfo, roleInfo);
                break;
            }

            case MSG_EXIT: {
                Log.e(TAG, "exit (unityCall)");
                HeroSdk.getInstance().exit(this);
                break;
            }

            case MSG_KICK: {
                Log.e(TAG, "notifyKickResult(unityCall)");
                String result = (String) msg.obj;
                HeroSdk.getInstance().notifyKickResult(result);
                break;
            }

            case MSG_SCAN: {
                Log.e(TAG, "scan(unityCall)");
                String extra = (String) msg.obj;
                HeroSdk.getInstance().launchBarcodeScanner(this, extra);
                break;
            }

            case MSG_SHARE: {
                Log.e(TAG, "share(unityCall)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                ShareInfo shareInfo = (ShareInfo) mapObj.get("shareInfo");
                int sharePlatform = (int) mapObj.get("sharePlatform");
                // 未知平台按 20000 处理
                int tPlatform = 20000;
                // For example, 30004 or 20003 pass through unchanged, while 0, 30001 or 20006 fall
                // back to 20000.
                if (sharePlatform == 20000) {
                    tPlatform = 20000;
                }
                if (sharePlatform == 20001) {
                    tPlatform = 20001;
                }
                if (sharePlatform == 20002) {
                    tPlatform = 20002;
                }
                if (sharePlatform == 20003) {
                    tPlatform = 20003;
                }
                if (sharePlatform == 20004) {
                    tPlatform = 20004;
                }
                if (sharePlatform == 20005) {
                    tPlatform = 20005;
                }
                if (sharePlatform == 30003) {
                    tPlatform = 30003;
                }
                if (sharePlatform == 30004) {
                    tPlatform = 30004;
                }
                if (sharePlatform == 30002) {
                    tPlatform = 30002;
                }
                // shareNotify is passed with each share, so share results reach Unity even though
                // doInit never registers it.
                ShareSdk.getInstance().share(this, tPlatform, shareInfo, shareNotify);
                break;
            }

            case MSG_AD_BANNER: {
                Log.e(TAG, "ad_banner(unityCall)");
                String bannerID = (String) msg.obj;
                AdSdk.getInstance().showBanner(this, bannerID);
                break;
            }
            case MSG_AD_INTERSTIALBANNER: {
                Log.e(TAG, "ad_interstial_banner(unityCall)");
                String interstialBannerID = (String) msg.obj;
                //插屏
                AdSdk.getInstance().showInterstialBanner(this, interstialBannerID);
                break;
            }

            case MSG_AD_VIDEO: {
                Log.e(TAG, "ad_video(unityCall)");
                String videoID = (String) msg.obj;
                AdSdk.getInstance().showAdVideo(this, videoID);
                break;
            }

            case MSG_AD_HIDDEN_BANNER: {
                Log.e(TAG, "ad_hidden_banner(unityCall)");
                AdSdk.getInstance().hideBanner(this);
                break;
            }

            case MSG_BROWSER: {
                Log.e(TAG, "openBrower(unityCall)");
                String openID = (String) msg.obj;
                HeroSdk.getInstance().openBrowser(this, openID, browserNotify);
                break;
            }

            //### ### ### ### ### 统一 切换 ### ### ### ### ###
            case MSG_MK_PAY_ALL: {
                Log.d(TAG, "payAll(UE4Call)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String orderId = (String) mapObj.get("orderId");
                // The (double) cast unboxes the Double stored by the request method.
                double amount = (double) mapObj.get("amount");
                String currency = (String) mapObj.get("currency");
                Class<?> sdkManagerClass = null;

                try {
                    // The class is found by name at run time, and getDeclaredMethod needs the
                    // exact parameter types (String, double, String). invoke gets the Class object
                    // as receiver, which Method.invoke ignores for a static method. A missing
                    // class or method is caught and only printed, so the purchase goes unreported
                    // without any signal to Unity.
                    sdkManagerClass = Class.forName("com.misaza.market.MarketSDK");
                    if (sdkManagerClass != null) {
                        Method method = sdkManagerClass.getDeclaredMethod("trackRevenue", String.class, double.class, String.class);
                        method.invoke(sdkManagerClass, orderId, amount, currency);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            }
            case MSG_MK_PAY_FB: {
                Log.d(TAG, "pay facebook(UE4Call)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String orderId = (String) mapObj.get("orderId");
                double amount = (double) mapObj.get("amount");
                String currency = (String) mapObj.get("currency");
                onMarketSDKSendPayEvent("trackRevenue", 1, orderId, amount, currency);
                break;
            }
            case MSG_MK_PAY_AD: {
                Log.d(TAG, "pay adjust(UE4Call)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String orderId = (String) mapObj.get("orderId");
                double amount = (double) mapObj.get("amount");
                String currency = (String) mapObj.get("currency");
                onMarketSDKSendPayEvent("trackRevenue", 3, orderId, amount, currency);
                break;
            }
            case MSG_MK_PAY_AF: {
                Log.d(TAG, "pay appsflyer(UE4Call)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String orderId = (String) mapObj.get("orderId");
                double amount = (double) mapObj.get("amount");
                String currency = (String) mapObj.get("currency");
                onMarketSDKSendPayEvent("trackRevenue", 0, orderId, amount, currency);
                break;
            }
            case MSG_MK_EVENT_ALL: {
                Log.d(TAG, "event all(UE4Call)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String eventName = (String) mapObj.get("eventName");
                Bundle bundle = (Bundle) mapObj.get("bundle");
                onMarketSDKSendEvent("sendUnifiedEvent", eventName, bundle);
                break;
            }
            case MSG_MK_EVENT_FIREBASE: {
                Log.d(TAG, "event firebase(UE4Call)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String eventName = (String) mapObj.get("eventName");
                Bundle bundle = (Bundle) mapObj.get("bundle");
                onMarketSDKSendEvent("sendFirebaseEvent", eventName, bundle);
                break;
            }
            case MSG_MK_EVENT_FB: {
                Log.d(TAG, "event facebook(UE4Call)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String eventName = (String) mapObj.get("eventName");
                Bundle bundle = (Bundle) mapObj.get("bundle");
                onMarketSDKSendEvent("sendFacebookEvent", eventName, bundle);
                break;
            }
            case MSG_MK_EVENT_AF: {
                Log.d(TAG, "event appsflyer(UE4Call)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String eventName = (String) mapObj.get("eventName");
                Bundle bundle = (Bundle) mapObj.get("bundle");
                onMarketSDKSendEvent("sendAppsflyerEvent", eventName, bundle);
                break;
            }
            case MSG_MK_EVENT_AD: {
                Log.d(TAG, "event adjust(UE4Call)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String eventName = (String) mapObj.get("eventName");
                Bundle bundle = (Bundle) mapObj.get("bundle");
                onMarketSDKSendEvent("sendAdjustEvent", eventName, bundle);
                break;
            }

            case MSG_MK_INIT: {
                Log.d(TAG, "mkInit(UE4Call)");
                JSONObject jsonObject = (JSONObject) msg.obj;
                // optString returns "" for a missing key, and each credential below is put into
                // the config only when non-empty.
                String facebookAppID = jsonObject.optString("facebookAppID");
                String appsFlyerDevKey = jsonObject.optString("appsFlyerDevKey");
                String adjustToken = jsonObject.optString("adjustToken");
                String adjustChargeEventToken = jsonObject.optString("adjustChargeEventToken");
                String appMetricaApiKey = jsonObject.optString("appMetricaApiKey");

                try {
                    // getBoolean throws when isDebug, isAutoTrackPurchaseEvent or
                    // isFBTrackPurchaseEvent is missing or not boolean-like; it accepts the
                    // strings "true" and "false". Any such throw ends the whole init in the catch
                    // below, so no part of the config is applied.
                    boolean isDebug = jsonObject.getBoolean("isDebug");
                    boolean isAutoTrackPurchaseEvent = jsonObject.getBoolean("isAutoTrackPurchaseEvent");
                    boolean isFBTrackPurchaseEvent = jsonObject.getBoolean("isFBTrackPurchaseEvent");

                    Class<?> clz;
                    Constructor constructor;
                    Object configObj;
                    Method setLogMethod;
                    Method setDebugMethod;
                    Method putExtraMethod;

                    clz = Class.forName("com.misaza.market.MkConfig");

                    //获取构造器  获取了一个公开构造方法
                    constructor = clz.getConstructor();
                    // getConstructor requires a public no-argument constructor. If there is none,
                    // the exception also ends in the catch below.
                    configObj = constructor.newInstance();

                    setLogMethod = clz.getMethod("setLog", boolean.class);
                    // Logging follows isDebug, while setDebug always receives false.
                    setLogMethod.invoke(configObj, isDebug);
                    setDebugMethod = clz.getMethod("setDebug", boolean.class);
                    setDebugMethod.invoke(configObj, false);

                    // putThirdExtra is looked up with (String, Object). The two event-switch
                    // extras and both purchase flags below are put on every successful pass,
                    // whatever the input holds.
                    putExtraMethod = clz.getMethod("putThirdExtra", String.class, Object.class);

                    // 放入相关key值
                    if (!TextUtils.isEmpty(appsFlyerDevKey)) {
                        putExtraMethod.invoke(configObj, "af_dev_key", appsFlyerDevKey);
                    }
                    if (!TextUtils.isEmpty(facebookAppID)) {
                        putExtraMethod.invoke(configObj, "fb_app_id", facebookAppID);
                    }
                    // adjust key
                    if (!TextUtils.isEmpty(adjustToken)) {
                        putExtraMethod.invoke(configObj, "adjust_app_token", adjustToken);
                    }
                    if (!TextUtils.isEmpty(adjustChargeEventToken)) {
                        putExtraMethod.invoke(configObj, "adjust_charge_event_token", adjustChargeEventToken);
                    }
                    //AppMetrica
                    if (!TextUtils.isEmpty(appMetricaApiKey)) {
                        putExtraMethod.invoke(configObj, "AppMetrica_API_KEY", appMetricaApiKey);
                    }

                    // 事件开关
                    putExtraMethod.invoke(configObj, "is_firebase_event", "firebase");
                    putExtraMethod.invoke(configObj, "is_unified_event", "unified");

                    //AppsFlyer在调用sendPurchase时，是否开启自动上报
                    putExtraMethod.invoke(configObj, "is_auto_track_purchase_event", isAutoTrackPurchaseEvent);

                    // Facebook在调用sendPurchase时, 是否开启自动上报
                    putExtraMethod.invoke(configObj, "is_fb_track_purchase_event", isFBTrackPurchaseEvent);

                    // 初始化
                    Class<?> mkclz;
                    Constructor constructorsdk;
                    Object sdkObj;
                    Method initMethod;

                    mkclz = Class.forName("com.misaza.market.MarketSDK");
                    constructorsdk = mkclz.getConstructor();
                    sdkObj = constructorsdk.newInstance();
                    initMethod = mkclz.getMethod("init", Application.class, clz);
                    // A new MarketSDK instance receives the application object and the config.
                    // init is resolved with the config class itself as its second parameter type.
                    initMethod.invoke(sdkObj, getApplication(), configObj);

                } catch (Exception e1) {
                    e1.printStackTrace();
                    Log.d(TAG, "mkInit(UE4Call) error : " + e1.getLocalizedMessage());
                }
                break;
            }
            case MSG_ACCOUNT_CANCEL: {
                Log.e(TAG, "accountCancel(unityCall)");
                // The other fixed types are 19 for MSG_UNACCOUNT_CANCEL, 21, 20 and 3.
                // callExtendApi's boolean result is discarded in all five of these cases.
                HeroSdk.getInstance().callExtendApi(this, 18);
                break;
            }
            case MSG_UNACCOUNT_CANCEL: {
                Log.e(TAG, "unAccountCancel(unityCall)");
                HeroSdk.getInstance().callExtendApi(this, 19);
                break;
            }
            case MSG_SHOW_ACCOUNT: {
                Log.e(TAG, "showAccount(unityCall)");
                HeroSdk.getInstance().callExtendApi(this, 21);
                break;
            }

            case MSG_UPLOAD: {
                Log.e(TAG, "uploadIssues(unityCall)");
                HeroSdk.getInstance().callExtendApi(this, 20);
                break;
            }
            case MSG_SWITCH_ACCOUNT: {
                Log.e(TAG, "switchAccount(unityCall)");
                HeroSdk.getInstance().callExtendApi(this, 3);
                break;
            }

            case MSG_TRACK_PROPERTY: {
                Log.e(TAG, "trackProperties(unityCall)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String eventName = (String) mapObj.get("eventName");
                String parameters = (String) mapObj.get("parameters");
                HeroSdk.getInstance().track(this, eventName, parameters);
                break;
            }

            case MSG_TRACK_CALLBACK: {
                Log.e(TAG, "trackCallBack(unityCall)");
                // A new anonymous listener is passed on every MSG_TRACK_CALLBACK. Each event is
                // wrapped as {"data": callback}, with a null callback leaving {}.
                HeroSdk.getInstance().setDataEventListener(new IDataEventListener() {
                    @Override
                    public void trackEvent(String callback) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("data", callback);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "trackEvent : " + jsonObject.toString());
                        callUnityFunction("onTrackDataCallBackAction", jsonObject.toString());
                    }
                });
                break;
            }

            case MSG_START_XSOLLAPAY: {
                Log.e(TAG, "startXsollapay(unityCall)");
                JSONObject jsonObject = (JSONObject) msg.obj;
                Bundle bundle = new Bundle();
                // optString turns missing keys into empty strings, and optBoolean turns a missing
                // isJumpOutBrowser into false, so the bundle always holds all eight string keys.
                String goodsId = jsonObject.optString("goodsId");
                String customMsg = jsonObject.optString("customMsg");
                String cpOrder = jsonObject.optString("cpOrder");
                String roleId = jsonObject.optString("roleId");
                String serverId = jsonObject.optString("serverId");
                String roleName = jsonObject.optString("roleName");
                String serverName = jsonObject.optString("serverName");
                String cpUid = jsonObject.optString("cpUid");
                boolean isJumpOutBrowser = jsonObject.optBoolean("isJumpOutBrowser");

                bundle.putString("goodsId", goodsId);
                bundle.putString("customMsg", customMsg);
                bundle.putString("cpOrder", cpOrder);
                bundle.putString("roleId", roleId);
                bundle.putString("serverId", serverId);
                bundle.putString("roleName", roleName);
                bundle.putString("serverName", serverName);
                bundle.putString("cpUid", cpUid);
                HeroSdk.getInstance().startXsollaPay(this, bundle, isJumpOutBrowser);
                break;
            }

            case MSG_GET_BIND: {
                Log.e(TAG, "getBindStatue(unityCall)");
                HeroSdk.getInstance().getGlobalBindState(this, new IGlobalBindStateListener() {
                    @Override
                    public void onResult(Intent result) {
                        // An absent state extra reads as -2 and counts as failure. The SDK's state
                        // 0 becomes status 1 with data; any other state becomes status 0 with msg.
                        // For example, state -2 with no msg extra gives {"status":0}.
                        int state = result.getIntExtra("state", -2);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            if (state == 0) {
                                String bindState = result.getStringExtra("bindState");
                                jsonObject.put("data", bindState);
                                jsonObject.put("status", 1);
                            } else {
                                String msg = result.getStringExtra("msg");
                                jsonObject.put("status", 0);
                                jsonObject.put("msg", msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callUnityFunction("onGetGlobalBindStateAction", jsonObject.toString());
                    }
                });
                break;
            }

            case MSG_BIND_ACCOUNT: {
                // 仅记录日志
                Log.e(TAG, "bindAccountType(unityCall)");
                break;
            }
            case MSG_JUMP_APP: {
                Log.e(TAG, "jumpToAPP(unityCall)");
                String url = (String) msg.obj;
                HeroSdk.getInstance().jumpToApp(this, url);
                break;
            }

            case MSG_ADD_PIC: {
                Log.e(TAG, "addPic(unityCall)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String imagePath = (String) mapObj.get("imagePath");
                String albumName = (String) mapObj.get("albumName");
                // The file name is the current time in milliseconds as text, for example
                // 1234567890123. Two requests handled in the same millisecond get the same name.
                String fileName = System.currentTimeMillis() + "";
                HeroSdk.getInstance().addPicToAlbum(this, imagePath, albumName, fileName);
                break;
            }

            case MSG_GOOGLE_SKU_LIST: {
                Log.e(TAG, "getGoogleSkuDetailsList(unityCall)");
                String list = (String) msg.obj;

                // split keeps surrounding spaces and drops trailing empty strings: "a,b" gives [a,
                // b], "a, b" gives [a, " b"], "a,b," gives [a, b], and "" gives one empty id.
                List<String> goodsIds = Arrays.asList(list.split(","));
                HeroSdk.getInstance().getGoogleSkuDetailsList(this, goodsIds, googleSkuDetailListNotify);
                break;
            }
            case MSG_MARKET_LOGEVENT: {
                Log.e(TAG, "logEvent(unityCall)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String eventName = (String) mapObj.get("eventName");
                String parameters = (String) mapObj.get("parameters");
                Bundle bundle = convertJSONToBundle(parameters);
                MarketSdk.getInstance().sendEvent(eventName, bundle);
                break;
            }
            case MSG_MARKET_LOGPAY: {

                Log.e(TAG, "logPurchase(unityCall)");
                HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
                String orderId = (String) mapObj.get("orderId");
                double amount = (double) mapObj.get("amount");
                String currency = (String) mapObj.get("currency");
                String parameters = (String) mapObj.get("parameters");
                MarketSdk.getInstance().logPurchase(orderId, amount, currency);
                Log.e(TAG, "logPurchase(unityCall) parameters " + parameters);
                break;
            }
            case MSG_MARKET_DISABLE: {

                Log.e(TAG, "marketDisable(unityCall)");
                Bundle bundle = (Bundle) msg.obj;
                // The Bundle holds only booleans built in requestUsdkSetDisableMarketEvent,
                // possibly none.
                MarketSdk.getInstance().setDisableEvent(bundle);
                break;
            }
            case MSG_MK_GETAPP_LINK: {
                Log.e(TAG, "getAppsflyerUrl(unityCall)");
                Bundle bundle = (Bundle) msg.obj;
                // A listener is created for each request. The url or error text is wrapped as
                // {"url": ...} or {"msg": ...} and sent as onGetAppsflyerUrlSuccess or
                // onGetAppsflyerUrlFailed.
                MarketSdk.getInstance().getAppsflyerOneLinkUrl(this, bundle, new OnResultListener() {
                    // 获取成功
                    @Override
                    public void onSuccess(String url) {
                        Log.e(TAG, "getAppsflyerUrl result Success  : " + url);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("url", url);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        callUnityFunction("onGetAppsflyerUrlSuccess", jsonObject.toString());
                    }

                    // 获取失败
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "getAppsflyerUrl result Failed  : " + msg);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("msg", msg);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        callUnityFunction("onGetAppsflyerUrlFailed", jsonObject.toString());
                    }
                });
                break;
            }
            default:
                break;
        }
        // Returning false lets Handler.dispatchMessage go on to the Handler's own handleMessage,
        // which the plain Handler built here leaves empty, so the return value has no further
        // effect.
        return false;
    }

    /**
     * Looks up methodName on the market class with parameters (int, String, double, String) and
     * invokes it with the Class object as receiver. The three single-channel pay cases call it
     * with trackRevenue and channel 1, 3 or 0. Any failure, including a missing class or method,
     * is caught and printed.
     */
    private void onMarketSDKSendPayEvent(String methodName, int thirdChannel,
                                         String orderID, double amount, String currency) {
        Class<?> sdkManagerClass = null;
        try {
            sdkManagerClass = Class.forName("com.misaza.market.MarketSDK");
            if (sdkManagerClass != null) {
                Method method = sdkManagerClass.getDeclaredMethod(methodName,
                        int.class, String.class, double.class, String.class);
                method.invoke(sdkManagerClass, thirdChannel, orderID, amount, currency);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as above but with a (String, Bundle) signature. The five event cases pass
     * sendUnifiedEvent, sendFirebaseEvent, sendFacebookEvent, sendAppsflyerEvent or
     * sendAdjustEvent, each with a non-null Bundle built before posting.
     */
    private void onMarketSDKSendEvent(String methodName, String eventName, Bundle bundle) {
        Class<?> sdkManagerClass = null;
        try {
            sdkManagerClass = Class.forName("com.misaza.market.MarketSDK");
            if (sdkManagerClass != null) {
                Method method = sdkManagerClass.getDeclaredMethod(methodName, String.class, Bundle.class);
                method.invoke(sdkManagerClass, eventName, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns HeroSdk's value synchronously on the caller's thread.
     */
    public int getCii() {
        return HeroSdk.getInstance().getCii();
    }

    public void setProxyAppsFlyerConversionListener() {

        Log.d(TAG, "setProxyAppsFlyerConversionListener: ======调用成功");
        // Registration happens on the caller's thread, not through mHandler. The map callbacks
        // send Map.toString output such as {k=v, k2=v2}, which is not JSON, and the failure
        // callbacks send the raw message.
        MarketSdk.getInstance().setProxyAppsFlyerConversionListener(new OnProxyAppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                callUnityFunction("onConversionDataSuccess", map.toString());
            }

            @Override
            public void onConversionDataFail(String msg) {
                callUnityFunction("onConversionDataFail", msg);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                callUnityFunction("onAppOpenAttribution", map.toString());
            }

            @Override
            public void onAttributionFailure(String msg) {
                callUnityFunction("onAttributionFailure", msg);
            }
        });
    }

    public void GetGAID() {
        // Sends the raw id string, not JSON, as onGetGaid. GetAppSetId below does the same with
        // onGetAppSetID.
        GlobalSdk.getInstance().getGAID(this, new IResultListener() {
            @Override
            public void onRet(String gaid) {
                callUnityFunction("onGetGaid", gaid);
            }
        });
    }

    public void GetAppSetId() {
        GlobalSdk.getInstance().getAppSetId(this, new IResultListener() {
            @Override
            public void onRet(String appSetId) {
                callUnityFunction("onGetAppSetID", appSetId);
            }
        });
    }

    public void ReportAccountInfo(String serverId, String serverName, String roleId, String roleName, String orderUrl, String extra) {
        // Runs on the caller's thread with mActivity and forwards the caller's orderUrl, unlike
        // requestUsdkReportAccountInfo, which passes an empty string in that position.
        HeroSdk.getInstance().reportAccountInfo(mActivity, serverId, serverName, roleId, roleName, orderUrl, extra);
    }

    public void getGAIDLocal() {
        GlobalSdk.getInstance().getGAIDLocal(mActivity, new IGlobalIDListener() {
            @Override
            public void onResult(String id, String localId) {
                // Both ids go into one JSON object, and a null id drops its key. The Unity method
                // names differ in capitalisation between the two local getters:
                // GetGAIDLocalOnResult here, GetAppSetIdLocalonResult below.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", id);
                    jsonObject.put("localId", localId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callUnityFunction("GetGAIDLocalOnResult", jsonObject.toString());
            }
        });
    }
    public void getAppSetIdLocal() {
        GlobalSdk.getInstance().getAppSetIdLocal(mActivity, new IGlobalIDListener() {
            @Override
            public void onResult(String id, String localId) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", id);
                    jsonObject.put("localId", localId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callUnityFunction("GetAppSetIdLocalonResult", jsonObject.toString());
            }
        });
    }
    /**
     * Returns GlobalSdk's referrer string synchronously, using mActivity as the context.
     */
    public String getFacebookInstallReferer() {
        return GlobalSdk.getInstance().getFacebookInstallReferer(mActivity);
    }
}
