// Stand-in for the game SDK's sign-in, billing and channel services (see the README): no
// service is here. It keeps every listener that it is handed, logs each call with its arguments,
// and answers at once, on the calling thread, with values made from the call.
package com.herosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.herosdk.bean.OrderInfo;
import com.herosdk.bean.RoleInfo;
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
import com.herosdk.listener.IInitListener;
import com.herosdk.listener.IKickListener;
import com.herosdk.listener.ILoginListener;
import com.herosdk.listener.ILogoutListener;
import com.herosdk.listener.IPayListener;
import com.herosdk.listener.IProtocolListener;
import com.herosdk.listener.IResultListener;
import com.herosdk.listener.IScreenShotListener;
import com.herosdk.listener.ISwitchAccountListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HeroSdk {
    private static final String TAG = "HeroSdk";
    private static final HeroSdk INSTANCE = new HeroSdk();

    private IProtocolListener protocolListener;
    private IInitListener initListener;
    private ILoginListener loginListener;
    private ILogoutListener logoutListener;
    private IPayListener payListener;
    private IExitListener exitListener;
    private ISwitchAccountListener switchAccountListener;
    private IKickListener kickListener;
    private IAccountUnCancellationListener accountUnCancellationListener;
    private IAccountDeleteListener accountDeleteListener;
    private IScreenShotListener screenShotListener;
    private IDataEventListener dataEventListener;
    // AdSdk answers these two.
    IAdBannerListener adBannerListener;
    IAdVideoListener adVideoListener;

    private String projectId;
    private int signIns;
    private UserInfo user;
    private boolean paid;

    public static HeroSdk getInstance() {
        return INSTANCE;
    }

    /** Logs one stand-in call with its arguments, under the stand-in's tag. */
    public static void log(String tag, String call, Object... args) {
        Log.i(tag, call + Arrays.deepToString(args));
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("herosdk", Context.MODE_PRIVATE);
    }

    /** The install id that every id call answers: a random UUID made on first use, then kept. */
    public static String installId(Context context) {
        String id = prefs(context).getString("installId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString("installId", id).apply();
        }
        return id;
    }

    /******* listeners *******/

    public HeroSdk setProtocolListener(IProtocolListener listener) {
        protocolListener = listener;
        return this;
    }

    public HeroSdk setInitListener(IInitListener listener) {
        initListener = listener;
        return this;
    }

    public HeroSdk setLoginListener(ILoginListener listener) {
        loginListener = listener;
        return this;
    }

    public HeroSdk setLogoutListener(ILogoutListener listener) {
        logoutListener = listener;
        return this;
    }

    public HeroSdk setPayListener(IPayListener listener) {
        payListener = listener;
        return this;
    }

    public HeroSdk setExitListener(IExitListener listener) {
        exitListener = listener;
        return this;
    }

    public HeroSdk setSwitchAccountListener(ISwitchAccountListener listener) {
        switchAccountListener = listener;
        return this;
    }

    public HeroSdk setKickListener(IKickListener listener) {
        kickListener = listener;
        return this;
    }

    public HeroSdk setAccountUnCancellationListener(IAccountUnCancellationListener listener) {
        accountUnCancellationListener = listener;
        return this;
    }

    public HeroSdk setAccountDeleteListener(IAccountDeleteListener listener) {
        accountDeleteListener = listener;
        return this;
    }

    public HeroSdk setScreenShotListener(IScreenShotListener listener) {
        screenShotListener = listener;
        return this;
    }

    public HeroSdk setAdBannerListener(IAdBannerListener listener) {
        adBannerListener = listener;
        return this;
    }

    public HeroSdk setAdVideoListener(IAdVideoListener listener) {
        adVideoListener = listener;
        return this;
    }

    public HeroSdk setDataEventListener(IDataEventListener listener) {
        dataEventListener = listener;
        return this;
    }

    /******* lifecycle *******/

    public void onCreate(Activity activity) {
        log(TAG, "onCreate");
        if (prefs(activity).getBoolean("agreed", false)) {
            protocolListener.onAgree();
        }
    }

    public void onRestart(Activity activity) {
        log(TAG, "onRestart");
    }

    public void onStart(Activity activity) {
        log(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        log(TAG, "onResume");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log(TAG, "onNewIntent", intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log(TAG, "onActivityResult", requestCode, resultCode, data);
    }

    public void onPause(Activity activity) {
        log(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        log(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        log(TAG, "onDestroy");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log(TAG, "onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    /******* privacy protocol *******/

    public void setAgreeProtocol(Activity activity) {
        log(TAG, "setAgreeProtocol");
        prefs(activity).edit().putBoolean("agreed", true).apply();
        protocolListener.onAgree();
    }

    public JSONObject getProtocolResult(Activity activity) {
        log(TAG, "getProtocolResult");
        return new JSONObject(Collections.singletonMap("agree", prefs(activity).getBoolean("agreed", false)));
    }

    /******* init and account *******/

    public void init(Activity activity, String productId, String productKey) {
        log(TAG, "init", productId, productKey);
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(productKey)) {
            initListener.onFailed("productId and productKey are required");
            return;
        }
        projectId = productId;
        initListener.onSuccess();
    }

    private UserInfo signIn() {
        signIns++;
        user = new UserInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString(), "guest" + signIns, signIns == 1);
        return user;
    }

    public void login(Activity activity) {
        log(TAG, "login");
        loginListener.onSuccess(signIn());
    }

    public void logout(Activity activity) {
        log(TAG, "logout");
        user = null;
        logoutListener.onSuccess();
    }

    public void exit(Activity activity) {
        log(TAG, "exit");
        exitListener.onSuccess();
    }

    public void notifyKickResult(String result) {
        log(TAG, "notifyKickResult", result);
    }

    /** A kick comes from the service alone: a test's own call raises one. */
    public void raiseKick(int code, String msg) {
        kickListener.onKick(code, msg);
    }

    /** A screenshot is seen by the service alone: a test's own call raises one. */
    public void raiseScreenShot(String imagePath) {
        screenShotListener.callback(imagePath);
    }

    public boolean callExtendApi(Activity activity, int extendType) {
        log(TAG, "callExtendApi", extendType);
        switch (extendType) {
            case 3:
                switchAccountListener.onSuccess(signIn());
                return true;
            case 18:
                accountDeleteListener.onSuccess();
                return true;
            case 19:
                accountUnCancellationListener.onSuccess();
                return true;
            case 20: // feedback screen, not here
            case 21: // account centre, not here
                return true;
            default:
                return false;
        }
    }

    public void getGlobalBindState(Activity activity, IGlobalBindStateListener listener) {
        log(TAG, "getGlobalBindState");
        Intent result = new Intent();
        if (user != null) {
            result.putExtra("state", 0);
            result.putExtra("bindState", "[]");
        } else {
            result.putExtra("state", 1);
            result.putExtra("msg", "no account signed in");
        }
        listener.onResult(result);
    }

    /******* roles *******/

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        log(TAG, "createNewRole", roleInfo);
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        log(TAG, "enterGame", roleInfo);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        log(TAG, "roleLevelUp", roleInfo);
    }

    public void reportAccountInfo(Activity activity, String serverId, String serverName, String roleId,
                                  String roleName, String orderUrl, String extra) {
        log(TAG, "reportAccountInfo", serverId, serverName, roleId, roleName, orderUrl, extra);
    }

    /******* pay *******/

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        log(TAG, "pay", orderInfo, roleInfo);
        answerPay(orderInfo.getCpOrderId(), orderInfo.getExtraParams());
    }

    public void startXsollaPay(Activity activity, Bundle properties, boolean isJumpOutBrowser) {
        log(TAG, "startXsollaPay", properties, isJumpOutBrowser);
        answerPay(properties.getString("cpOrder"), properties.getString("customMsg"));
    }

    private void answerPay(String cpOrderId, String extraParams) {
        if (paid) {
            payListener.onSuccess(UUID.randomUUID().toString(), cpOrderId, extraParams);
        } else {
            payListener.onFailed(cpOrderId, "unpaid: no billing service here");
        }
    }

    /** Billing answers unpaid; only a test's own call may switch it to paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void getGoogleSkuDetailsList(Activity activity, List<String> goodsIds, IBundleResultListener listener) {
        log(TAG, "getGoogleSkuDetailsList", goodsIds);
        List<Bundle> details = new ArrayList<>();
        for (String goodsId : goodsIds) {
            if (TextUtils.isEmpty(goodsId)) {
                listener.onFailed("empty goods id");
                return;
            }
            Bundle detail = new Bundle();
            detail.putString("gameGoodsId", goodsId);
            detail.putString("googleGoodsId", goodsId);
            details.add(detail);
        }
        listener.onSuccess(details);
    }

    /******* channel *******/

    public int getChannelId() {
        log(TAG, "getChannelId");
        return 0;
    }

    public String getChannelName() {
        log(TAG, "getChannelName");
        return "";
    }

    public String getChannelSdkVersionName() {
        log(TAG, "getChannelSdkVersionName");
        return "";
    }

    public boolean isChannelHasExitDialog() {
        log(TAG, "isChannelHasExitDialog");
        return false;
    }

    public int getCii() {
        log(TAG, "getCii");
        return 0;
    }

    public String getProjectId(Activity activity) {
        log(TAG, "getProjectId");
        return projectId;
    }

    public String getCustomParams(String key) {
        log(TAG, "getCustomParams", key);
        return "";
    }

    /******* device and tracking *******/

    public void getOAID(Activity activity, IResultListener listener) {
        log(TAG, "getOAID");
        listener.onRet(installId(activity));
    }

    public void track(Activity activity, String eventName, String parameters) {
        log(TAG, "track", eventName, parameters);
        if (dataEventListener != null) {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("eventName", eventName);
            data.put("parameters", parameters);
            dataEventListener.trackEvent(new JSONObject(data).toString());
        }
    }

    public void openBrowser(Activity activity, String openID, IBrowserCallback callback) {
        log(TAG, "openBrowser", openID);
        if (TextUtils.isEmpty(openID)) {
            callback.onFailed("-1", "empty browser id");
        } else {
            callback.onSuccess(openID);
        }
    }

    public void launchBarcodeScanner(Activity activity, String extra) {
        log(TAG, "launchBarcodeScanner", extra);
    }

    public void jumpToApp(Activity activity, String url) {
        log(TAG, "jumpToApp", url);
    }

    public void addPicToAlbum(Activity activity, String imagePath, String albumName, String fileName) {
        log(TAG, "addPicToAlbum", imagePath, albumName, fileName);
    }
}
