/*
 * Main SDK contract: it extends the lifecycle, data-monitor, activity, share, push and
 * questionnaire interfaces. On top of those it adds account, payment, QR scanning, permission, GPM
 * logging, analytics tracking and settings calls. Callback receivers are registered through
 * setters such as setUserCallBack, setPayCallBack and setProductInfoCallBack, while pay and exit
 * take a callback directly. Most calls return void; a few getters return ids and state as plain
 * values.
 */
package com.syverio.client.api;

import android.app.Activity;

import com.syverio.client.api.callback.AccountBindCallBack;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.PermissionCallBack;
import com.syverio.client.api.callback.ProductInfoCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;

import java.util.List;

public interface IXGSDK extends IAndroidLifeCycle, IDataMonitor, IActivity, IShare, IPush, IQuestionnaire {

    String SCAN_QRCODE_SCENE_LOGIN = "1";//扫码场景 扫码登录中心：1
    String SCAN_QRCODE_SCENE_PAY = "2";//扫码场景 扫码支付：2

    String AGREE_XG_PRIVACY_TIME = "agreeXgPrivacyTime";
    String REQUEST_PERMISSION = "requestPermissions";
    /**
     * Prefix and request code for permission requests; 101 must not clash with other request codes
     * used by the same Activity.
     */
    String XG_REQUEST_PERMISSION_PREFIX = "syverioRequest_";
    int REQUEST_PERMISSION_CODE = 101;
    /**
     * Action and extra key for broadcasts; a receiver must match the action and read the payload
     * under this key exactly.
     */
    String XG_BROADCAST_ACTION = "com.syverio.action";
    String XG_BROADCAST_PAYLOAD_KEY = "xgpayload";
    /**
     * A compile-time constant: Java copies it into every class that reads it, so those classes
     * must be rebuilt to pick up a change.
     */
    String XGVERSION = "3.3.10";//version

    /**
     * 设置支付回调
     */
    void setPayCallBack(PayCallBack callBack);

    void setAccountBindCallBack(AccountBindCallBack callBack);

    /**
     * 登录
     */
    void login(Activity activity, String extra);

    /**
     * 用户切换
     */
    void switchAccount(Activity activity, String extra);

    /**
     * 登出
     */
    void logout(Activity activity, String extra);

    /**
     * 绑定账号
     */
    void bindAccount(Activity activity, String extra);

    // 解绑定账号
    void unbindAccount(Activity activity, String extra);

    /**
     * 释放SDK资源
     */
    void releaseResource(Activity activity, String extra);

    void setUserCallBack(UserCallBack callBack);

    String getSid();

    void exit(Activity activity, ExitCallBack exitCallBack, String extra);

    int getUserState();


    String getGid();

    String getChannelId();

    void playerFillAge();

    void openUserCenter(Activity activity, String extra);

    /**
     * 支付
     */
    void pay(Activity activity, PayInfo payInfo, PayCallBack callBack);

    /**
     * 服务监测
     */
    void setPingServer(String ip);

    /**
     * 监听者
     */
    void setPermissionCallBack(PermissionCallBack callBack);

    /**
     * 获取AppId
     */
    String getXGAppId();

    void onLogoutGame(String extra);

    void onlineService();

    void switchLanguage(String lang);

    void followWeibo(String weibo);

    void createRoleName();

    void getRoleNamesSortByWeight(String max);

    void writeReview(String productType);

    /**
     * 获取包含渠道
     */
    boolean hasPackedChannel();

    /**
     * 扫描二维码
     *
     * @param scene 1：扫码登录中心；2：扫码支付
     */
    void scanQRCode(String scene);

    /**
     * Generic dispatch by method name with an untyped param and result; callers must cast the
     * returned Object.
     */
    Object callXGMethod(String methodName, Object param, XGGenericCallBack callBack, String jsonInfo);

    void requestPermissions(String[] permissions);

    void manageBackgroundMode(boolean playOn);

    /**
     * Unlike the void logToGpm in IXGGpm, both overloads here return an int; the second one adds
     * mod.
     */
    int logToGpm(String msg, int level, String kvs);

    void updateBackgroundNotification(String extra);

    int logToGpm(String msg, int level, String kvs, String mod);

    void savePictureToAlbum(String picturePath);

    void openUrlByTbs(String uri);

    void getAccountBehavior();

    void getIPRegion();

    void uploadFileToGPM(String logFilePath, String logName);

    void bindSecurityApp(String method, String extra);

    void getAccountInfo();

    void resetPassword();

    void deleteAccount();

    void getAccountBindState();

    void checkPurchaseAuth();

    /**
     * 渠道等其他需要做成可配置
     */
    void setConfigProperties(String extra);

    /**
     * 设置firebase全部事件带出的参数
     */
    void setFirebaseDefaultEventParameters(String extra);

    /**
     * 调用 adjust 事件
     */
    void trackAdjustEvent(String eventName);

    void trackAdjustAdRevenue(String extra);

    void getUidInfo();

    void onSelectProduct(String productId);

    /**
     * Every order field, amount included, is passed as a string.
     */
    void onGameCreateOrderResult(String gameOrderId, String gameRoleId, String gameServerId, String payChannel,
                                 String amount);

    String getSystemLanguage();

    void setProductInfoCallBack(ProductInfoCallBack callBack);

    /**
     * Takes a list of product id strings; the interface's only product-info receiver is the one
     * set by setProductInfoCallBack.
     */
    void getProductsInfo(List<String> moreDetailsProductId);

    void trackAppsflyerEvent(String eventName, String eventValue);

    void trackFirebaseAnalyticsEvent(String eventName, String parameters);

    void openSystemSettings(String action);

    /**
     * The success call takes the QR code info string; the failure call takes a code and a message,
     * both strings.
     */
    void scanQrCodeSuccess(String qrCodeInfo);

    void scanQrCodeFail(String code, String msg);

    /**
     * 断言方法是否支持
     */
    boolean isMethodSupport(String method);

    String getAdChannelId();

    void recordRoleInfo(RoleInfo roleInfo, String serverIdKey, String eventName);

    String getPackId();

    String getDeviceId();

    String getAppDownloadUrl();

    /**
     * Returns a boolean, unlike most calls here.
     */
    boolean joinQQGroup(String qqGroupKey);
}
