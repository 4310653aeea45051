/*
 * Holds one EV charger entry (a name, an icon and a numeric availability) under a fixed namespace
 * and schema version 7. Callers fill the nested Builder through chainable setters and then call
 * build(), which checks the required fields.
 */
package com.samsung.android.sdk.aisuggestion.schema.wallet.carkey

import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument

public class EvChargerChnDataDocument(
  public val namespace: String = "ContextualInsightData",
  public val id: String,
  public val schemaVersion: Long = 7,
  public val name: String,
  public val chargerIcon: ImageResourceDataDocument,
  public val chargerAvailability: Long,
) {
  public companion object {
    /**
     * The namespace and the type name are joined by a colon, and the version constant equals the
     * constructor's schemaVersion default.
     */
    public const val SCHEMA_TYPE: String = "ContextualInsightData:EvChargerChn"

    public const val SCHEMA_TYPE_VERSION: Long = 7
  }

  public data class Builder(
    public var id: String? = "",
    public var name: String = "",
    public var chargerIcon: ImageResourceDataDocument? = null,
    public var chargerAvailability: Long = 0,
  ) {
    public fun id(id: String): Builder = apply { this.id = id }

    public fun name(name: String): Builder = apply { this.name = name }

    public fun chargerIcon(chargerIcon: ImageResourceDataDocument): Builder = apply {
      this.chargerIcon = chargerIcon
    }

    public fun chargerAvailability(chargerAvailability: Long): Builder = apply {
      this.chargerAvailability = chargerAvailability
    }

    /**
     * build() throws IllegalArgumentException when chargerIcon was never set. It also throws when
     * id was assigned null through the public property, because the default of "" passes the
     * check.
     */
    public fun build(): EvChargerChnDataDocument = EvChargerChnDataDocument(
      id = requireNotNull(this.id) { "id is required" },
      name = this.name,
      chargerIcon = requireNotNull(this.chargerIcon) { "chargerIcon is required" },
      chargerAvailability = this.chargerAvailability,
    )
  }
}
