/*
 * Declares the questionnaire calls. initQuestionnaire takes the QuestionnaireCallBack that gets
 * events, and a refresh takes the current role either as separate ids or as a QuestInfo.
 */
package com.syverio.client.api;

import android.app.Activity;

import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;

/**
 * In-game questionnaires, served by the optional questionnaire module.
 */
public interface IQuestionnaire {
    void initQuestionnaire(Activity activity, QuestionnaireCallBack questionnaireCallBack);

    /**
     * Opens at the given touch point, for the given type.
     */
    void openXgQuestionnaire(Activity activity, int touchX, int touchY, String type);

    void refreshQuestionnaire(RoleInfo roleInfo, String appId, String roleId, String roleName);

    void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo);
}
