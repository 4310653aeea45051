/*
 * Carries creation inputs for a bookmark, where only name and url decide equality.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

class CreateBookmarkParams(
  val namespace: String,
  val id: String,
  val name: String,
  val url: Uri,
) {

  // namespace and id are not part of equality
  override fun equals(other: Any?): Boolean {
    if (other !is CreateBookmarkParams) {
      return false
    }
    return this.name == other.name &&
      this.url == other.url
  }

  override fun hashCode(): Int {
    // Uses the same fields as equals, so params differing only in namespace or id are equal and
    // hash alike.
    return Objects.hash(
      this.name,
      this.url,
    )
  }
}
