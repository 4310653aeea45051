/*
 * Holds one weather unit record as an id plus Long unit codes for temperature, wind speed,
 * visibility, pressure, humidity, air pollutants, probability and precipitation amount. The nested
 * Builder collects these values through chained setters, and build() copies them into an immutable
 * document. Companion constants give the schema type and version.
 */
package com.samsung.android.sdk.aisuggestion.schema.weather

/**
 * Represents a weather unit data document
 */
public class WeatherUnitDataDocument(
    public val namespace: String = "ContextualInsightData",

    public val id: String,

    public val schemaVersion: Long = 7L,

    public val unitType: Long = -1L,

    public val tempUnit: Long = 1L,

    public val windSpeedUnit: Long = -1L,

    public val visibilityUnit: Long = -1L,

    public val pressureUnit: Long = -1L,

    public val humidityUnit: Long = -1L,

    public val airPollutantUnit: Long = -1L,

    public val probabilityUnit: Long = -1L,

    public val precipitationAmountUnit: Long = -1L,
) {
  /**
   * Builder class of [WeatherUnitDataDocument]
   */
  public data class Builder(
      // Required
      var id: String? = "",
      var unitType: Long = -1L,
      var tempUnit: Long = -1L,
      var windSpeedUnit: Long = -1L,
      var visibilityUnit: Long = -1L,
      var pressureUnit: Long = -1L,
      var humidityUnit: Long = -1L,
      var airPollutantUnit: Long = -1L,
      var probabilityUnit: Long = -1L,
      var precipitationAmountUnit: Long = -1L,
  ) {
    /**
     * Each setter changes this Builder and returns it, so calls can be chained, and the last call
     * for a field wins. id() only accepts a non-null String, but the id property itself is
     * nullable. If it is assigned null directly, build() throws IllegalArgumentException with "id
     * is required".
     */
    public fun id(id: String): Builder {
      this.id = id
      return this
    }

    public fun unitType(unitType: Long): Builder {
      this.unitType = unitType
      return this
    }

    /**
     * The Builder's defaults differ from the constructor's. build() passes every unit field, so a
     * built document gets tempUnit -1 unless tempUnit() is called, while direct construction gives
     * 1. build() never sets namespace or schemaVersion, so those keep their constructor defaults.
     */
    public fun tempUnit(tempUnit: Long): Builder {
      this.tempUnit = tempUnit
      return this
    }

    public fun windSpeedUnit(windSpeedUnit: Long): Builder {
      this.windSpeedUnit = windSpeedUnit
      return this
    }

    public fun visibilityUnit(visibilityUnit: Long): Builder {
      this.visibilityUnit = visibilityUnit
      return this
    }

    public fun pressureUnit(pressureUnit: Long): Builder {
      this.pressureUnit = pressureUnit
      return this
    }

    public fun humidityUnit(humidityUnit: Long): Builder {
      this.humidityUnit = humidityUnit
      return this
    }

    public fun airPollutantUnit(airPollutantUnit: Long): Builder {
      this.airPollutantUnit = airPollutantUnit
      return this
    }

    public fun probabilityUnit(probabilityUnit: Long): Builder {
      this.probabilityUnit = probabilityUnit
      return this
    }

    public fun precipitationAmountUnit(precipitationAmountUnit: Long): Builder {
      this.precipitationAmountUnit = precipitationAmountUnit
      return this
    }

    /**
     * Builds [WeatherUnitDataDocument]
     */
    public fun build(): WeatherUnitDataDocument = WeatherUnitDataDocument(
      id = requireNotNull(id) { "id is required" },
      unitType = unitType,
      tempUnit = tempUnit,
      windSpeedUnit = windSpeedUnit,
      visibilityUnit = visibilityUnit,
      pressureUnit = pressureUnit,
      humidityUnit = humidityUnit,
      airPollutantUnit = airPollutantUnit,
      probabilityUnit = probabilityUnit,
      precipitationAmountUnit = precipitationAmountUnit,
    )
  }

  public companion object {
    public const val SCHEMA_TYPE: String = "ContextualInsightData:WeatherUnit"

    /**
     * This is a separate literal from the constructor's schemaVersion default. Both are 7, so
     * changing one does not change the other.
     */
    public const val SCHEMA_TYPE_VERSION: Long = 7L
  }
}
