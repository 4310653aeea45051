/*
 * Stand-in for the Routines SDK v3 metadata annotations (com.samsung.android.sdk.routines.v3.annotation).
 * Only the members the app's handlers and specs set. They are kept at run time, so RoutineSdkProvider
 * reads the tags of each handler from them.
 */
package com.samsung.android.sdk.routines.v3.annotation

import kotlin.reflect.KClass

enum class RoutineSupportStatusCheckPolicy { ALWAYS_SUPPORTED, CHECK_ONCE, CHECK_EVERY_TIME }
enum class RoutineActionReversible { TRUE, FALSE }
enum class RoutineActionCategory { NONE, CLOCK }
enum class RoutineConditionCategory { NONE, CLOCK }
enum class RoutineConditionTriggerType { EVENT, STATE }
enum class NeedsApprovalPolicy { NEVER, ASK_EVERY_TIME }
enum class StringClassification { NONE, ID }
enum class RoutineParameterType {
    BOOLEAN, NUMBER, STRING, ENUM, TIME_OF_DAY, DATE_TIME, ALARM, OBJECT,
    LIST_STRING, LIST_ENUM, LIST_ALARM, LIST_OBJECT
}

object ExtraFlag {
    const val NONE = 0
    const val REPRESENTATION_SUPPORTED = 1
}

@Retention(AnnotationRetention.RUNTIME)
annotation class NeedsApproval(val policy: NeedsApprovalPolicy = NeedsApprovalPolicy.NEVER)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineMetadataExtra(val key: String, val value: String)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineParameterExtra(val key: String, val value: String)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineStringDomain(
    val classification: StringClassification = StringClassification.NONE,
    val minLength: Int = 0,
    val maxLength: Int = Int.MAX_VALUE
)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineEnumDomain(val entries: Array<String> = [])

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineRangeDomain(val min: Long = Long.MIN_VALUE, val max: Long = Long.MAX_VALUE)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineSizeDomain(
    val objectDomain: KClass<*> = Any::class,
    val enumDomain: RoutineEnumDomain = RoutineEnumDomain()
)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutinePropertySpec(
    val key: String,
    val type: RoutineParameterType,
    val required: Boolean = false,
    val description: String = "",
    val enumDomain: RoutineEnumDomain = RoutineEnumDomain()
)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RoutineObjectDomain(val properties: Array<RoutinePropertySpec> = [])

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineParameterSpec(
    val key: String,
    val type: RoutineParameterType,
    val defaultName: String = "",
    val isRequired: Boolean = false,
    val description: String = "",
    val stringDomain: RoutineStringDomain = RoutineStringDomain(),
    val enumDomain: RoutineEnumDomain = RoutineEnumDomain(),
    val rangeDomain: RoutineRangeDomain = RoutineRangeDomain(),
    val sizeDomain: RoutineSizeDomain = RoutineSizeDomain(),
    val objectDomain: KClass<*> = Any::class,
    val extras: Array<RoutineParameterExtra> = []
)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineUiRadioItem(val value: String, val labelRef: String = "")

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineUiRadioGroup(
    val key: String,
    val titleRef: String = "",
    val radioItems: Array<RoutineUiRadioItem> = []
)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineUiNode(val radioGroup: RoutineUiRadioGroup)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineParameterUi(val contents: RoutineUiNode)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineActionCapability(
    val whatItControls: String = "",
    val whenToUse: String = "",
    val notFor: String = "",
    val selectionBoundary: String = "",
    val inputParameters: Array<RoutineParameterSpec> = [],
    val outputParameters: Array<RoutineParameterSpec> = [],
    val parameterUi: RoutineParameterUi = RoutineParameterUi(RoutineUiNode(RoutineUiRadioGroup("")))
)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineConditionCapability(
    val whatItChecks: String = "",
    val whenToUse: String = "",
    val notFor: String = "",
    val selectionBoundary: String = "",
    val inputParameters: Array<RoutineParameterSpec> = []
)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineMetadataPresentation(
    val labelRef: String = "",
    val iconRef: String = "",
    val descriptionRef: String = "",
    val labelFormatArgRefs: String = ""
)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineMetadataConfiguration(
    val configActivity: String = "",
    val supportStatusCheckPolicy: RoutineSupportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    val extraFlags: Int = ExtraFlag.NONE,
    val version: Int = 1
)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RoutineActionMetadata(
    val tag: String,
    val defaultLabel: String = "",
    val configuration: RoutineMetadataConfiguration = RoutineMetadataConfiguration(),
    val presentation: RoutineMetadataPresentation = RoutineMetadataPresentation(),
    val capability: RoutineActionCapability = RoutineActionCapability(),
    val reversible: RoutineActionReversible = RoutineActionReversible.FALSE,
    val needsApproval: NeedsApproval = NeedsApproval(),
    val category: RoutineActionCategory = RoutineActionCategory.NONE,
    val extras: RoutineMetadataExtra = RoutineMetadataExtra("", "")
)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RoutineConditionMetadata(
    val tag: String,
    val defaultLabel: String = "",
    val triggerType: RoutineConditionTriggerType = RoutineConditionTriggerType.EVENT,
    val category: RoutineConditionCategory = RoutineConditionCategory.NONE,
    val handlerFactory: KClass<*> = Any::class,
    val configuration: RoutineMetadataConfiguration = RoutineMetadataConfiguration(),
    val presentation: RoutineMetadataPresentation = RoutineMetadataPresentation(),
    val capability: RoutineConditionCapability = RoutineConditionCapability()
)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RoutineToolActionMetadata(
    val tag: String,
    val defaultLabel: String = "",
    val supportStatusCheckPolicy: RoutineSupportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    val presentation: RoutineMetadataPresentation = RoutineMetadataPresentation(),
    val capability: RoutineActionCapability = RoutineActionCapability(),
    val needsApproval: NeedsApproval = NeedsApproval()
)

@Retention(AnnotationRetention.RUNTIME)
annotation class RoutineToolConditionMetadata(
    val tag: String,
    val defaultLabel: String = "",
    val triggerType: RoutineConditionTriggerType = RoutineConditionTriggerType.EVENT,
    val supportStatusCheckPolicy: RoutineSupportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    val presentation: RoutineMetadataPresentation = RoutineMetadataPresentation(),
    val capability: RoutineConditionCapability = RoutineConditionCapability()
)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RoutineUnifiedToolMetadata(
    val toolGroupId: String,
    val get: RoutineToolActionMetadata,
    val set: RoutineToolActionMetadata,
    val notifyCondition: RoutineToolConditionMetadata
)

/** Names the spec classes (each carrying one metadata annotation) that a handler serves. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RoutineMetadataSpecs(val values: Array<KClass<*>>)
