package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeQuestionnaireCallBack {
    public static native void doFreshQuestionnaire(String url);
    public static native void doFinishQuestionnaire(String questionId);
}
