/*
 * Holds one covered device as an immutable record made through Builder, whose setters each store a
 * value and return the same builder so calls can chain before build(). Builder exposes only id,
 * image and deviceName, so any document it builds keeps the default namespace
 * "ContextualInsightData" and the default schemaVersion SCHEMA_TYPE_VERSION.
 */
package com.samsung.android.sdk.aisuggestion.schema.warrantycare.dto

import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument

/**
 * Data document describing a device covered by Samsung Care+ in Warranty Care.
 */
public class WarrantyCareSamsungCarePlusDeviceDataDocument internal constructor(
  public val namespace: String = "ContextualInsightData",
  public val id: String,
  public val schemaVersion: Long = SCHEMA_TYPE_VERSION,
  @Suppress("OPT_IN_USAGE_ERROR") public val image: ImageResourceDataDocument? = null,
  public val deviceName: String,
) {

  public companion object {

    /**
     * The property SCHEMA_TYPE represents "ContextualInsightData:WarrantyCareSamsungCarePlusDevice".
     */
    public const val SCHEMA_TYPE: String = "ContextualInsightData:WarrantyCareSamsungCarePlusDevice"

    /**
     * Default for schemaVersion; build() passes no version, so every document built through
     * Builder reports 7.
     */
    public const val SCHEMA_TYPE_VERSION: Long = 7L
  }

  public data class Builder internal constructor(
    public var id: String? = null,
    @Suppress("OPT_IN_USAGE_ERROR") public var image: ImageResourceDataDocument? = null,
    public var deviceName: String? = null,
  ) {

    public fun id(id: String): Builder = apply {
      this.id = id
    }

    @Suppress("OPT_IN_USAGE_ERROR")
    public fun image(image: ImageResourceDataDocument?): Builder = apply {
      this.image = image
    }

    public fun deviceName(deviceName: String): Builder = apply {
      this.deviceName = deviceName
    }

    /**
     * Throws IllegalArgumentException if id, then deviceName, is still null; image may stay null,
     * and the builder is not reset, so it can build again.
     */
    @Suppress("OPT_IN_USAGE_ERROR")
    public fun build(): WarrantyCareSamsungCarePlusDeviceDataDocument = WarrantyCareSamsungCarePlusDeviceDataDocument(
      id = this.id ?: throw IllegalArgumentException("id is required"),
      image = this.image,
      deviceName = this.deviceName ?: throw IllegalArgumentException("deviceName is required"),
    )
  }
}
