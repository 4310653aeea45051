/*
 * Stand-in for the Routines SDK v3 config template: a settings form that the Routines app draws
 * for an action instead of opening an app screen. ConfigTemplateScope collects the form's fields
 * (each a Bundle: type, param_id, label and its own settings, nested fields under "children") and
 * build() packs them with the presentation, lifecycle and display into the template's contents.
 * Also the small value types the template files use: UiText, the enums and the preflight result.
 */
package com.samsung.android.sdk.routines.v3.template

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes

/** Text the Routines app shows: a string resource of the calling app, or plain text. */
sealed class UiText {
    data class Resource(val packageName: String, @StringRes val resId: Int, val text: String) : UiText()
    data class Plain(val text: String) : UiText()

    fun toWireBundle(): Bundle = Bundle().apply {
        when (this@UiText) {
            is Resource -> { putString("package", packageName); putInt("res_id", resId); putString("text", text) }
            is Plain -> putString("text", text)
        }
    }
}

fun Context.uiText(@StringRes resId: Int): UiText = UiText.Resource(packageName, resId, getString(resId))

fun Bundle.toUiTextOrNull(): UiText? {
    val text = getString("text") ?: return null
    val pkg = getString("package")
    return if (pkg != null) UiText.Resource(pkg, getInt("res_id"), text) else UiText.Plain(text)
}

enum class ConfigTemplateHostDisplayStrategy(val wireId: String) { DEFAULT("default"), COMPACT("compact") }

enum class ConfigTemplatePresentation { FULL_SCREEN, BOTTOM_SHEET }

enum class ParameterRepresentationMode { MANUAL, AUTO }

enum class ConfigTemplateCacheClass { STATIC, CONTEXTUAL, DYNAMIC }

data class ConfigTemplateDependency(val key: String)

data class ConfigTemplateDependencySnapshot(val dependencies: Set<ConfigTemplateDependency> = emptySet())

sealed class TemporalDefault {
    data class DateTime(val epochMillis: Long) : TemporalDefault()
}

sealed class ConfigPreflightResult {
    object Ready : ConfigPreflightResult()
    data class Blocked(val message: UiText, val positiveButtonText: UiText, val positiveButtonIntent: Intent) : ConfigPreflightResult()
    data class Unavailable(val message: UiText) : ConfigPreflightResult()
}

enum class EntityReferenceType { ALARM, TIMER }

/** A rule on the form's values that enables a part of the form. */
data class TemplateCondition(val type: String, val paramId: String)

fun isNotEmpty(paramId: String): TemplateCondition = TemplateCondition("not_empty", paramId)

open class ConfigTemplateScope internal constructor() {
    internal val fields = ArrayList<Bundle>()

    protected fun field(type: String, paramId: String?, label: UiText?, children: ConfigTemplateScope? = null, extra: Bundle.() -> Unit = {}) {
        fields += Bundle().apply {
            putString("type", type)
            paramId?.let { putString("param_id", it) }
            label?.let { putBundle("label", it.toWireBundle()) }
            children?.let { putParcelableArrayList("children", it.fields) }
            extra()
        }
    }

    fun timeOfDay(paramId: String, label: UiText? = null, allowManualInput: Boolean = false) =
        field("time_of_day", paramId, label) { putBoolean("allow_manual_input", allowManualInput) }

    fun textField(paramId: String, label: UiText? = null, optional: Boolean = false) =
        field("text", paramId, label) { putBoolean("optional", optional) }

    fun numberField(paramId: String, range: ClosedFloatingPointRange<Float>, label: UiText? = null, initialValue: Float? = null, hide: Boolean = false) =
        field("number", paramId, label) {
            putFloat("min", range.start); putFloat("max", range.endInclusive)
            initialValue?.let { putFloat("initial_value", it) }
            putBoolean("hide", hide)
        }

    fun entityReference(paramId: String, label: UiText? = null, referenceType: EntityReferenceType, extraDescription: UiText? = null) =
        field("entity_reference", paramId, label) {
            putString("reference_type", referenceType.name)
            extraDescription?.let { putBundle("extra_description", it.toWireBundle()) }
        }

    fun timeOfDayRange(startParamId: String, endParamId: String) =
        field("time_of_day_range", startParamId, null) { putString("end_param_id", endParamId) }

    fun description(text: UiText) = field("description", null, text)

    fun group(title: UiText, block: ConfigTemplateScope.() -> Unit) =
        field("group", null, title, ConfigTemplateScope().apply(block))

    fun enabledWhen(condition: TemplateCondition, block: ConfigTemplateScope.() -> Unit) =
        field("enabled_when", condition.paramId, null, ConfigTemplateScope().apply(block)) { putString("condition", condition.type) }

    fun radioGroup(paramId: String, block: RadioGroupScope.() -> Unit) =
        field("radio_group", paramId, null, RadioGroupScope().apply(block))

    fun checkboxGroup(paramId: String, block: CheckboxGroupScope.() -> Unit) =
        field("checkbox_group", paramId, null, CheckboxGroupScope().apply(block))

    internal fun build(
        presentation: ConfigTemplatePresentation,
        lifecycle: ConfigTemplateLifecycle,
        display: ConfigTemplateDisplay,
        parameterRepresentationMode: ParameterRepresentationMode
    ): ConfigTemplate = ConfigTemplate(Bundle().apply {
        putParcelableArrayList("fields", fields)
        putString("presentation", presentation.name)
        putString("cache_class", lifecycle.effectiveCacheClass.name)
        lifecycle.revision?.let { putString("revision", it) }
        putBundle("display", display.toWireBundle())
        putString("parameter_representation_mode", parameterRepresentationMode.name)
    })
}

/** Options of a choice; each option may reveal its own fields when chosen. */
open class OptionGroupScope internal constructor() : ConfigTemplateScope() {
    fun option(optionId: String, label: UiText, block: ConfigTemplateScope.() -> Unit = {}) =
        field("option", optionId, label, ConfigTemplateScope().apply(block))
}

class RadioGroupScope internal constructor() : OptionGroupScope()

class CheckboxGroupScope internal constructor() : OptionGroupScope()

/** The form a handler answers with; the Routines app reads it from contents. */
class ConfigTemplate internal constructor(contents: Bundle) : UiTemplate(contents) {
    @Suppress("DEPRECATION")
    val fields: List<Bundle> get() = contents?.getParcelableArrayList<Bundle>("fields").orEmpty()
}
