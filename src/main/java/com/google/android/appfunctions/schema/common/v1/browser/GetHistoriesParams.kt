/*
 * Holds history query inputs and compares instances by value on c, d, e and f.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

class GetHistoriesParams(
  val f: Int,
  val c: DateTime?,
  val d: DateTime?,
  val namespace: String,
  val id: String,
  val e: String?,
) {
  // namespace and id are not part of equality
  override fun equals(other: Any?): Boolean {
    if (other !is GetHistoriesParams) {
      return false
    }

    return c == other.c &&
        d == other.d &&
        e == other.e &&
        f == other.f
  }

  override fun hashCode(): Int {
    // Hashes the four fields equals compares, so equal instances hash alike; null fields
    // contribute 0.
    return Objects.hash(c, d, e, f)
  }
}
