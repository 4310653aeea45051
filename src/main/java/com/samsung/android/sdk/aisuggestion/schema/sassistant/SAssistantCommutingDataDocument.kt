/*
 * Models a commuting suggestion as an AppDomainDataDocument. The constructor passes the namespace,
 * the fixed schema version and the message texts to the superclass, and keeps the route, place,
 * coordinate and action fields itself. Five nested builders each fill a different subset of those
 * fields and stamp a fixed commutingType string, so the type tag and the set of filled fields stay
 * in step. Callers create a builder with the required values and call build(). Any field a builder
 * doesn't set stays null.
 */
package com.samsung.android.sdk.aisuggestion.schema.sassistant

import android.location.Location
import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

/**
 * commutingType is the only property without a default. The other properties default to null, and
 * the inherited text parameters default to empty strings. Coordinates are stored as separate
 * latitude and longitude Doubles rather than as Location objects.
 */
class SAssistantCommutingDataDocument (
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",

    val direction: Long? = null,

    val commutingType: String,

    val duration: String? = null,

    val distance: String? = null,

    val homePlace: String? = null,

    val workPlace: String? = null,

    val isNoDrivingDay: Boolean? = null,

    val limitCode: String? = null,

    val homeLatitude: Double? = null,
    val homeLongitude: Double? = null,

    val workLatitude: Double? = null,
    val workLongitude: Double? = null,

    val settingsAction: PotentialActionDataDocument? = null,

    val turnOnAction: PotentialActionDataDocument? = null,

    val homeAction: PotentialActionDataDocument? = null,

    val companyAction: PotentialActionDataDocument? = null,

    val drivingNavi: PotentialActionDataDocument? = null,

    val busAction: PotentialActionDataDocument? = null,

    val busQRCode: PotentialActionDataDocument? = null,

    val taxiAction: PotentialActionDataDocument? = null
) : AppDomainDataDocument (
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {
    /**
     * DefaultBuilder carries no route data. It sets only the message texts, the type "DEFAULT" and
     * four actions, and its driveAction is stored as drivingNavi.
     */
    class DefaultBuilder(
        val insightMessageTitle: String? = null,
        val insightMessageDescription: String? = null,
        val settingsAction: PotentialActionDataDocument,
        val homeAction: PotentialActionDataDocument,
        val companyAction: PotentialActionDataDocument,
        val driveAction: PotentialActionDataDocument
    ) {
        /**
         * A null title or description becomes an empty string, because the document takes non-null
         * Strings for them. Direction, duration, distance, places and coordinates stay null.
         */
        fun build() = SAssistantCommutingDataDocument(
            insightMessageTitle = insightMessageTitle ?: "",
            insightMessageDescription = insightMessageDescription ?: "",
            commutingType = "DEFAULT",
            settingsAction = settingsAction,
            homeAction = homeAction,
            companyAction = companyAction,
            drivingNavi = driveAction
        )
    }

    /**
     * DriveBuilder is the only builder that sets isNoDrivingDay and limitCode. Because
     * isNoDrivingDay defaults to false here, a DRIVE document built this way never holds null for
     * it.
     */
    class DriveBuilder(
        val insightMessageTitle: String? = null,
        val insightMessageDescription: String? = null,
        val direction: Long,
        val duration: String,
        val distance: String,
        val homePlace: String,
        val homeLocation: Location,
        val workPlace: String,
        val workLocation: Location,
        val isNoDrivingDay: Boolean = false,
        val limitCode: String? = null,
        val settingsAction: PotentialActionDataDocument,
        val driveAction: PotentialActionDataDocument
    ) {
        /**
         * Each Location is split into its latitude and longitude. For example, a homeLocation at
         * 37.5, 127.0 yields homeLatitude 37.5 and homeLongitude 127.0.
         */
        fun build() = SAssistantCommutingDataDocument(
            insightMessageTitle = insightMessageTitle ?: "",
            insightMessageDescription = insightMessageDescription ?: "",
            direction = direction,
            commutingType = "DRIVE",
            duration = duration,
            distance = distance,
            homePlace = homePlace,
            workPlace = workPlace,
            isNoDrivingDay = isNoDrivingDay,
            limitCode = limitCode,
            homeLatitude = homeLocation.latitude,
            homeLongitude = homeLocation.longitude,
            workLatitude = workLocation.latitude,
            workLongitude = workLocation.longitude,
            settingsAction = settingsAction,
            drivingNavi = driveAction
        )
    }

    /**
     * BusBuilder is the only builder that lets distance be null. It also takes a second action,
     * qrCodeAction, which is stored as busQRCode.
     */
    class BusBuilder(
        val insightMessageTitle: String? = null,
        val insightMessageDescription: String? = null,
        val direction: Long,
        val duration: String,
        val distance: String? = null,
        val homePlace: String,
        val homeLocation: Location,
        val workPlace: String,
        val workLocation: Location,
        val settingsAction: PotentialActionDataDocument,
        val busAction: PotentialActionDataDocument,
        val qrCodeAction: PotentialActionDataDocument
    ) {
        /**
         * distance is passed through as given, so a BUS document may lack it, while DRIVE and TAXI
         * documents built by their builders always carry one.
         */
        fun build() = SAssistantCommutingDataDocument(
            insightMessageTitle = insightMessageTitle ?: "",
            insightMessageDescription = insightMessageDescription ?: "",
            direction = direction,
            commutingType = "BUS",
            duration = duration,
            distance = distance,
            homePlace = homePlace,
            workPlace = workPlace,
            homeLatitude = homeLocation.latitude,
            homeLongitude = homeLocation.longitude,
            workLatitude = workLocation.latitude,
            workLongitude = workLocation.longitude,
            settingsAction = settingsAction,
            busAction = busAction,
            busQRCode = qrCodeAction
        )
    }

    /**
     * TaxiBuilder matches DriveBuilder without the no-driving-day and limit fields. Its action
     * goes to taxiAction, so drivingNavi stays null.
     */
    class TaxiBuilder(
        val insightMessageTitle: String? = null,
        val insightMessageDescription: String? = null,
        val direction: Long,
        val duration: String,
        val distance: String,
        val homePlace: String,
        val homeLocation: Location,
        val workPlace: String,
        val workLocation: Location,
        val settingsAction: PotentialActionDataDocument,
        val taxiAction: PotentialActionDataDocument
    ) {
        fun build() = SAssistantCommutingDataDocument(
            insightMessageTitle = insightMessageTitle ?: "",
            insightMessageDescription = insightMessageDescription ?: "",
            direction = direction,
            commutingType = "TAXI",
            duration = duration,
            distance = distance,
            homePlace = homePlace,
            workPlace = workPlace,
            homeLatitude = homeLocation.latitude,
            homeLongitude = homeLocation.longitude,
            workLatitude = workLocation.latitude,
            workLongitude = workLocation.longitude,
            settingsAction = settingsAction,
            taxiAction = taxiAction
        )
    }

    /**
     * GuideBuilder sets no route, place or coordinate data, only the settings and turnOn actions
     * under the type "GUIDE".
     */
    class GuideBuilder(
        val insightMessageTitle: String? = null,
        val insightMessageDescription: String? = null,
        val settingsAction: PotentialActionDataDocument,
        val turnOnAction: PotentialActionDataDocument
    ) {
        fun build() = SAssistantCommutingDataDocument(
            insightMessageTitle = insightMessageTitle ?: "",
            insightMessageDescription = insightMessageDescription ?: "",
            commutingType = "GUIDE",
            settingsAction = settingsAction,
            turnOnAction = turnOnAction
        )
    }

    companion object{
        /**
         * The value is the default namespace, then a colon, then the type name.
         */
        const val SCHEMA_TYPE = "ContextualInsightData:SAssistantCommuting"
        /**
         * Every instance passes this value to the superclass as its version, whichever builder or
         * direct constructor call created it.
         */
        const val SCHEMA_TYPE_VERSION = 7L
    }
}
