package com.samsung.android.weather.api.entity.content

/**
 * Web content entry; a [type] of 0 marks empty content.
 */
data class WebContent(
    val id: String = "",
    val type: Int = 0,
    val title: String = "",
    val summary: String = "",
    val narrative : String = "",
    val image: String = "",
    var url: String = "",
    var home: String = "",
    val expiredTime : Long = 0L,
    val order : Int = 0
){

}
