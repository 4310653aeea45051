// Stand-in for Jetpack AppSearch's exception (see androidx/appsearch/app/AppSearchSession.kt).
package androidx.appsearch.exceptions

class AppSearchException @JvmOverloads constructor(val resultCode: Int, message: String? = null, cause: Throwable? = null) :
    Exception(message, cause)
