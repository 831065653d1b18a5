/*
 * Abstract contract for the questionnaire module. It has an init step, a setup bound to an
 * Activity and a callback, role and mission refreshes, and an open call that takes a touch
 * position; the shown code fixes no call order.
 */
package com.syverio.client.inner;

import android.app.Activity;

import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;

/**
 * Base of the optional questionnaire module (loaded by name, no-argument constructor).
 */
public abstract class XGQuestionnaire {
    public abstract void init();

    public abstract void initQuestionnaire(Activity activity, QuestionnaireCallBack callBack);

    public abstract void refreshQuestionnaireRoleInfo(RoleInfo roleInfo);

    public abstract void openXgQuestionnaire(Activity activity, int touchX, int touchY, String type);

    public abstract void refreshQuestionnaire(RoleInfo roleInfo, String missionId, String missionName,
                                              String customParams);

    /**
     * Takes the mission as one QuestInfo rather than the separate strings that
     * refreshQuestionnaire takes.
     */
    public abstract void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo);
}
