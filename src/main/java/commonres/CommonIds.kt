package commonres

import com.sec.android.app.clockpackage.R

/** Menu ids shared by the selection bars. */
object CommonIds {
    @JvmField val edit = R.id.edit
    @JvmField val delete = R.id.delete
}
