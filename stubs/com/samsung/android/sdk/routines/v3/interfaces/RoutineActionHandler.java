/* Stand-in for the Routines SDK v3 interface of the same name (com.samsung.android.sdk.routines.v3.interfaces). */
package com.samsung.android.sdk.routines.v3.interfaces;

import android.content.Context;

import com.samsung.android.sdk.routines.v3.data.ActionResult;
import com.samsung.android.sdk.routines.v3.data.ActionValidity;
import com.samsung.android.sdk.routines.v3.data.ErrorContents;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.parameter.representation.ParameterRepresentation;
import com.samsung.android.sdk.routines.v3.template.UiTemplate;

/** An app's handler for routine actions; the defaults answer as an action with no extras does. */
public interface RoutineActionHandler {
    void onPerformAction(Context context, String tag, ParameterValues parameterValues, long instanceId, ActionResultCallback callback);

    default void checkValidity(Context context, String tag, ParameterValues parameterValues, long instanceId, ResponseCallback<ActionValidity> callback) {
        callback.setResponse(new ActionValidity(ActionValidity.Validity.VALID));
    }

    default void getParameterLabel(Context context, String tag, ParameterValues parameterValues, long instanceId, ResponseCallback<String> callback) {
        callback.setResponse("");
    }

    default void getCurrentParameterValues(Context context, String tag, ParameterValues parameterValues, long instanceId, ResponseCallback<ParameterValues> callback) {
        callback.setResponse(parameterValues);
    }

    default void getParameterRepresentation(Context context, String tag, ParameterValues parameterValues, long instanceId, ResponseCallback<ParameterRepresentation> callback) {
        callback.setResponse(null);
    }

    /** Reports the undo as done; a handler that undoes its action calls this, then does the work. */
    default void onPerformReverseAction(Context context, String tag, ParameterValues parameterValues, long instanceId, ActionResultCallback callback) {
        callback.actionFinished(new ActionResult.Default(ActionResult.ResultCode.SUCCESS));
    }

    default UiTemplate onRequestTemplateContents(Context context, String tag) {
        return UiTemplate.emptyContents();
    }

    default ErrorContents onRequestErrorDialogContents(Context context, String tag, int errorCode, long instanceId) {
        return new ErrorContents.Builder("").build();
    }
}
