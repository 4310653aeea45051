package com.google.android.appfunctions

import java.util.Objects

/**
 * Metadata for an App Function.
 *
 * @property namespace The namespace of this function.
 * @property id The unique identifier of this function.
 * @property enabledByDefault True if the function is enabled by default, false otherwise.
 * @property description The description of the function.
 * @property parameters The parameter schemas for this function.
 * @property returnType The return schema for this function.
 */
class AppFunctionMetadata(
    val id: String,
    val namespace: String,
    val enabledByDefault: Boolean,
    val description: String,
    val parameters: List<AppFunctionParameterMetadata>,
    val returnType: AppFunctionDataTypeMetadata) {

    /**
     * Value equality over every property; parameters are compared as a List, so the same
     * parameters in a different order make two functions unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppFunctionMetadata) {
            return false
        }
        return namespace == other.namespace && id == other.id &&
            enabledByDefault == other.enabledByDefault && description == other.description &&
            parameters == other.parameters && returnType == other.returnType
    }

    /**
     * Must stay in step with equals: same fields, so equal metadata always yields equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(namespace, id, enabledByDefault, description, parameters, returnType)
    }

    override fun toString(): String {
        return "AppFunctionMetadata(namespace='$namespace', id='$id', enabledByDefault=$enabledByDefault, " +
            "description='$description', parameters=$parameters, returnType=$returnType)"
    }
}
