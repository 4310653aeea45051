/*
 * Enumerates three render modes: mono, side-by-side and top-bottom.
 */
package com.samsung.android.sxr;

public enum SXRRenderMode {
  Mono,
  SideBySide,
  TopBottom
}
