/*
 * Holds a url and the flag d for showing a site, and compares instances by value on those two.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

class ShowSiteParams(
  val namespace: String,
  val id: String,
  val url: Uri,
  val d: Boolean,
) {
  // namespace and id are not part of equality
  override fun equals(other: Any?): Boolean {
    if (other !is ShowSiteParams) {
      return false
    }

    return url == other.url &&
        d == other.d
  }

  override fun hashCode(): Int {
    // d is boxed for Objects.hash, which keeps the hash in step with equals on url and d.
    return Objects.hash(url, d)
  }
}
