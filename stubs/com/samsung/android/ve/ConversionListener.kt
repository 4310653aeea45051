// Stand-in for the Samsung video engine's conversion listener (not served): the start and the end
// of a VEConverter run.
package com.samsung.android.ve

interface ConversionListener {
    fun onStarted()

    fun onCompleted()
}
