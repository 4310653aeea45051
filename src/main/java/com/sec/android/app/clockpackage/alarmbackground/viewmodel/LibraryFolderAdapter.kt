/*
 * Shows a grid of folder tiles, each with up to four thumbnails and a title, plus a "more" tile
 * for any entry whose type is not 1200. update replaces the whole list, and onBindViewHolder sends
 * each entry to folder or more binding by that type. Folder binding runs one main-thread coroutine
 * per holder and cancels the holder's previous one. That coroutine either fetches an album's
 * bucket data through DataSourceGallery first or uses the buckets already stored, then decodes
 * bitmaps on the IO dispatcher through ThumbnailLoader. Album folders that turn out empty are
 * removed from the list during binding, and taps go to OnFolderClickInterface.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.data.library.thumbnail.ThumbnailCache
import com.sec.android.app.clockpackage.alarmbackground.data.library.thumbnail.ThumbnailLoader
import com.sec.android.app.clockpackage.alarmbackground.model.FolderData
import com.sec.android.app.clockpackage.alarmbackground.utils.DataSourceGallery
import com.sec.android.app.clockpackage.common.util.Log

import java.util.ArrayList

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * mItemWidth is the base tile size in pixels; both holder types add 1dp to it before applying it.
 */
class LibraryFolderAdapter(
    private val mContext: Context,
    private val onFolderClickInterface: OnFolderClickInterface,
    private val mItemWidth: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val TAG = "LibraryFolderAdapter"
    /**
     * The single backing list for both tile kinds, changed by update and by
     * setThumbnailForAlbumFolder while a bind is running.
     */
    private val mList = ArrayList<FolderData>()
    private val thumbnailLoader = ThumbnailLoader(mContext, ThumbnailCache(mContext))
    private val dataSourceGallery = DataSourceGallery(mContext)

    /**
     * Type 1200 maps to view type 0 (folder) and every other type to 1 (more); onBindViewHolder
     * casts holders using the same test, so the two mappings must stay in step.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mList[position].type == 1200) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            FolderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.library_holder_folder, parent, false))
        } else {
            MoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.library_holder_more, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val folderData = mList[position]
        if (folderData.type == 1200) {
            bindFolderTypeViewHolder(viewHolder as FolderViewHolder, folderData, position)
        } else {
            bindMoreTypeViewHolder(viewHolder as MoreViewHolder)
        }
    }

    private fun bindFolderTypeViewHolder(holder: FolderViewHolder, folderData: FolderData, position: Int) {
        holder.setItemWidth(mItemWidth)
        // A recycled holder may still be loading its previous folder, and cancelling that job
        // keeps old thumbnails from landing on the new entry.
        holder.loadJob?.cancel()
        holder.loadJob = CoroutineScope(Dispatchers.Main).launch {
            // Only album folders with no cached buckets query the gallery; once the buckets are
            // stored, later binds of the same entry take the setThumbnail path.
            if (folderData.isAlbumFolder && folderData.bucketDataArrayList.size == 0) {
                setThumbnailForAlbumFolder(holder, folderData, position)
            } else {
                setThumbnail(holder, folderData)
            }
            // This runs after the thumbnail loading returns, so it shows any folderName that
            // setThumbnailForAlbumFolder replaced with the first bucket's name.
            if (folderData.folderName.isNotEmpty()) {
                holder.folderTitle.visibility = View.VISIBLE
                holder.folderTitle.text = folderData.folderName
            } else {
                holder.folderTitle.visibility = View.INVISIBLE
            }
        }
        holder.rootConstraintLayout.setOnClickListener {
            Log.d(TAG, "Clicked folder id is ${folderData.folderId}")
            onFolderClickInterface.onCLickListener(folderData)
        }
    }

    private fun bindMoreTypeViewHolder(holder: MoreViewHolder) {
        holder.setItemWidth(mItemWidth)

        holder.linearLayout.setOnClickListener {
            Log.d(TAG, "Clicked more icon")
            // The more tile sends a fresh FolderData of type 0 rather than an entry from mList.
            onFolderClickInterface.onCLickListener(FolderData(type = 0))
        }
    }

    // Fills the four thumbnail slots of the folder grid with the first bucket items.
    private suspend fun setThumbnail(holder: FolderViewHolder, folderData: FolderData) {
        val imageViews = arrayOf(
            holder.leftTopImageView,
            holder.rightTopImageView,
            holder.leftBottomImageView,
            holder.rightBottomImageView)
        // Slots are filled in order 0 to 3; for example, with two bucket items, slots 2 and 3 get
        // null and are cleared.
        for (index in imageViews.indices) {
            imageViews[index].setImageBitmapViaPath(isImageExist(index, folderData.bucketDataArrayList))
        }
    }

    /**
     * A null bucket clears the view so a recycled slot keeps no old bitmap; otherwise the file is
     * decoded off the main thread and set back on the caller's dispatcher, with a MIME type
     * containing "video" marking a video.
     */
    private suspend fun ImageView.setImageBitmapViaPath(bucketData: DataSourceGallery.BucketData?) {
        if (bucketData == null) {
            setImageBitmap(null)
            return
        }
        val isVideo = bucketData.mimeType.contains("video")
        val bitmap = withContext(Dispatchers.IO) {
            thumbnailLoader.load(bucketData.path, -1, isVideo, mContext)
        }
        setImageBitmap(bitmap)
    }

    private suspend fun setThumbnailForAlbumFolder(holder: FolderViewHolder, folderData: FolderData, position: Int) {
        // The entry is kept only when the query returns items and the folder already has a name;
        // the result is copied into folderData, which caches it for later binds.
        dataSourceGallery.getFolderBucketData(folderData.folderId).let { data ->
            if (!data.isEmpty() && folderData.folderName.isNotEmpty()) {
                folderData.folderName = data[0].bucketName
                folderData.bucketDataArrayList.clear()
                folderData.bucketDataArrayList.addAll(data)
                setThumbnail(holder, folderData)
            } else {
                // The entry is removed by identity, but the notification uses the position
                // captured when binding began.
                mList.remove(folderData)
                notifyItemRemoved(position)
                // When the removal leaves exactly 29 entries, the last remaining entry is removed
                // as well, and both removals are reported to the adapter.
                if (mList.size == 29) {
                    mList.remove(mList.last())
                    // After the removal, mList.size equals the old last index; for example, 29
                    // entries become 28 and index 28 is reported.
                    notifyItemRemoved(mList.size)
                }
            }
        }
    }

    /**
     * Returns the item at position or null when the list is shorter; with three items, position 3
     * gives null.
     */
    private fun isImageExist(position: Int, list: ArrayList<DataSourceGallery.BucketData>): DataSourceGallery.BucketData? {
        return if (list.size > position) {
            list[position]
        } else null
    }

    /**
     * Every entry is replaced and all visible holders rebind; running load jobs continue until
     * their holders are bound again.
     */
    fun update(newList: List<FolderData>) {
        mList.apply {
            clear()
            addAll(newList)
        }
        notifyDataSetChanged()
        Log.d(TAG, "notifyDataSetChanged called")
    }

    inner class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val linearLayout: LinearLayout = itemView.findViewById(R.id.more_layout)

        fun setItemWidth(width: Int) {
            // The tile is square at width plus 1dp rounded; for example, density 3 and width 300
            // give 303 px each way.
            val total = (1 * mContext.resources.displayMetrics.density).roundToInt() + width
            linearLayout.layoutParams = linearLayout.layoutParams.apply {
                this.width = total
                height = total
            }
        }
    }


    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context: Context = itemView.context
        var loadJob: Job? = null
        val folderTitle: TextView = itemView.findViewById(R.id.folder_title)
        val rootConstraintLayout: ConstraintLayout = itemView.findViewById(R.id.folder_root)
        val thumbContainer: GridLayout = itemView.findViewById(R.id.thumb_container)
        val leftTopImageView: ImageView = itemView.findViewById(R.id.thumb_left_top)
        val rightTopImageView: ImageView = itemView.findViewById(R.id.thumb_right_top)
        val leftBottomImageView: ImageView = itemView.findViewById(R.id.thumb_left_bottom)
        val rightBottomImageView: ImageView = itemView.findViewById(R.id.thumb_right_bottom)

        private fun updateThumbnailSize(imageView: ImageView, size: Int) {
            imageView.layoutParams = imageView.layoutParams.apply {
                width = size
                height = size
            }
        }

        /**
         * Worked example at density 2 and width 200: itemWidth 202, margin 6, padding 40,
         * containerSize 202 − 12 = 190, and each image gets (190 − folder_image_total_margin) / 2.
         * The 6dp taken off matches the two 3dp side margins.
         */
        fun setItemWidth(width: Int) {
            val density = mContext.resources.displayMetrics.density
            val itemWidth = (1 * density).roundToInt() + width
            val marginSize = (3 * density).roundToInt()
            val paddingSize = (20 * density).roundToInt()
            val containerSize = itemWidth - (6 * density).roundToInt()

            rootConstraintLayout.layoutParams = rootConstraintLayout.layoutParams.apply {
                this.width = itemWidth
            }

            // The cast requires thumb_container to sit directly inside a ConstraintLayout.
            thumbContainer.layoutParams = (thumbContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = containerSize
                height = containerSize
                setMargins(marginSize, paddingSize, marginSize, paddingSize)
            }

            val imageSize = (containerSize - context.resources.getDimensionPixelSize(R.dimen.folder_image_total_margin)) / 2
            updateThumbnailSize(leftTopImageView, imageSize)
            updateThumbnailSize(rightTopImageView, imageSize)
            updateThumbnailSize(leftBottomImageView, imageSize)
            updateThumbnailSize(rightBottomImageView, imageSize)
        }
    }

    /**
     * One callback serves both folder taps and the more tile.
     */
    interface OnFolderClickInterface {
        fun onCLickListener(folderData: FolderData)
    }

}
