package typefaces

import android.graphics.Typeface

/** The device's typeface of the given family name (the default one when it has none). */
fun typefaceOf(name: String): Typeface = Typeface.create(name, Typeface.NORMAL)
