/*
 * Lets the B2 sub-screen alert activity react to Spotify error, metadata and offline-mode
 * broadcasts. It reaches the activity only through a WeakReference and ignores intents once the
 * activity is gone. A metadata update stores the title, subtitle and image URL on the activity.
 * For a Spotify alert on an unrestricted device, it then fills a missing image URL from the
 * alarm's stored music path, loads the cover art with Glide, sets an accessibility description and
 * updates the message and logo views.
 */
package com.sec.android.app.clockpackage.alarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertActivityHelper
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertSubScreenB2Activity
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sec.android.app.clockpackage.alarm.R

import java.lang.ref.WeakReference


class AlarmAlertB2InternalReceiver(activity: AlarmAlertSubScreenB2Activity) : BroadcastReceiver() {
    /**
     * Weak so the registered receiver does not keep the activity alive; after collection get()
     * returns null and onReceive does nothing.
     */
    val activityRef: WeakReference<AlarmAlertSubScreenB2Activity> = WeakReference(activity)

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val activity = activityRef.get()
        if (action != null && activity != null) {
            when (action) {
                "com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_ERROR" -> {
                    // Only an active Spotify alert is switched off, so repeated error broadcasts
                    // cause at most one updateSpotifyInfo call.
                    if (activity.mIsSpotifyAlert) {
                        activity.mIsSpotifyAlert = false
                        activity.updateSpotifyInfo()
                    }
                }
                "com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_METADATA_UPDATE" -> {
                    // Absent extras yield null and overwrite any earlier values.
                    activity.spotifyTitle = intent.getStringExtra("spotify_title")
                    activity.spotifySubText = intent.getStringExtra("spotify_sub_text")
                    activity.spotifyImageUrl = intent.getStringExtra("spotify_image_url_text")
                    // updateSpotifyInfo runs only on the first metadata update; later updates
                    // refresh just the icon section below.
                    if (!activity.isSpotifyDataAvailable) {
                        activity.isSpotifyDataAvailable = true
                        activity.updateSpotifyInfo()
                    }
                    val alarmItem = activity.mItem
                    if (activity.mIsSpotifyAlert && !DeviceUtils.isRestricted(activity)) {
                        // When data is available, only a missing image URL is taken from the
                        // alarm's mSpotifyMusicPath.
                        if (activity.isSpotifyDataAvailable) {
                            if (TextUtils.isEmpty(activity.spotifyImageUrl)) {
                                activity.spotifyImageUrl = SpotifyItem.getImageUrl(alarmItem.mSpotifyMusicPath)
                            }
                        } else {
                            activity.spotifyTitle = SpotifyItem.getTitle(alarmItem.mSpotifyMusicPath)
                            activity.spotifySubText = SpotifyItem.getSubText(alarmItem.mSpotifyMusicPath)
                            activity.spotifyImageUrl = SpotifyItem.getImageUrl(alarmItem.mSpotifyMusicPath)
                        }
                        val spotifyIcon = activity.findViewById<ImageView>(R.id.spotify_img_icon)
                        if (spotifyIcon != null) {
                            val spotifyLogo = activity.findViewById<ImageView>(R.id.alarm_spotify_logo)
                            // The placeholder is set first, so the icon shows something when there
                            // is no URL or the activity is no longer alive.
                            spotifyIcon.setImageResource(R.drawable.ic_music_placeholder)
                            val imageUrl = activity.spotifyImageUrl
                            if (!TextUtils.isEmpty(imageUrl) && !activity.isFinishing && !activity.isDestroyed) {
                                val spotifyIconRadius = activity.resources.getDimensionPixelSize(R.dimen.alarm_spotify_data_imageview_radius)
                                // Requests a 140 by 140 image, shows the placeholder while
                                // loading, and rounds the corners with the radius from
                                // alarm_spotify_data_imageview_radius.
                                Glide.with(activity).load(activity.spotifyImageUrl).apply(
                                    RequestOptions().override(140, 140).placeholder(
                                        R.drawable.ic_music_placeholder
                                    )
                                    .transform(RoundedCorners(spotifyIconRadius))
                                ).into(spotifyIcon)
                            }
                            // The description is the title, followed by ", " and the subtext only
                            // when the subtext is non-empty. For example, "Song" and "Artist" give
                            // "Song, Artist".
                            val contentDescription = StringBuilder().append(activity.spotifyTitle)
                            val spotifySubText = activity.spotifySubText
                            if (spotifySubText != null && spotifySubText.length > 0) {
                                contentDescription.append(", ").append(activity.spotifySubText)
                            }
                            spotifyIcon.setContentDescription(contentDescription)
                            AlarmAlertActivityHelper.setSpotifyAndErrorText(
                                activity, activity.mIsSpotifyAlert, activity.isSpotifyDataAvailable,
                                activity.spotifyTitle, activity.spotifySubText, activity.spotifyStatusText,
                                activity.findViewById<TextView>(R.id.spotify_and_error_message), activity.findViewById<TextView>(R.id.error_message))

                            // When isYTMusicOn is set, ic_yt_music_full_alert replaces the Spotify
                            // logo.
                            val spotifyLogoResId = if (alarmItem.isYTMusicOn()) {
                                R.drawable.ic_yt_music_full_alert
                            } else {
                                R.drawable.clock_spotify_full_alert_logo
                            }
                            spotifyLogo.setImageDrawable(activity.getResources().getDrawable(spotifyLogoResId, null))

                        }
                    }
                }
                "com.samsung.sec.android.clockpackage.alarm.SPOTIFY_OFFLINE_MODE_CHANGE" -> {
                    val isOfflineMode = intent.getBooleanExtra("offlineModeExtra", false)
                    // The extra defaults to false when absent, and the views refresh only when the
                    // offline mode actually changes.
                    if (activity.isOfflineMode != isOfflineMode) {
                        activity.isOfflineMode = isOfflineMode
                        activity.updateSpotifyInfo()
                    }
                }
            }
        }
    }
}
