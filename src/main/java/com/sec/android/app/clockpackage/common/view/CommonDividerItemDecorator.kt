/*
 * Draws a divider below every RecyclerView row except the last, inset from both sides. Insets are
 * resolved once at construction and one shared drawable is re-bounded before each draw in
 * onDrawOver, so it paints on top of the rows.
 */
package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.R
import com.sec.android.app.clockpackage.common.util.FreeformUtils
import com.sec.android.app.clockpackage.common.util.StateUtils

class CommonDividerItemDecorator(context: Context) : RecyclerView.ItemDecoration() {
    var marginStart: Int
    var marginEnd: Int
    var divider: Drawable?

    init {
        // The insets are swapped under RTL, so the checkbox inset lands on the left in LTR and on
        // the right in RTL.
        if (StateUtils.isRtl()) {
            this.marginStart = FreeformUtils.getDimensionPixelSize(context.getResources(), R.dimen.clock_list_divider_default_margin);
            this.marginEnd = FreeformUtils.getDimensionPixelSize(context.getResources(), R.dimen.ringtone_checkbox_inset_for_divider, R.dimen.ringtone_checkbox_inset_for_divider_freeform);
        } else {
            this.marginStart = FreeformUtils.getDimensionPixelSize(context.getResources(), R.dimen.ringtone_checkbox_inset_for_divider, R.dimen.ringtone_checkbox_inset_for_divider_freeform);
            this.marginEnd = FreeformUtils.getDimensionPixelSize(context.getResources(), R.dimen.clock_list_divider_default_margin);
        }
        this.divider = context.getDrawable(R.drawable.common_list_divider);
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State): kotlin.Unit {
        super.onDrawOver(c, parent, state);
        var i = 0;
        // With zero or one child, lastIndex is at most 0, so no divider is drawn.
        val lastIndex = (parent.getChildCount() - 1);
        // The divider is drawn under every child except the last one
        while (i < lastIndex) {
            val child = parent.getChildAt(i);
            val right = (parent.getWidth() - this.marginEnd);
            val top = child.getY().toInt();
            val bottom = (child.getHeight() + top);
            val drawable = this.divider;
            if (drawable != null) {
                // A row at y=100 with height 60 gets a divider from 160 down to 160 plus the
                // drawable's intrinsic height.
                drawable.setBounds(this.marginStart, bottom, right, (drawable.getIntrinsicHeight() + bottom));
            }
            this.divider?.draw(c);
            i++;
        }
        return;
    }
}
