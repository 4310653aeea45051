/*
 * Callback interface that is handed a Future once that Future is done.
 */
package com.sec.android.app.clockpackage.common.util

import java.util.concurrent.Future

interface FutureListener<T> {

    fun onFutureDone(future: Future<T>)
}
