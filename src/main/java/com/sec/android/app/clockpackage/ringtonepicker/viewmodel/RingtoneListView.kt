/*
 * loadRingtones is the only way rows appear: it queries both media store volumes, sorts the hits
 * into an alarm group and a ringtone group, and flattens them into items with a title row ahead of
 * each non-empty group. As it goes it records each sound row's uri by position and the position of
 * the row matching the given uri. The adapter draws straight from items and checkedPosition, so
 * both must change together and be followed by a notify. A click goes through select, which moves
 * the check, redraws the old and new rows and reports the uri.
 */
package com.sec.android.app.clockpackage.ringtonepicker.viewmodel

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.ringtonepicker.R
import com.sec.android.app.clockpackage.ringtonepicker.databinding.RingtoneListViewBinding
import com.sec.android.app.clockpackage.ringtonepicker.databinding.RingtonePickerCategoryItemBinding
import com.sec.android.app.clockpackage.ringtonepicker.databinding.TwSimpleListItemSingleChoiceBinding

/**
 * The picker's list of sounds: the device's alarm sounds, then its ringtones, each under a title
 * row, read from the media store's internal and external volumes. One row is checked at a time;
 * a tap checks it and tells the listener its uri.
 */
class RingtoneListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = RingtoneListViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Rows in display order, titles included; each row's mPosition equals its index.
     */
    private val items = ArrayList<SecSoundPickerItem>()
    /**
     * Only sound rows have an entry; title positions and NO_POSITION have none, so getSelectedUri
     * gives null and select reports nothing for them.
     */
    private val uris = HashMap<Int, Uri>()
    /**
     * NO_POSITION until a row matches the loaded uri or is tapped.
     */
    private var checkedPosition = RecyclerView.NO_POSITION
    /**
     * Called only from select, that is after a tap, never from loadRingtones.
     */
    var onRingtoneSelectedListener: ((Uri) -> Unit)? = null

    init {
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = Adapter()
    }

    /** Reads the sounds and checks the row of [selectedUri], if it is among them. */
    fun loadRingtones(selectedUri: Uri?) {
        // Everything is cleared first so a second call rebuilds the list instead of appending.
        items.clear()
        uris.clear()
        checkedPosition = RecyclerView.NO_POSITION
        val alarms = ArrayList<Pair<SecSoundPickerItem, Uri>>()
        val ringtones = ArrayList<Pair<SecSoundPickerItem, Uri>>()
        // Internal volume is read before external, so in each group internal sounds come first,
        // each volume sorted by title.
        for (volume in VOLUMES) {
            val contentUri = MediaStore.Audio.Media.getContentUri(volume)
            // A null cursor is skipped; use closes the cursor after the loop.
            context.contentResolver.query(
                contentUri, COLUMNS, "${MediaStore.Audio.Media.IS_ALARM} != 0 OR ${MediaStore.Audio.Media.IS_RINGTONE} != 0",
                null, MediaStore.Audio.Media.TITLE
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Indexes follow COLUMNS: 0 id, 1 title, 2 is-alarm, 3 is-ringtone.
                    val id = cursor.getLong(0)
                    val isAlarm = cursor.getInt(2) != 0
                    // A sound flagged both alarm and ringtone gets 0x4 or 0x1, that is 0x5, and
                    // goes only into the alarm group, since isAlarm picks the group.
                    val type = (if (isAlarm) TYPE_ALARM else 0) or (if (cursor.getInt(3) != 0) TYPE_RINGTONE else 0)
                    val category = context.getString(if (isAlarm) R.string.alarm_sounds else R.string.ringtones)
                    val item = SecSoundPickerItem(SecSoundPickerItem.TYPE_ITEM, id.toInt(), cursor.getString(1), volume, category, 0, type)
                    (if (isAlarm) alarms else ringtones).add(item to ContentUris.withAppendedId(contentUri, id))
                }
            }
        }
        // Alarms first; an empty group gets no title row.
        for (group in listOf(alarms, ringtones)) {
            if (group.isEmpty()) continue
            // The title row takes the category text of the group's first sound and the next free
            // position.
            items.add(SecSoundPickerItem(SecSoundPickerItem.TYPE_TITLE, mTitle = group[0].first.mCategory, mCategory = group[0].first.mCategory, mPosition = items.size))
            for ((item, uri) in group) {
                // Matching is by Uri equality with the content uri plus id, so another form of the
                // same sound checks nothing. With two alarms and one ringtone, rows are title 0,
                // alarms 1 and 2, title 3, ringtone 4, and uris has keys 1, 2 and 4.
                if (uri == selectedUri) checkedPosition = items.size
                uris[items.size] = uri
                items.add(item.copy(mPosition = items.size))
            }
        }
        // The whole list changed, so all rows are redrawn.
        binding.list.adapter?.notifyDataSetChanged()
    }

    fun getSelectedUri(): Uri? = uris[checkedPosition]

    /**
     * Tapping the checked row again redraws it twice and calls the listener again, so the tone
     * replays.
     */
    private fun select(position: Int) {
        val previous = checkedPosition
        checkedPosition = position
        binding.list.adapter?.apply {
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(position)
        }
        uris[position]?.let { onRingtoneSelectedListener?.invoke(it) }
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        /**
         * The view type is the row's mType, so title rows and sound rows get different holders.
         */
        override fun getItemViewType(position: Int) = items[position].mType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == SecSoundPickerItem.TYPE_TITLE) {
                object : RecyclerView.ViewHolder(RingtonePickerCategoryItemBinding.inflate(inflater, parent, false).root) {}
            } else {
                val itemBinding = TwSimpleListItemSingleChoiceBinding.inflate(inflater, parent, false)
                object : RecyclerView.ViewHolder(itemBinding.root) {}.also { holder ->
                    itemBinding.root.tag = itemBinding
                    itemBinding.root.setOnClickListener {
                        // The position is read at click time because holders are reused; it is
                        // NO_POSITION while the data is changing, and such clicks are dropped.
                        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) select(holder.bindingAdapterPosition)
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (item.mType == SecSoundPickerItem.TYPE_TITLE) {
                RingtonePickerCategoryItemBinding.bind(holder.itemView).subtitleTextview.text = item.mTitle
            } else {
                val itemBinding = holder.itemView.tag as TwSimpleListItemSingleChoiceBinding
                itemBinding.ringtoneTitle.text = item.mTitle
                // Set on every bind, so a recycled row loses a check it showed for another
                // position.
                itemBinding.checkableRingtone.isChecked = position == checkedPosition
            }
        }
    }

    companion object {
        /**
         * Order of this array sets which volume's sounds come first.
         */
        private val VOLUMES = arrayOf(MediaStore.VOLUME_INTERNAL, MediaStore.VOLUME_EXTERNAL)
        private val COLUMNS = arrayOf(
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.IS_ALARM, MediaStore.Audio.Media.IS_RINGTONE
        )
        /** SecSoundPickerItem's type bits (isRingtone, isAlarm). */
        private const val TYPE_RINGTONE = 0x1
        /**
         * Combined with TYPE_RINGTONE by or in loadRingtones; a sound can carry both.
         */
        private const val TYPE_ALARM = 0x4
    }
}
