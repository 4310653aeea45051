/*
 * Stand-in for the Routines SDK v3 bundle keys used between the Routines app and an app's
 * RoutineSdkProvider (com.samsung.android.sdk.routines.v3.internal.ExtraKey).
 */
package com.samsung.android.sdk.routines.v3.internal

enum class ExtraKey(val value: String) {
    PARAMETER_VALUES("parameter_values"),
    INSTANCE_ID("instance_id"),
    RESULT_INT("result_int"),
    RESULT_STRING("result_string"),
    ERROR_MESSAGE("error_message"),
    LABEL("label"),
    PARAMETER_KEYS("parameter_keys"),
    AVAILABLE_ENUMERATIONS("available_enumerations"),
    OPERATION("operation"),
    ERROR_CODE("error_code"),
}

/** Receives the one answer a handler gives through a callback. */
abstract class ResumeCallback {
    abstract fun resume(result: android.os.Bundle)
}

/** The SDK's log, written to android.util.Log under a common prefix. */
object Log {
    private const val PREFIX = "RoutineSdk-"
    fun i(tag: String, message: String) = android.util.Log.i(PREFIX + tag, message)
    fun e(tag: String, message: String) = android.util.Log.e(PREFIX + tag, message)
    fun e(tag: String, message: String, t: Throwable) = android.util.Log.e(PREFIX + tag, message, t)
}
