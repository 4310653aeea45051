package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.app.Application
import android.util.Size
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.sec.android.app.clockpackage.common.util.Log

/**
 * The saved (custom) alarm backgrounds of DeletableItemDetailActivity: the alertBg rows with their
 * grid thumbnails, read off the main thread once and kept across recreation.
 */
class DeletableItemListViewModel(application: Application) : AndroidViewModel(application) {
    val itemList = MutableLiveData<List<AlarmBgItemEntity>>()

    fun load(thumbnailSize: Size) {
        if (itemList.value != null) return
        val context = getApplication<Application>()
        viewModelScope.launch {
            itemList.value = withContext(Dispatchers.IO) {
                AlarmBgRepo.getAllItemList(context).onEach {
                    // A thumbnail that can't be made leaves the row without a picture.
                    runCatching { AlarmBgCommonUtils.getThumbnailBitmap(context, it, thumbnailSize.width, thumbnailSize.height) }
                        .onFailure { e -> Log.e(TAG, "thumbnail of ${it.id}: $e") }
                }
            }
        }
    }

    companion object {
        private const val TAG = "DeletableItemListViewModel"
    }
}
