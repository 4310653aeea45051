package com.google.android.appfunctions

import java.util.Objects

/**
 * The metadata for a function parameter.
 *
 * @property namespace The namespace of this function parameter.
 * @property id The unique identifier of this function parameter.
 * @property name The name of this function parameter.
 * @property description The description of the function parameter.
 * @property parameterType The data type of this parameter.
 */
class AppFunctionParameterMetadata(
    val id: String,
    val namespace: String,
    val name: String,
    val description: String,
    val parameterType: AppFunctionDataTypeMetadata) {

    /**
     * Two parameters are equal only if their nested parameterType is equal too, which compares all
     * of its own fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppFunctionParameterMetadata) {
            return false
        }
        return namespace == other.namespace && id == other.id && name == other.name &&
            description == other.description && parameterType == other.parameterType
    }

    /**
     * Uses the same five fields as equals, keeping the equals/hashCode contract.
     */
    override fun hashCode(): Int {
        return Objects.hash(namespace, id, name, description, parameterType)
    }

    override fun toString(): String {
        return "AppFunctionParameterMetadata(namespace=$namespace, id=$id, name=$name, " +
            "description=$description, parameterType=$parameterType)"
    }
}
