/*
 * Answers the routine SDK's queries for the alarms ringing and alarms dismissed conditions. On
 * creation it registers one internal broadcast receiver through the shared AlarmReceiverRegistry.
 * When the clock broadcasts an alert or dismiss action, the receiver stores that alarm's UUID and
 * tells the SDK that the matching condition changed. isSatisfied then compares the stored UUID
 * with the UUID list saved in the routine's parameters. The stored UUID is the only shared state:
 * both conditions use it, the receiver writes it, and onEnabled clears it so a newly enabled
 * routine stays unsatisfied until a new broadcast arrives.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

import com.samsung.android.sdk.routines.v3.RoutineSdkProvider
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataSpecs
import com.samsung.android.sdk.routines.v3.data.ConditionValidity
import com.samsung.android.sdk.routines.v3.data.ErrorContents
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.SatisfactionStatus
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback
import com.samsung.android.sdk.routines.v3.interfaces.RoutineConditionHandler
import com.samsung.android.sdk.routines.v3.template.UiTemplate
import com.sec.android.app.clockpackage.bixbyroutine.metadata.AlarmsDismissedConditionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.AlarmsRingingConditionSpec
import com.sec.android.app.clockpackage.bixbyroutine.util.BixbyRoutineUtils
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.ClockLog

@RoutineMetadataSpecs(
    values = [
        AlarmsRingingConditionSpec::class,
        AlarmsDismissedConditionSpec::class
    ]
)
class BixbyRoutineConditionHandler(context: Context) : RoutineConditionHandler {

    /**
     * UUID from the latest alert or dismiss broadcast, written by the receiver and read by
     * isSatisfiedRoutineTag. Empty means no alarm has been seen yet. One value serves both
     * conditions, so each broadcast overwrites the UUID left by the other.
     */
    private var mUUId: String? = ""
    /**
     * Created once by setRegisterInternalReceiver; the null check there keeps this handler to a
     * single receiver.
     */
    private var mBixbyRoutineReceiver: BixbyRoutineReceiver? = null

    init {
        // Because registration happens in the constructor, the receiver starts listening as soon
        // as the factory builds the handler.
        setRegisterInternalReceiver(context)
    }

    inner class BixbyRoutineReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            ClockLog.log(TAG, "InternalReceiver receive action : $action")
            // The UUID is stored before the SDK is notified, so any re-evaluation that follows
            // already compares against the new alarm. A missing extra stores null, which
            // isSatisfiedRoutineTag treats the same as empty.
            if ("com.samsung.sec.android.clockpackage.alarm.ACTION_DISMISS_ALARM_ROUTINE" == action) {
                val alarmUuId = intent.getStringExtra("alarm_uuid")
                setUUId(alarmUuId)
                RoutineSdkProvider.getInstance().conditionStatusManager
                    .notifyConditionChanged(context, "alarms_dismissed")
            }
            // The checks are separate ifs, but an intent carries only one action, so at most one
            // of the two branches runs.
            if ("com.samsung.sec.android.clockpackage.alarm.ACTION_ALERT_ALARM_ROUTINE" == action) {
                val alarmUuId = intent.getStringExtra("alarm_uuid")
                setUUId(alarmUuId)
                RoutineSdkProvider.getInstance().conditionStatusManager
                    .notifyConditionChanged(context, "alarms_ringing")
            }
        }
    }

    private fun setRegisterInternalReceiver(context: Context) {
        if (mBixbyRoutineReceiver == null) {
            mBixbyRoutineReceiver = BixbyRoutineReceiver()
            val intentFilter = IntentFilter().apply {
                addAction("com.samsung.sec.android.clockpackage.alarm.ACTION_DISMISS_ALARM_ROUTINE")
                addAction("com.samsung.sec.android.clockpackage.alarm.ACTION_ALERT_ALARM_ROUTINE")
            }
            val applicationContext = context.applicationContext
            // Lazily create the shared registry instance
            val registry = synchronized(AlarmReceiverRegistry::class.java) {
                if (AlarmReceiverRegistry.instance == null) {
                    AlarmReceiverRegistry.instance = AlarmReceiverRegistry(applicationContext.applicationContext)
                }
                AlarmReceiverRegistry.instance!!
            }
            // The registry, built on the application context, receives the receiver and its
            // two-action filter.
            registry.register(mBixbyRoutineReceiver!!, intentFilter)
        }
    }

    private fun setUUId(UUId: String?) {
        mUUId = UUId
    }

    override fun checkValidity(
        context: Context, tag: String,
        values: ParameterValues, id: Long, callback: ResponseCallback<ConditionValidity>
    ) {
        ClockLog.log(TAG, "checkValidity $tag : $values")
        // Only the two alarm condition tags are valid; any other tag is answered NotAvailable.
        if (tag == "alarms_ringing" || tag == "alarms_dismissed") {
            callback.setResponse(ConditionValidity.Valid())
        } else {
            callback.setResponse(ConditionValidity.NotAvailable())
        }
    }

    override fun getParameterLabel(
        context: Context,
        statement: String,
        parameterValues: ParameterValues,
        id: Long,
        callback: ResponseCallback<String>
    ) {
        ClockLog.log(TAG, "getParameterLabel: $statement : $parameterValues")
        // For other statements the method returns without calling the callback. The two alarm
        // statements get their label from BixbyRoutineUtils.
        if (!(statement == "alarms_ringing" || statement == "alarms_dismissed")) {
            return
        }
        BixbyRoutineUtils.getAlarmParameterLabel(
            context,
            parameterValues,
            callback
        )
    }

    private fun isSatisfiedRoutineTag(
        parameterValues: ParameterValues,
        responseCallback: ResponseCallback<SatisfactionStatus>
    ) {
        // alarm_uuids holds a bracketed list whose entries are separated by a comma and a space. A
        // missing parameter becomes empty and is answered NOT_SATISFIED, and so is an empty or
        // null stored UUID.
        val parameterAlarmItems = parameterValues.getStringParameter("alarm_uuids")?.value ?: ""
        if (parameterAlarmItems.isEmpty() || TextUtils.isEmpty(mUUId)) {
            responseCallback.setResponse(SatisfactionStatus.NOT_SATISFIED)
        } else {
            // Drops the first and last characters, then splits on a comma and a space. For "[a1,
            // b2]" this gives a1 and b2, and a stored UUID of b2 answers SATISFIED. dropLastWhile
            // removes trailing empty entries, such as the one that "a1, " leaves after the split.
            val stripAlarmItems = parameterAlarmItems.substring(1, parameterAlarmItems.length - 1)
            val uuids = stripAlarmItems.split(", ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var isFounded = false
            for (uuid in uuids) {
                if (uuid == mUUId) {
                    ClockLog.log(TAG, "SatisfactionStatus = SATISFIED")
                    isFounded = true
                    responseCallback.setResponse(SatisfactionStatus.SATISFIED)
                    break
                }
            }
            // Exactly one response is sent: SATISFIED on the first match, otherwise NOT_SATISFIED
            // here.
            if (!isFounded) {
                responseCallback.setResponse(SatisfactionStatus.NOT_SATISFIED)
            }
        }
    }

    override fun isSatisfied(
        context: Context, statement: String,
        parameterValues: ParameterValues, id: Long, callback: ResponseCallback<SatisfactionStatus>
    ) {
        ClockLog.log(
            TAG, "isSatisfied: $statement : $parameterValues"
        )
        // Unknown statements return without any response, matching getParameterLabel.
        if (!(statement == "alarms_ringing" || statement == "alarms_dismissed")) {
            return
        }
        isSatisfiedRoutineTag(parameterValues, callback)
    }

    override fun onDisabled(
        context: Context, statement: String, parameterValues: ParameterValues, id: Long
    ) {
        ClockLog.log(TAG, "onDisabled: $statement : $parameterValues")
    }

    override fun onEnabled(
        context: Context, statement: String, parameterValues: ParameterValues, id: Long
    ) {
        ClockLog.log(TAG, "onEnabled: $statement $parameterValues")
        // Clearing the UUID makes a routine enabled after an earlier broadcast start as
        // NOT_SATISFIED until the next alert or dismiss.
        if ("alarms_dismissed" == statement || "alarms_ringing" == statement) mUUId = ""
    }

    override fun onRequestErrorDialogContents(
        context: Context,
        statement: String,
        errorCode: Int,
        id: Long
    ): ErrorContents {
        return ErrorContents.Builder("").build()
    }

    override fun onRequestTemplateContents(context: Context, statement: String): UiTemplate {
        return UiTemplate.emptyContents()
    }

    companion object {
        private const val TAG = "BixbyRoutineConditionHandler"
    }
}
