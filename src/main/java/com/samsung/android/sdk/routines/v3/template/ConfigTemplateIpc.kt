/*
 * Converts config preflight results to and from a versioned Bundle. The writer stamps
 * schema_version 1 and a status string, then adds the fields that status needs. The reader accepts
 * only version 1 and branches on the status. It returns null for a null bundle, a missing or
 * mistyped field, an unknown status or any thrown exception, so a caller can treat null as
 * "unreadable".
 */
package com.samsung.android.sdk.routines.v3.template

import android.content.Intent
import android.os.Bundle

/**
 * Bundle serialization for config preflight results.
 */
object ConfigTemplateIpc {
    @JvmStatic
    fun preflightToBundle(result: ConfigPreflightResult): Bundle = Bundle().apply {
        // The reader rejects every other value, so changing this number alone breaks round trips.
        putInt("schema_version", 1)
        when (result) {
            ConfigPreflightResult.Ready -> {
                putString("status", "ready")
            }
            is ConfigPreflightResult.Blocked -> {
                putString("status", "blocked")
                putBundle("message", result.message.toWireBundle())
                putBundle(
                    "positive_button_text",
                    result.positiveButtonText.toWireBundle()
                )
                // The Intent copy constructor keeps the bundle from holding the result's own
                // Intent object. The reader copies again on the way out.
                putParcelable(
                    "positive_button_intent",
                    Intent(result.positiveButtonIntent)
                )
            }
            is ConfigPreflightResult.Unavailable -> {
                putString("status", "unavailable")
                putBundle("message", result.message.toWireBundle())
            }
        }
    }

    @JvmStatic
    fun preflightFromBundle(bundle: Bundle?): ConfigPreflightResult? = runCatching {
        // Because runCatching is inline, these early returns exit preflightFromBundle itself, not
        // just the lambda.
        if (bundle == null) return null
        // The boxed value is compared with Int 1, so a version stored as Long 1L or as the string
        // "1" is not equal and the result is null.
        if (bundle.get("schema_version") != 1) {
            return null
        }
        // A status that is not a String becomes null through as? and falls to the else branch.
        when (bundle.get("status") as? String) {
            "ready" -> ConfigPreflightResult.Ready
            "blocked" -> {
                val message = uiTextFromBundle(bundle.get("message") as? Bundle)
                    ?: return null
                val positiveText = uiTextFromBundle(
                    bundle.get("positive_button_text") as? Bundle
                ) ?: return null
                val intent = bundle.get("positive_button_intent") as? Intent
                    ?: return null
                ConfigPreflightResult.Blocked(
                    message = message,
                    positiveButtonText = positiveText,
                    positiveButtonIntent = Intent(intent)
                )
            }
            "unavailable" -> {
                val message = uiTextFromBundle(bundle.get("message") as? Bundle)
                    ?: return null
                ConfigPreflightResult.Unavailable(message = message)
            }
            else -> null
        }
    }.getOrNull()

    /**
     * A null bundle yields null without calling toUiTextOrNull.
     */
    @JvmStatic
    fun uiTextFromBundle(bundle: Bundle?): UiText? = bundle?.toUiTextOrNull()
}
