/*
 * Callbacks a search bar view uses to make its host change visibilities, hide popups, update the
 * weather logo, or select a city.
 */
package com.sec.android.app.clockpackage.worldclock.callback

import com.sec.android.app.clockpackage.worldclock.City

interface SearchBarViewListener {
    fun setSgiVisibility(visibility: Int)

    fun setZoomInOutVisibility(visibility: Int)

    fun onHideAllPopup(withAnim: Boolean)

    fun onSetZoomInOutVisibility()

    fun onUpdateWeatherLogo()

    fun onClearPopupTalkBackFocus()

    fun onCityTouched(uniqueId: Int)

    fun onMoveToCity(city: City?)
}
