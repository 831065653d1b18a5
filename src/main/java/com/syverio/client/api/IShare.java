/*
 * Declares sharing entry points and string ids for share targets. xgShare takes a full ShareInfo
 * and xgShareV2 only a platform string. The two Activity-taking methods also get the screen to
 * start from. Each of the four reports back through a ShareCallBack.
 */
package com.syverio.client.api;

import android.app.Activity;

import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.entity.ShareInfo;

public interface IShare {

    //分享
    String SHARE_WECHAT = "weichatfriend";//微信好友
    String SHARE_WECHAT_WITH_LINK = "weichatfriendweb";//微信朋友图文
    String SHARE_WECHAT_MOMENTS = "weichatzone";//微信朋友圈
    String SHARE_WECHAT_MOMENTS_WITH_LINK = "weichatzoneweb";//微信朋友圈图文
    String SHARE_QQZONE_IMAGE = "qqzoneimage";//QQ空间
    String SHARE_QQZONE_IMAGE_WITH_TEXT = "qqzoneimagetext";//QQ空间
    String SHARE_QQ_IMAGE_WITH_TEXT = "qqimagetext";//QQ好友
    String SHARE_QQ_IMAGE = "qqimage";//QQ好友
    String SHARE_WEIBO = "weibo";//新浪微博
    /**
     * Unlike the other ids, this one is mixed case.
     */
    String SHARE_FACEBOOK = "FaceBook";//FaceBook


    void xgShare(ShareInfo shareInfo, ShareCallBack callBack);

    void xgShareV2(String sharePlat, ShareCallBack callBack);

    void openXgShare(Activity activity, ShareInfo shareInfo, ShareCallBack callBack);//打开平台游戏内分享页，用户可选择平台和输入分享名称和描述

    void xgShareViaChannel(Activity activity, ShareInfo shareInfo, ShareCallBack callBack);
}
