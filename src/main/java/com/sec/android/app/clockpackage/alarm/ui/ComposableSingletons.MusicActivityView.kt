/*
 * Holds one cached composable lambda, built by p1.d_2 with key 1084057564. When composerImpl.N
 * accepts the changed bits, the lambda calls m_2.a with a value built from k_2.a, 1f and 50;
 * otherwise it calls Q.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u_2
import sl.o_2
import t1.k_2
import x0.m_2

object `ComposableSingletons$MusicActivityViewKt` {
	internal val `lambda$1084057564`: o_2 =
		p1.d_2(
			{ _: z0.b_2, composer: n_2, changed: Int ->
				val composerImpl = composer as u_2
				if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
					m_2.a(
						c_2.d(
							c_2.c(
								k_2.a,
								1f,
							),
							50,
						),
						composerImpl,
						6,
					)
				} else {
					composerImpl.Q()
				}
			},
			false,
			1084057564,
		)
}
