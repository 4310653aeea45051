/*
 * Stand-in for the Routines SDK v3 RoutineSdkProvider: the ContentProvider through which the
 * Routines app calls into an app. The manifest names the app's handler factories
 * (meta-data "routine_handler_factories", a string array) and its permission registry
 * (meta-data "routine_permission_registry"). Each handler's tags come from its metadata
 * annotations. call(method, tag, extras) runs the handler that serves the tag and answers with a
 * Bundle (ExtraKey names); handlers that answer through a callback are waited for up to 7 seconds.
 */
package com.samsung.android.sdk.routines.v3

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataSpecs
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineUnifiedToolMetadata
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.interfaces.ActionResultCallback
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandlerFactory
import com.samsung.android.sdk.routines.v3.interfaces.RoutineConditionHandler
import com.samsung.android.sdk.routines.v3.interfaces.RoutineConditionHandlerFactory
import com.samsung.android.sdk.routines.v3.interfaces.RoutinePermissionRegistry
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolOperation
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolTags
import com.samsung.android.sdk.routines.v3.internal.BlockingCallDelegator
import com.samsung.android.sdk.routines.v3.internal.EnumerationDispatch
import com.samsung.android.sdk.routines.v3.internal.ExtraKey
import com.samsung.android.sdk.routines.v3.internal.Log

class RoutineSdkProvider : ContentProvider() {

    /** Tells the Routines app that a condition's state may have changed, so it asks isSatisfied again. */
    class ConditionStatusManager {
        fun notifyConditionChanged(context: Context, tag: String) {
            Log.i(TAG, "notifyConditionChanged: $tag")
            context.sendBroadcast(
                Intent(ACTION_CONDITION_CHANGED)
                    .setPackage(ROUTINES_PACKAGE)
                    .putExtra(EXTRA_TAG, tag)
                    .putExtra(EXTRA_PACKAGE, context.packageName)
            )
        }
    }

    val conditionStatusManager = ConditionStatusManager()

    private var handlers: Map<String, Any>? = null
    private var unifiedTags: Map<String, UnifiedToolTags> = emptyMap()
    private var permissionRegistry: RoutinePermissionRegistry? = null

    override fun onCreate(): Boolean {
        instance = this
        return true
    }

    /** Handlers by tag, made once from the factories the manifest names. */
    @Synchronized
    private fun handlers(context: Context): Map<String, Any> {
        handlers?.let { return it }
        val info = context.packageManager.getProviderInfo(
            android.content.ComponentName(context, RoutineSdkProvider::class.java), PackageManager.GET_META_DATA
        )
        val meta = info.metaData ?: Bundle()
        permissionRegistry = meta.getString(META_PERMISSION_REGISTRY)?.let {
            Class.forName(it).getDeclaredConstructor().newInstance() as RoutinePermissionRegistry
        }
        val factories = meta.getInt(META_FACTORIES).takeIf { it != 0 }?.let { context.resources.getStringArray(it) } ?: emptyArray()
        val byTag = LinkedHashMap<String, Any>()
        val toolTags = HashMap<String, UnifiedToolTags>()
        for (name in factories) {
            val handler: Any = when (val factory = Class.forName(name).getDeclaredConstructor().newInstance()) {
                is RoutineActionHandlerFactory -> factory.create(context)
                is RoutineConditionHandlerFactory -> factory.create(context)
                is UnifiedToolHandlerFactory -> factory.create(context)
                else -> continue
            }
            handler.javaClass.getAnnotation(RoutineUnifiedToolMetadata::class.java)?.let { tool ->
                val tags = UnifiedToolTags(tool.get.tag, tool.set.tag, null, tool.notifyCondition.tag)
                listOf(tool.get.tag, tool.set.tag, tool.notifyCondition.tag).forEach { byTag[it] = handler; toolTags[it] = tags }
            }
            handler.javaClass.getAnnotation(RoutineMetadataSpecs::class.java)?.values?.forEach { spec ->
                val s = spec.java
                (s.getAnnotation(RoutineActionMetadata::class.java)?.tag
                    ?: s.getAnnotation(RoutineToolActionMetadata::class.java)?.tag
                    ?: s.getAnnotation(RoutineConditionMetadata::class.java)?.tag)?.let { byTag[it] = handler }
            }
        }
        unifiedTags = toolTags
        return byTag.also { handlers = it }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val context = context ?: return null
        val tag = arg ?: return null
        val input = extras ?: Bundle()
        val values = ParameterValues.fromJsonString(input.getString(ExtraKey.PARAMETER_VALUES.value).orEmpty())
        val instanceId = input.getLong(ExtraKey.INSTANCE_ID.value, -1L)
        if (method == METHOD_REQUIRED_PERMISSIONS) {
            handlers(context)
            val found = permissionRegistry?.let { it.findRequiredPermissionsByActionTag(tag) ?: it.findRequiredPermissionsByConditionTag(tag) }
                ?: return null
            return Bundle().apply {
                putStringArrayList(KEY_PERMISSIONS, ArrayList(found.permissions))
                putStringArrayList(KEY_SPECIAL_PERMISSIONS, ArrayList(found.specialPermissions))
            }
        }
        val handler = handlers(context)[tag] ?: return ActionResult.Default(ActionResult.ResultCode.FAIL_NOT_SUPPORTED).toBundle()
        Log.i(TAG, "call: $method $tag")
        return when (handler) {
            is UnifiedToolHandler -> callUnifiedTool(context, handler, unifiedTags.getValue(tag).operationOf(tag), method, values, instanceId)
            is RoutineActionHandler -> callAction(context, handler, method, tag, values, instanceId, input)
            is RoutineConditionHandler -> callCondition(context, handler, method, tag, values, instanceId)
            else -> null
        }
    }

    private fun callUnifiedTool(
        context: Context, handler: UnifiedToolHandler, operation: UnifiedToolOperation?,
        method: String, values: ParameterValues, instanceId: Long
    ): Bundle? {
        val op = operation ?: return null
        return when (method) {
            METHOD_IS_SUPPORTED -> Bundle().apply { putInt(ExtraKey.RESULT_INT.value, handler.isSupported(context, op).value) }
            METHOD_CHECK_VALIDITY -> Bundle().apply {
                putInt(ExtraKey.RESULT_INT.value, handler.checkActionValidity(context, op, values, instanceId).validity.value)
            }
            METHOD_PERFORM_ACTION -> {
                if (handler.isSupported(context, op) != com.samsung.android.sdk.routines.v3.data.SupportStatus.SUPPORTED) {
                    return ActionResult.Default(ActionResult.ResultCode.FAIL_NOT_SUPPORTED).toBundle()
                }
                val validity = handler.checkActionValidity(context, op, values, instanceId).validity
                if (validity != com.samsung.android.sdk.routines.v3.data.ActionValidity.Validity.VALID) {
                    return ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER).toBundle()
                }
                when (op) {
                    UnifiedToolOperation.GET -> handler.get(context, values, instanceId).toBundle()
                    UnifiedToolOperation.SET -> handler.set(context, values, instanceId).toBundle()
                    else -> ActionResult.Default(ActionResult.ResultCode.FAIL_NOT_SUPPORTED).toBundle()
                }
            }
            else -> null
        }
    }

    private fun callAction(
        context: Context, handler: RoutineActionHandler, method: String, tag: String,
        values: ParameterValues, instanceId: Long, extras: Bundle
    ): Bundle? {
        val delegator = BlockingCallDelegator(tag)
        return when (method) {
            METHOD_PERFORM_ACTION -> delegator.delegate { resume ->
                handler.onPerformAction(context, tag, values, instanceId, ActionResultCallback { resume.resume(it.toBundle()) })
            }
            METHOD_PERFORM_REVERSE_ACTION -> delegator.delegate { resume ->
                handler.onPerformReverseAction(context, tag, values, instanceId, ActionResultCallback { resume.resume(it.toBundle()) })
            }
            METHOD_CHECK_VALIDITY -> delegator.delegate { resume ->
                handler.checkValidity(context, tag, values, instanceId, ResponseCallback {
                    resume.resume(Bundle().apply { putInt(ExtraKey.RESULT_INT.value, it.validity.value) })
                })
            }
            METHOD_GET_LABEL -> delegator.delegate { resume ->
                handler.getParameterLabel(context, tag, values, instanceId, ResponseCallback {
                    resume.resume(Bundle().apply { putString(ExtraKey.LABEL.value, it) })
                })
            }
            METHOD_GET_CURRENT_VALUES -> delegator.delegate { resume ->
                handler.getCurrentParameterValues(context, tag, values, instanceId, ResponseCallback {
                    resume.resume(Bundle().apply { putString(ExtraKey.PARAMETER_VALUES.value, it?.toJsonString()) })
                })
            }
            METHOD_TEMPLATE_CONTENTS -> Bundle().apply { putBundle(KEY_TEMPLATE, handler.onRequestTemplateContents(context, tag).contents) }
            METHOD_AVAILABLE_ENUMERATIONS -> EnumerationDispatch.getAvailableEnumerations(context, handler, tag, extras)
            else -> null
        }
    }

    private fun callCondition(
        context: Context, handler: RoutineConditionHandler, method: String, tag: String,
        values: ParameterValues, instanceId: Long
    ): Bundle? {
        val delegator = BlockingCallDelegator(tag)
        return when (method) {
            METHOD_IS_SATISFIED -> delegator.delegate { resume ->
                handler.isSatisfied(context, tag, values, instanceId, ResponseCallback {
                    resume.resume(Bundle().apply { putInt(ExtraKey.RESULT_INT.value, it.value) })
                })
            }
            METHOD_CHECK_VALIDITY -> delegator.delegate { resume ->
                handler.checkValidity(context, tag, values, instanceId, ResponseCallback {
                    resume.resume(Bundle().apply { putInt(ExtraKey.RESULT_INT.value, it.value) })
                })
            }
            METHOD_GET_LABEL -> delegator.delegate { resume ->
                handler.getParameterLabel(context, tag, values, instanceId, ResponseCallback {
                    resume.resume(Bundle().apply { putString(ExtraKey.LABEL.value, it) })
                })
            }
            METHOD_ENABLED -> Bundle().also { handler.onEnabled(context, tag, values, instanceId) }
            METHOD_DISABLED -> Bundle().also { handler.onDisabled(context, tag, values, instanceId) }
            else -> null
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        private const val TAG = "RoutineSdkProvider"
        const val ROUTINES_PACKAGE = "com.samsung.android.app.routines"
        const val ACTION_CONDITION_CHANGED = "com.samsung.android.app.routines.action.CONDITION_CHANGED"
        const val EXTRA_TAG = "tag"
        const val EXTRA_PACKAGE = "package"
        const val META_FACTORIES = "routine_handler_factories"
        const val META_PERMISSION_REGISTRY = "routine_permission_registry"
        const val KEY_PERMISSIONS = "permissions"
        const val KEY_SPECIAL_PERMISSIONS = "special_permissions"

        const val METHOD_PERFORM_ACTION = "onPerformAction"
        const val METHOD_PERFORM_REVERSE_ACTION = "onPerformReverseAction"
        const val METHOD_CHECK_VALIDITY = "checkValidity"
        const val METHOD_GET_LABEL = "getParameterLabel"
        const val METHOD_GET_CURRENT_VALUES = "getCurrentParameterValues"
        const val METHOD_TEMPLATE_CONTENTS = "onRequestTemplateContents"
        const val KEY_TEMPLATE = "template"
        const val METHOD_AVAILABLE_ENUMERATIONS = "getAvailableEnumerations"
        const val METHOD_IS_SUPPORTED = "isSupported"
        const val METHOD_IS_SATISFIED = "isSatisfied"
        const val METHOD_ENABLED = "onEnabled"
        const val METHOD_DISABLED = "onDisabled"
        const val METHOD_REQUIRED_PERMISSIONS = "getRequiredPermissions"

        @Volatile
        private var instance: RoutineSdkProvider? = null

        /** The provider the system created for this app (a detached one before that). */
        @JvmStatic
        fun getInstance(): RoutineSdkProvider = instance ?: synchronized(this) { instance ?: RoutineSdkProvider().also { instance = it } }
    }
}
