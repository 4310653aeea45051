// Stand-in for the Bixby app-context SDK's callback (not served): the app's current state as a JSON
// string, asked for by the assistant when it needs context.
package appstate

interface AppStateCallback {
    fun onAppStateRequested(): String
}
