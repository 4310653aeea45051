/*
 * Package-private choice among the alpha, red, green and blue channels.
 */
package androidx.glance.oneui.template.viewer.panel;

enum ColorMode {
    ALPHA,
    RED,
    GREEN,
    BLUE
}
