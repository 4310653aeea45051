/*
 * Identifies which settings panel a viewer shows: widget, resize or background.
 */
package androidx.glance.oneui.template.viewer.panel;

public enum ViewerPanel {
    WidgetSetting,
    ResizeSetting,
    BackgroundSetting
}
