/*
 * Builds optional SDK components by class name through reflection and keeps them in static fields
 * read by the getters. load() resolves the login channel (channel-specific class first, then the
 * generic one), the pay channel, share, questionnaire, GPM and binding implementations, then
 * initializes MessageHandler. loadByApplication resolves the Firebase, Adjust and TBS components,
 * which need a Context. Each getter returns null until its load method has run or when its class
 * is absent; getXgLog is the exception and loads on first use.
 */
package com.syverio.client.api;

import android.content.Context;

import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGChannel;
import com.syverio.client.inner.XGQuestionnaire;
import com.syverio.client.inner.XGShare;
import com.syverio.client.message.api.MessageHandler;

import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK 工厂类
 */
public class SDKFactory {
    /**
     * Receives the login channel and then the pay channel, skipping nulls; nothing clears it, so
     * each load() call appends again and duplicates build up.
     */
    private static List<XGChannel> sXGChannels = new ArrayList<>();
    private static XGShare sShare = null;
    private static XGQuestionnaire sXGQuestionnaire = null;
    private static IFirebaseAnalytics sFirebaseAnalytics = null;
    private static IAdjust sAdjust = null;
    private static ITbs sTbs = null;
    private static IXGGpm gpm = null;
    private static IXGLog xgLog = null;
    private static IBindSecurityApp iBindSecurityApp = null;
    private static IBindInfoToGameWithBrowser bindInfoToGameWithBrowser = null;
    /*******************
     * 登录渠道(必选)
     ****************/
    private static XGChannel loginChannelImpl = null;
    /*******************
     * 支付渠道(必选)
     ****************/
    private static XGChannel payChannelImpl = null;

    public static IBindInfoToGameWithBrowser getBindInfoToGameWithBrowser() {
        return bindInfoToGameWithBrowser;
    }

    public static IXGGpm getGpm() {
        return gpm;
    }

    public static IBindSecurityApp getIBindSecurityApp() {
        return iBindSecurityApp;
    }

    public static XGChannel getLoginChannel() {
        return loginChannelImpl;
    }

    public static XGChannel getPayChannel() {
        return payChannelImpl;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect the factory.
     */
    public static List<XGChannel> getSDKs() {
        return sXGChannels;
    }

    public static IAdjust getXGAdjust() {
        return sAdjust;
    }

    public static IFirebaseAnalytics getXGFirebaseAnalytics() {
        return sFirebaseAnalytics;
    }

    public static XGQuestionnaire getXGQuestionnaire() {
        return sXGQuestionnaire;
    }

    public static XGShare getXGShare() {
        return sShare;
    }

    public static ITbs getXGTbs() {
        return sTbs;
    }

    public static IXGLog getXgLog() {
        // When the class is absent, xgLog stays null and every later call repeats the lookup.
        if (xgLog == null) {
            xgLog = loadClass(SDKFactory.class.getClassLoader(), "com.syverio.log.service.XGLogImpl", IXGLog.class);
        }
        return xgLog;
    }

    public static void load() {

        final ClassLoader loader = SDKFactory.class.getClassLoader();

        //Channel impl
        loginChannelImpl = loadClass(loader, MessageFormat.format("com.syverio.client.{0}.impl.XGChannelImpl", XGInfo.getChannelId()), XGChannel.class);
        // Tries the channel-specific class first, e.g. id "abc" gives
        // com.syverio.client.abc.impl.XGChannelImpl; a null id is formatted as "null", so the lookup
        // fails and the generic class is used.
        if (null == loginChannelImpl) {
            loginChannelImpl = loadClass(loader, "com.syverio.client.impl.XGChannelImpl", XGChannel.class);
        }
        if (null != loginChannelImpl) {
            sXGChannels.add(loginChannelImpl);
            XGLog.i("*************find channel class com.syverio.client.impl.XGChannelImpl, channel is " + XGInfo.getChannelId());
        }
        //Pay 渠道实例化
        String className = MessageFormat.format("com.syverio.pay.{0}.XGPayChannelImpl", XGInfo.getXgPayChannelId());
        payChannelImpl = loadClass(loader, className, XGChannel.class);
        if (null != payChannelImpl) {
            sXGChannels.add(payChannelImpl);
            XGLog.i("*************find payChannel class com.syverio.client.impl.XGChannelImpl, channel is " + XGInfo.getXgPayChannelId());
        }

        // share
        sShare = loadClass(loader, "com.syverio.xgshare.client.XGShareFactory", com.syverio.client.inner.XGShare.class);
        // 问卷
        sXGQuestionnaire = loadClass(loader, "com.syverio.xgquestionnaire.XGQuestionnaireFactory", com.syverio.client.inner.XGQuestionnaire.class);
        // Each of these lookups is independent, and each field stays null when its class is
        // missing.
        gpm = loadClass(loader, "com.syverio.gpm.GpmImpl", IXGGpm.class);
        iBindSecurityApp = loadClass(loader, "com.syverio.client.core.bind.security.BindSecurityAppImpl", IBindSecurityApp.class);
        bindInfoToGameWithBrowser = loadClass(loader, "com.syverio.client.core.impl.BindInfoToGameWithBrowser", IBindInfoToGameWithBrowser.class);

        // Runs last and receives the same loader used for every lookup above.
        MessageHandler.getInstance().init(loader);
    }

    /**
     * Separate from load because these classes are built with a Context argument; nothing ensures
     * it runs only once or in any order relative to load.
     */
    public static void loadByApplication(Context context) {

        final ClassLoader loader = SDKFactory.class.getClassLoader();
        // firebase
        sFirebaseAnalytics = loadClassByContext(loader, "com.syverio.firebase.analytics.XGFirebaseAnalytics", IFirebaseAnalytics.class, context);
        // adjust
        sAdjust = loadClassByContext(loader, "com.syverio.adjust.XGAdjust", IAdjust.class, context);
        // tbs
        sTbs = loadClassByContext(loader, "com.syverio.tbs.XGTbs", ITbs.class, context);
    }

    /**
     * 以反射的方式获取channel实例
     *
     * @param loader ClassLoader
     * @param className class name
     * @param rootCls interface class
     * @return interface impl instance
     * @param <T> return type
     */
    public static <T> T loadClass(ClassLoader loader, String className, Class<T> rootCls) {
        // A null loader returns null without any log line.
        if (loader == null) {
            return null;
        } else {
            try {
                Class<?> implCls = loader.loadClass(className);
                // A found class that does not implement rootCls returns null silently. newInstance
                // needs an accessible no-argument constructor, and its failures land in the
                // Exception branch.
                if (rootCls.isAssignableFrom(implCls)) {
                    // isAssignableFrom has already confirmed the type, so this cast holds.
                    return (T) implCls.newInstance();
                }
            } catch (ClassNotFoundException e) {
                // Missing classes are logged at info level; other failures are logged at error
                // level with the exception.
                XGLog.i("can not find class " + className);
            } catch (Exception e) {
                XGLog.e("can not create instance for class " + className, e);
            }

            return null;
        }
    }

    public static <T> T loadClassByContext(ClassLoader loader, String className, Class<T> rootCls, Context context) {
        if (loader == null) {
            return null;
        } else {
            try {
                Class<?> implCls = loader.loadClass(className);
                if (rootCls.isAssignableFrom(implCls)) {
                    // getConstructor finds only a public constructor taking exactly one Context;
                    // if there is none, NoSuchMethodException is logged at error level and null is
                    // returned.
                    Constructor<?> c = implCls.getConstructor(Context.class);
                    return (T) (c.newInstance(context));
                }
            } catch (ClassNotFoundException e) {
                XGLog.i("can not find class " + className);
            } catch (Exception e) {
                XGLog.e("can not create instance for class " + className, e);
            }

            return null;
        }
    }
}
