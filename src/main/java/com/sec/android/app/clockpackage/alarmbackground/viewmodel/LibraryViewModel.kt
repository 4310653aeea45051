/*
 * Holds the library categories shown to the user, built once when the view model is created and
 * rebuilt on demand by checkLibraryList. The order is always CUSTOM, FEATURED, GALLERY. CUSTOM
 * appears only when AlarmBgRepo holds at least one item, FEATURED is always present, and GALLERY
 * appears only when the gallery package is available.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.sec.android.app.clockpackage.alarmbackground.data.library.HolderDataCategory
import com.sec.android.app.clockpackage.alarmbackground.data.library.LibraryCategoryType
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo
import com.sec.android.app.clockpackage.common.util.ClockUtils

import java.util.ArrayList

class LibraryViewModel(application: Application) : AndroidViewModel(application) {

    private val mutableLiveDataList = MutableLiveData<List<HolderDataCategory>>()

    private fun getLibraryList(context: Context): ArrayList<HolderDataCategory> {
        val list = ArrayList<HolderDataCategory>()
        if (AlarmBgRepo.getCount(context) != 0) {
            list.add(HolderDataCategory(LibraryCategoryType.CUSTOM))
        }
        list.add(HolderDataCategory(LibraryCategoryType.FEATURED))
        if (isGallerySupported(context)) {
            list.add(HolderDataCategory(LibraryCategoryType.GALLERY))
        }
        return list
    }

    private fun isGallerySupported(context: Context): Boolean =
        ClockUtils.isAppsPackageAvailable(context, "com.sec.android.gallery3d")

    fun checkLibraryList(context: Context): Boolean {
        val newList = getLibraryList(context)

        // Only the sizes are compared, and categories are only ever added or dropped. For example,
        // a first custom item turns FEATURED, GALLERY into CUSTOM, FEATURED, GALLERY, so 2 versus
        // 3 posts the new list and returns true.
        if (mutableLiveDataList.value?.size == newList.size) {
            return false
        }
        mutableLiveDataList.value = newList
        return true
    }

    val itemList: LiveData<List<HolderDataCategory>>
        get() = mutableLiveDataList

    init {
        mutableLiveDataList.value = getLibraryList(application)
    }
}
