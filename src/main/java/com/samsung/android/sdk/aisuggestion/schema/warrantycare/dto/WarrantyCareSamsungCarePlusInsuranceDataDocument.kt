/*
 * Holds one Samsung Care+ insurance entry as an immutable record made through Builder, whose
 * chained setters fill id, icon, label and two optional description texts before build() checks
 * them. Builder cannot set namespace or schemaVersion, so documents it builds keep
 * "ContextualInsightData" and SCHEMA_TYPE_VERSION.
 */
package com.samsung.android.sdk.aisuggestion.schema.warrantycare.dto

import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument

/**
 * Data document describing a Samsung Care+ insurance in Warranty Care.
 */
public class WarrantyCareSamsungCarePlusInsuranceDataDocument internal constructor(
  public val namespace: String = "ContextualInsightData",
  public val id: String,
  public val schemaVersion: Long = SCHEMA_TYPE_VERSION,
  @Suppress("OPT_IN_USAGE_ERROR") public val icon: ImageResourceDataDocument? = null,
  public val label: String,
  public val coverageDescription: String? = null,
  public val expiryDescription: String? = null,
) {

  public companion object {

    /**
     * The property SCHEMA_TYPE represents "ContextualInsightData:WarrantyCareSamsungCarePlusInsurance".
     */
    public const val SCHEMA_TYPE: String = "ContextualInsightData:WarrantyCareSamsungCarePlusInsurance"

    /**
     * Default for schemaVersion, written into every document built by Builder because build()
     * passes no version.
     */
    public const val SCHEMA_TYPE_VERSION: Long = 7L
  }

  /**
   * As a data class, copy() gives a separate builder for varying one field without changing the
   * first.
   */
  public data class Builder internal constructor(
    public var id: String? = null,
    @Suppress("OPT_IN_USAGE_ERROR") public var icon: ImageResourceDataDocument? = null,
    public var label: String? = null,
    public var coverageDescription: String? = null,
    public var expiryDescription: String? = null,
  ) {

    public fun id(id: String): Builder = apply {
      this.id = id
    }

    @Suppress("OPT_IN_USAGE_ERROR")
    public fun icon(icon: ImageResourceDataDocument?): Builder = apply {
      this.icon = icon
    }

    public fun label(label: String): Builder = apply {
      this.label = label
    }

    /**
     * Accepts null, which clears a description set earlier; expiryDescription and icon behave the
     * same way.
     */
    public fun coverageDescription(coverageDescription: String?): Builder = apply {
      this.coverageDescription = coverageDescription
    }

    public fun expiryDescription(expiryDescription: String?): Builder = apply {
      this.expiryDescription = expiryDescription
    }

    /**
     * Checks id before label and throws IllegalArgumentException on the first missing one; icon
     * and both descriptions pass through as null if unset.
     */
    @Suppress("OPT_IN_USAGE_ERROR")
    public fun build(): WarrantyCareSamsungCarePlusInsuranceDataDocument = WarrantyCareSamsungCarePlusInsuranceDataDocument(
      id = this.id ?: throw IllegalArgumentException("id is required"),
      icon = this.icon,
      label = this.label ?: throw IllegalArgumentException("label is required"),
      coverageDescription = this.coverageDescription,
      expiryDescription = this.expiryDescription,
    )
  }
}
