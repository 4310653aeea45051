/*
 * A linear layout manager whose p() result is forced to false until policyScrollEnabled, false by
 * default, is set.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel.helper

import androidx.recyclerview.widget.LinearLayoutManager

class DAPolicyLayoutManager(orientation: Int) : LinearLayoutManager(orientation) {

    var policyScrollEnabled = false

    // Allowed only while the policy flag is set
    override fun p() = policyScrollEnabled && super.p()
}
