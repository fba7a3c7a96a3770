/*
 * Once a duration is chosen, opens a timed practice for the fragment's context, passing along the
 * stored type and content.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

class PracticeDurationCallback(
    private val fragment: PracticeTabFragment,
    private val type: Int,
    private val content: String
) : (Int) -> Unit {
    override fun invoke(duration: Int) {
        TypingRoutes.openPractice(
            fragment.requireContext(),
            "timed",
            type,
            content,
            "自由限时测速",
            duration
        )
    }
}
