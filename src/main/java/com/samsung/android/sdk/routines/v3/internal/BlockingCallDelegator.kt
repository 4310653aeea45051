/*
 * Turns a callback-based call into a blocking one that returns a Bundle. delegate blocks its
 * thread with runBlocking and suspends on a continuation stored in a field. It then launches the
 * call on Dispatchers.IO with resumeCallback. The callee's first resume hands its Bundle back
 * through that continuation, and a timeout Bundle is returned if no resume arrives within
 * ASYNC_RESPONSE_TIMEOUT.
 */
package com.samsung.android.sdk.routines.v3.internal

import android.os.Bundle
import android.util.Log
import com.samsung.android.sdk.routines.v3.data.ActionResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

/**
 * Delegates the method calls that are needed to be blocked until it receives the result.<br>
 * 결과가 올 때까지 코루틴을 이용해 동기처럼 대기할 함수 호출을 대리호출하는 클래스
 *
 * @param tag tag identifying the method call (conditionId, serviceId, ...)
 * / 함수 호출을 식별하기 위한 태그 (conditionId, serviceId, ...)
 */
internal class BlockingCallDelegator(val tag: String) {

    companion object {
        private const val TAG = "BlockingCallDelegator"
        /**
         * Milliseconds; 7000 matches the 7 seconds named in the START log.
         */
        const val ASYNC_RESPONSE_TIMEOUT = 7000L
    }

    /**
     * Set by getResultFromMethodCall before the call is launched, so resumeCallback can reach it.
     */
    private var continuation: CancellableContinuation<Bundle>? = null
    /**
     * Never reset, so once a result has been delivered every later resume on this instance is
     * ignored.
     */
    private var isResumed = false
    /**
     * Taken at construction, so the logged elapsed time counts from creating the delegator, not
     * from calling delegate.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * The called method must invoke ResumeCallback.resume() within ASYNC_RESPONSE_TIMEOUT
     * / 호출된 함수는 ASYNC_RESPONSE_TIMEOUT 이내에 resume()을 호출해야 합니다.
     */
    private val resumeCallback = object : ResumeCallback() {
        override fun resume(result: Bundle) {
            // A continuation is inactive once it has been resumed or cancelled by the timeout, so
            // a late or repeated resume is dropped here.
            val continuationValid = continuation?.isActive ?: false
            if (isResumed || !continuationValid) {
                Log.e(
                    TAG,
                    "resumeCallback: ignored - isResumed($isResumed), continuationValid($continuationValid)"
                )
                return
            }

            isResumed = true
            Log.i(
                TAG,
                "resumeCallback: success - (${System.currentTimeMillis() - startTime} msec)"
            )
            continuation?.resume(result)
        }
    }

    private fun getTimeoutBundle() = Bundle().apply {
        putInt(
            ExtraKey.RESULT_INT.value,
            ActionResult.ResultCode.FAIL_TIMEOUT.value
        )
    }

    private suspend fun getResultFromMethodCall(methodCall: (ResumeCallback) -> Unit): Bundle {
        return suspendCancellableCoroutine { cont ->
            continuation = cont
            // The launched job has its own scope, not a child of withTimeout, so it keeps running
            // after a timeout; its later resume is then ignored above.
            CoroutineScope(Dispatchers.IO).launch {
                methodCall.invoke(resumeCallback)
            }
        }
    }

    /**
     * @param methodCall method call you want to delegate / 대리 호출할 함수
     * @return result of the method call / 함수 호출 결과
     */
    fun delegate(methodCall: (ResumeCallback) -> Unit): Bundle = runBlocking(Dispatchers.IO) {
        try {
            withTimeout(ASYNC_RESPONSE_TIMEOUT) {
                Log.i(TAG, "delegate: START - wait 7 seconds for [$tag]")
                getResultFromMethodCall(methodCall)
            }
        } catch (e: TimeoutCancellationException) {
            Log.e(TAG, "delegate: ${e.message}")
            getTimeoutBundle()
        }
    }
}
