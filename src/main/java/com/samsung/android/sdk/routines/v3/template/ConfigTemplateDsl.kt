/*
 * Builds a ConfigTemplate from a DSL block. The main function creates a fresh ConfigTemplateScope,
 * runs the caller's block on it, and then calls build once with the presentation, lifecycle,
 * display and parameter representation mode. The overloads that take templateId pass only their
 * named presentation, lifecycle or display arguments on to that main function. Every argument they
 * do not name keeps the main function's default. A scope is never shared between calls, so each
 * template starts from an empty scope.
 */
package com.samsung.android.sdk.routines.v3.template

import java.time.DayOfWeek
import java.util.Locale

/**
 * Builds a [ConfigTemplate] using the typed DSL.
 */
fun configTemplate(
    parameterRepresentationMode: ParameterRepresentationMode = ParameterRepresentationMode.MANUAL,
    presentation: ConfigTemplatePresentation = ConfigTemplatePresentation.FULL_SCREEN,
    lifecycle: ConfigTemplateLifecycle = ConfigTemplateLifecycle(),
    display: ConfigTemplateDisplay = ConfigTemplateDisplay(),
    block: ConfigTemplateScope.() -> Unit
): ConfigTemplate {
    val scope = ConfigTemplateScope()
    // The block must run before build so that everything it declares on the scope is present when
    // the template is assembled.
    scope.block()
    return scope.build(
        presentation = presentation,
        lifecycle = lifecycle,
        display = display,
        parameterRepresentationMode = parameterRepresentationMode
    )
}

/**
 * None of these overloads can set parameterRepresentationMode, so templates built through them
 * always use MANUAL.
 */
fun configTemplate(
    templateId: String,
    block: ConfigTemplateScope.() -> Unit
): ConfigTemplate = configTemplate(block = block)

fun configTemplate(
    templateId: String,
    presentation: ConfigTemplatePresentation,
    block: ConfigTemplateScope.() -> Unit
): ConfigTemplate = configTemplate(presentation = presentation, block = block)

fun configTemplate(
    templateId: String,
    lifecycle: ConfigTemplateLifecycle,
    block: ConfigTemplateScope.() -> Unit
): ConfigTemplate = configTemplate(lifecycle = lifecycle, block = block)

fun configTemplate(
    templateId: String,
    presentation: ConfigTemplatePresentation,
    lifecycle: ConfigTemplateLifecycle,
    block: ConfigTemplateScope.() -> Unit
): ConfigTemplate = configTemplate(
    presentation = presentation,
    lifecycle = lifecycle,
    block = block
)

/**
 * The presentation stays FULL_SCREEN and the lifecycle stays ConfigTemplateLifecycle(), which is
 * DYNAMIC with no revision.
 */
fun configTemplate(
    templateId: String,
    display: ConfigTemplateDisplay,
    block: ConfigTemplateScope.() -> Unit
): ConfigTemplate = configTemplate(display = display, block = block)

fun configTemplate(
    templateId: String,
    presentation: ConfigTemplatePresentation,
    display: ConfigTemplateDisplay,
    block: ConfigTemplateScope.() -> Unit
): ConfigTemplate = configTemplate(presentation = presentation, display = display, block = block)

fun configTemplate(
    templateId: String,
    lifecycle: ConfigTemplateLifecycle,
    display: ConfigTemplateDisplay,
    block: ConfigTemplateScope.() -> Unit
): ConfigTemplate = configTemplate(lifecycle = lifecycle, display = display, block = block)

fun configTemplate(
    templateId: String,
    presentation: ConfigTemplatePresentation,
    lifecycle: ConfigTemplateLifecycle,
    display: ConfigTemplateDisplay,
    block: ConfigTemplateScope.() -> Unit
): ConfigTemplate = configTemplate(
    presentation = presentation,
    lifecycle = lifecycle,
    display = display,
    block = block
)

/** Lower-case wire identifier of a day of the week. */
private val DayOfWeek.wireId: String
    get() = name.lowercase(Locale.ROOT)
