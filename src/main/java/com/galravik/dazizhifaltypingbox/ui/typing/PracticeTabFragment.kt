/*
 * The practice tab: three home challenges built from random asset sections. The daily challenge
 * and the accuracy drill start at once with a countdown worked out from the text; the free timed
 * speed test first asks for a duration in TimeSelectDialog, whose PracticeDurationCallback opens
 * the timed practice. Each card shows the best result ScoreStorage keeps for its mode.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.AssetsJsonUtil
import com.galravik.dazizhifaltypingbox.util.ScoreStorage

class PracticeTabFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_typing_practice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btnStartOnCard).setOnClickListener { startChallenge("daily", "每日挑战") }
        view.findViewById<View>(R.id.btnAccuracyDrill).setOnClickListener { startChallenge("accuracy", "准确率专练") }
        view.findViewById<View>(R.id.btnTimedDrill).setOnClickListener {
            val (type, content) = AssetsJsonUtil.randomChallengeContent(requireContext())
            TimeSelectDialog(requireContext(), content.length, PracticeDurationCallback(this, type, content)).show()
        }
    }

    override fun onResume() {
        super.onResume()
        val ctx = requireContext()
        val view = view ?: return
        view.findViewById<TextView>(R.id.tvBestSpeed).text = "最佳 ${ScoreStorage.INSTANCE.getDailyBestWpm(ctx)} 字/分"
        view.findViewById<TextView>(R.id.tvAccuracyBestSub).text = "最高正确率 ${ScoreStorage.INSTANCE.getAccuracyBest(ctx)}%"
        view.findViewById<TextView>(R.id.tvTimedBestSub).text = "最佳 ${ScoreStorage.INSTANCE.getTimedBestWpm(ctx)} 字/分"
    }

    private fun startChallenge(source: String, title: String) {
        val (type, content) = AssetsJsonUtil.randomChallengeContent(requireContext())
        TypingRoutes.openPractice(
            requireContext(),
            source,
            type,
            content,
            title,
            AssetsJsonUtil.calcCountdownSec(content)
        )
    }
}
