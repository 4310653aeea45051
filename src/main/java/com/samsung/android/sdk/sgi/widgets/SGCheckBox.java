package com.samsung.android.sdk.sgi.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent;

/**
 *
 * A checkbox is a specific type of component that is either checked or unchecked.
*/
public class SGCheckBox extends SGButton {

    /**
     * Creates checkbox
     * @param context of application
     * @param position of checkbox in pixels
     * @param text on checkbox
     */
    public SGCheckBox(Context context, SGVector2f position, String text) {
      super(context, position, text); 
      // Runs after the base constructor so this checkbox's colour replaces the button default.
      setupDefaultTextColors(context);
    }
    /**
     * Creates checkbox
     * @param context of application
     */
    public SGCheckBox(Context context) {
      super(context);
      setupDefaultTextColors(context);
    }
    /**
     * Creates checkbox
     * @param context of application
     * @param text on checkbox
     */
    public SGCheckBox(Context context, String text) {
      super(context, text);
      
      setupDefaultTextColors(context);
    }
    /**
     * Overridden to create default text color
     * @hide
     */
    @Override
    void setupDefaultTextColors(Context context) {
      
      // Resolves from the current theme; index 0 refers to the single requested attribute.
      final TypedArray a = context.obtainStyledAttributes(null, new int[] {
          android.R.attr.textColorPrimary
        });
      
      // Black is used when the theme does not define the attribute.
      androidComponent.setTextColor(a.getColor(0, Color.BLACK));

      // The typed array must be recycled once read and not touched afterwards.
      a.recycle();    
    }
    
    /**
     * Inner, not static, so it can forward state changes to the owning SGCheckBox.
     */
    private class SGStateListeningCheckBox extends CheckBox {
      
      public SGStateListeningCheckBox(Context context) {
        super(context);
      }
      /**
       * @hide
       * Overridden to intercept calls to drawable state changed
       */
      @Override
      public void drawableStateChanged() {
        super.drawableStateChanged();
        // Called after the base update so the listener sees the new drawable state.
        SGCheckBox.this.onDrawableStateChanged();
      }
    }
    
    /**
     * @hide
     * To create android component for checkbox.
     */
    @Override
    protected CheckBox createComponent(Context context) {
      // The base class builds its component through this, so androidComponent is always this
      // subclass.
      return new SGStateListeningCheckBox(context);
    }
    /**
     * Returns true if the checkbox is checked. 
     * @return true if the checkbox is checked.
     */
    public final boolean isChecked() {
      return ((CheckBox)this.androidComponent).isChecked();
    }
    /**
     * Change the checked state of the view 
     * @param checked: true if the checkbox needs to be checked, false otherwise.
     */
    public final void setChecked(boolean checked) {
      ((CheckBox)this.androidComponent).setChecked(checked);
    }
    /**
     * Change the checked state of the view to the inverse of its current state
     */
    public final void toggle() {
      setChecked(isChecked() == false);
    }
    /**
     * Set the drawable used as the checkbox button.
     * @param d: a drawable used as the checkbox button.
     */
    public void setButtonDrawable(Drawable d) {
      ((CheckBox)this.androidComponent).setButtonDrawable(d);
    }
    
    /**
     * Toggles the checked state when the first pointer goes down.
     */
    @Override
    public boolean onTouchEvent(SGTouchEvent touchEvent) {
      super.onTouchEvent(touchEvent);
        
      // Only the first pointer's action is checked; each down toggles once, moves and ups do not.
      switch (touchEvent.getAction(0)) {
              
      case DOWN:
        toggle();
        break;
      default:
        break;
      }
      // Redraws after every event and consumes it, even when the state did not change.
      invalidate();
      return true;
    }
}
