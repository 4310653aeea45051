// Stand-in for the One UI material library's DividerButtonLayout (not served): a row of text buttons
// split by thin dividers, made from a menu resource, here a plain horizontal LinearLayout.
// inflateMenu(menuRes) makes one button per menu item (its id and title); a tap hands the item to
// the listener set with setOnMenuItemClickListener.
package com.google.android.material.oneui.dividerbuttonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class DividerButtonLayout extends LinearLayout {
    private MenuItem.OnMenuItemClickListener mListener;
    private Menu mMenu;

    public DividerButtonLayout(Context context) {
        this(context, null);
    }

    public DividerButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void inflateMenu(int menuRes) {
        removeAllViews();
        PopupMenu popup = new PopupMenu(getContext(), this);
        Menu menu = popup.getMenu();
        mMenu = menu;
        popup.getMenuInflater().inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Button button = new Button(getContext());
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onMenuItemClick(item);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /** The menu the buttons were made from (inflateMenu). */
    public Menu getMenu() {
        return mMenu;
    }
}
