/*
 * Pairs a numeric value with a unit string under a fixed namespace and schema version 7. Instances
 * are assembled through the nested Builder's chainable setters and then build().
 */
package com.samsung.android.sdk.aisuggestion.schema.wallet.carkey

public class EvChargerValueUnitChnDataDocument(
  public val namespace: String = "ContextualInsightData",
  public val id: String,
  public val schemaVersion: Long = 7,
  public val value: Long,
  public val unit: String,
) {
  public companion object {
    public const val SCHEMA_TYPE: String = "ContextualInsightData:EvChargerValueUnitChn"

    public const val SCHEMA_TYPE_VERSION: Long = 7
  }

  public data class Builder(
      public var id: String? = "",
      public var value: Long = 0,
      public var unit: String = "",
      ) {
    public fun id(id: String): Builder = apply { this.id = id }

    public fun value(value: Long): Builder = apply { this.value = value  }

    public fun unit(unit: String): Builder = apply { this.unit = unit }

    /**
     * Only id is checked, so an untouched builder yields value 0 and an empty unit without error.
     */
    public fun build(): EvChargerValueUnitChnDataDocument = EvChargerValueUnitChnDataDocument(
      id = requireNotNull(this.id) { "id is required" },
      value = this.value,
      unit = this.unit,
    )
  }
}
