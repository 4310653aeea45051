/*
 * Backs a RecyclerView list of music items that mixes three row kinds, category headers, data rows
 * and footer rows, picked by each item's itemType(). Binding reads the isChecked, isPlaying,
 * isMarked and isLastItem flags of each SpotifyItem to set styles, the equalizer and the rounded
 * corners. Row clicks change those flags in place and record the clicked row in mCurIndex, which
 * the state, index and reset methods also read and change. When rows are inserted, the owner must
 * call refreshSelectedId so that mCurIndex keeps pointing at the same item. Search items also get
 * highlighted text and a thumbnail loaded with Glide.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.SpotifyListItemClickListener
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.model.SpotifySearchItem
import com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicActivity
import com.sec.android.app.clockpackage.alarm.ui.view.RoundedCornerConstraintLayout
import com.sec.android.app.clockpackage.alarm.ui.view.SpotifyDataViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.SpotifyFooterViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.SpotifyHeaderViewHolder
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import com.sec.android.app.clockpackage.alarm.utils.YTMusicUtil
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.FreeformUtils
import com.sec.android.app.clockpackage.common.util.StateUtils

/**
 * The adapter changes isPlaying and isChecked directly on the objects in mYTMusicData, so the
 * caller's list shows every selection change. mContext is cast to Activity when binding, so the
 * adapter needs an Activity context.
 */
class YTMusicDataAdapter(
    private val mContext: Context,
    private val mYTMusicData: ArrayList<SpotifyItem>,
    private val mItemClickListener: SpotifyListItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter position of the selected data row, or -1 when no selection has been recorded yet.
     */
    private var mCurIndex = -1
    /**
     * Query text that is highlighted inside search result titles and subtitles; empty until
     * setHighlightText is called.
     */
    private var mHighlightText = ""
    /**
     * Last state given to refreshPlayerState; it starts at 2, so no pause is reported until a 3
     * has been seen.
     */
    private var mCurrentPlayerState = 2
    private var mIsFromYTMusicActivity = mContext is YTMusicActivity

    /**
     * Category rows map to 0 and data rows to 1; every other item type, TYPE_MORE included, maps
     * to 2, the footer layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mYTMusicData[position].itemType()) {
            SpotifyItem.listItemType.TYPE_CATEGORY -> 0
            SpotifyItem.listItemType.TYPE_DATA -> 1
            else -> 2
        }
    }

    /**
     * Data and footer holders get the row click listener once, when they are created. The listener
     * reads the holder's position at click time, so it stays correct after the holder is recycled
     * to another row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                SpotifyHeaderViewHolder(
                    LayoutInflater.from(
                        viewGroup.context
                    ).inflate(R.layout.spotify_header_layout, viewGroup, false)
                )
            }
            1 -> {
                SpotifyDataViewHolder(
                    LayoutInflater.from(
                        viewGroup.context
                    ).inflate(R.layout.spotify_data_layout, viewGroup, false)
                ).also { setOnClickListener(it) }
            }
            2 -> {
                SpotifyFooterViewHolder(
                    LayoutInflater.from(
                        viewGroup.context
                    ).inflate(R.layout.spotify_footer_layout, viewGroup, false)
                ).also { setOnClickListener(it) }
            }
            else -> {
                SpotifyFooterViewHolder(
                    LayoutInflater.from(
                        viewGroup.context
                    ).inflate(R.layout.spotify_footer_layout, viewGroup, false)
                )
            }
        }
    }

    /**
     * Every bind sets each visual property, both the selected and normal branches included,
     * because a recycled holder still carries whatever the previous row left on it.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val type: Int = getItemViewType(position)
        if (type == 3) {
            return
        }
        val item = mYTMusicData[position]
        if (item.itemType() == SpotifyItem.listItemType.TYPE_DATA) {
            val holder = viewHolder as SpotifyDataViewHolder
            setOpenYTMusicLinkListener(holder, item)
            updateListMarginFreeForm(holder)
            var selectedString: String
            if (item.isChecked) {
                setSelectedView(holder)
                selectedString = mContext.resources.getString(R.string.selected)
            } else {
                setNormalView(holder)
                selectedString = mContext.resources.getString(R.string.not_selected)
            }
            // Builds the row's spoken description, for example "Selected, Song A, Artist B", from
            // the checked state, the title and the subText.
            holder.setSpotifyDataConstraintLayout(
                selectedString +
                    ", " + item.title +
                    ", " + item.subText
            )
            setEqualizerAnimation(holder, item.isPlaying)
            // The divider is hidden only under the last item, so no line is drawn below the end of
            // the list.
            if (item.isLastItem) {
                holder.spotifySoundLine.visibility = View.GONE
            } else {
                holder.spotifySoundLine.visibility = View.VISIBLE
            }
            // Recycled holders keep the previous row's bitmap and pending load, so the load is
            // cleared and the placeholder is shown until a new image loads.
            Glide.with(mContext).clear(holder.thumbnail)
            holder.thumbnail.setImageResource(R.drawable.ic_music_placeholder)
            // Only SpotifySearchItem rows get their title, subtitle and thumbnail filled here;
            // other data items keep the placeholder image set just above.
            if (item is SpotifySearchItem) {
                loadSearchItem(viewHolder, position)
            }
        } else if (item.itemType() == SpotifyItem.listItemType.TYPE_CATEGORY) {
            val holder = viewHolder as SpotifyHeaderViewHolder
            holder.setHeader(item.title)
            // Adjusts the header's horizontal padding for freeform windows; the context must be an
            // Activity or the cast throws.
            FreeformUtils.updateListPadding(
                (mContext as Activity),
                arrayOf(holder.header),
                R.dimen.alarm_spotify_header_text_padding_horizontal,
                0
            )
        } else if (item.itemType() == SpotifyItem.listItemType.TYPE_MORE) {
            val holder = viewHolder as SpotifyFooterViewHolder
            holder.setFooter(item.title)
            holder.setFooterContentDescription(
                item.title + ", " +
                    mContext.resources.getString(R.string.button)
            )
        }
        // Corner shape is applied to all three row kinds, after the rest of the content has been
        // bound.
        applyRoundedCorner(viewHolder, item)
    }

    override fun getItemCount(): Int {
        return mYTMusicData.size
    }

    /**
     * The pause callback fires only on a change from 3 to 2 while a selection exists: the sequence
     * 3 then 2 fires it once, but 2 then 2 does not. The new state is always stored, even when
     * there is no selection.
     */
    fun refreshPlayerState(state: Int) {
        if (mCurIndex != -1) {
            if (state == 2 && mCurrentPlayerState == 3) {
                disablePlayerAnimation()
                mItemClickListener.onPlayerPaused()
            }
        }
        mCurrentPlayerState = state
    }

    /**
     * Stops the equalizer on the selected row but keeps it checked and keeps mCurIndex as it is.
     */
    fun resetPlay() {
        if (mCurIndex != -1) {
            mYTMusicData[mCurIndex].isPlaying = false
            notifyItemChanged(mCurIndex)
        }
    }

    /**
     * Inside YTMusicActivity, having no selection reports index 1, the same row the click listener
     * treats as preselected. In any other context it returns -1.
     */
    fun getSelectedItemIndex(): Int {
        if (mContext is YTMusicActivity) {
            return if (mCurIndex == -1) 1 else mCurIndex
        }
        return mCurIndex
    }

    fun setSelectedItemIndex(index: Int) {
        AlarmLogger.logValue(index, "setSelectedIndex = ", TAG)
        mCurIndex = index
    }

    fun setHighlightText(text: String) {
        mHighlightText = text
    }

    /**
     * Shifts the selection when rows are added at or before it, by size - 1. For example, with
     * mCurIndex 5, startIndex 3 and size 4, mCurIndex becomes 8. A selection before startIndex, or
     * -1, stays unchanged.
     */
    fun refreshSelectedId(size: Int, startIndex: Int) {
        if (mCurIndex >= startIndex) {
            mCurIndex += size - 1
        }
    }

    /**
     * Reached only through refreshPlayerState while mCurIndex is not -1; it clears the playing
     * flag and rebinds that single row.
     */
    private fun disablePlayerAnimation() {
        if (!mYTMusicData.isEmpty()) {
            val item = mYTMusicData[mCurIndex]
            swapItemState(item)
            notifyItemChanged(mCurIndex)
        }
    }

    /**
     * The title is trimmed and highlighted. The subtitle joins type and artist as "type : artist",
     * or shows only the one that is present; for example, "Song" and "Artist B" become "Song :
     * Artist B". An empty subText hides the subtitle and clears it.
     */
    private fun loadSearchItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SpotifyDataViewHolder
        val searchItem = mYTMusicData[position]
        val title = searchItem.title
        holder.setTitle(
            if (title != null) {
                SpotifyUtil.getHeightLightText(
                    title.trim().toString(),
                    mHighlightText,
                    mContext.resources.getColorStateList(R.color.alarm_detail_sub_text_color)
                )
            } else {
                null
            }
        )
        val subtitle = searchItem.subText
        if (subtitle != null && subtitle.length > 0) {
            val type: String = searchItem.getTypeText(mContext).trim().toString()
            val artist: String = subtitle.trim().toString()
            holder.subtitle.visibility = View.VISIBLE
            holder.setSubtitle(
                SpotifyUtil.getHeightLightText(
                    if (type.isEmpty() || artist.isEmpty()) type + artist else "$type : $artist",
                    mHighlightText,
                    mContext.resources.getColorStateList(R.color.alarm_detail_sub_text_color)
                )
            )
        } else {
            holder.setSubtitle("")
            holder.subtitle.visibility = View.GONE
        }
        val thumbnail = holder.thumbnail
        val url: String? = searchItem.imageUrl
        thumbnail.setImageResource(R.drawable.ic_music_placeholder)
        // Without a URL the placeholder stays. Otherwise Glide loads a 140x140 image with corners
        // rounded by the radius dimension and keeps the placeholder shown until the load finishes.
        if (!TextUtils.isEmpty(url)) {
            val imageRadius: Int = mContext.getResources().getDimensionPixelSize(
                R.dimen.alarm_spotify_data_imageview_radius
            )
            val requestOptions = RequestOptions()
                .override(140, 140)
                .placeholder(R.drawable.ic_music_placeholder)
                .transform(RoundedCorners(imageRadius))
            Glide.with(mContext)
                .load(url)
                .apply(requestOptions)
                .into(thumbnail)
        }
    }

    /**
     * The corner value is reset to 0 first because holders are recycled. A row that is marked and
     * last gets 15. A marked row gets 3, and a last row or footer then gets 12, which overrides
     * the 3. For example, a marked footer that is not last ends with 12. Every non-zero value gets
     * the window background color.
     */
    private fun applyRoundedCorner(viewHolder: RecyclerView.ViewHolder, item: SpotifyItem) {
        (viewHolder.itemView as RoundedCornerConstraintLayout).roundedCorners = 0
        if (item.isMarked && item.isLastItem) {
            Log.d(TAG, "data $item")
            (viewHolder.itemView as RoundedCornerConstraintLayout).roundedCorners = 15
            (viewHolder.itemView as RoundedCornerConstraintLayout).setRoundedCornerColor(
                15,
                mContext.getColor(R.color.window_background_color)
            )
        } else {
            if (item.isMarked) {
                (viewHolder.itemView as RoundedCornerConstraintLayout).roundedCorners = 3
                (viewHolder.itemView as RoundedCornerConstraintLayout).setRoundedCornerColor(
                    3,
                    mContext.getColor(R.color.window_background_color)
                )
            }
            if (item.isLastItem || item.itemType() == SpotifyItem.listItemType.TYPE_MORE) {
                (viewHolder.itemView as RoundedCornerConstraintLayout).roundedCorners = 12
                (viewHolder.itemView as RoundedCornerConstraintLayout).setRoundedCornerColor(
                    12,
                    mContext.getColor(R.color.window_background_color)
                )
            }
        }
    }

    /**
     * The guideline is shown only while the equalizer animates, so that the layout makes room for
     * it.
     */
    private fun setEqualizerAnimation(holder: SpotifyDataViewHolder, isPlaying: Boolean) {
        holder.musicPlayingView.setAnimating(isPlaying)
        holder.musicPlayingGuideline.visibility =
            if (isPlaying) View.VISIBLE else View.GONE
    }

    /**
     * The end margin goes on the left in RTL and on the right otherwise. The text appearances are
     * applied again to undo the selected colors a recycled holder may still carry, and the link
     * button is hidden.
     */
    private fun setNormalView(holder: SpotifyDataViewHolder) {
        val constraintLayout: View = holder.titleLayout
        val layoutParams: ViewGroup.MarginLayoutParams =
            constraintLayout.layoutParams
                as ConstraintLayout.LayoutParams
        val layoutEndMargin = mContext.resources.getDimension(
            R.dimen.alarm_spotify_data_layout_end_margin
        ).toInt()
        if (StateUtils.isRtl()) layoutParams.leftMargin =
            layoutEndMargin else layoutParams.rightMargin = layoutEndMargin
        constraintLayout.layoutParams = layoutParams
        val textView = holder.title
        val subTitleText = holder.subtitle
        holder.spotifyLink.visibility = View.GONE
        textView.setTextAppearance(R.style.SpotifyDataTitleText)
        subTitleText.setTextAppearance(R.style.SpotifyDataSubTitleText)
    }

    /**
     * Uses the music-playing margin as the end margin, selected title and subtitle colors, and
     * shows the button that opens the track in YT Music.
     */
    private fun setSelectedView(holder: SpotifyDataViewHolder) {
        val constraintLayout: View = holder.titleLayout
        val layoutParams: ViewGroup.MarginLayoutParams =
            constraintLayout.layoutParams
                as ConstraintLayout.LayoutParams
        val layoutEndMargin = mContext.resources.getDimensionPixelSize(
            R.dimen.alarm_spotify_music_playing_margin
        )
        if (StateUtils.isRtl()) layoutParams.leftMargin =
            layoutEndMargin else layoutParams.rightMargin = layoutEndMargin
        constraintLayout.layoutParams = layoutParams
        val textView = holder.title
        val subTitleText = holder.subtitle
        textView.setTextAppearance(R.style.SpotifyDataTitleText)
        subTitleText.setTextAppearance(R.style.SpotifyDataSubTitleText)
        textView.setTextColor(
            mContext.resources.getColor(
                R.color.alarm_spotify_list_title_selected,
                null
            )
        )
        subTitleText.setTextColor(
            mContext.resources.getColor(
                R.color.alarm_spotify_list_subtitle_title_selected,
                null
            )
        )
        holder.spotifyLink.visibility = View.VISIBLE
        holder.spotifyLink.setImageDrawable(
            mContext.resources.getDrawable(R.drawable.ic_clock_alarm_add_yt_music_hun)
        )
    }

    /**
     * Handles clicks on data and footer rows. For a data row that is not the current one, it
     * unchecks the previous row and stops it playing, then toggles the new row's playing and
     * checked flags and records its position. Clicking the selected row again toggles only
     * isPlaying, so it stays checked. The listener is told about every click, footer rows
     * included, after these updates.
     */
    private fun setOnClickListener(holder: RecyclerView.ViewHolder) {
        holder.itemView.setOnClickListener {
            val pos: Int = holder.layoutPosition
            if (mYTMusicData.isEmpty()) {
                return@setOnClickListener
            }
            val item: SpotifyItem = mYTMusicData[pos]
            if (item.itemType() == SpotifyItem.listItemType.TYPE_DATA) {
                // With no recorded selection, row 1 is assumed to be the preselected item and is
                // cleared; a search with a single result has no row 1.
                if (mCurIndex == -1) {
                    if (mYTMusicData.size > 1) {
                        val prevItem: SpotifyItem = mYTMusicData[1]
                        swapItemState(prevItem)
                        prevItem.isChecked = false
                        notifyItemChanged(1)
                    }
                } else {
                    if (mCurIndex != pos) {
                        val prevItem: SpotifyItem = mYTMusicData[mCurIndex]
                        swapItemState(prevItem)
                        prevItem.isChecked = false
                        notifyItemChanged(mCurIndex)
                    }
                }
                // The new row's isPlaying was false after rebinding, so a first click starts
                // playback, and a second click on the same row stops it.
                item.isPlaying = !item.isPlaying
                if (mCurIndex != pos) {
                    item.isChecked = !item.isChecked
                }
                notifyItemChanged(pos)
                setSelectedItemIndex(pos)
            }
            mItemClickListener.onItemClick(item, pos)
        }
    }

    /**
     * Clears only the playing flag; callers clear isChecked themselves where that is needed.
     */
    private fun swapItemState(item: SpotifyItem) {
        item.isPlaying = false
    }

    /**
     * The link opens YT Music only when the item has a non-empty mediaId, but the log entry is
     * written on every tap.
     */
    private fun setOpenYTMusicLinkListener(holder: SpotifyDataViewHolder, item: SpotifyItem) {
        val imageButton = holder.spotifyLink
        imageButton.contentDescription =
            mContext.resources.getString(R.string.open_in_yt_music)
        imageButton.setOnClickListener {
            val trackId: String? = item.mediaId
            if (trackId != null && !TextUtils.isEmpty(trackId)) {
                YTMusicUtil.openYtMusic(mContext, trackId)
            }
            ClockUtilsBaseExtended.insertSaLog("311", "3027")
        }
    }

    /**
     * Sets freeform margins: start margins for the thumbnail and for the texts, and an end margin
     * for the equalizer view. Each call casts mContext to Activity.
     */
    private fun updateListMarginFreeForm(holder: SpotifyDataViewHolder) {
        FreeformUtils.updateListMargin(
            (mContext as Activity),
            arrayOf(holder.thumbnail),
            R.dimen.alarm_spotify_data_imageview_start_margin,
            0
        )
        FreeformUtils.updateListMargin(
            (mContext as Activity),
            arrayOf(holder.title, holder.subtitle),
            R.dimen.alarm_spotify_data_title_subtitle_start_margin,
            0
        )
        FreeformUtils.updateListMargin(
            (mContext as Activity),
            arrayOf(holder.musicPlayingView),
            0,
            R.dimen.alarm_spotify_eguilizer_margin_end
        )
    }

    companion object {
        private const val TAG = "YTMusicDataAdapter"
    }
}
