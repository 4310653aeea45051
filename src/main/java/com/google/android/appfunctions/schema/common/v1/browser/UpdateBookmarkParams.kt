/*
 * Holds bookmarkId plus an optional SetStringField d and SetUriField e, with equality on those
 * three.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetUriField
import java.util.Objects

class UpdateBookmarkParams(
  val namespace: String,
  val id: String,
  val bookmarkId: String,
  val d: SetStringField?,
  val e: SetUriField?
) {

  // namespace and id are not part of equality
  override fun equals(other: Any?): Boolean {
    if (other == null || other !is UpdateBookmarkParams) {
      return false
    }
    // id is ignored but bookmarkId is not, so requests differing only in id are equal, while
    // requests with different bookmarkId values never are.
    return bookmarkId == other.bookmarkId &&
      d == other.d &&
      e == other.e
  }

  override fun hashCode(): Int {
    return Objects.hash(bookmarkId, d, e)
  }
}
