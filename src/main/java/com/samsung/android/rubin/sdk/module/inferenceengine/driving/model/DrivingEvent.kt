/*
 * Models one driving event as contract-keyed properties; registered_type and driving_status pass
 * through mapper classes, and DrivingStateMapper turns a state name into its enum constant,
 * falling back to UNKNOWN.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.driving.model

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredType
import com.samsung.android.rubin.sdk.module.inferenceengine.common.PlaceRegisteredTypeMapper

/**
 * Every property has a default meaning absent: -1 for place id and time, "UNKNOWN" car id, NaN
 * coordinates, UNKNOWN enums.
 */
data class DrivingEvent(
    @ContractKey("registered_type")
    @ContractMapper(PlaceRegisteredTypeMapper::class)
    val registeredType: PlaceRegisteredType = PlaceRegisteredType.UNKNOWN,
    @ContractKey("place_id")
    val placeId: Long = -1L,
    @ContractKey("car_id")
    val carId: String = "UNKNOWN",
    @ContractKey("driving_status")
    @ContractMapper(DrivingStateMapper::class)
    val drivingState: DrivingState = DrivingState.UNKNOWN,
    @ContractKey("time")
    val time: Long = -1L,
    @ContractKey("parking_latitude")
    val parkingLatitude: Double = Double.NaN,
    @ContractKey("parking_longitude")
    val ParkingLongitude: Double = Double.NaN,
)
