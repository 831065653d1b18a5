package com.syverio.client.api.utils;

import com.syverio.client.api.callback.XGGenericCallBack;

import java.lang.reflect.Method;

/**
 * Calls an open method by name: on the optional channel core module, or on any target object.
 */
public class CallExtMethodUtils {
    public static final String CHANNEL_CORE_CLASS_NAME = "com.syverio.client.core.XGCoreEntry";

    /**
     * Invokes the core module's public method of that name; null when the module or the method is
     * absent (the facade then asks the channels).
     */
    public static Object CallMethodInSYVERIOChannelCore(String methodName, Object param, XGGenericCallBack callBack, String jsonInfo) {
        Object core;
        try {
            Class<?> coreClass = Class.forName(CHANNEL_CORE_CLASS_NAME);
            core = coreClass.getMethod("getInstance").invoke(null);
        } catch (Throwable throwable) {
            XGLog.d("channel core is absent: " + throwable);
            return null;
        }
        Method method = findMethod(core, methodName, param, callBack, jsonInfo);
        if (method == null) {
            return null;
        }
        try {
            return invoke(core, method, param, callBack, jsonInfo);
        } catch (Throwable throwable) {
            XGLog.e("call " + methodName + " in channel core failed", throwable);
            return null;
        }
    }

    /**
     * The target's public method of that name whose parameters take the first of (param,
     * callBack, jsonInfo), in that order: e.g. m(), m(param) or m(param, callBack, jsonInfo).
     * Null when there is none.
     */
    public static Method findMethod(Object target, String methodName, Object param, XGGenericCallBack callBack, String jsonInfo) {
        Object[] args = {param, callBack, jsonInfo};
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || method.getParameterTypes().length > args.length) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                if (types[i].isPrimitive() || (args[i] != null && !types[i].isInstance(args[i]))) {
                    fits = false;
                    break;
                }
            }
            if (fits) {
                return method;
            }
        }
        return null;
    }

    /** Invokes a method found by findMethod; the method's own exception is thrown as is. */
    public static Object invoke(Object target, Method method, Object param, XGGenericCallBack callBack, String jsonInfo) throws Throwable {
        Object[] args = new Object[method.getParameterTypes().length];
        System.arraycopy(new Object[]{param, callBack, jsonInfo}, 0, args, 0, args.length);
        try {
            return method.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
