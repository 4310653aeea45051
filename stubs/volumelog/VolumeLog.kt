// Stand-in for the Bixby app-context SDK's registry (not served): holds the app's state callback,
// which the assistant host calls through requestAppState.
package volumelog

import appstate.AppStateCallback

class VolumeLog private constructor() {
    var appStateCallback: AppStateCallback? = null

    /** What the host gets when it asks for the app's state: the callback's answer, or null without one. */
    fun requestAppState(): String? = appStateCallback?.onAppStateRequested()

    companion object {
        private val INSTANCE = VolumeLog()

        @JvmStatic
        fun getInstance(): VolumeLog = INSTANCE
    }
}
