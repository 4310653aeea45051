/* Stand-in for the Routines SDK v3 interface of the same name (com.samsung.android.sdk.routines.v3.interfaces). */
package com.samsung.android.sdk.routines.v3.interfaces;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.data.ConditionValidity;
import com.samsung.android.sdk.routines.v3.data.ErrorContents;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.SatisfactionStatus;
import com.samsung.android.sdk.routines.v3.template.UiTemplate;

public interface RoutineConditionHandler {
    void isSatisfied(Context context, String tag, ParameterValues parameterValues, long instanceId, ResponseCallback<SatisfactionStatus> callback);

    default void checkValidity(Context context, String tag, ParameterValues parameterValues, long instanceId, ResponseCallback<ConditionValidity> callback) {
        callback.setResponse(new ConditionValidity.Valid());
    }

    default void getParameterLabel(Context context, String tag, ParameterValues parameterValues, long instanceId, ResponseCallback<String> callback) {
        callback.setResponse("");
    }

    default void onEnabled(Context context, String tag, ParameterValues parameterValues, long instanceId) {
    }

    default void onDisabled(Context context, String tag, ParameterValues parameterValues, long instanceId) {
    }

    default UiTemplate onRequestTemplateContents(Context context, String tag) {
        return UiTemplate.emptyContents();
    }

    default ErrorContents onRequestErrorDialogContents(Context context, String tag, int errorCode, long instanceId) {
        return new ErrorContents.Builder("").build();
    }
}
