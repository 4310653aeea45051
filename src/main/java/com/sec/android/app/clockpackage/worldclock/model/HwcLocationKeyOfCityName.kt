/*
 * Holds one city-name location record as mutable properties that start at null, false or zero, and
 * renders most of them as a single debug string.
 */
package com.sec.android.app.clockpackage.worldclock.model

class HwcLocationKeyOfCityName {
    var EnglishName: String? = null
    var IsAlias: Boolean = false
    var Key: String? = null
    var LocalizedName: String? = null
    var PrimaryPostalCode: String? = null
    var Rank: Int = 0
    var Type: String? = null
    var Version: Int = 0

    /**
     * Text fields are wrapped in single quotes, so a field that is still null prints as 'null'.
     */
    override fun toString(): String {
        return "JsonRootBean{Version=" + this.Version + ", Key='" + this.Key + "', Type='" + this.Type + "', Rank=" + this.Rank + ", LocalizedName='" + this.LocalizedName + "', EnglishName='" + this.EnglishName + "', PrimaryPostalCode='" + this.PrimaryPostalCode + "'}"
    }
}
