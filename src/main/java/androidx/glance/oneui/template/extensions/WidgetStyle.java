/*
 * Two widget color styles: full color or a single tone.
 */
package androidx.glance.oneui.template.extensions;

public enum WidgetStyle {
    Colorful,
    Monotone;

}
