package com.misaza.herousdkunitysupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.herosdk.HeroSdk;
import com.herosdk.bean.UserInfo;
import com.herosdk.listener.IInitListener;
import com.herosdk.listener.ILoginListener;
import com.herosdk.listener.ISwitchAccountListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each job of the activity, driven as Unity drives it: public methods called by name, the main
 * looper run, and what Unity (tag "Unity") and the stand-ins received read back from the log.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroUSDKUnityPlayerActivityTest {
    /**
     * The eight leading role arguments shared by the create-role, enter-game, level-up and pay
     * calls, passed by position; the level-up test swaps ROLE[4] for "4" and expects roleLevel=4,
     * so index 4 is the role level.
     */
    private static final String[] ROLE = {"s1", "Server 1", "r1", "Hero", "3", "1", "Guild", "1700000000"};

    /**
     * Rebuilt before every test by agreed(), so no test sees another's activity.
     */
    private HeroUSDKUnityPlayerActivity activity;

    @Before
    public void agreed() {
        // setup() runs create, start and resume, so the activity is in the state it has once Unity
        // starts calling it.
        activity = Robolectric.buildActivity(HeroUSDKUnityPlayerActivity.class).setup().get();
        // The target is set before agreeing, so that the messages sent on agreement go to "Game";
        // protocolIsSentOnceOnTargetAndAgainOnAgreement shows that both calls send
        // Game.onClickProtocol.
        activity.requestUDKSetListener("Game");
        activity.requestUsdkSetAgreeProtocol();
        // Drops the set-up's own onClickProtocol messages, so the tests' log reads hold only what
        // their calls caused.
        ShadowLog.clear();
    }

    /** The messages logged under tag, after the main looper has run. */
    private static List<String> log(String tag) {
        // Runs everything posted to the main looper; without it, callbacks the activity posts
        // would not be logged yet and the asserts would read stale lines.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The payload of the last message that Unity's GameObject "Game" received for method. */
    private static String sent(String method) {
        // Stays null when nothing matched; payFailsUnpaidAndSucceedsOnlyOncePaid relies on this to
        // assert that onPaySuccess was never sent.
        String last = null;
        for (String line : log("Unity")) {
            // Keeps the newest match, so a test that calls the same method twice reads the latest
            // payload. The trailing space in the prefix stops "onAd" from matching
            // "Game.onAdClosedAction ...". For "Game.onInitSuccess {}" and method "onInitSuccess",
            // the payload is "{}".
            if (line.startsWith("Game." + method + " ")) {
                last = line.substring(("Game." + method + " ").length());
            }
        }
        return last;
    }

    private static JSONObject sentJson(String method) throws Exception {
        // A payload that is not a JSON object makes JSONObject throw JSONException, which fails
        // the test.
        return new JSONObject(sent(method));
    }

    private static String last(String tag) {
        List<String> lines = log(tag);
        // Null when nothing was logged under the tag.
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    private void createRole(String sumPay) {
        // sumPay is the only argument the tests vary; everything after ROLE is fixed.
        activity.requestUsdkCreateRole(ROLE[0], ROLE[1], ROLE[2], ROLE[3], ROLE[4], ROLE[5], ROLE[6], ROLE[7],
                100, 5, sumPay, "p1", "m", "900", "pr1", "Officer", "w1", "Warrior", "[]");
    }

    @Test
    public void lifecycleReachesHeroSdkAndStartResumesThePlayer() {
        // The activity from agreed() has already logged its own lifecycle, so the log is cleared
        // before this second instance is built.
        ShadowLog.clear();
        ActivityController<HeroUSDKUnityPlayerActivity> controller =
                Robolectric.buildActivity(HeroUSDKUnityPlayerActivity.class).setup();
        HeroUSDKUnityPlayerActivity game = controller.get();
        controller.newIntent(new Intent("open"));
        game.onActivityResult(7, Activity.RESULT_OK, null);
        game.onRequestPermissionsResult(9, new String[]{"android.permission.CAMERA"}, new int[]{0});
        // Restart then resume makes the start sequence run a second time, which the expected list
        // below has to repeat.
        controller.pause().stop().restart().resume().pause().stop().destroy();

        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // && binds tighter than ||, so this keeps every HeroSdk line plus only those
            // UnityPlayer lines that begin with "resume".
            if (item.tag.equals("HeroSdk") || item.tag.equals("UnityPlayer") && item.msg.startsWith("resume")) {
                // Cuts from the first "[" to the end, so "onActivityResult[7, -1, null]" becomes
                // "onActivityResult" and only the call order is compared.
                calls.add(item.msg.replaceAll("\\[.*", ""));
            }
        }
        // The player's resume is expected between onStart and onResume both times the activity
        // starts, and onRestart is expected just before the second onStart.
        assertEquals(Arrays.asList("onCreate", "onStart", "resume", "onResume", "onNewIntent", "onActivityResult", "onRequestPermissionsResult", "onPause", "onStop", "onRestart",
                "onStart", "resume", "onResume", "onPause", "onStop", "onDestroy"), calls);
        // Activity.RESULT_OK is -1, so the request code, result code and null intent are expected
        // to reach HeroSdk unchanged.
        assertTrue(log("HeroSdk").contains("onActivityResult[7, -1, null]"));
    }

    @Test
    public void protocolIsSentOnceOnTargetAndAgainOnAgreement() throws Exception {
        // A fresh activity has no target and has not agreed, unlike the one from agreed().
        HeroUSDKUnityPlayerActivity fresh = Robolectric.buildActivity(HeroUSDKUnityPlayerActivity.class).setup().get();
        ShadowLog.clear();
        fresh.requestUDKSetListener("Game");
        // Setting the same target twice must not send the protocol message again: the expected
        // list holds a single onClickProtocol.
        fresh.requestUDKSetListener("Game");
        assertEquals(Arrays.asList("Game.onClickProtocol {}"), log("Unity"));
        // The test expects agree:true from this instance even before it has agreed.
        assertEquals("{\"agree\":true}", fresh.requestUsdkGetProtocolResult());

        fresh.requestUsdkSetAgreeProtocol();
        // Agreeing sends onClickProtocol a second time.
        assertEquals(Arrays.asList("Game.onClickProtocol {}", "Game.onClickProtocol {}"), log("Unity"));
        // Agreement registered every listener: a sign-in now reaches this activity's Unity target.
        fresh.requestUsdkEnterLoginView();
        // Sign-in must reach this activity's Unity target, which shows that agreeing registered
        // the SDK listeners.
        assertTrue(sentJson("onLoginSuccess").has("uid"));
    }

    @Test
    public void initAnswersSuccessOrFailureAndUnityOwnListener() {
        activity.requestUsdkInit("10001", "key");
        assertEquals("{}", sent("onInitSuccess"));
        activity.requestUsdkInit("", "key");
        // An empty productId is expected to give a failure message instead of success.
        assertEquals("{\"msg\":\"productId and productKey are required\"}", sent("onInitFaliure"));

        List<String> heard = new ArrayList<>();
        // This init variant answers the game's own listener instead of messaging Unity.
        activity.requestUsdkInit1("10001", "key", new IInitListener() {
            @Override
            public void onFailed(String msg) {
                heard.add("failed " + msg);
            }

            @Override
            public void onSuccess() {
                heard.add("success");
            }
        });
        // The listener may be called from a posted task, so the looper is run before reading what
        // it heard.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success"), heard);
    }

    @Test
    public void accountSignsInOutSwitchesAndIsKicked() throws Exception {
        activity.requestUsdkEnterLoginView();
        JSONObject login = sentJson("onLoginSuccess");
        assertEquals("android", login.getString("plat"));
        // The sign-in payload must carry the plat, isFristLogin, token and userName keys.
        assertTrue(login.has("isFristLogin") && login.has("token") && login.has("userName"));

        activity.requestUsdkSwitchAccount();
        JSONObject switched = sentJson("onSwitchAccountSuccess");
        // Switching accounts must report a different uid from the first sign-in.
        assertNotEquals(login.getString("uid"), switched.getString("uid"));

        activity.requestUsdkLogout();
        assertEquals("{}", sent("onLogoutSuccess"));

        HeroSdk.getInstance().raiseKick(2, "signed in elsewhere");
        assertEquals("{\"msg\":\"signed in elsewhere\"}", sent("onLogonInvalid"));
        activity.requestUsdkNotifyKickResult("relogin");
        // The game's answer to a kick is passed to HeroSdk as it is.
        assertEquals("notifyKickResult[relogin]", last("HeroSdk"));
    }

    @Test
    public void roleReportsReachTheSdkWithSumPayParsedOrZero() {
        // A whole-number sumPay string is parsed: "1500" gives sumPay=1500.
        createRole("1500");
        assertTrue(last("HeroSdk").startsWith("createNewRole[RoleInfo{serverId=s1,"));
        assertTrue(last("HeroSdk").contains("sumPay=1500,"));

        activity.requestUsdkEnterGame(ROLE[0], ROLE[1], ROLE[2], ROLE[3], ROLE[4], ROLE[5], ROLE[6], ROLE[7],
                100, 5, "1500.5", "p1", "m", "900", "pr1", "Officer", "w1", "Warrior", "[]");
        assertTrue(last("HeroSdk").startsWith("enterGame["));
        // "1500.5" is not a whole number, so sumPay is expected to be 0.
        assertTrue(last("HeroSdk").contains("sumPay=0,"));

        activity.requestUsdkLevelUp(ROLE[0], ROLE[1], ROLE[2], ROLE[3], "4", ROLE[5], ROLE[6], ROLE[7],
                100, 5, null, "p1", "m", "900", "pr1", "Officer", "w1", "Warrior", "[]");
        assertTrue(last("HeroSdk").startsWith("roleLevelUp["));
        // A null sumPay also gives 0, and the level given in place of ROLE[4] comes through as
        // roleLevel=4.
        assertTrue(last("HeroSdk").contains("roleLevel=4,") && last("HeroSdk").contains("sumPay=0,"));

        activity.ReportAccountInfo("s1", "Server 1", "r1", "Hero", "url", "extra");
        assertEquals("reportAccountInfo[s1, Server 1, r1, Hero, url, extra]", last("HeroSdk"));
        activity.requestUsdkReportAccountInfo("s1", "Server 1", "r1", "Hero", "cp");
        // The five-argument form passes an empty string in the fifth position and "cp" as the
        // sixth.
        assertEquals("reportAccountInfo[s1, Server 1, r1, Hero, , cp]", last("HeroSdk"));
    }

    @Test
    public void payFailsUnpaidAndSucceedsOnlyOncePaid() throws Exception {
        String[] pay = {"gem", "extra", "cp-1", "https://cb"};
        activity.requestUsdkPay(pay[0], pay[1], pay[2], pay[3], ROLE[0], ROLE[1], ROLE[2], ROLE[3], ROLE[4],
                ROLE[5], ROLE[6], ROLE[7], 100, 5, "9", "p1", "m", "900", "pr1", "Officer", "w1", "Warrior", "[]");
        // The order's fields are expected in the order goodsId, cpOrderId, extraParams.
        assertTrue(last("HeroSdk").startsWith("pay[OrderInfo{goodsId=gem, cpOrderId=cp-1, extraParams=extra"));
        assertEquals("cp-1", sentJson("onPayFailed").getString("cpOrderId"));
        assertEquals(null, sent("onPaySuccess"));

        // The paid flag lives on the shared HeroSdk instance, so the finally below restores
        // unpaid; the Xsolla call after it depends on that to fail again.
        HeroSdk.getInstance().setPaid(true);
        try {
            activity.requestUsdkPay(pay[0], pay[1], pay[2], pay[3], ROLE[0], ROLE[1], ROLE[2], ROLE[3], ROLE[4],
                    ROLE[5], ROLE[6], ROLE[7], 100, 5, "9", "p1", "m", "900", "pr1", "Officer", "w1", "Warrior", "[]");
            JSONObject paid = sentJson("onPaySuccess");
            assertEquals("cp-1", paid.getString("cpOrderId"));
            assertEquals("extra", paid.getString("extraParams"));
            assertEquals("android", paid.getString("plat"));
            // A successful pay must carry a non-empty orderId besides echoing the game's cpOrderId
            // and extraParams.
            assertFalse(paid.getString("orderId").isEmpty());
        } finally {
            HeroSdk.getInstance().setPaid(false);
        }

        // The JSON key cpOrder comes back as cpOrderId, and isJumpOutBrowser is expected as the
        // last argument to startXsollaPay.
        activity.requestUsdkStartXsollaPayWithProperties("{\"goodsId\":\"gem\",\"cpOrder\":\"cp-2\",\"isJumpOutBrowser\":true}");
        assertTrue(last("HeroSdk").startsWith("startXsollaPay[") && last("HeroSdk").endsWith(", true]"));
        assertEquals("cp-2", sentJson("onPayFailed").getString("cpOrderId"));

        activity.requestUsdkgetGoogleSkuDetailsList("a,b");
        // Each comma-separated id in "a,b" is expected back under both usdkGoodsId and
        // googleGoodsId, with code 0.
        assertEquals("{\"msg\":\"Success\",\"code\":0,\"list\":[{\"usdkGoodsId\":\"a\",\"googleGoodsId\":\"a\"},"
                + "{\"usdkGoodsId\":\"b\",\"googleGoodsId\":\"b\"}]}", sent("onGetGoogleSkuDetailListSuccess"));
        activity.requestUsdkgetGoogleSkuDetailsList("a,,b");
        // The empty item in "a,,b" turns the whole request into a failure with code 1.
        assertEquals(1, sentJson("onGetGoogleSkuDetailListFailed").getInt("code"));
    }

    @Test
    public void exitAnswersSuccess() {
        assertFalse(activity.requestUsdkisChannelHasExitDialog());
        activity.requestUsdkExit();
        assertEquals("{\"msg\":\"退出成功\"}", sent("onExitSuccess"));
    }

    @Test
    public void channelInfoComesFromTheSdk() {
        activity.requestUsdkInit("10001", "key");
        shadowOf(Looper.getMainLooper()).idle();
        // The project id is the productId given to init; the channel values are all expected empty
        // or zero.
        assertEquals("10001", activity.requestUsdkGetProjectId());
        assertEquals(0, activity.requestUsdkGetChannelId());
        assertEquals("", activity.requestUsdkGetChannelName());
        assertEquals("", activity.requestUsdkGetChannelSdkVersionName());
        assertEquals("", activity.requestUsdkGetCustomParams("server"));
        // Asking for a custom parameter passes the key through to HeroSdk.
        assertEquals("getCustomParams[server]", last("HeroSdk"));
        assertEquals(0, activity.getCii());
    }

    @Test
    public void shareMapsThePlatformAndTheType() {
        activity.requestShare("{\"title\":\"Hero\",\"shareType\":2,\"sharePlatform\":30003}");
        // Platform 30003 is expected unchanged, and the shareType is echoed back to Unity.
        assertEquals("share[30003, ShareInfo{title=Hero, type=2}]", last("ShareSdk"));
        assertEquals("{\"shareType\":2}", sent("onShareSuccessdAction"));

        activity.requestShare("{\"url\":\"https://x\",\"shareType\":\"3\",\"sharePlatform\":30001}");
        // Platform 30001 becomes 20000, and a shareType given as the string "3" is still read as
        // 3.
        assertEquals("share[20000, ShareInfo{url=https://x, type=3}]", last("ShareSdk"));

        activity.requestShare("{\"shareType\":4}");
        assertEquals("share[20000, ShareInfo{}]", last("ShareSdk"));
        // With nothing to share and no platform, the call still reaches ShareSdk with platform
        // 20000 and an empty ShareInfo, and Unity gets a failure whose shareType is 0, not the 4
        // that was asked for.
        assertEquals("{\"shareType\":0,\"msg\":\"nothing to share\"}", sent("onShareFailedAction"));
    }

    @Test
    public void adsAnswerWithTheirType() {
        activity.requestShowAdBanner("b1");
        activity.requestShowAdVideo("v1");
        activity.requestHideAdBanner();
        activity.requestShowAdInterstialBanner("");
        assertEquals(Arrays.asList("Game.onAdPlayCompleteAction {\"type\":\"banner\"}",
                "Game.onAdPlayCompleteAction {\"type\":\"video\"}", "Game.onAdClosedAction {\"type\":\"video\"}",
                "Game.onAdClosedAction {\"type\":\"banner\"}",
                "Game.onAdPlayFailedAction {\"msg\":\"empty banner id\",\"type\":\"banner\"}"), log("Unity"));
        assertEquals(Arrays.asList("showBanner[b1]", "showAdVideo[v1]", "hideBanner[]", "showInterstialBanner[]"), log("AdSdk"));
    }

    @Test
    public void accountExtensionsPassTheirExtendType() {
        assertFalse(activity.requestUsdkcallExtendApi(7));
        // 7 is expected to be unsupported and 21 supported; the log is cleared next because this
        // check is logged too.
        assertTrue(activity.requestUsdkcallExtendApi(21));
        ShadowLog.clear();
        activity.requestUsdkAccountCancellation();
        activity.requestUsdkAccountUnCancellation();
        activity.requestUsdkUploadIssue();
        activity.requestUsdkShowAccountCenter();
        // Cancellation, undoing it, issue upload and the account center pass extend types 18, 19,
        // 20 and 21 in that order.
        assertEquals(Arrays.asList("callExtendApi[18]", "callExtendApi[19]", "callExtendApi[20]", "callExtendApi[21]"),
                log("HeroSdk"));
        // Only two of the four calls answer Unity, and the answer to undoing cancellation is the
        // bare word Success, not JSON.
        assertEquals(Arrays.asList("Game.onAccountDeleteCallBackSuccess {}", "Game.onAccountUnCancellationSuccess Success"),
                log("Unity"));
    }

    @Test
    public void browserOpensOrFails() {
        activity.requestUsdkOpenBrowser("notice");
        assertEquals("{\"msg\":\"notice\"}", sent("onOpenBrowserSucccess"));
        activity.requestUsdkOpenBrowser("");
        // An empty id is expected to fail instead of opening a browser.
        assertEquals("{\"msg\":\"empty browser id\"}", sent("onOpenBrowserFailed"));
    }

    @Test
    public void deviceIdsAreTheInstallId() throws Exception {
        activity.requestUsdkGetOAID();
        String id = sentJson("onGetOAIDResultAction").getString("oaid");
        activity.GetGAID();
        assertEquals(id, sent("onGetGaid"));
        activity.GetAppSetId();
        assertEquals(id, sent("onGetAppSetID"));
        activity.getGAIDLocal();
        // The local id call answers with the same id twice, as "id" and "localId".
        assertEquals("{\"id\":\"" + id + "\",\"localId\":\"" + id + "\"}", sent("GetGAIDLocalOnResult"));
        activity.getAppSetIdLocal();
        assertEquals(id, sentJson("GetAppSetIdLocalonResult").getString("localId"));
        // The install referrer is expected to be the string of the activity's own referrer.
        assertEquals(String.valueOf(activity.getReferrer()), activity.getFacebookInstallReferer());
    }

    @Test
    public void trackedDataReachesUnityOnceAskedFor() throws Exception {
        // Asking for tracking callbacks comes first; without it, the track call below would not be
        // expected to echo back to Unity.
        activity.requestUsdkTrackEventDataCallBack();
        activity.requestUsdkTrackProperties("level_up", "{\"level\":2}");
        assertEquals("track[level_up, {\"level\":2}]", last("HeroSdk"));
        // The "data" field holds JSON as a string, so it is parsed a second time.
        JSONObject data = new JSONObject(sentJson("onTrackDataCallBackAction").getString("data"));
        assertEquals("level_up", data.getString("eventName"));
    }

    @Test
    public void bindStateIsInvertedForUnity() {
        activity.requestUsdkEnterLoginView();
        activity.requestUsdkGetGlobalBindState();
        // While signed in, the bind state is status 1 with the data kept as a string.
        assertEquals("{\"data\":\"[]\",\"status\":1}", sent("onGetGlobalBindStateAction"));
        activity.requestUsdkLogout();
        activity.requestUsdkGetGlobalBindState();
        // After logout, status 0 comes with a message instead of data.
        assertEquals("{\"status\":0,\"msg\":\"no account signed in\"}", sent("onGetGlobalBindStateAction"));

        ShadowLog.clear();
        activity.requestUsdkBindAccountWithType(2);
        assertEquals(Arrays.asList("bindAccountType(unityCall)"), log("unity.herousdk.support"));
        // Binding is only logged under the support tag and never reaches HeroSdk.
        assertTrue(log("HeroSdk").isEmpty());
    }

    @Test
    public void deviceActionsReachTheSdk() {
        activity.requestUsdkScanViewWithExtra("qr");
        assertEquals("launchBarcodeScanner[qr]", last("HeroSdk"));
        activity.requestUsdkJumpToApp("market://x");
        assertEquals("jumpToApp[market://x]", last("HeroSdk"));
        // The timestamp must fall between the times read before and after the call.
        long before = System.currentTimeMillis();
        activity.requestUsdkAddPicToAlbum("/sdcard/a.png", "Hero");
        String add = last("HeroSdk");
        assertTrue(add.startsWith("addPicToAlbum[/sdcard/a.png, Hero, "));
        // Takes the number after the last space and before the closing bracket; for
        // "addPicToAlbum[/sdcard/a.png, Hero, 12345]" that is 12345.
        long stamp = Long.parseLong(add.substring(add.lastIndexOf(' ') + 1, add.length() - 1));
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());

        HeroSdk.getInstance().raiseScreenShot("/sdcard/shot.png");
        // org.json escapes "/" as "\/", so the path is expected in that form.
        assertEquals("{\"imagePath\":\"\\/sdcard\\/shot.png\"}", sent("onScreenShotCallbackAction"));
    }

    @Test
    public void statisticsReachMarketSdk() {
        activity.requestUsdkLogEvent("tutorial", "{\"step\":3}");
        // The event's JSON reaches MarketSdk as a Bundle.
        assertEquals("sendEvent[tutorial, Bundle[{step=3}]]", last("MarketSdk"));
        activity.requestUsdkLogPurchaseWithOrderId("o1", 4.99, "USD", "{}");
        // The trailing JSON argument does not show in the logged purchase.
        assertEquals("logPurchase[o1, 4.99, USD]", last("MarketSdk"));

        activity.requestUsdkSetDisableMarketEvent("{\"a\":\"true\",\"b\":true,\"c\":\"TRUE\",\"d\":1}");
        String disabled = last("MarketSdk");
        // Only the string "true" or the boolean true count as true; "TRUE" and 1 become false.
        for (String expected : new String[]{"a=true", "b=true", "c=false", "d=false"}) {
            assertTrue(disabled, disabled.contains(expected));
        }
        activity.requestUsdkSetDisableMarketEvent("not json");
        // Malformed JSON still makes the call, with an empty Bundle.
        assertEquals("setDisableEvent[Bundle[{}]]", last("MarketSdk"));
    }

    @Test
    public void appsFlyerLinksRenameTheirKeys() throws Exception {
        activity.requestUsdkGetAppsflyerOneLinkUrl("{\"value\":\"invite\",\"sub1\":\"\",\"sub2\":\"r1\"}");
        Uri link = Uri.parse(sentJson("onGetAppsflyerUrlSuccess").getString("url"));
        // The link's authority is the package name.
        assertEquals("com.misaza.herousdkunitysupport", link.getAuthority());
        assertEquals("invite", link.getQueryParameter("deep_link_value"));
        assertEquals("r1", link.getQueryParameter("deep_link_sub2"));
        // Keys gain the deep_link_ prefix, and an empty value such as sub1 is left out.
        assertEquals(null, link.getQueryParameter("deep_link_sub1"));
        activity.requestUsdkGetAppsflyerOneLinkUrl("{}");
        // An object with no link parameters is expected to fail.
        assertEquals("{\"msg\":\"no link parameters\"}", sent("onGetAppsflyerUrlFailed"));

        // With no link in the launch intent the answer is the empty string, not "{}".
        assertEquals("", activity.requestUsdkGetAppsflyerOneLinkData());
        Intent opened = new Intent(Intent.ACTION_VIEW, Uri.parse("https://x/?deep_link_value=invite&deep_link_sub1=r1&other=1"));
        HeroUSDKUnityPlayerActivity linked = Robolectric.buildActivity(HeroUSDKUnityPlayerActivity.class, opened).setup().get();
        // The deep_link_ prefix is removed again on the way back, and a parameter without it
        // ("other") is dropped.
        assertEquals("{\"value\":\"invite\",\"sub1\":\"r1\"}", linked.requestUsdkGetAppsflyerOneLinkData());
        linked.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://x/")));
        // A link with no parameters gives "{}", which is distinct from the empty string of a
        // launch without a link.
        assertEquals("{}", linked.requestUsdkGetAppsflyerOneLinkData());

        activity.requestUsdkGetOAID();
        // The AppsFlyer uid is expected to equal the install id that Unity received as the OAID.
        assertEquals(sentJson("onGetOAIDResultAction").getString("oaid"), activity.requestUsdkGetAppsflyerUID());
        activity.setProxyAppsFlyerConversionListener();
        // The conversion data reaches Unity as a map's string form, not as JSON.
        assertEquals("{af_status=Organic}", sent("onConversionDataSuccess"));
    }

    @Test
    public void marketingSdkIsFoundByReflection() {
        // isFBTrackPurchaseEvent is given as the string "true" and is expected as true.
        activity.AndroidThunk_Java_UsdkSupport_InitWithMSDK("{\"appsFlyerDevKey\":\"af\",\"isDebug\":true,"
                + "\"isAutoTrackPurchaseEvent\":false,\"isFBTrackPurchaseEvent\":\"true\"}");
        activity.AndroidThunk_Java_UsdkSupport_SendPurchaseWithOrderId("o1", 1.5, "USD", "{}");
        activity.AndroidThunk_Java_UsdkSupport_SendFacebookWithOrderId("o1", 1.5, "USD");
        activity.AndroidThunk_Java_UsdkSupport_SendAdJustPurchaseWithOrderId("o1", 1.5, "USD");
        activity.AndroidThunk_Java_UsdkSupport_SendAppsflyerPurchaseWithOrderId("o1", 1.5, "USD");
        String event = "{\"n\":1}";
        activity.AndroidThunk_Java_UsdkSupport_SendCommonEvent("e", event);
        activity.AndroidThunk_Java_UsdkSupport_SendFirebaseEvent("e", event);
        activity.AndroidThunk_Java_UsdkSupport_SendFacebookEvent("e", event);
        activity.AndroidThunk_Java_UsdkSupport_SendAppsflyerEvent("e", event);
        activity.AndroidThunk_Java_UsdkSupport_SendAdJustEvent("e", event);
        // MarketSDK is a different tag from the MarketSdk used by requestUsdkLogEvent. The revenue
        // calls are expected with 1 for Facebook, 3 for Adjust and 0 for AppsFlyer, and with no
        // number for the common purchase. The config is expected with debug=false although isDebug
        // was true.
        assertEquals(Arrays.asList("init[MkConfig{log=true, debug=false, af_dev_key=af, is_firebase_event=firebase, "
                        + "is_unified_event=unified, is_auto_track_purchase_event=false, is_fb_track_purchase_event=true}]",
                "trackRevenue[o1, 1.5, USD]", "trackRevenue[1, o1, 1.5, USD]", "trackRevenue[3, o1, 1.5, USD]",
                "trackRevenue[0, o1, 1.5, USD]", "sendUnifiedEvent[e, Bundle[{n=1}]]", "sendFirebaseEvent[e, Bundle[{n=1}]]",
                "sendFacebookEvent[e, Bundle[{n=1}]]", "sendAppsflyerEvent[e, Bundle[{n=1}]]",
                "sendAdjustEvent[e, Bundle[{n=1}]]"), log("MarketSDK"));
    }

    /******* the rules and error paths behind them *******/

    @Test
    public void eventBundlesKeepPlainValuesAndThunksDropEmptyPayloads() {
        // Int, long (5000000000 does not fit an int), double, boolean and string values are
        // expected to be kept; null, arrays, objects and the empty key are expected to be dropped.
        activity.AndroidThunk_Java_UsdkSupport_SendCommonEvent("e",
                "{\"i\":1,\"l\":5000000000,\"d\":1.5,\"b\":true,\"s\":\"x\",\"n\":null,\"a\":[1],\"o\":{},\"\":2}");
        String sentBundle = last("MarketSDK");
        for (String kept : new String[]{"i=1", "l=5000000000", "d=1.5", "b=true", "s=x"}) {
            assertTrue(sentBundle, sentBundle.contains(kept));
        }
        // " =" and "{=" catch the empty key after a comma or at the start of the Bundle's text.
        for (String dropped : new String[]{"n=", "a=", "o=", " =", "{="}) {
            assertFalse(sentBundle, sentBundle.contains(dropped));
        }

        ShadowLog.clear();
        activity.AndroidThunk_Java_UsdkSupport_SendFirebaseEvent("e", "{}");
        activity.AndroidThunk_Java_UsdkSupport_SendAdJustEvent("e", "not json");
        // An empty object or malformed JSON skips the marketing call altogether.
        assertTrue(log("MarketSDK").isEmpty());
        activity.AndroidThunk_Java_UsdkSupport_SendFacebookEvent("e", "{\"a\":[1]}");
        // A payload whose only value gets dropped is still sent, as an empty Bundle.
        assertEquals("sendFacebookEvent[e, Bundle[{}]]", last("MarketSDK"));

        activity.requestUsdkLogEvent("e", "{}");
        // The non-thunk event call sends a null Bundle for "{}", unlike the thunks, which skip it.
        assertEquals("sendEvent[e, null]", last("MarketSdk"));
    }

    @Test
    public void malformedJsonPostsNothing() {
        activity.requestShare("not json");
        activity.requestUsdkStartXsollaPayWithProperties("not json");
        activity.AndroidThunk_Java_UsdkSupport_InitWithMSDK("not json");
        activity.requestUsdkGetAppsflyerOneLinkUrl("not json");
        assertTrue(log("ShareSdk").isEmpty());
        assertTrue(log("HeroSdk").isEmpty());
        assertTrue(log("MarketSDK").isEmpty());
        assertTrue(log("MarketSdk").isEmpty());
        // Malformed JSON sends no failure message to Unity either.
        assertTrue(log("Unity").isEmpty());
    }

    @Test
    public void marketingInitIsSkippedWhenAFlagIsMissing() {
        // This config lacks appsFlyerDevKey and isFBTrackPurchaseEvent, so marketing init is
        // expected not to run.
        activity.AndroidThunk_Java_UsdkSupport_InitWithMSDK("{\"isDebug\":true,\"isAutoTrackPurchaseEvent\":false}");
        assertTrue(log("MarketSDK").isEmpty());
    }

    @Test
    public void loginLeavesOutEmptyFieldsWhereSwitchAccountKeepsThem() throws Exception {
        // A user with empty uid and userName, fed straight into the activity's private listeners.
        UserInfo user = new UserInfo("", "t1", "", false);
        ((ILoginListener) listener("loginNotify")).onSuccess(user);
        ((ISwitchAccountListener) listener("switchAccountNotify")).onSuccess(user);
        // The sign-in payload leaves out the empty uid and userName, while the switch-account
        // payload keeps them as "".
        assertEquals("{\"plat\":\"android\",\"isFristLogin\":false,\"token\":\"t1\"}", sent("onLoginSuccess"));
        assertEquals("{\"plat\":\"android\",\"isFristLogin\":false,\"token\":\"t1\",\"uid\":\"\",\"userName\":\"\"}",
                sent("onSwitchAccountSuccess"));
    }

    private Object listener(String field) throws Exception {
        // The field is looked up by name, so renaming it in the activity makes getDeclaredField
        // throw NoSuchFieldException.
        Field notify = HeroUSDKUnityPlayerActivity.class.getDeclaredField(field);
        notify.setAccessible(true);
        return notify.get(activity);
    }
}
