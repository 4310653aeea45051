/*
 * Returns a fixed routine configuration to the caller at once and closes, with no UI and nothing
 * read from the launching intent. onCreate calls sendSaveResult, which stores "Start Stopwatch"
 * under "stopwatch_ids", builds a ConfigurationResult from it, sends that as the activity result
 * and finishes.
 */
package com.sec.android.app.clockpackage.bixbyroutine.activity

import android.os.Bundle
import android.util.Log
import com.samsung.android.sdk.routines.v3.data.ConfigurationResult
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter
import com.sec.android.app.clockpackage.common.activity.ClockActivity

class BixbyRoutineStopwatchActivity : ClockActivity() {
    companion object {
        private const val TAG = "BixbyRoutineStopwatchActivity"
    }

    private fun sendSaveResult() {
        Log.d(TAG, "sendSaveResult")

        // 1. 데이터를 담아줌 (ParameterValues)
        val parameterValues = ParameterValues.newInstance()
        parameterValues.put("stopwatch_ids", StringParameter("Start Stopwatch"))

        // 2. Builder로 결과 객체 생성 (ConfigurationResult.Builder)
        val builder = ConfigurationResult.Builder()

        // 3. 데이터 채워서 Build
        builder.setParameterValues(parameterValues)
        val result = builder.build()

        result.sendActivityResult(this)

        // 5. 액티비티 종료
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, so each launch ends with the same result.
        sendSaveResult()
    }
}
