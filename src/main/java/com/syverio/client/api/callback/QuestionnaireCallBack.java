package com.syverio.client.api.callback;

/**
 * Questionnaire events: a new questionnaire url to show, a questionnaire finished.
 */
public interface QuestionnaireCallBack {
    void doFreshQuestionnaire(String url);

    void doFinishQuestionnaire(String questionId);
}
