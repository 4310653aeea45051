/*
 * Layout modes a template can take, from Collapsed through Large.
 */
package androidx.glance.oneui.template;

public enum TemplateMode {
    Collapsed,
    Vertical,
    Horizontal,
    Tiny,
    Small,
    Medium,
    Large
}
