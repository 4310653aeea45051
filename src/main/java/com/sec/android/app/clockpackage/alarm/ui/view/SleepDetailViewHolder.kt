/*
 * Binds the bedtime card footer, which has two tappable rows. The bedtime row logs an event and
 * opens the routine package through RoutineUtil. The sleep detail row logs an event and opens a
 * deep-link intent pinned to the health app's package. The constructor takes the row views from
 * the binding and then calls init, which attaches both click listeners and scales the text. The
 * sleep detail row changes visibility only when requestConnectionSHealth is called and
 * SamsungHealthConnectionHelper answers through mSHealthConnectionListener.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ContextMenu
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sec.android.app.clockpackage.alarm.callback.SamsungHealthConnectionListener
import com.sec.android.app.clockpackage.alarm.databinding.BedtimeCardFooterBinding
import com.sec.android.app.clockpackage.alarm.repo.RoutineUtil
import com.sec.android.app.clockpackage.alarm.viewmodel.SamsungHealthConnectionHelper
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils

class SleepDetailViewHolder(
    bedtimeCardFooterBinding: BedtimeCardFooterBinding,
    private val mContext: Context,
) : AlarmItemViewHolderBase(bedtimeCardFooterBinding.getRoot()) {
    var mRootView: LinearLayout

    var mBedtimeView: LinearLayout

    var mBedtimeTextView: TextView

    var mSleepDetailView: LinearLayout

    var mSleepDetailTextView: TextView
    /**
     * Receives the connection result. Failure hides the sleep detail row with GONE so it takes no
     * space, and success makes it visible. It is handed out only by requestConnectionSHealth and
     * touches mSleepDetailView, which the init block assigns before any request can be made.
     */
    private val mSHealthConnectionListener: SamsungHealthConnectionListener =
        object : SamsungHealthConnectionListener {
            override fun onFailure() {
                Log.secD(
                    SleepDetailViewHolder.Companion.TAG,
                    "Failure: Not supported SamsungHealthSync",
                )
                mSleepDetailView.setVisibility(View.GONE)
            }

            override fun onSuccessfulConnection() {
                Log.secD(
                    SleepDetailViewHolder.Companion.TAG,
                    "Connection SuccessFull: Supported SamsungHealthSync",
                )
                mSleepDetailView.setVisibility(View.VISIBLE)
            }
        }

    /**
     * The views must be assigned before init(mContext) runs, since init attaches listeners to
     * mBedtimeView and mSleepDetailView and resizes both text views.
     */
    init {
        this.mRootView = bedtimeCardFooterBinding.bedtimeFooterView
        this.mBedtimeView = bedtimeCardFooterBinding.bedtimeView
        this.mBedtimeTextView = bedtimeCardFooterBinding.bedtimeTv
        this.mSleepDetailView = bedtimeCardFooterBinding.sleepDetailView
        this.mSleepDetailTextView = bedtimeCardFooterBinding.sleepDetailTv
        init(this.mContext)
    }

    /**
     * The bedtime listener captures the context argument, while the sleep detail listener and the
     * text sizing use mContext. Calling this again replaces both click listeners rather than
     * adding more.
     */
    fun init(context: Context) {
        mBedtimeView.setOnClickListener(clickLambda@{ view: View? ->
            onBedtimeClicked(
                this,
                context,
                view,
            )
        })
        setSleepDetailListener(this.mSleepDetailView, this.mContext)
        ClockUtilsBase.setLargeTextSize(
            this.mContext,
            arrayOf(this.mSleepDetailTextView, this.mBedtimeTextView),
            1.3f,
        )
    }

    override fun onCreateContextMenu(
        contextMenu: ContextMenu,
        view: View?,
        contextMenuInfo: ContextMenu.ContextMenuInfo?,
    ) {
        // The footer offers no context menu.
    }

    /**
     * Passes the application context rather than mContext to the helper singleton. The row keeps
     * its current visibility until the listener is called back.
     */
    fun requestConnectionSHealth() {
        SamsungHealthConnectionHelper.Companion.getInstance().requestSHealthConnection(
            this.mContext.getApplicationContext(),
            this.mSHealthConnectionListener,
        )
    }

    /**
     * The footer aligns to START when StateUtils reports the 1130 width check or a two-list
     * layout, and to END otherwise. A null context throws at the !!.
     */
    fun setLayoutPosition(context: Context?) {
        if (StateUtils.isScreenWidth(context!!, 1130) ||
            StateUtils.isNeedToDisplayTwoCardLists(context)
        ) {
            mRootView.setGravity(Gravity.START)
        } else {
            mRootView.setGravity(Gravity.END)
        }
    }

    @Synchronized
    fun setSleepDetailListener(sleepDetailview: View, context: Context) {
        sleepDetailview.setOnClickListener(clickLambda@{ view: View? ->
            onSleepDetailClicked(
                this,
                context,
                view,
            )
        })
    }

    companion object {
        private const val TAG = "SleepDetailViewHolder"

        /**
         * Logs event 5011 against the screen id built from "101" and the holder's mContext. It
         * then hands off to RoutineUtil with the listener's context.
         */
        @JvmStatic
        private fun onBedtimeClicked(holder: SleepDetailViewHolder, context: Context, view: View?) {
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId(
                    "101",
                    holder.mContext,
                ),
                "5011",
            )
            RoutineUtil.launchRoutinePackage(context)
        }

        /**
         * Logs event 5010, then builds an ACTION_VIEW intent restricted to one package with
         * setPackage, so only that app can receive it.
         */
        @JvmStatic
        private fun onSleepDetailClicked(
            holder: SleepDetailViewHolder,
            context: Context,
            view: View?,
        ) {
            Log.secD(SleepDetailViewHolder.Companion.TAG, "bedtimeViewFooterClicked")
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId("101", holder.mContext),
                "5010",
            )
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://shealth.samsung.com/deepLink?sc_id=tracker.sleep&action=view&destination=track&src=com.sec.android.app.clockpackage"),
                )
            intent.setPackage("com.sec.android.app.shealth")
            // resolveActivity returns null when that package is absent or cannot handle the URI,
            // and then the tap does nothing. startActivity can still throw
            // ActivityNotFoundException, which is only logged.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e(SleepDetailViewHolder.Companion.TAG, e.toString())
                }
            }
        }
    }
}
