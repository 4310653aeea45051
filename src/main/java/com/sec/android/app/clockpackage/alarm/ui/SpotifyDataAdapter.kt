/*
 * Feeds a RecyclerView with SpotifyItem rows of three view kinds: category headers, selectable
 * track rows, and footer rows. Track rows share one selection, held as an index into the list
 * passed to the constructor, and clicks change that selection by flipping the rows' isPlaying and
 * isChecked flags in place before telling the click listener. The host pushes player-state changes
 * through refreshPlayerState and index shifts through refreshSelectedId, so the index stays valid
 * as rows are added. Binding builds each row's text with search-term highlighting, loads its image
 * through Glide and sets its corner rounding from the item's marked and last-item flags.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.SpotifyListItemClickListener
import com.sec.android.app.clockpackage.alarm.databinding.SpotifyDataLayoutBinding
import com.sec.android.app.clockpackage.alarm.databinding.SpotifyFooterLayoutBinding
import com.sec.android.app.clockpackage.alarm.databinding.SpotifyHeaderLayoutBinding
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.ui.activity.SpotifyActivity
import com.sec.android.app.clockpackage.alarm.ui.view.RoundedCornerConstraintLayout
import com.sec.android.app.clockpackage.alarm.ui.view.SpotifyDataViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.SpotifyFooterViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.SpotifyHeaderViewHolder
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.FreeformUtils
import com.sec.android.app.clockpackage.common.util.StateUtils

import java.util.ArrayList

class SpotifyDataAdapter(
    private val mContext: Context,
    private val mSpotifyData: ArrayList<SpotifyItem>,
    private val mItemClickListener: SpotifyListItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row index of the selected track, or -1 when none has been recorded; it is read without
     * bounds checks, so it must stay within the list.
     */
    private var mCurIndex = -1
    private var mHighlightText = ""
    /**
     * Last state passed to refreshPlayerState; only a change from 3 to 2 triggers any work.
     */
    private var mCurrentPlayerState = 2
    /**
     * Worked out once at construction, because the click handler is in the companion object and
     * reads it through the adapter reference.
     */
    private val mIsFromSpotifyActivity = mContext is SpotifyActivity

    /**
     * Views are recycled, so the rounding is first reset to 0; otherwise a plain row could keep a
     * previous row's corners.
     */
    private fun applyRoundedCorner(viewHolder: RecyclerView.ViewHolder, item: SpotifyItem) {
        (viewHolder.itemView as RoundedCornerConstraintLayout).roundedCorners = 0

        // A row that is both marked and last gets 15 and returns at once, so the later checks
        // cannot replace it.
        if (item.isMarked && item.isLastItem) {
            Log.d(TAG, "data $item")
            (viewHolder.itemView as RoundedCornerConstraintLayout).roundedCorners = 15
            (viewHolder.itemView as RoundedCornerConstraintLayout).setRoundedCornerColor(
                15,
                mContext.getColor(R.color.window_background_color)
            )
            return
        }

        // This 3 is not final: a last row or a TYPE_MORE row falls through to the next check and
        // is set to 12.
        if (item.isMarked) {
            (viewHolder.itemView as RoundedCornerConstraintLayout).roundedCorners = 3
            (viewHolder.itemView as RoundedCornerConstraintLayout).setRoundedCornerColor(
                3,
                mContext.getColor(R.color.window_background_color)
            )
        }

        // The casts assume every view kind, headers and footers included, inflates a
        // RoundedCornerConstraintLayout root, since onBindViewHolder calls this for all of them.
        if (item.isLastItem || item.itemType() === SpotifyItem.listItemType.TYPE_MORE) {
            (viewHolder.itemView as RoundedCornerConstraintLayout).roundedCorners = 12
            (viewHolder.itemView as RoundedCornerConstraintLayout).setRoundedCornerColor(
                12,
                mContext.getColor(R.color.window_background_color)
            )
        }
    }

    /**
     * Callers must ensure mCurIndex is not -1; refreshPlayerState checks this before calling.
     */
    private fun disablePlayerAnimation() {
        if (mSpotifyData.isEmpty()) {
            return
        }

        val item = mSpotifyData[mCurIndex]
        swapItemState(item, false)
        notifyItemChanged(mCurIndex)
    }

    override fun getItemCount(): Int {
        return mSpotifyData.size
    }

    /**
     * TYPE_CATEGORY maps to 0 and TYPE_DATA to 1, and every other type maps to 2;
     * onCreateViewHolder uses these numbers to pick the layout.
     */
    override fun getItemViewType(position: Int): Int {
        val type = mSpotifyData[position].itemType()
        when (type) {
            SpotifyItem.listItemType.TYPE_DATA -> return 1
            SpotifyItem.listItemType.TYPE_CATEGORY -> return 0
            else -> return 2
        }
    }

    /**
     * On the picker screen, having no recorded selection is reported as row 1, the same row the
     * click handler treats as preselected there.
     */
    fun getSelectedItemIndex(): Int {
        if (mContext is SpotifyActivity) {
            return if (mCurIndex == -1) 1 else mCurIndex
        }
        return mCurIndex
    }

    /**
     * Fills a track row's text with mHighlightText marked, then its thumbnail; it reads
     * mHighlightText at bind time, so a new search term only shows after the rows are rebound.
     */
    private fun loadSearchItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val dataViewHolder = viewHolder as SpotifyDataViewHolder
        val item = mSpotifyData[position]
        val title = item.title
        // Trimming with it <= ' ' removes control characters as well as spaces from both ends.
        if (title != null) dataViewHolder.setTitle(
            SpotifyUtil.getHeightLightText(title.trim { it <= ' ' }, mHighlightText, mContext.getColorStateList(R.color.alarm_detail_sub_text_color))
        )

        val subtitle = item.subText
        if (subtitle != null && subtitle.length > 0) {
            val typeText = item.getTypeText(mContext).trim { it <= ' ' }
            val subtitleText = item.subText!!.trim { it <= ' ' }
            dataViewHolder.subtitle.visibility = View.VISIBLE
            // The separator is only shown when both parts have text
            val result = if (typeText.length == 0 || subtitleText.length == 0) typeText + subtitleText
            else typeText + " : " + subtitleText
            dataViewHolder.setSubtitle(
                SpotifyUtil.getHeightLightText(
                    result, mHighlightText, mContext.getColorStateList(R.color.alarm_detail_sub_text_color)
                )
            )
        } else {
            dataViewHolder.setSubtitle("")
            dataViewHolder.subtitle.visibility = View.GONE
        }

        val albumIcon = dataViewHolder.thumbnail
        val url = item.imageUrl
        // Clearing first cancels any Glide load still running from the row's previous binding, so
        // an old image cannot arrive after the new one.
        Glide.with(mContext).clear(albumIcon)
        albumIcon.setImageResource(R.drawable.ic_music_placeholder)

        // With no URL the placeholder stays; otherwise Glide loads the image at 140 by 140 pixels
        // with rounded corners of the dimension's radius.
        if (!TextUtils.isEmpty(url)) {
            val radius = mContext.resources.getDimensionPixelSize(R.dimen.alarm_spotify_data_imageview_radius)
            Glide.with(mContext).load(url)
                .apply(
                    RequestOptions()
                        .override(140, 140)
                        .placeholder(R.drawable.ic_music_placeholder)
                        .transform(RoundedCorners(radius))
                )
                .into(albumIcon)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 3) {
            return
        }

        val item = mSpotifyData[position]
        // Track rows get their listeners, margins and selection styling again on every bind
        // because recycled holders keep the state of earlier rows.
        if (item.itemType() === SpotifyItem.listItemType.TYPE_DATA) {
            val dataViewHolder = viewHolder as SpotifyDataViewHolder

            setOpenSpotifyLinkListener(dataViewHolder, item)
            updateListMarginFreeForm(dataViewHolder)

            var selectText: String
            if (item.isChecked) {
                setSelectedNormalView(dataViewHolder, true)
                selectText = mContext.resources.getString(R.string.selected)
            } else {
                setSelectedNormalView(dataViewHolder, false)
                selectText = mContext.resources.getString(R.string.not_selected)
            }
            // Sets the row's spoken text as the selection state, title and subtitle joined by
            // commas.
            dataViewHolder.setSpotifyDataConstraintLayout(selectText + ", " + item.title + ", " + item.subText)

            setEqualizerAnimation(dataViewHolder, item.isPlaying)
            // The divider line is hidden under the last row only.
            if (item.isLastItem) {
                dataViewHolder.spotifySoundLine.visibility = View.GONE
            } else {
                dataViewHolder.spotifySoundLine.visibility = View.VISIBLE
            }

            val albumIcon = dataViewHolder.thumbnail
            albumIcon.setImageResource((R.drawable.ic_music_placeholder))

            loadSearchItem(viewHolder, position)
        } else if (item.itemType() === SpotifyItem.listItemType.TYPE_CATEGORY) {
            // Header rows get no click listener (see onCreateViewHolder); only their text and
            // horizontal padding are set here.
            val headerViewHolder = viewHolder as SpotifyHeaderViewHolder
            headerViewHolder.setHeader(item.title)
            FreeformUtils.updateListPadding(
                mContext as Activity,
                arrayOf<View?>(headerViewHolder.header),
                R.dimen.alarm_spotify_header_text_padding_horizontal,
                0
            )
        } else if (item.itemType() === SpotifyItem.listItemType.TYPE_MORE) {
            val footerViewHolder = viewHolder as SpotifyFooterViewHolder
            footerViewHolder.setFooter(item.title)
            // The spoken text adds the localized word for button after the footer's title.
            footerViewHolder.setFooterContentDescription(item.title + ", " + mContext.getResources().getString(R.string.button))
        }

        applyRoundedCorner(viewHolder, item)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        val layoutInflater = LayoutInflater.from(viewGroup.getContext())
        // Track rows and footer rows are made clickable, and both route to handleItemClick, which
        // ignores any selection change for non-track rows.
        when (viewType) {
            0 -> {
                val categoryBinding = SpotifyHeaderLayoutBinding.inflate(layoutInflater, viewGroup, false)
                viewHolder = SpotifyHeaderViewHolder(categoryBinding.getRoot())
            }

            1 -> {
                val dataBinding = SpotifyDataLayoutBinding.inflate(layoutInflater, viewGroup, false)
                viewHolder = SpotifyDataViewHolder(dataBinding.getRoot())
                setOnClickListener(viewHolder)
            }

            else -> {
                val footerBinding = SpotifyFooterLayoutBinding.inflate(layoutInflater, viewGroup, false)
                viewHolder = SpotifyFooterViewHolder(footerBinding.getRoot())
                setOnClickListener(viewHolder)
            }
        }
        return viewHolder
    }

    /**
     * When a selection exists and the state goes from 3 to 2, the selected row's playing flag is
     * cleared and the listener hears onPlayerPaused; the new state is stored in every case.
     */
    fun refreshPlayerState(state: Int) {
        if (mCurIndex != -1 && state == 2 && mCurrentPlayerState == 3) {
            disablePlayerAnimation()
            mItemClickListener.onPlayerPaused()
        }
        mCurrentPlayerState = state
    }

    /**
     * Moves the selection by size - 1 when it sits at or after startIndex: index 5 with startIndex
     * 3 and size 4 becomes 8, while index 2 stays; with startIndex at 0 or more, -1 stays -1.
     */
    fun refreshSelectedId(size: Int, startIndex: Int) {
        if (mCurIndex >= startIndex) {
            mCurIndex = mCurIndex + size - 1
        }
    }

    /**
     * Stops the equalizer on the selected row but leaves it checked and selected.
     */
    fun resetPlay() {
        if (mCurIndex != -1) {
            val item = mSpotifyData[mCurIndex]
            item.isPlaying = false
            notifyItemChanged(mCurIndex)
        }
    }

    fun setHighlightText(text: String) {
        mHighlightText = text
    }

    /**
     * Only stores the index; nothing is redrawn, and the value is not checked against the list
     * size.
     */
    fun setSelectedItemIndex(selectedItemIndex: Int) {
        Log.d(TAG, "setSelectedIndex = $selectedItemIndex")
        mCurIndex = selectedItemIndex
    }

    /**
     * The guideline is shown only while the equalizer runs, so the row layout changes with the
     * playing state.
     */
    private fun setEqualizerAnimation(holder: SpotifyDataViewHolder, isPlaying: Boolean) {
        holder.musicPlayingView.setAnimating(isPlaying)
        if (isPlaying) {
            holder.musicPlayingGuideline.visibility = View.VISIBLE
        } else {
            holder.musicPlayingGuideline.visibility = View.GONE
        }
    }

    private fun setOnClickListener(holder: RecyclerView.ViewHolder) {
        holder.itemView.setOnClickListener { view -> handleItemClick(holder, this, view) }
    }

    private fun setOpenSpotifyLinkListener(holder: SpotifyDataViewHolder, item: SpotifyItem) {
        holder.spotifyLink.setOnClickListener { view -> handleSpotifyLinkClick(this, item, view) }
    }

    /**
     * A selected row gets the playing margin at its end, the left side in RTL and the right side
     * otherwise, leaving room for the equalizer.
     */
    private fun setSelectedNormalView(holder: SpotifyDataViewHolder, isSelected: Boolean) {
        val layoutParams = holder.titleLayout.layoutParams as ConstraintLayout.LayoutParams
        val endMargin: Int
        if (isSelected) {
            endMargin = mContext.resources.getDimensionPixelSize(R.dimen.alarm_spotify_music_playing_margin)
        } else {
            endMargin = mContext.resources.getDimension(R.dimen.alarm_spotify_data_layout_end_margin).toInt()
        }

        if (StateUtils.isRtl()) layoutParams.leftMargin = endMargin
        else layoutParams.rightMargin = endMargin

        holder.titleLayout.layoutParams = layoutParams
        // Text appearances are reapplied before the selected colours so an unselected recycled row
        // falls back to the style's colours.
        holder.title.setTextAppearance(R.style.SpotifyDataTitleText)
        holder.subtitle.setTextAppearance(R.style.SpotifyDataSubTitleText)
        if (isSelected) {
            holder.title.setTextColor(mContext.getColor(R.color.alarm_spotify_list_title_selected))
            holder.subtitle.setTextColor(mContext.getColor(R.color.alarm_spotify_list_subtitle_title_selected))
            // The open-in-Spotify link appears only on the checked row.
            holder.spotifyLink.visibility = View.VISIBLE
        } else {
            holder.spotifyLink.visibility = View.GONE
        }
    }

    private fun swapItemState(item: SpotifyItem, isPlaying: Boolean) {
        item.isPlaying = isPlaying
    }

    /**
     * Sends the thumbnail and the two text views to FreeformUtils with start-margin dimensions and
     * the equalizer with an end-margin dimension, with 0 in the other position.
     */
    private fun updateListMarginFreeForm(holder: SpotifyDataViewHolder) {
        FreeformUtils.updateListMargin(
            mContext as Activity,
            arrayOf<View?>(holder.thumbnail),
            R.dimen.alarm_spotify_data_imageview_start_margin,
            0
        )
        FreeformUtils.updateListMargin(
            mContext,
            arrayOf<View?>(holder.title, holder.subtitle),
            R.dimen.alarm_spotify_data_title_subtitle_start_margin,
            0
        )
        FreeformUtils.updateListMargin(
            mContext,
            arrayOf<View?>(holder.musicPlayingView),
            0,
            R.dimen.alarm_spotify_eguilizer_margin_end
        )
    }

    companion object {
        private const val TAG = "SpotifyDataAdapter"

        /**
         * layoutPosition is read when the click happens, so it follows the row's current place in
         * the list, not the one it was bound at.
         */
        private fun handleItemClick(holder: RecyclerView.ViewHolder, adapter: SpotifyDataAdapter, view: View) {
            val pos = holder.layoutPosition
            if (adapter.mSpotifyData.isEmpty()) {
                return
            }

            val item = adapter.mSpotifyData[pos]
            if (item.itemType() === SpotifyItem.listItemType.TYPE_DATA) {
                // With no recorded selection, the picker's row 1 is taken as the selected one and
                // cleared before the new row takes over; the search screen's results start with
                // none selected.
                if (adapter.mCurIndex == -1) {
                    if (adapter.mIsFromSpotifyActivity) {
                        val firstItem = adapter.mSpotifyData[1]
                        adapter.swapItemState(firstItem, false)
                        firstItem.isChecked = false
                        adapter.notifyItemChanged(1)
                    }
                } else if (adapter.mCurIndex != pos) {
                    val previousItem = adapter.mSpotifyData[adapter.mCurIndex]
                    adapter.swapItemState(previousItem, false)
                    previousItem.isChecked = false
                    adapter.notifyItemChanged(adapter.mCurIndex)
                }

                // For example, selection at 4 and a click on 7: row 4 loses playing and checked,
                // row 7 flips both to true and the selection becomes 7; a second click on 7 only
                // flips playing back off.
                item.isPlaying = !item.isPlaying
                // Checked is flipped only for a newly chosen row, so clicking the selected row
                // never unchecks it.
                if (adapter.mCurIndex != pos) {
                    item.isChecked = !item.isChecked
                }
                adapter.notifyItemChanged(pos)

                adapter.setSelectedItemIndex(pos)
            }
            // The listener is told about every clicked row, footer rows included, after any
            // selection change.
            adapter.mItemClickListener.onItemClick(item, pos)
        }

        private fun handleSpotifyLinkClick(adapter: SpotifyDataAdapter, item: SpotifyItem, view: View) {
            // The label tells openInSpotify whether the link came from the picker screen
            // ("browse") or the search results ("search"); a null uri is passed as an empty
            // string.
            val label = if (adapter.mIsFromSpotifyActivity) "browse" else "search"
            SpotifyUtil.openInSpotify(adapter.mContext, item.uri ?: "", label)
            // After opening the link, a usage event is logged with a screen id worked out from the
            // context.
            ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("302", adapter.mContext), "3024")
        }
    }
}
