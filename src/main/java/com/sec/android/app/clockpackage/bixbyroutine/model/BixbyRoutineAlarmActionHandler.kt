/*
 * Connects the alarm app to a routine engine through three action tags: creating an alarm,
 * updating one field of an existing alarm, and finding alarms that match filters. For each tag the
 * engine asks this handler for a configuration template, a summary of the chosen values and a
 * label, and finally asks it to run the action. The parameter ids declared in the templates are
 * the keys that the summary and perform code read back, so the two sides must keep the same
 * strings. Reading values and building results is done by the helper objects pulled in with
 * `with`.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.Context

import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataSpecs
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ActionValidity
import com.samsung.android.sdk.routines.v3.data.ErrorContents
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.representation.ParameterRepresentation
import com.samsung.android.sdk.routines.v3.data.parameter.representation.ValueType
import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmListParameter
import com.samsung.android.sdk.routines.v3.interfaces.ActionResultCallback
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler
import com.samsung.android.sdk.routines.v3.template.CheckboxGroupScope
import com.samsung.android.sdk.routines.v3.template.ConfigTemplateScope
import com.samsung.android.sdk.routines.v3.template.EntityReferenceType
import com.samsung.android.sdk.routines.v3.template.RadioGroupScope
import com.samsung.android.sdk.routines.v3.template.UiTemplate
import com.samsung.android.sdk.routines.v3.template.configTemplate
import com.samsung.android.sdk.routines.v3.template.isNotEmpty
import com.samsung.android.sdk.routines.v3.template.uiText
import com.sec.android.app.clockpackage.bixbyroutine.R
import com.sec.android.app.clockpackage.bixbyroutine.metadata.CreateAlarmActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.FindAlarmsActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.UpdateAlarmActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.util.BixbyRoutineAlarmStore
import com.sec.android.app.clockpackage.bixbyroutine.util.BixbyRoutineAlarmUtils
import com.sec.android.app.clockpackage.bixbyroutine.util.BixbyRoutineParameterRepresentationHelper
import com.sec.android.app.clockpackage.bixbyroutine.util.appendConnectedValue
import com.sec.android.app.clockpackage.common.util.ClockLog


/**
 * Handles every action listed in the annotation, each dispatched by its tag string; any other tag
 * gets an empty template and a not-supported result.
 */
@RoutineMetadataSpecs(values = [CreateAlarmActionSpec::class, UpdateAlarmActionSpec::class, FindAlarmsActionSpec::class])
class BixbyRoutineAlarmActionHandler : RoutineActionHandler {
    /**
     * Every action is reported as valid whatever its parameters, so bad input is only caught when
     * the action runs.
     */
    override fun checkValidity(context: Context, tag: String, parameterValues: ParameterValues, instanceId: Long, responseCallback: ResponseCallback<ActionValidity>) {
        responseCallback.setResponse(ActionValidity.Default(ActionValidity.Validity.VALID))
    }

    /**
     * Create and find get a null label, while update and any unknown tag get an empty string.
     */
    override fun getParameterLabel(context: Context, tag: String, parameterValues: ParameterValues, instanceId: Long, callback: ResponseCallback<String?>) {
        ClockLog.d(TAG, "getParameterLabel $tag : $parameterValues")
        when (tag) {
            "clock.perform.createAlarm",
            "clock.perform.findAlarms" -> callback.setResponse(null)
            else -> callback.setResponse("")
        }
    }

    /**
     * Builds a short summary of the saved parameters for each tag and always answers through the
     * callback exactly once.
     */
    override fun getParameterRepresentation(context: Context, tag: String, parameterValues: ParameterValues, instanceId: Long, callback: ResponseCallback<ParameterRepresentation>) {
        ClockLog.d(TAG, "getParameterRepresentation $tag : $parameterValues")
        val builder = ParameterRepresentation.Builder()
        val representation = with(BixbyRoutineParameterRepresentationHelper) {
            // With no filter checked the summary is the generic find text; otherwise it starts
            // with a count clamped like the real search, so a saved 0 shows as 1 and 80 shows as
            // 50.
            if (tag == "clock.perform.findAlarms") {
                val filters = selectedOptions(parameterValues, "find_alarms_filter")
                if (filters.isEmpty()) {
                    builder.appendLabel(context.getString(R.string.routine_find, context.getString(R.string.routine_alarms)))
                } else {
                    // The count is clamped again here because the value comes from stored
                    // parameters, not only from the bounded number field.
                    val count = count(parameterValues, "max_count").coerceIn(1, MAX_RESULTS)
                    builder.appendLabel(
                        "$count " + context.getString(if (count > 1) R.string.alarms else R.string.alarm)
                    )
                }
                if (filters.contains("option_keyword")) {
                    builder.appendConnectedValue(parameterValues, "label", stringValue(parameterValues, "label"), ValueType.STRING)
                }
                // The status option ids here are "on" and "off", matching addOnOffOptions; any
                // other value gives an empty label rather than skipping it.
                if (filters.contains("option_status")) {
                    val switchState = when (selectedOption(parameterValues, "enabled")) {
                        "on" -> context.getString(R.string.switch_on)
                        "off" -> context.getString(R.string.switch_off)
                        else -> null
                    }
                    val statusText = if (switchState != null) {
                        context.getString(R.string.routine_param_alarm_status) + ": " + switchState
                    } else {
                        ""
                    }
                    builder.appendLabel(statusText)
                }
                if (filters.contains("option_specific_period")) {
                    builder.appendLabel(
                        context.getString(
                            R.string.routine_format_find_alarm_specific_period,
                            formatTime(context, timeValue(parameterValues, "start_time")),
                            formatTime(context, timeValue(parameterValues, "end_time")),
                        )
                    )
                }
            } else if (tag == "clock.perform.updateAlarm") {
                // Only the field chosen in the radio group is summarised; if nothing is selected,
                // two empty labels are appended.
                val (fieldLabel, fieldValue) = when (selectedOption(parameterValues, "selected_field")) {
                    "option_alarm_name" -> {
                        context.getString(R.string.routine_param_alarm_name) to (stringValue(parameterValues, "label") ?: "")
                    }
                    "option_alarm_status" -> {
                        // Update uses its own option ids, "update_alarm_on" and
                        // "update_alarm_off", which must match addUpdateOnOffOptions.
                        val state = when (selectedOption(parameterValues, "enabled")) {
                            "update_alarm_on" -> context.getString(R.string.switch_on)
                            "update_alarm_off" -> context.getString(R.string.switch_off)
                            else -> null
                        }
                        context.getString(R.string.routine_param_alarm_status) to (state ?: "")
                    }
                    "option_time" -> {
                        context.getString(R.string.routine_param_alarm_time) to
                            (formatTime(context, parameterValues.getTimeOfDayParameter("time")) ?: "")
                    }
                    else -> "" to ""
                }
                builder.appendLabel(fieldLabel)
                builder.appendLabel(fieldValue)
            } else {
                // This branch serves create and any unrecognised tag; the label is shown only when
                // present, but the time is always appended, even when it is missing.
                stringValue(parameterValues, "label")?.let {
                    builder.appendConnectedValue(parameterValues, "label", it, ValueType.STRING)
                }
                builder.appendConnectedValue(
                    parameterValues,
                    "time",
                    formatTime(context, parameterValues.getTimeOfDayParameter("time")),
                    ValueType.TIME_OF_DAY,
                )
            }
            builder.build()
        }
        callback.setResponse(representation)
    }

    /**
     * Runs the action synchronously and reports the result with one call to actionFinished;
     * unknown tags fail as not supported.
     */
    override fun onPerformAction(context: Context, tag: String, parameterValues: ParameterValues, instanceId: Long, actionResultCallback: ActionResultCallback) {
        ClockLog.d(TAG, "onPerformAction $tag")
        val result = when (tag) {
            "clock.perform.createAlarm" -> createAlarm(context, parameterValues)
            "clock.perform.updateAlarm" -> updateAlarm(context, parameterValues)
            "clock.perform.findAlarms" -> findAlarms(context, parameterValues)
            else -> ActionResult(ActionResult.ResultCode.FAIL_NOT_SUPPORTED, null, null)
        }
        actionResultCallback.actionFinished(result)
    }

    /**
     * A missing time aborts with an invalid-parameter result; an absent label becomes an empty
     * string and is passed as null.
     */
    private fun createAlarm(context: Context, parameterValues: ParameterValues): ActionResult = with(BixbyRoutineAlarmUtils) {
        val time = readTimeOfDay(parameterValues, "time")
            ?: return@with ActionResult(ActionResult.ResultCode.FAIL_INVALID_PARAMETER, null, null)
        val label = readString(parameterValues, "label").orEmpty()
        ClockLog.d(TAG, "createAlarm time=${time.first}:${time.second}, name=$label")
        // The arguments are an id of -1, the time converted to milliseconds as text, the parsed
        // repeat days and the optional name. The 1 sits in the slot that updateAlarm fills with
        // the on/off value. The returned value is logged and then turned into an ActionResult.
        BixbyRoutineAlarmStore.saveAlarm(
            context,
            -1,
            toAlarmTimeMillis(time.first, time.second).toString(),
            parseRepeatDays(readString(parameterValues, "repeat_days").orEmpty()),
            label.takeIf(String::isNotEmpty),
            1,
        ).also { ClockLog.d(TAG, "createAlarm result $it") }.let { toActionResult(context, it) }
    }

    /**
     * Changes exactly one field of an existing alarm and carries every other field over from the
     * stored alarm.
     */
    private fun updateAlarm(context: Context, parameterValues: ParameterValues): ActionResult = with(BixbyRoutineAlarmUtils) {
        // If the referenced id cannot be resolved to a stored alarm, the action fails with an
        // invalid-parameter result before anything is read.
        val origin = findAlarmItem(context, resolveAlarmId(parameterValues, "alarm_id").orEmpty())
            ?: return@with ActionResult(ActionResult.ResultCode.FAIL_INVALID_PARAMETER, null, null)
        val selectedField = readEnum(parameterValues, "selected_field")
        // When time is selected but no time was saved, the alarm keeps its original time instead
        // of failing.
        val time = if (selectedField == "option_time") {
            readTimeOfDay(parameterValues, "time") ?: splitAlarmTime(origin.mAlarmTime)
        } else {
            splitAlarmTime(origin.mAlarmTime)
        }
        // alarmName holds the alarm name that is passed on; selecting the name option with an
        // empty label gives an empty string, which is then passed as null.
        val alarmName = if (selectedField == "option_alarm_name") {
            readString(parameterValues, "label").orEmpty()
        } else {
            origin.mAlarmName ?: ""
        }
        // An unrecognised value keeps the current activation state, so only the two explicit
        // options switch the alarm.
        val enabled = if (selectedField == "option_alarm_status") {
            when (readEnum(parameterValues, "enabled")) {
                "update_alarm_on" -> 1
                "update_alarm_off" -> 0
                else -> origin.mActivate
            }
        } else {
            origin.mActivate
        }
        // The stored id is reused, and repeat days are passed as null, unlike in createAlarm. The
        // result is mapped together with origin.mId.
        BixbyRoutineAlarmStore.saveAlarm(context, origin.mId, toAlarmTimeMillis(time.first, time.second).toString(), null, alarmName.takeIf(String::isNotEmpty), enabled).also { ClockLog.d(TAG, "updateAlarm result $it") }.let { toAlarmActionResult(context, it, origin.mId) }
    }

    /**
     * Turns the checked filters into search criteria, takes up to maxResults matching ids, and
     * returns the alarms found as an alarm list.
     */
    private fun findAlarms(context: Context, parameterValues: ParameterValues): ActionResult = with(BixbyRoutineAlarmUtils) {
        val options = readEnumList(parameterValues, "find_alarms_filter")
        // The keyword is used only when its filter is checked; otherwise it stays empty and is
        // passed as null.
        val keyword = if (options.contains("option_keyword")) {
            readString(parameterValues, "label").orEmpty()
        } else {
            ""
        }
        // Status becomes "1" for on and "0" for off; with the filter unchecked or no value chosen
        // it is null, which adds no status criterion.
        val active = when {
            options.contains("option_status") ->
                readEnum(parameterValues, "enabled")
            else -> null
        }.let {
            when (it) {
                "on" -> "1"
                "off" -> "0"
                else -> null
            }
        }
        // Slots 2 and 3 carry the start and end of the time-of-day filter.
        val timeBounds = arrayOfNulls<String>(TIME_FILTER_COUNT)
        // Either bound may be missing independently; that slot then stays null while the other
        // bound is still set.
        if (options.contains("option_specific_period")) {
            readTimeOfDay(parameterValues, "start_time")?.let {
                timeBounds[2] = toTimeOfDayFilterMillis(it.first, it.second).toString()
            }
            readTimeOfDay(parameterValues, "end_time")?.let {
                timeBounds[3] = toTimeOfDayFilterMillis(it.first, it.second).toString()
            }
        }
        // A missing count gives 30, and a saved 0 becomes 1 while 75 becomes 50, the same clamp
        // the summary shows.
        val maxResults = readNumber(parameterValues, "max_count")?.toInt()?.coerceIn(1, MAX_RESULTS) ?: DEFAULT_RESULTS
        // The ids are cut to maxResults before they are resolved. Ids with no alarm item are
        // dropped by mapNotNull, so fewer alarms than maxResults may come back. An empty match
        // still returns SUCCESS with an empty "alarms" list.
        BixbyRoutineAlarmStore.findAlarmIds(
            context,
            timeBounds,
            keyword.takeIf(String::isNotEmpty),
            active,
        ).also { alarmIds ->
            ClockLog.d(TAG, "findAlarms matched ${alarmIds.size}")
        }.asSequence().take(maxResults).mapNotNull { getAlarmItem(context, it) }.map { toAlarmParameter(it) }.toList().let { list ->
            ParameterValues.newInstance().put("alarms", AlarmListParameter(list)).let { ActionResult(ActionResult.ResultCode.SUCCESS, it, null) }
        }
    }

    /**
     * The name field is declared as not optional here, although createAlarm itself accepts a
     * missing label.
     */
    private fun configureCreateTemplate(context: Context, scope: ConfigTemplateScope) {
        scope.timeOfDay(
            paramId = "time",
            label = context.uiText(R.string.routine_param_set_alarm_time),
            allowManualInput = true,
        )
        scope.textField(
            paramId = "label",
            label = context.uiText(R.string.routine_param_placeholder_alarm_name),
            optional = false,
        )
    }

    /**
     * The update form picks one alarm, then a single field through a radio group whose options
     * each reveal their own input.
     */
    private fun configureUpdateTemplate(context: Context, scope: ConfigTemplateScope) {
        scope.entityReference(
            paramId = "alarm_id",
            label = context.uiText(R.string.routine_param_alarm_to_update),
            referenceType = EntityReferenceType.ALARM,
            extraDescription = context.uiText(R.string.routine_which_alarms_to_update),
        )
        scope.radioGroup("selected_field") {
            addUpdateSelectedFieldOptions(context, this)
        }
    }

    /**
     * The max-count field is enabled only while at least one filter is checked, which matches the
     * summary showing a count only in that case.
     */
    private fun configureFindAlarmsTemplate(context: Context, scope: ConfigTemplateScope) {
        scope.description(context.uiText(R.string.routine_find_alarms_description))
        scope.group(context.uiText(R.string.routine_filters)) {
            addFilterCheckboxGroup(context, this)
        }
        scope.enabledWhen(isNotEmpty("find_alarms_filter")) {
            addMaxCountField(context, this)
        }
    }

    /**
     * Adds nothing, giving unknown tags an empty template.
     */
    private fun configureEmptyTemplate(scope: ConfigTemplateScope) {
    }

    /**
     * The paramId values registered here, such as "time", "label", "alarm_id" and
     * "find_alarms_filter", are the keys that the summary and perform methods read.
     */
    override fun onRequestTemplateContents(context: Context, tag: String): UiTemplate {
        return when (tag) {
            "clock.perform.createAlarm" -> configTemplate { configureCreateTemplate(context, this) }
            "clock.perform.updateAlarm" -> configTemplate { configureUpdateTemplate(context, this) }
            "clock.perform.findAlarms" -> configTemplate { configureFindAlarmsTemplate(context, this) }
            else -> configTemplate { configureEmptyTemplate(this) }
        }
    }

    /**
     * Every error code gets the same contents built from an empty string.
     */
    override fun onRequestErrorDialogContents(context: Context, tag: String, errorCode: Int, instanceId: Long): ErrorContents = ErrorContents.Builder("").build()

    /**
     * The checkbox group stores its checked option ids under "find_alarms_filter", which the
     * summary reads back as filters and findAlarms as options.
     */
    private fun addFilterCheckboxGroup(context: Context, scope: ConfigTemplateScope) {
        scope.checkboxGroup("find_alarms_filter") {
            addFilterOptions(context, this)
        }
    }

    /**
     * Each option nests the input it controls, so a value is only collected for the chosen field.
     */
    private fun addUpdateSelectedFieldOptions(context: Context, scope: RadioGroupScope) {
        scope.option(
            optionId = "option_alarm_name",
            label = context.uiText(R.string.routine_param_alarm_name),
        ) {
            addUpdateLabelField(context, this)
        }
        scope.option(
            optionId = "option_alarm_status",
            label = context.uiText(R.string.routine_param_alarm_status),
        ) {
            addUpdateEnabledField(context, this)
        }
        scope.option(
            optionId = "option_time",
            label = context.uiText(R.string.routine_param_alarm_time),
        ) {
            addUpdateTimeField(this)
        }
    }

    /**
     * The option ids here must match the contains checks in getParameterRepresentation and
     * findAlarms; a renamed id silently stops its filter from applying.
     */
    private fun addFilterOptions(context: Context, scope: CheckboxGroupScope) {
        scope.option(
            optionId = "option_keyword",
            label = context.uiText(R.string.routine_option_contains_keyword),
        ) {
            addAlarmNameField(context, this)
        }
        scope.option(
            optionId = "option_status",
            label = context.uiText(R.string.routine_param_alarm_status),
        ) {
            addEnabledRadioGroup(context, this)
        }
        scope.option(
            optionId = "option_specific_period",
            label = context.uiText(R.string.routine_option_specific_period),
        ) {
            addTimeRangeField(this)
        }
    }

    /**
     * Marked optional because the keyword filter may be left blank, in which case no keyword
     * criterion is sent.
     */
    private fun addAlarmNameField(context: Context, scope: ConfigTemplateScope) {
        scope.textField(
            paramId = "label",
            label = context.uiText(R.string.routine_param_placeholder_alarm_name),
            optional = true,
        )
    }

    /**
     * Uses the same "label" key as the create and find forms, and updateAlarm reads it only when
     * the name option is chosen.
     */
    private fun addUpdateLabelField(context: Context, scope: ConfigTemplateScope) {
        scope.textField(
            paramId = "label",
            label = context.uiText(R.string.routine_param_placeholder_alarm_name),
        )
    }

    /**
     * Stored under "time", the key that updateAlarm reads only when option_time is selected.
     */
    private fun addUpdateTimeField(scope: ConfigTemplateScope) {
        scope.timeOfDay(paramId = "time")
    }

    /**
     * The update form writes its own on/off ids into "enabled", so the update and find readers
     * each compare against different strings.
     */
    private fun addUpdateEnabledField(context: Context, scope: ConfigTemplateScope) {
        scope.radioGroup("enabled") {
            addUpdateOnOffOptions(context, this)
        }
    }

    private fun addEnabledRadioGroup(context: Context, scope: ConfigTemplateScope) {
        scope.radioGroup("enabled") {
            addOnOffOptions(context, this)
        }
    }

    /**
     * Writes "start_time" and "end_time", which findAlarms places into the time-filter slots.
     */
    private fun addTimeRangeField(scope: ConfigTemplateScope) {
        scope.timeOfDayRange(
            startParamId = "start_time",
            endParamId = "end_time",
        )
    }

    /**
     * The range upper bound and the initial value reuse MAX_RESULTS and DEFAULT_RESULTS, so the
     * form agrees with the clamps in the summary and in findAlarms.
     */
    private fun addMaxCountField(context: Context, scope: ConfigTemplateScope) {
        scope.numberField(
            paramId = "max_count",
            range = 1.0f..MAX_RESULTS.toFloat(),
            label = context.uiText(R.string.routine_param_max_results),
            initialValue = DEFAULT_RESULTS.toFloat(),
            hide = true,
        )
    }

    /**
     * These ids are compared in updateAlarm and in the update summary; any other value keeps the
     * alarm's current state.
     */
    private fun addUpdateOnOffOptions(context: Context, scope: RadioGroupScope) {
        scope.option("update_alarm_on", context.uiText(R.string.switch_on))
        scope.option("update_alarm_off", context.uiText(R.string.switch_off))
    }

    /**
     * These ids are mapped to "1" and "0" in findAlarms and to the switch labels in the find
     * summary.
     */
    private fun addOnOffOptions(context: Context, scope: RadioGroupScope) {
        scope.option("on", context.uiText(R.string.switch_on))
        scope.option("off", context.uiText(R.string.switch_off))
    }

    companion object {
        private const val TAG = "BixbyRoutineAlarmActionHandler"
        /**
         * Used when no max_count was saved, and as the initial value of the count field.
         */
        private const val DEFAULT_RESULTS = 30
        /**
         * Upper bound shared by the number field range and both coerceIn calls.
         */
        private const val MAX_RESULTS = 50
        /**
         * Size of the time-filter array, whose first two slots are always left null.
         */
        private const val TIME_FILTER_COUNT = 4
    }
}
