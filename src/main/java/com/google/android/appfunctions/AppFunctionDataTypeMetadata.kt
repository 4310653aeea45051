package com.google.android.appfunctions

import java.util.Objects

/**
 * Represents the type information for an App Function parameter or return value.
 *
 * @property namespace The namespace of this data type element.
 * @property id The unique identifier of the data type element.
 * @property dataType The data type.
 * @property isList True if this data type represents a list, false otherwise.
 * @property isNullable True if this data type is nullable, false otherwise.
 * @property documentType The document type of this data type element, or `null`.
 */
class AppFunctionDataTypeMetadata(
    val id: String,
    val namespace: String,
    val dataType: Int,
    val isList: Boolean,
    val isNullable: Boolean,
    val documentType: String?) {

    /**
     * Equality is by value over all six properties, so two separately built descriptions of the
     * same type compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppFunctionDataTypeMetadata) {
            return false
        }
        return namespace == other.namespace && id == other.id && dataType == other.dataType &&
            documentType == other.documentType && isList == other.isList &&
            isNullable == other.isNullable
    }

    /**
     * Hashes exactly the fields that equals compares; adding a property to one but not the other
     * breaks use as a map or set key.
     */
    override fun hashCode(): Int {
        return Objects.hash(namespace, id, dataType, documentType, isList, isNullable)
    }

    override fun toString(): String {
        return "AppFunctionDataTypeMetadata(namespace=$namespace, id=$id, dataType=$dataType, " +
            "documentType=$documentType, isList=$isList, isNullable=$isNullable)"
    }
}
