/*
 * Gives alarm list items a card background whose corners are rounded per item.
 * setRoundedCornerBackground only stores a corner bitmask on the view holder. drawRoundedCorners
 * later reads that mask, or rounds all four corners in grid layout, and builds a filled
 * MaterialShapeDrawable with those corners rounded. It also sets the divider's visibility and, for
 * AlarmItemViewHolder, installs the drawable and the card's bottom margin. The mask must therefore
 * be set before drawRoundedCorners runs for it to take effect.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmItemViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmItemViewHolderBase
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

object RoundedCornerRecyclerViewUtils {
    // Bits 1 and 2 select the top corners, bits 4 and 8 the bottom corners
    private fun getRoundMode(top: Boolean, bottom: Boolean): Int {
        // Example: top only gives 3, bottom only gives 12, both give 15, and neither gives 0.
        var roundMode = 0
        if (top) {
            roundMode = roundMode or 3
        }
        if (bottom) {
            roundMode = roundMode or 12
        }
        return roundMode
    }

    fun drawRoundedCorners(
        context: Context,
        viewHolder: AlarmItemViewHolderBase,
        isGridLayout: Boolean = false
    ) {
        val cornerRadius =
            context.resources.getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius).toFloat()
        val cardBottomMargin =
            context.resources.getDimensionPixelSize(
                R.dimen.alarm_list_item_bottom_margin_tablet_portrait
            )
        // Grid cards are rounded on all four corners (15), whatever mask the holder stores.
        val roundMode =
            if (isGridLayout) 15
            else viewHolder.roundMode
        val shapeDrawable = MaterialShapeDrawable()
        // Custom themes fill the card with the window content area color; otherwise the dedicated
        // rounded-corner fill color is used.
        shapeDrawable.setFillColor(
            if (StateUtils.isCustomTheme(context)) {
                ColorStateList.valueOf(
                    context.resources.getColor(R.color.window_content_area_color, null)
                )
            } else {
                ColorStateList.valueOf(
                    context.resources.getColor(
                        R.color.alarm_item_rounded_corner_recycler_view_fill_color,
                        null
                    )
                )
            }
        )

        // Starts from the drawable's default model, so any corner whose bit is clear keeps its
        // default square shape.
        val shapeAppearanceModelBuilder: ShapeAppearanceModel.Builder = shapeDrawable.shapeAppearanceModel.toBuilder()
        if ((roundMode and 1) != 0) {
            shapeAppearanceModelBuilder.setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
        }
        if ((roundMode and 2) != 0) {
            shapeAppearanceModelBuilder.setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
        }
        if ((roundMode and 4) != 0) {
            shapeAppearanceModelBuilder.setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius)
        }
        if ((roundMode and 8) != 0) {
            shapeAppearanceModelBuilder.setBottomRightCorner(CornerFamily.ROUNDED, cornerRadius)
        }
        shapeDrawable.setShapeAppearanceModel(shapeAppearanceModelBuilder.build())

        // The divider shows only in list layout and only when the holder asks for it; grid cards
        // never show it.
        if (viewHolder.needToDrawDivider() && !isGridLayout) {
            viewHolder.mDividerLine?.visibility = View.VISIBLE
        } else {
            viewHolder.mDividerLine?.visibility = View.GONE
        }

        // Only AlarmItemViewHolder receives the background and margin; other holders get only the
        // divider update. List cards get a zero bottom margin, and grid cards get the tablet
        // portrait margin.
        if (viewHolder is AlarmItemViewHolder) {
            viewHolder.mAlarmCardView.background = shapeDrawable
            (viewHolder.mAlarmCardView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                if (!isGridLayout) 0 else cardBottomMargin
        }
    }

    fun setRoundedCornerBackground(
        viewHolder: AlarmItemViewHolderBase,
        top: Boolean = false,
        bottom: Boolean = false
    ) {
        // Only records the mask; nothing is redrawn until drawRoundedCorners runs for this holder.
        viewHolder.roundMode = getRoundMode(top, bottom)
    }
}
