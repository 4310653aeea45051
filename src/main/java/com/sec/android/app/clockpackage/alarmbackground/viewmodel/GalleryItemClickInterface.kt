/*
 * This is the callback a gallery card click reports to, carrying the clicked holder, its position
 * and its bucket data.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import com.sec.android.app.clockpackage.alarmbackground.utils.DataSourceGallery

interface GalleryItemClickInterface {
    fun doClick(holder: ItemViewHolder, position: Int, bucketData: DataSourceGallery.BucketData)
}
