/*
 * Each constant bundles four animator resource ids for a fragment transaction: enter and exit for
 * opening, enter and exit for closing. Horizontal uses the base set and HorizontalForRTL uses the
 * matching rtl variants.
 */
package androidx.fragment.app

enum class SeslFragmentTransactionAnimationSet(
    val openEnterAnim: Int,
    val openExitAnim: Int,
    val closeEnterAnim: Int,
    val closeExitAnim: Int
) {
    Horizontal(
        anim.FragmentAnimators.sesl_fragment_open_enter,
        anim.FragmentAnimators.sesl_fragment_open_exit,
        anim.FragmentAnimators.sesl_fragment_close_enter,
        anim.FragmentAnimators.sesl_fragment_close_exit
    ),
    HorizontalForRTL(
        anim.FragmentAnimators.sesl_fragment_open_enter_rtl,
        anim.FragmentAnimators.sesl_fragment_open_exit_rtl,
        anim.FragmentAnimators.sesl_fragment_close_enter_rtl,
        anim.FragmentAnimators.sesl_fragment_close_exit_rtl
    );
}
