/*
 * Catches what a cover widget's update task throws, so that one failing widget leaves the app
 * running; size tells the widget size apart in the log.
 */
package handlers

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class WidgetExceptionHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>, private val size: Int) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("WidgetExceptionHandler", "cover widget update failed (size $size)", exception)
    }
}
