/*
 * Holds tab search inputs whose equality and hash depend only on c and d.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import java.util.Objects

class FindTabsParams(
  val d: Int,
  val namespace: String,
  val id: String,
  val c: String?,
) {
  // namespace and id are not part of equality
  override fun equals(other: Any?): Boolean {
    if (other !is FindTabsParams) {
      return false
    }

    // A null c equals only another null c.
    return c == other.c && d == other.d
  }

  override fun hashCode(): Int {
    return Objects.hash(c, d)
  }
}
