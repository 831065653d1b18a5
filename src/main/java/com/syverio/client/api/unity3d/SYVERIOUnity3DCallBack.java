/*
 * Forwards SDK callback events to a Unity game as pairs of a function name and a string payload.
 * Each callback method picks a fixed Unity-side function name and builds a payload: the caller's
 * string unchanged, an empty string, or a JSON object of code, msg and extras. It then hands both
 * to sendUnityMessage, which passes them to the IUnity3DAdapter given to the constructor. The
 * adapter is the only state, and when it is null every event is logged and dropped. The Unity
 * receiver must use exactly these function names and JSON keys, because nothing here checks that a
 * message was delivered.
 */
package com.syverio.client.api.unity3d;

import com.syverio.client.api.XGErrorCode;
import com.syverio.client.api.callback.AccountBehaviorCallback;
import com.syverio.client.api.callback.AccountBindCallBack;
import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.callback.AnnounceCallback;
import com.syverio.client.api.callback.BindAccountCallback;
import com.syverio.client.api.callback.BindInfoToGameWithBrowserCallback;
import com.syverio.client.api.callback.BindSecurityAppCallback;
import com.syverio.client.api.callback.CheckPurchaseAuthCallback;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.FaceRecogCallback;
import com.syverio.client.api.callback.GetAccountInfoCallback;
import com.syverio.client.api.callback.GetIPRegionCallback;
import com.syverio.client.api.callback.GetUidInfoCallback;
import com.syverio.client.api.callback.HeadsetCallback;
import com.syverio.client.api.callback.InviteCallback;
import com.syverio.client.api.callback.MessageCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.PermissionCallBack;
import com.syverio.client.api.callback.PlayerFillAgeCallback;
import com.syverio.client.api.callback.ProductInfoCallBack;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.callback.RecordRoleInfoCallback;
import com.syverio.client.api.callback.RequestChallengeCallback;
import com.syverio.client.api.callback.ScanQrCodeCallback;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.callback.ShareCallBackV2;
import com.syverio.client.api.callback.ShowAchivementCallback;
import com.syverio.client.api.callback.UnbindAccountCallback;
import com.syverio.client.api.callback.UpdateAchivementCallback;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.ResponseInfo;
import com.syverio.client.api.utils.XGLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance can be registered for every listener kind at once, so all SDK results reach Unity
 * through this single adapter reference.
 */
public class SYVERIOUnity3DCallBack implements ExitCallBack, PayCallBack,
		UserCallBack, MessageCallBack, ActivityCallBack,
		QueryMobileInfoCallBack, ShareCallBack, XGGenericCallBack,
		QuestionnaireCallBack, InviteCallback, AnnounceCallback,
		RequestChallengeCallback, ShowAchivementCallback,
		UpdateAchivementCallback, AccountBindCallBack, ProductInfoCallBack,
		PermissionCallBack, HeadsetCallback, AccountBehaviorCallback,
		BindAccountCallback, GetAccountInfoCallback, UnbindAccountCallback,
		GetIPRegionCallback, PlayerFillAgeCallback, GetUidInfoCallback,
		BindSecurityAppCallback, ScanQrCodeCallback,ShareCallBackV2,RecordRoleInfoCallback,
		CheckPurchaseAuthCallback,FaceRecogCallback,BindInfoToGameWithBrowserCallback {

	/**
	 * Set only by the constructor and may be null; sendUnityMessage checks it on every call
	 * instead of failing at construction.
	 */
	private IUnity3DAdapter adapter;

	public SYVERIOUnity3DCallBack(IUnity3DAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Builds {"code": code, "authInfo": authInfo}. On a JSONException the error is logged and the
	 * partly filled object is still returned, so the caller always gets a JSON string.
	 */
	private String authInfoToJson(int code,String authInfo){
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", code);
			jo.put("authInfo", authInfo);
		} catch (JSONException e) {
			XGLog.e("toResultJson error.", e);
		}
		return jo.toString();
	}

	/**
	 * A null adapter does not throw: the event is logged at error level and lost. Every payload,
	 * including tokens and account JSON, is written to the info log in full before sending.
	 */
	private void sendUnityMessage(String functionName, String params) {
		if (adapter != null) {
			XGLog.i("begin to send message to unity, function name is "
					+ functionName + ",params is " + params);
			adapter.sendMessage(functionName, params);
		} else {
			XGLog.e("unity adapter is null, please check if "
					+ "com.syverio.client.api.unity3d.SYVERIOUnity3DAdapter"
					+ " exist in your classpath");
		}
	}

	/**
	 * ri must be non-null or getCode() throws. With org.json, putting a null value removes the
	 * key, so a null msg yields {"code": ...} without "msg".
	 */
	private String toResponseInfoJson(ResponseInfo ri) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", ri.getCode());
			jo.put("msg", ri.getMsg());
		} catch (JSONException e) {
			XGLog.e("toResponseInfoJson error.", e);
		}
		return jo.toString();
	}

	/**
	 * channelCode is added only when it is non-empty. For example, (-1, "fail", null) gives
	 * {"code":-1,"msg":"fail"}, and (5, "x", "ch") also carries "channelCode":"ch". A null msg
	 * drops the "msg" key.
	 */
	private String toResultJson(int errorCode, String msg, String channelCode) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
			if (channelCode != null && channelCode.length() != 0) {
				jo.put("channelCode", channelCode);
			}
		} catch (JSONException e) {
			XGLog.e("toResultJson error.", e);
		}
		return jo.toString();
	}

	/**
	 * The message and activity callbacks below pass their string through untouched, so Unity gets
	 * exactly what the SDK delivered, null included.
	 */
	@Override
	public void dealWithCustomAction(String params) {
		XGLog.i("Unity dealWithCustomAction");
		sendUnityMessage("DealWithCustomAction", params);
	}

	@Override
	public void dealWithCustomMessage(String params) {
		XGLog.i("Unity dealWithCustomMessage");
		sendUnityMessage("DealWithCustomMessage", params);
	}

	@Override
	public void dealWithDeviceToken(String token) {
		XGLog.i("Unity dealWithDeviceToken");
		sendUnityMessage("DealWithDeviceToken", token);
	}

	@Override
	public void dealWithNotificationMessage(String params) {
		XGLog.i("Unity dealWithNotificationMessage");
		sendUnityMessage("DealWithNotificationMessage", params);
	}

	@Override
	public void launchApp(String params) {
		XGLog.i("Unity launchApp");
		sendUnityMessage("LaunchApp", params);
	}

	@Override
	public void openActivity(String params) {
		XGLog.i("Unity openActivity");
		sendUnityMessage("OpenActivity", params);
	}

	@Override
	public void openUrl(String params) {
		XGLog.i("Unity openUrl");
		sendUnityMessage("OpenUrl", params);
	}

	/**
	 * Events that carry no data use "" as the payload rather than null.
	 */
	@Override
	public void doExit() {
		sendUnityMessage("OnExit", "");
	}

	/**
	 * A null jsonParams is turned into "" here and in doFreshQuestionnaire. Most other
	 * pass-through callbacks forward null unchanged.
	 */
	@Override
	public void doFinishQuestionnaire(String jsonParams) {
		sendUnityMessage("OnDoFinishQuestionnaire",
				jsonParams == null ? "" : jsonParams);
	}

	@Override
	public void doFreshQuestionnaire(String jsonParams) {
		sendUnityMessage("OnDoFreshQuestionnaire",
				jsonParams == null ? "" : jsonParams);
	}

	/**
	 * This is the shared failure layout {"code", "msg"} used by most *Fail callbacks. If put
	 * throws, the exception is logged and the partial object is still sent, so Unity always
	 * receives a failure event.
	 */
	@Override
	public void getAccountBehaviorFail(int errorCode, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
		} catch (Exception e) {
			XGLog.e("OnHeadsetAvailable toJson error.", e);
		}
		sendUnityMessage("OnGetAccountBehaviorFail", jo.toString());
	}

	@Override
	public void getAccountBehaviorSuccess(String jsonParams) {
		sendUnityMessage("OnGetAccountBehaviorSuccess", jsonParams);
	}

	/**
	 * jsonParams is stored as a JSON string value and is not parsed, so Unity receives it escaped
	 * inside the outer object and must parse it a second time.
	 */
	@Override
	public void onAccountBindState(int errorCode, String msg, String jsonParams) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
			jo.put("jsonParams", jsonParams);
		} catch (Exception e) {
			XGLog.e("onAccountBindState toJson error.", e);
		}
		sendUnityMessage("OnAccountBindState", jo.toString());
	}

	/**
	 * Activation failure reuses the OnLoginFail event and the toResultJson layout, so Unity cannot
	 * tell it apart from a login failure.
	 */
	@Override
	public void onActivationFail(int errorCode, String msg, String channelCode) {
		sendUnityMessage("OnLoginFail",
				toResultJson(errorCode, msg, channelCode));
	}

	@Override
	public void onActivationSuccess(int code, String jsonStr) {
		// Activation success is reported as a login success, with the JSON string passed through
		// unchanged and code dropped.
		sendUnityMessage("OnLoginSuccess", jsonStr);
	}

	@Override
	public void onAnnounceResult(int errorCode, String msg, String jsonParams) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
			jo.put("jsonParams", jsonParams);
		} catch (Exception e) {
			XGLog.e("onAnnounceResult toJson error.", e);
		}
		sendUnityMessage("OnAnnounceResult", jo.toString());
	}

	@Override
	public void onBindAccountFail(int errorCode, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
		} catch (Exception e) {
			XGLog.e("onBindAccountFail toJson error.", e);
		}
		sendUnityMessage("OnBindAccountFail", jo.toString());
	}

	@Override
	public void onBindAccountSuccess() {
		sendUnityMessage("OnBindAccountSuccess", "");
	}

	/**
	 * Only a code equal to the string "0" counts as success, which sends an empty payload. Any
	 * other code, null included, sends {"code","msg"} to OnBindMobileFail.
	 */
	@Override
	public void onBindMobileFinish(ResponseInfo ri) {
		if ("0".equals(ri.getCode())) {
			sendUnityMessage("OnBindMobileSuccess", "");
		} else {
			sendUnityMessage("OnBindMobileFail", toResponseInfoJson(ri));
		}
	}

	@Override
	public void onCheckPurchaseAuthFail(int errorCode, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
		} catch (Exception e) {
			XGLog.e("onCheckPurchaseAuthFail toJson error.", e);
		}
		sendUnityMessage("OnCheckPurchaseAuthFail", jo.toString());
	}

	@Override
	public void onCheckPurchaseAuthSuccess() {
		sendUnityMessage("OnCheckPurchaseAuthSuccess", "");
	}

	/**
	 * Uses the same "0"-is-success split as onBindMobileFinish.
	 */
	@Override
	public void onExchangeGiftCodeFinish(ResponseInfo ri) {
		if ("0".equals(ri.getCode())) {
			sendUnityMessage("OnExchangeGiftCodeSuccess", "");
		} else {
			sendUnityMessage("OnExchangeGiftCodeFail", toResponseInfoJson(ri));
		}
	}

	@Override
	public void onFillAgeCancel() {
		sendUnityMessage("OnFillAgeCancel", "");
	}

	@Override
	public void onFillAgeSuccess(String jsonParams) {
		sendUnityMessage("OnFillAgeSuccess", jsonParams);
	}

	@Override
	public void onGetAccountInfoFail(int errorCode, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
		} catch (Exception e) {
			XGLog.e("onGetAccountInfoFail toJson error.", e);
		}
		sendUnityMessage("OnGetAccountInfoFail", jo.toString());
	}

	@Override
	public void onGetAccountInfoSuccess(String jsonParams) {
		sendUnityMessage("OnGetAccountInfoSuccess", jsonParams);
	}

	/**
	 * The three bind-info queries always send the code and msg object, with no split into success
	 * and failure.
	 */
	@Override
	public void onGetBindInfo(ResponseInfo ri) {
		sendUnityMessage("OnGetBindInfo", toResponseInfoJson(ri));
	}

	@Override
	public void onGetBindInfoByMobile(ResponseInfo ri) {
		sendUnityMessage("OnGetBindInfoByMobile", toResponseInfoJson(ri));
	}

	@Override
	public void onGetBindInfoByUid(ResponseInfo ri) {
		sendUnityMessage("OnGetBindInfoByUid", toResponseInfoJson(ri));
	}

	@Override
	public void onGetIPRegionFail(int errorCode, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
		} catch (Exception e) {
			XGLog.e("onGetIPRegionFail toJson error.", e);
		}
		sendUnityMessage("OnGetIPRegionFail", jo.toString());
	}

	@Override
	public void onGetIPRegionSuccess(String jsonParams) {
		sendUnityMessage("OnGetIPRegionSuccess", jsonParams);
	}

	@Override
	public void onGetRoleNamesSortByWeightFail(int errorCode, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
		} catch (Exception e) {
			XGLog.e("OnGetRoleNamesSortByWeightFail toJson error.", e);
		}
		sendUnityMessage("OnGetRoleNamesSortByWeightFail", jo.toString());
	}

	@Override
	public void onGetRoleNamesSortByWeightSuccess(String jsonParams) {
		sendUnityMessage("OnGetRoleNamesSortByWeightSuccess", jsonParams);
	}

	/**
	 * Unlike the jsonParams callbacks, strData is parsed and nested as a JSON object under "data".
	 * If strData is not a valid JSON object, the constructor throws, and the catch sends code and
	 * msg without "data". The info log line is skipped in that case.
	 */
	@Override
	public void onGetSecurityTokenFinish(int errorCode,
										 String msg, String strData) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
			jo.put("data", new JSONObject(strData));
			XGLog.i("OnGetSecurityTokenFinish result : " + jo);
		} catch (Exception e) {
			XGLog.e("OnGetSecurityTokenFinish toJson error.", e);
		}
		sendUnityMessage("OnGetSecurityTokenFinish", jo.toString());
	}

	@Override
	public void onGetUidInfoFail(int errorCode, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
		} catch (Exception e) {
			XGLog.e("onGetUidInfoFail toJson error.", e);
		}
		sendUnityMessage("OnGetUidInfoFail", jo.toString());
	}

	@Override
	public void onGetUidInfoSuccess(String jsonParams) {
		sendUnityMessage("OnGetUidInfoSuccess", jsonParams);
	}

	/**
	 * The payload is {"isAvailable": true} or {"isAvailable": false}.
	 */
	@Override
	public void onHeadsetAvailable(boolean isAvailable) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("isAvailable", isAvailable);
		} catch (Exception e) {
			XGLog.e("OnHeadsetAvailable toJson error.", e);
		}
		sendUnityMessage("OnHeadsetAvailable", jo.toString());
	}

	@Override
	public void onInitFail(int errorCode, String msg, String channelCode) {
		// errorCode is sent as the "code" field and channelCode as "channelCode", using the same layout
		// as login failures.
		sendUnityMessage("OnInitFail", toResultJson(errorCode, msg, channelCode));
	}

	/**
	 * code, jsonStr and channelCode are all discarded, so Unity is told only that initialization
	 * succeeded.
	 */
	@Override
	public void onInitSuccess(int code, String jsonStr, String channelCode) {
		sendUnityMessage("OnInitSuccess", "");
	}

	@Override
	public void onInviteResult(int errorCode, String msg, String jsonParams) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
			jo.put("jsonParams", jsonParams);
		} catch (Exception e) {
			XGLog.e("onInviteResult toJson error.", e);
		}
		sendUnityMessage("OnInviteResult", jo.toString());
	}

	@Override
	public void onLoginCancel(int errorCode, String msg) {
		// Cancel carries no payload; errorCode and msg are not forwarded.
		sendUnityMessage("OnLoginCancel", "");
	}

	/**
	 * extendParams is written under the "channelCode" key and left out when it is null or empty.
	 */
	@Override
	public void onLoginFail(int errorCode, String msg, String extendParams) {
		sendUnityMessage("OnLoginFail",
				toResultJson(errorCode, msg, extendParams));
	}

	@Override
	public void onLoginSuccess(int code, String jsonStr) {
		sendUnityMessage("OnLoginSuccess", jsonStr);
	}

	@Override
	public void onLogoutFinish(int returnCode, String msg) {
		// Both XGErrorCode.SUCCESS and 200 count as a successful logout; any other code goes to
		// OnLogoutFail with msg in the "msg" field and no "channelCode" key.
		if (XGErrorCode.SUCCESS == returnCode || 200 == returnCode) {
			sendUnityMessage("OnLogoutSuccess", "");
		} else {
			sendUnityMessage("OnLogoutFail",
					toResultJson(returnCode, msg, null));
		}
	}

	@Override
	public void onNoChannelExiter() {
		sendUnityMessage("OnNoChannelExit", "");
	}

	/**
	 * payInfo is ignored in all five pay callbacks, and only payResult.toJson() reaches Unity.
	 * payResult must be non-null.
	 */
	@Override
	public void onPayCancel(PayInfo payInfo, PayResult payResult) {
		sendUnityMessage("OnPayCancel", payResult.toJson());
	}

	@Override
	public void onPayFail(PayInfo payInfo, PayResult payResult) {
		sendUnityMessage("OnPayFail", payResult.toJson());
	}

	@Override
	public void onPayOthers(PayInfo payInfo, PayResult payResult) {
		sendUnityMessage("OnPayOthers", payResult.toJson());
	}

	@Override
	public void onPayProgress(PayInfo payInfo, PayResult payResult) {
		sendUnityMessage("OnPayProgress", payResult.toJson());
	}

	@Override
	public void onPaySuccess(PayInfo payInfo, PayResult payResult) {
		sendUnityMessage("OnPaySuccess", payResult.toJson());
	}

	/**
	 * jsonParams is an Object that org.json stores as given. A JSONObject or JSONArray nests as
	 * structure, a String nests as a quoted string, and null removes the key.
	 */
	@Override
	public void onProductsInfo(int errorCode, String msg, Object jsonParams) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
			jo.put("jsonParams", jsonParams);
		} catch (Exception e) {
			XGLog.e("onProductsInfo toJson error.", e);
		}
		sendUnityMessage("OnProductsInfo", jo.toString());
	}

	@Override
	public void onRecordRoleInfoFail(int errorCode, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
		} catch (Exception e) {
			XGLog.e("OnRecordRoleInfoFail toJson error.", e);
		}
		sendUnityMessage("OnRecordRoleInfoFail", jo.toString());
	}

	@Override
	public void onRecordRoleInfoSuccess() {
		sendUnityMessage("OnRecordRoleInfoSuccess", "");
	}

	@Override
	public void onRequestChallengeResult(int errorCode, String msg,
										 String jsonParams) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
			jo.put("jsonParams", jsonParams);
		} catch (Exception e) {
			XGLog.e("onRequestChallengeResult toJson error.", e);
		}
		sendUnityMessage("OnRequestChallengeResult", jo.toString());
	}

	/**
	 * This failure layout uses "permissionName" in place of "msg".
	 */
	@Override
	public void onRequestPermissionFail(int errorCode, String permissionName) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("permissionName", permissionName);
		} catch (Exception e) {
			XGLog.e("onRequestPermissionFail toJson error.", e);
		}
		sendUnityMessage("OnRequestPermissionFail", jo.toString());
	}

	/**
	 * The success payload is the bare permission name, not JSON.
	 */
	@Override
	public void onRequestPermissionSuccess(String permissionName) {
		sendUnityMessage("OnRequestPermissionSuccess", permissionName);
	}

	@Override
	public void onScanQRCodeResult(String jsonParams) {
		sendUnityMessage("OnScanQRCodeResult", jsonParams);
	}

	/**
	 * Uses the "0"-is-success split, reported under the bind-captcha event names.
	 */
	@Override
	public void onSendCaptchaFinish(ResponseInfo ri) {
		if ("0".equals(ri.getCode())) {
			sendUnityMessage("OnSendBindCaptchaSuccess", "");
		} else {
			sendUnityMessage("OnSendBindCaptchaFail", toResponseInfoJson(ri));
		}
	}

	/**
	 * A null ret is replaced by "" because putting null would remove "result". This way the key is
	 * always present for Unity.
	 */
	@Override
	public void onShareFail(Object ret) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("result", ret == null ? "" : ret);
		} catch (Exception e) {
			XGLog.e("onShareFail toJson error.", e);
		}
		sendUnityMessage("OnShareFail", jo.toString());
	}

	@Override
	public void onShareSuccess(Object ret) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("result", ret == null ? "" : ret);
		} catch (Exception e) {
			XGLog.e("onXGGenericCallBack toJson error.", e);
		}
		sendUnityMessage("OnShareSuccess", jo.toString());
	}

	@Override
	public void onShareV2Cancel(String data) {
		sendUnityMessage("OnShareV2Cancel", data);
	}

	@Override
	public void onShareV2Fail(String data) {
		sendUnityMessage("OnShareV2Fail", data);
	}

	/**
	 * data is forwarded unchanged, and Unity must define a receiver named exactly
	 * OnShareSV2Success.
	 */
	@Override
	public void onShareV2Success(String data) {
		sendUnityMessage("OnShareSV2Success", data);
	}

	@Override
	public void onShowAchivementResult(int errorCode, String msg,
									   String jsonParams) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
			jo.put("jsonParams", jsonParams);
		} catch (Exception e) {
			XGLog.e("onShowAchivementResult toJson error.", e);
		}
		sendUnityMessage("OnShowAchivementResult", jo.toString());
	}

	@Override
	public void onUnbindAccountFail(int errorCode, String msg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
		} catch (Exception e) {
			XGLog.e("onUnbindAccountFail toJson error.", e);
		}
		sendUnityMessage("OnUnbindAccountFail", jo.toString());
	}

	@Override
	public void onUnbindAccountSuccess() {
		sendUnityMessage("OnUnbindAccountSuccess", "");
	}

	@Override
	public void onUpdateAchivementResult(int errorCode, String msg,
										 String jsonParams) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", errorCode);
			jo.put("msg", msg);
			jo.put("jsonParams", jsonParams);
		} catch (Exception e) {
			XGLog.e("onUpdateAchivementResult toJson error.", e);
		}
		sendUnityMessage("OnUpdateAchivementResult", jo.toString());
	}

	/**
	 * The explicit null branch keeps the "result" key present, for the same reason as in
	 * onShareFail. methodName tells Unity which SDK call the result belongs to.
	 */
	@Override
	public void onXGGenericCallBack(int retCode, String methodName, Object ret) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", retCode);
			jo.put("methodName", methodName);
			if (ret != null) {
				jo.put("result", ret);
			} else {
				jo.put("result", "");
			}
		} catch (Exception e) {
			XGLog.e("onXGGenericCallBack toJson error.", e);
		}
		sendUnityMessage("OnXGGenericCallBack", jo.toString());
	}

	@Override
	public void onFaceRecogCancel() {
		sendUnityMessage("OnFaceRecogCancel","");
	}

	/**
	 * Here the send is inside the try and Throwable is caught. An exception thrown by the adapter
	 * while sending is logged and swallowed instead of reaching the SDK caller.
	 */
	@Override
	public void onFaceRecogFail(int errorCode, String msg) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("code", errorCode);
			jo.put("msg", msg);
			sendUnityMessage("OnFaceRecogFail",jo.toString());
		} catch(Throwable e) {
			XGLog.e("onFaceDetectFail toJson error.", e);
			e.printStackTrace();
		}
	}

	@Override
	public void onFaceRecogSuccess() {
		sendUnityMessage("OnFaceRecogSuccess","");
	}

	/**
	 * Same structure as onFaceRecogFail: building and sending both sit inside a Throwable catch.
	 */
	@Override
	public void onBindInfoToGameWithBrowserOpenFail(int errorCode, String msg) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("code", errorCode);
			jo.put("msg", msg);
			sendUnityMessage("OnBindInfoToGameWithBrowserOpenFail",jo.toString());
		} catch(Throwable e) {
			XGLog.e("onBindInfoToGameWithBrowserOpenFail toJson error.", e);
			e.printStackTrace();
		}
	}

	/**
	 * Success carries no data, so Unity receives an empty payload.
	 */
	@Override
	public void onBindInfoToGameWithBrowserOpenSuccess() {
		sendUnityMessage("OnBindInfoToGameWithBrowserOpenSuccess","");
	}

}
