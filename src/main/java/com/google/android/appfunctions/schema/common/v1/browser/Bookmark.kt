/*
 * Holds bookmark data with value equality over id, name and url.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

class Bookmark(
  val namespace: String,
  val id: String,
  val name: String,
  val url: Uri,
) {
  // namespace is not part of equality
  override fun equals(other: Any?): Boolean {
    val otherObj = (other as? Bookmark) ?: return false
    return id == otherObj.id &&
        name == otherObj.name &&
        url == otherObj.url
  }

  override fun hashCode(): Int {
    // Hashes exactly the fields equals compares, so two bookmarks differing only in namespace are
    // equal and hash alike.
    return Objects.hash(id, name, url)
  }
}
