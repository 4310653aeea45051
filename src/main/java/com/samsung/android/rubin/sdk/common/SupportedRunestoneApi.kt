/*
 * Decides whether a group of Runestone-backed modules can be used on the current device, and
 * whether Runestone is currently turned on. Implementers supply the module list and may override
 * the China and Lite flags. The default methods combine these with device conditions, a context, a
 * logger and a state API, each fetched lazily from the service locator through inject. The support
 * checks test China, then Lite, then each module. isTurnedOn combines the operation mode, the
 * state and the additional state.
 */
package com.samsung.android.rubin.sdk.common

import android.content.Context
import android.os.Bundle

import com.samsung.android.rubin.sdk.common.condition.ChinaConditionRepository
import com.samsung.android.rubin.sdk.common.condition.RunestoneLiteConditionRepository
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.contentResolver
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.state.RunestoneStateApi
import com.samsung.android.rubin.sdk.module.state.model.RunestoneOperationMode

import provider.RunestoneProviderContract

interface SupportedRunestoneApi {

    /**
     * Entries may be null, and a null entry counts as an unsupported module. Modules implementing
     * UsingUri contribute their URIs to the device-Runestone check.
     */
    val modules: List<Any?>

    /**
     * always return true if a developer does not declare
     */
    fun isChinaSupported(): Boolean = true

    fun isRunestoneLiteSupported(): Boolean = true

    /**
     * Produces one Boolean per distinct URI string, so a URI shared by several modules is checked
     * once. Each non-empty URI is passed as the argument to the provider method
     * isFeatureSupportDeviceRunestone.
     */
    private fun isUriSupportDeviceRunestoneList(): List<Boolean> {
        return modules.flatMap { module ->
            if (module is UsingUri) module.uris else listOf(UsingUri.NOT_USING_URI)
        }.map { it.toString() }.distinct().map { uri ->
            if (uri.isNotEmpty()) {
                val bundle: Bundle? = contextInjector().contentResolver.call(
                    RunestoneProviderContract.CONTENT_URI,
                    "isFeatureSupportDeviceRunestone",
                    uri,
                    null
                )
                // If the provider returns null or a bundle without the key, the URI is supported
                // only when it begins with one of the two prefixes in uriSupportDeviceRunestone.
                if (bundle?.containsKey(KEY_FEATURE_SUPPORT_DEVICE_RUNESTONE) == true) {
                    bundle.getBoolean(KEY_FEATURE_SUPPORT_DEVICE_RUNESTONE, false)
                } else {
                    uriSupportDeviceRunestone.any { uri.startsWith(it) }
                }
            } else {
                // an empty uri is treated as supported
                true
            }
        }
    }

    fun isFeatureSupportDeviceRunestone(): Boolean {
        val list =  isUriSupportDeviceRunestoneList()
        // With no URIs to check, for example an empty modules list, the result is true; otherwise
        // every URI must be supported.
        return if (list.isEmpty()) {
            true
        } else {
            list.all { it }
        }
    }

    /**
     * Logs which check failed. For modules [a, null] the third check returns false here, while
     * isPartiallySupported returns true for the same list.
     */
    fun isFullySupported(): Boolean {
        if (chinaDeviceInjector().invoke().isChinaDevice && !isChinaSupported()) {
            loggerInjector().i("CN device check -> false")
            // This is a CN device && module is not supported
            return false
        }
        if (runestoneLiteInjector().invoke().isLiteVersion(contextInjector().invoke()) && !isRunestoneLiteSupported()) {
            loggerInjector().i("RunestoneLite check -> false")
            // This is Runestone Lite && module is not support
            return false
        }
        if (isModuleSupportedList().any { !it }) {
            loggerInjector().i("Module support list check -> false")
            // at least one of the modules are not supported
            return false
        }
        return true
    }

    private fun isModuleSupportedList(): List<Boolean> {
        return modules.map { it != null }
    }

    /**
     * Applies the same two gating checks without logging, then needs only one non-null module. An
     * empty modules list gives false here but true in isFullySupported.
     */
    fun isPartiallySupported(): Boolean {
        if (chinaDeviceInjector().invoke().isChinaDevice && !isChinaSupported()) {
            // This is a CN device && module is not supported
            return false
        }
        if (runestoneLiteInjector().invoke().isLiteVersion(contextInjector().invoke()) && !isRunestoneLiteSupported()) {
            // This is Runestone Lite && module is not support
            return false
        }
        if (isModuleSupportedList().any { it }) {
            // at least one of the modules are supported
            return true
        }
        return false
    }

    /**
     * This api only shows general Runestone status,
     * but can't represents support status for each module
     */
    fun isTurnedOn(): Boolean {
        val runestone = getRunestoneStateInjector().invoke()(contextInjector().invoke())
        // A failed mode read becomes UNAVAILABLE, which reaches the else branch below and yields
        // false even when permissions are granted.
        val opMode =  when(val opModeResult = runestone.runestoneOperationMode) {
            is ApiResult.SUCCESS -> {
                opModeResult.data
            }
            is ApiResult.ERROR -> {
                RunestoneOperationMode.UNAVAILABLE
            }
        }

        val runestoneStateWrapper = runestone.runestoneState
        if (runestoneStateWrapper is ApiResult.SUCCESS) {
            val runestoneState = runestoneStateWrapper.data

            // check if the developer permissions are granted
            when (val additionalStateWrapper = runestone.runestoneAdditionalState) {
                is ApiResult.SUCCESS -> {
                    val runestoneAdditionalState = additionalStateWrapper.data
                    val sdkPermissionsGranted = runestoneAdditionalState?.isAllPermissionsGranted
                    val isConcernPopupAgreedByEM = runestoneAdditionalState?.isAltUiPermitted
                    // Both flags must be exactly true; a null additional state makes both null, so
                    // the result is false.
                    if (sdkPermissionsGranted == true && isConcernPopupAgreedByEM == true) {
                        // DEVICE mode reports device workability, while ACCOUNT and ORIGINAL
                        // report enablement in supported apps; a null field counts as false.
                        return when (opMode) {
                            RunestoneOperationMode.DEVICE -> {
                                runestoneState.isDeviceRunestoneWorkable ?: false
                            }
                            RunestoneOperationMode.ACCOUNT, RunestoneOperationMode.ORIGINAL -> {
                                runestoneState.isEnabledInSupportedApps ?: false
                            }
                            else -> {
                                false
                            }
                        }
                    }
                    return false
                }
                is ApiResult.ERROR -> {
                    // When the state read succeeded but the additional state reports
                    // RESULT_NOT_SUPPORTED_RUNESTONE_VERSION, the result is true; any other error
                    // code gives false.
                    return additionalStateWrapper.code == CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION
                }
            }
        }
        // Reached only when the state read failed, so the result is false whatever the mode or
        // permissions.
        return false
    }

    /**
     * Each injector returns a lambda, so the lookup runs at call time, and an unregistered type
     * throws NotRegisteredException only when invoked.
     */
    private fun chinaDeviceInjector() = inject<ChinaConditionRepository>()
    private fun runestoneLiteInjector() = inject<RunestoneLiteConditionRepository>()
    private fun contextInjector() = inject<Context>()
    private fun loggerInjector() = inject<RunestoneLogger>()
    private fun getRunestoneStateInjector() = inject<(Context) -> RunestoneStateApi>()

    companion object {
        private const val KEY_FEATURE_SUPPORT_DEVICE_RUNESTONE = "feature_support_device_runestone"
        private val uriSupportDeviceRunestone = listOf(
                "com.samsung.android.rubin.persona.sleeppattern",
                "com.samsung.android.rubin.context.sleepevent")
    }
}

// Looks up a registered module when invoked; a missing module raises NotRegisteredException
private inline fun <reified T> inject(): () -> T = {
    try {
        // A missing key yields null, which fails the cast to a non-null T, as does a value of
        // another type; either exception is rethrown as NotRegisteredException.
        RunestoneSdkSL.moduleMap[T::class.java] as T
    } catch (e: Exception) {
        throw NotRegisteredException(e.message ?: "")
    }
}
