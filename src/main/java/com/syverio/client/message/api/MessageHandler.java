package com.syverio.client.message.api;

import android.app.Activity;
import android.app.Application;

import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.utils.SYVERIOConst;
import com.syverio.client.api.utils.XGLog;

/**
 * Holds the push module's activity handler (SYVERIOConst.MESSAGE_HANDLER_CLASS_NAME), looked up by
 * name; without the module getActivityHandler() is null and the calls below do nothing.
 */
public class MessageHandler {
    private static final MessageHandler sInstance = new MessageHandler();
    private IMessageActivityHandler activityHandler;

    private MessageHandler() {
    }

    public static MessageHandler getInstance() {
        return sInstance;
    }

    /** Looks the handler up once; later calls keep the one found. */
    public synchronized void init(ClassLoader loader) {
        if (activityHandler == null) {
            activityHandler = SDKFactory.loadClass(loader, SYVERIOConst.MESSAGE_HANDLER_CLASS_NAME, IMessageActivityHandler.class);
            XGLog.i("message handler: " + activityHandler);
        }
    }

    public IMessageActivityHandler getActivityHandler() {
        return activityHandler;
    }

    public void configInApplication(Application application) {
        if (activityHandler != null) {
            activityHandler.configInApplication(application);
        }
    }

    public void configInActivity(Activity activity) {
        if (activityHandler != null) {
            activityHandler.configInActivity(activity);
        }
    }

    public void startXGMsgPush(String uid) {
        if (activityHandler != null) {
            activityHandler.startXGMsgPush(uid);
        }
    }
}
