/*
 * Shared string constants: directory names, the config file name, name prefixes and suffixes,
 * fully qualified implementation class names, and patterns with a {0} slot that build a channel
 * class name from a channel id.
 */
package com.syverio.client.api.utils;

public class SYVERIOConst {
    public static final String SYVERIO_OPT_DIR = "syverio-opt";
    public static final String SYVERIO_DIR = "syverio";
    public static final String SYVERIO_CONFIG = "sdk_config.properties";
    /**
     * The data, channel and pwd names share the "syverio-" prefix. The shorter DATA and CHANNEL
     * values further down are the same words without it.
     */
    public static final String SYVERIO_DATA_PREFI = "syverio-data";
    public static final String SYVERIO_CHANNEL_PREFI = "syverio-channel";
    public static final String SYVERIO_ENCRY = "syverio-pwd";
    public static final String SYVERIO_PLUGIN_POSTFIX = ".apk";
    /**
     * Implementation classes are held as name strings, so this class carries no compile-time
     * dependency on them. XGChannelImpl, the target of CHANNEL_CLASS_NAME, is one of the classes
     * these strings can name.
     */
    public static final String ADJUST_CLASS_NAME = "com.syverio.adjust.XGAdjust";
    public static final String TBS_CLASS_NAME = "com.syverio.tbs.XGTbs";
    public static final String FEEDBACK_CLASS_NAME = "com.kingsoft.xg.tako.XGFeedBackFactory";
    public static final String QUESTIONNAIRE_CLASS_NAME =
            "com.syverio.xgquestionnaire.XGQuestionnaireFactory";
    public static final String FIREBASE_ANALYTICS_CLASS_NAME =
            "com.syverio.firebase.analytics.XGFirebaseAnalytics";
    public static final String LOG_CLASS_NAME = "com.syverio.log.service.XGLogImpl";
    public static final String GPM_CLASS_NAME = "com.syverio.gpm.GpmImpl";
    public static final String SHARE_CLASS_NAME = "com.syverio.xgshare.client.XGShareFactory";
    public static final String MESSAGE_HANDLER_CLASS_NAME = "com.syverio.client.message.impl.XGMessageActivityHandler";
    public static final String BIND_SECURITY_APP_CLASS_NAME = "com.syverio.client.core.bind.security.BindSecurityAppImpl";
    /**
     * Prefix for upgrade plugin names; plugin files end in SYVERIO_PLUGIN_POSTFIX.
     */
    public static final String SYVERIO_PLUGIN_UPGRADE_PREFIX = "upgrade_";
    public static final String XGPAY_CLASS_NAME = "com.syverio.client.pay.XGPayImpl";
    public static final String BIND_INFO_TO_GAME_WITH_BROWSER_CLASS_NAME = "com.syverio.client.core.impl.BindInfoToGameWithBrowser";

    public static final String DATA = "data";
    public static final String CHANNEL = "channel";

    /**
     * The {0} slot takes a channel id; with "uc" this reads
     * com.syverio.client.uc.impl.XGChannelImpl.
     */
    public static final String CHANNEL_CLASS_PATTERN = "com.syverio.client.{0}.impl.XGChannelImpl";
    /**
     * Takes the same {0} substitution as CHANNEL_CLASS_PATTERN. With "uc" it reads
     * com.syverio.pay.uc.XGPayChannelImpl.
     */
    public static final String PAY_CHANNEL_CLASS_PATTERN = "com.syverio.pay.{0}.XGPayChannelImpl";
    /**
     * Fixed name for the single-channel layout, the package of the UC channel's XGChannelImpl.
     */
    public static final String CHANNEL_CLASS_NAME = "com.syverio.client.impl.XGChannelImpl";
}
