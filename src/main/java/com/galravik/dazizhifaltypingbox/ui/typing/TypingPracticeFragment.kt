/*
 * Runs one typing-practice session inside a host activity: it loads a passage (by section from
 * bundled asset data, from the arguments, or a random article for home challenges), splits it into
 * short lines, and shows each line as a reference TextView paired with an EditText. Only the
 * current line takes input while the session runs, and each text change flows through a
 * TextWatcher into keystroke metrics, per-character coloring, line-completion checks, live stats
 * and the next-key finger guide. A main-looper Handler ticks every 500 ms to drive either elapsed
 * time or a countdown, and start and resume rebase startTimeMs so that paused time is not counted.
 * Results are saved at most once per session through persistSessionStats, guarded by
 * sessionPersisted, when the session ends by button, countdown, last line, reset or the fragment
 * pausing.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.AssetsJsonUtil
import com.galravik.dazizhifaltypingbox.model.FingerPlanEngine
import com.galravik.dazizhifaltypingbox.model.FingerZone
import com.galravik.dazizhifaltypingbox.model.TypingLineSplitter
import com.galravik.dazizhifaltypingbox.util.ChineseNumberUtils
import com.galravik.dazizhifaltypingbox.util.FingerPlanStorage
import com.galravik.dazizhifaltypingbox.util.ScoreStorage
import com.galravik.dazizhifaltypingbox.view.TenFingerKeyboardView
import kotlin.math.roundToInt

class TypingPracticeFragment : Fragment() {

    private lateinit var tvTime: TextView
    private lateinit var tvWpm: TextView
    private lateinit var tvWpmDelta: TextView
    private lateinit var tvWpmTargetLabel: TextView
    private lateinit var tvAccuracy: TextView
    private lateinit var tvStability: TextView
    private lateinit var tvKeyGuideHint: TextView
    private lateinit var btnToggleKeyGuide: TextView
    private lateinit var practiceKeyGuideView: TenFingerKeyboardView
    private lateinit var lineContainer: LinearLayout
    private lateinit var scrollView: ScrollView
    private lateinit var btnStartPause: ImageView
    private lateinit var btnReset: ImageView
    private lateinit var btnEnd: ImageView

    /**
     * Pairs a line's reference text with its input field; the list index of a holder equals the
     * line index in originalLines and the EditText's tag.
     */
    data class LineHolder(val tvOriginal: TextView, val etInput: EditText)

    private val lineHolders = mutableListOf<LineHolder>()
    /**
     * Passage split into display lines; every per-line structure (lineHolders, lastLineLengths,
     * input length filters) is indexed in step with this list.
     */
    private var originalLines = emptyList<String>()

    /**
     * Selects the mode: "choose" uses asset sections, "daily"/"accuracy"/"timed" are home
     * challenges, "plan" and "listen" get their own handling, and arguments may overwrite it.
     */
    private var source = "choose"
    private var selectType = 0
    private var index = 0
    /**
     * Countdown length in seconds; 0 means the clock counts up instead of down.
     */
    private var countdownSec = 0
    private var remainingSec = 0
    private var title = ""
    private var originalContent = ""
    private var audioUrl = ""
    private var planDayIndex = 0

    /**
     * Default only; onViewCreated replaces it with the stored workbench target before any stats
     * are shown.
     */
    private var targetWpm = 55

    private var isRunning = false
    private var isPaused = false
    private var startTimeMs = 0L
    private var elapsedMs = 0L
    private var currentLine = 0
    /**
     * Set while views are cleared or rebuilt so the TextWatcher ignores the resulting text changes
     * instead of recording them as keystrokes.
     */
    private var isResetting = false
    /**
     * Set while updateLineColor rewrites the EditText with colored spans, so that rewrite does not
     * re-enter the TextWatcher and recurse.
     */
    private var stylingInputColors = false
    /**
     * Prevents a second save of the same session; reset and moving to the next section clear it
     * after saving, so the fresh session can be saved.
     */
    private var sessionPersisted = false
    private var mediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Gaps between growing keystrokes, clamped to 40..4000 ms, fed to the rhythm-stability
     * evaluation.
     */
    private val keyIntervalsMs = mutableListOf<Long>()
    private var lastKeystrokeTimeMs = 0L
    private var keystrokeErrorCount = 0
    /**
     * Last seen input length per line index, so a text change can be classified as typing (longer)
     * or deletion (same or shorter).
     */
    private val lastLineLengths = linkedMapOf<Int, Int>()
    /**
     * Finger zones of the expected characters typed this session; the linked set drops duplicates
     * and keeps first-touch order.
     */
    private val touchedFingerZones = linkedSetOf<FingerZone>()
    private var keyGuideExpanded = true

    /**
     * Ticks every 500 ms while running and not paused; pausing removes pending posts and returns
     * early, so the chain stops until toggleStartPause posts it again.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (!isRunning || isPaused) return
            if (countdownSec > 0) {
                // Remaining time is recomputed from the wall clock rather than decremented, so
                // late ticks do not drift, e.g. 60 s countdown started 12.3 s ago gives 60 - 12 =
                // 48.
                remainingSec = countdownSec - ((System.currentTimeMillis() - startTimeMs) / 1000).toInt()
                if (remainingSec <= 0) {
                    remainingSec = 0
                    // At zero the chain is not reposted; autoEnd stops input, saves and shows the
                    // result.
                    autoEnd()
                    return
                }
            } else {
                // Only ticks update elapsedMs, so between ticks it can lag the real time by up to
                // one interval.
                elapsedMs = System.currentTimeMillis() - startTimeMs
            }
            updateStats()
            handler.postDelayed(this, 500)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.include_typing_practice_body, container, false)
    }

    override fun onDestroyView() {
        // Releases the audio player and stops the timer chain so neither outlives the view they
        // update.
        stopListenAudio()
        handler.removeCallbacks(timerRunnable)
        super.onDestroyView()
    }

    override fun onPause() {
        // Leaving the screen saves the session once; the sessionPersisted guard keeps a later end
        // dialog from saving it again.
        persistSessionStats()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments must be read first because title, content, source and countdown drive every
        // later step of setup.
        readArgs()
        targetWpm = FingerPlanStorage.getWorkbenchTargetWpm()
        keyGuideExpanded = FingerPlanStorage.isKeyGuideExpanded()
        tvTime = view.findViewById(R.id.tvTime)
        tvWpm = view.findViewById(R.id.tvWpm)
        tvWpmDelta = view.findViewById(R.id.tvWpmDelta)
        tvWpmTargetLabel = view.findViewById(R.id.tvWpmTargetLabel)
        tvAccuracy = view.findViewById(R.id.tvAccuracy)
        tvStability = view.findViewById(R.id.tvStability)
        tvKeyGuideHint = view.findViewById(R.id.tvKeyGuideHint)
        btnToggleKeyGuide = view.findViewById(R.id.btnToggleKeyGuide)
        practiceKeyGuideView = view.findViewById(R.id.practiceKeyGuideView)
        lineContainer = view.findViewById(R.id.lineContainer)
        scrollView = view.findViewById(R.id.scrollView)
        btnStartPause = view.findViewById(R.id.btnStartPause)
        btnReset = view.findViewById(R.id.btnReset)
        btnEnd = view.findViewById(R.id.btnEnd)

        tvWpmTargetLabel.text = "WPM/目标$targetWpm"
        applyKeyGuideVisibility()
        btnToggleKeyGuide.setOnClickListener {
            keyGuideExpanded = !keyGuideExpanded
            FingerPlanStorage.setKeyGuideExpanded(keyGuideExpanded)
            applyKeyGuideVisibility()
        }

        // The section badge only makes sense for asset sections, which are addressed by index.
        if (source == "choose") updateLevelBadge()
        // Text must be loaded and split before createLineViews, which builds one row per line, and
        // before stats and the key guide read the lines.
        loadOriginalText()
        createLineViews()
        setupButtons()
        updateToolbarTitle()
        updateStats()
        updateNextKeyGuide()
    }

    private fun readArgs() {
        arguments?.let { b ->
            source = b.getString("source", "choose")
            selectType = b.getInt("selectType", 0)
            index = b.getInt("index", 0)
            countdownSec = b.getInt("countdownSec", 0)
            title = b.getString("title").orEmpty()
            originalContent = b.getString("content").orEmpty()
            audioUrl = b.getString("audioUrl").orEmpty()
            planDayIndex = b.getInt("planDayIndex", 0)
            // Countdown mode only starts showing remaining time once started; toggleStartPause and
            // resetTyping set remainingSec to countdownSec.
            remainingSec = 0
        }
    }

    private fun updateLevelBadge() {
        // Does nothing when the fragment is hosted by another activity type.
        val toolbar = activityToolbar() ?: return
        toolbar.toolbarRight.removeAllViews()
        toolbar.toolbarRight.addView(TextView(requireContext()).apply {
            // Shows the section index as a Chinese numeral in the toolbar's right slot, replacing
            // any earlier badge so moving to the next section does not stack badges.
            text = "第${ChineseNumberUtils.toChinese(index)}节"
            setTextColor(ContextCompat.getColor(requireContext(), R.color.brand_primary))
            textSize = 15f
            setPadding(dp(10), dp(3), dp(16), dp(3))
        })
    }

    private fun updateToolbarTitle() {
        val toolbar = activityToolbar() ?: return
        var name = title.ifEmpty { "打字练习" }
        if (source == "choose") {
            // In "choose" mode the title comes from the first asset entry of the selected type,
            // falling back to the argument title or the default text when none exists.
            val typeData = AssetsJsonUtil.getDataByType(requireContext(), selectType).firstOrNull()
            name = typeData?.file ?: name
        }
        toolbar.setToolbarTitle(name)
    }

    private fun loadOriginalText() {
        // In "choose" mode the argument content is replaced by the section whose index matches; no
        // match yields empty content and therefore no lines.
        if (source == "choose") {
            val typeData = AssetsJsonUtil.getDataByType(requireContext(), selectType)
            if (typeData.isNotEmpty()) {
                val category = typeData[0].categories.firstOrNull { it.index == index }
                originalContent = category?.content.orEmpty()
            }
        }
        // Home challenges with no supplied text get a random article, which can also change
        // selectType and the countdown, so this must precede the split.
        if (isHomeChallenge() && originalContent.isBlank()) {
            applyRandomArticleForChallenge()
        }
        // Lines hold at most 20 characters, with the split style chosen by TypingLineSplitter from
        // the content type and the text itself.
        originalLines = splitIntoLines(originalContent, 20, selectType)
    }

    private fun createLineViews() {
        // Clearing the holders and length map together keeps line indices aligned with the freshly
        // built rows.
        lineHolders.clear()
        lastLineLengths.clear()
        lineContainer.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        originalLines.forEachIndexed { lineIndex, lineText ->
            val row = inflater.inflate(R.layout.item_typing_line, lineContainer, false)
            val tvOriginal = row.findViewById<TextView>(R.id.tvOriginal)
            val etInput = row.findViewById<EditText>(R.id.etInput)
            tvOriginal.text = lineText
            // The input can never exceed its reference line, so a line is complete exactly when
            // the input length equals the line length.
            etInput.filters = arrayOf(InputFilter.LengthFilter(lineText.length))
            // The tag carries the line index so the watcher finds its line without capturing a
            // stale position.
            etInput.tag = lineIndex
            etInput.setOnClickListener { onLineClick(lineIndex, etInput) }
            // A disabled field takes no clicks, so taps on a line that can't be typed reach the row.
            row.setOnClickListener { onLineClick(lineIndex, etInput) }
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Watcher order matters: metrics use the previous length, then coloring
                    // rewrites the field, then completion may advance currentLine, and finally
                    // stats and the guide read the new state.
                    if (isResetting || stylingInputColors) return
                    val idx = etInput.tag as? Int ?: return
                    recordKeystrokeMetrics(idx, s?.toString().orEmpty())
                    updateLineColor(idx)
                    checkLineComplete(idx)
                    updateStats()
                    updateNextKeyGuide()
                }
            })
            lineContainer.addView(row)
            lineHolders.add(LineHolder(tvOriginal, etInput))
        }
        // New rows start disabled unless a session is already running, in which case only the
        // current line is enabled.
        syncInputEnabledState()
    }

    /**
     * Records timing and error data only when the line grew; deletions just update the stored
     * length, so backspacing adds no interval and no error.
     */
    private fun recordKeystrokeMetrics(lineIndex: Int, inputText: String) {
        val oldLen = lastLineLengths[lineIndex] ?: 0
        val newLen = inputText.length
        lastLineLengths[lineIndex] = newLen
        // A change that adds several characters at once counts as one keystroke, and only its last
        // character is checked.
        if (newLen <= oldLen) return

        val now = System.currentTimeMillis()
        if (lastKeystrokeTimeMs > 0L) {
            // Gap is clamped, e.g. 10 ms becomes 40 and 6000 ms becomes 4000, so bursts and long
            // thinking pauses do not dominate stability.
            keyIntervalsMs.add((now - lastKeystrokeTimeMs).coerceIn(40L, 4000L))
        }
        lastKeystrokeTimeMs = now

        val original = originalLines.getOrElse(lineIndex) { "" }
        // The newest character sits at the end of the input; its expected counterpart in the
        // reference line decides the finger zone and whether it is an error.
        val pos = inputText.lastIndex
        if (pos >= 0 && pos < original.length) {
            val expected = original[pos]
            touchedFingerZones.add(FingerPlanEngine.mapCharToFinger(expected))
            if (inputText[pos] != expected) keystrokeErrorCount++
        }
    }

    /**
     * Returns 0 until at least two intervals exist; callers treat 0 as "not yet available".
     */
    private fun computeRhythmStability(): Int {
        if (keyIntervalsMs.size < 2) return 0
        val result = FingerPlanEngine.evaluateCalibration(
            keystrokeIntervalsMs = keyIntervalsMs,
            errorCount = keystrokeErrorCount,
            targetWpm = targetWpm
        )
        return result.rhythmStability
    }

    private fun updateLineColor(lineIndex: Int) {
        if (lineIndex >= lineHolders.size) return
        val holder = lineHolders[lineIndex]
        val tvOriginal = holder.tvOriginal
        val etInput = holder.etInput
        // Colors the reference line first: untyped positions get the neutral color, and typed
        // positions turn correct or wrong by comparing with the input, e.g. "abc" vs "axc" gives
        // correct, wrong, correct.
        val original = originalLines[lineIndex]
        val input = etInput.text?.toString().orEmpty()

        val colorUntyped = ContextCompat.getColor(requireContext(), R.color.color_text_untyped)
        val colorCorrect = ContextCompat.getColor(requireContext(), R.color.color_text_correct)
        val colorWrong = ContextCompat.getColor(requireContext(), R.color.color_text_wrong)

        val spanOriginal = SpannableString(original)
        for (i in original.indices) {
            val color = when {
                i >= input.length -> colorUntyped
                input[i] == original[i] -> colorCorrect
                else -> colorWrong
            }
            spanOriginal.setSpan(
                ForegroundColorSpan(color), i, i + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvOriginal.setText(spanOriginal, TextView.BufferType.SPANNABLE)

        if (input.isEmpty()) {
            if (etInput.text?.length ?: 0 > 0) {
                stylingInputColors = true
                etInput.text?.clear()
                stylingInputColors = false
            }
            return
        }

        // Cursor is captured before setText and clamped to the text length, because replacing the
        // text otherwise moves the cursor, which would break continued typing.
        val cursor = etInput.selectionStart.coerceAtLeast(0).coerceAtMost(input.length)
        val spanInput = SpannableString(input)
        for (i in input.indices) {
            val color = when {
                // Characters past the reference line are marked wrong; the length filter normally
                // prevents them.
                i >= original.length -> colorWrong
                input[i] == original[i] -> colorCorrect
                else -> colorWrong
            }
            spanInput.setSpan(
                ForegroundColorSpan(color), i, i + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Rewriting the field with colored spans fires the watcher, so the flag is raised around
        // both setText and setSelection.
        stylingInputColors = true
        etInput.setText(spanInput, TextView.BufferType.SPANNABLE)
        etInput.setSelection(cursor)
        stylingInputColors = false
    }

    private fun updateStats() {
        var correct = 0
        var total = 0
        // Counts only input positions that exist in the reference line; total is characters typed
        // and correct those matching, across all lines.
        originalLines.indices.forEach { index ->
            val input = lineHolders[index].etInput.text.toString()
            val original = originalLines[index]
            for (i in input.indices) {
                if (i < original.length) {
                    total++
                    if (input[i] == original[i]) correct++
                }
            }
        }

        val sec = if (countdownSec > 0) remainingSec else (elapsedMs / 1000).toInt()
        // Shows minutes and seconds, e.g. 125 s becomes "02:05"; countdown mode shows remaining
        // time, otherwise elapsed time.
        tvTime.text = String.format("%02d:%02d", sec / 60, sec % 60)

        // Elapsed time is floored at 1 s to avoid dividing by zero; WPM here counts correct
        // characters per minute, e.g. 120 correct in 90 s gives 120 / 1.5 = 80.
        val elapsedMin = (elapsedSecForStats().coerceAtLeast(1)) / 60.0
        val wpm = if (correct > 0) (correct / elapsedMin).toInt() else 0
        tvWpm.text = wpm.toString()
        // Delta against the target is signed, e.g. 80 vs 55 shows "+25" in the success color and
        // 50 vs 55 shows "-5" in the warning color.
        val delta = wpm - targetWpm
        tvWpmDelta.text = if (delta >= 0) "+$delta" else "$delta"
        tvWpmDelta.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (delta >= 0) R.color.success_text else R.color.warn_text
            )
        )

        // Integer percentage rounded down, e.g. 45 correct of 50 typed gives 90.
        val accuracy = if (total > 0) correct * 100 / total else 0
        tvAccuracy.text = if (total > 0) "$accuracy%" else "0%"

        val stability = computeRhythmStability()
        tvStability.text = if (stability > 0) "$stability%" else "--%"
    }

    private fun updateNextKeyGuide() {
        // The next expected character is the reference character at the current line's input
        // length; past the end, the guide reports the line as done and highlights every finger
        // zone.
        val original = originalLines.getOrElse(currentLine) { "" }
        val input = lineHolders.getOrNull(currentLine)?.etInput?.text?.toString().orEmpty()
        val nextIndex = input.length
        val nextChar = if (nextIndex in original.indices) original[nextIndex] else null
        if (nextChar != null) {
            tvKeyGuideHint.text = "下一键：${FingerPlanEngine.describeNextCharGuide(nextChar)}"
            practiceKeyGuideView.setActiveChar(nextChar)
            practiceKeyGuideView.setHighlightedZones(setOf(FingerPlanEngine.mapCharToFinger(nextChar)))
        } else {
            tvKeyGuideHint.text = "本行已录入完成"
            practiceKeyGuideView.setActiveChar(null)
            practiceKeyGuideView.setHighlightedZones(FingerZone.values().toSet())
        }
    }

    private fun applyKeyGuideVisibility() {
        practiceKeyGuideView.visibility = if (keyGuideExpanded) View.VISIBLE else View.GONE
        btnToggleKeyGuide.text = if (keyGuideExpanded) "收起键位图" else "展开键位图"
    }

    private fun elapsedSecForStats(): Int {
        // Countdown mode derives used time from the remaining time, e.g. 60 - 48 = 12 s; otherwise
        // it uses the ticked elapsedMs, or the live clock if no tick has stored it yet.
        return when {
            countdownSec > 0 -> countdownSec - remainingSec
            elapsedMs > 0L -> (elapsedMs / 1000).toInt()
            startTimeMs > 0L -> ((System.currentTimeMillis() - startTimeMs) / 1000).toInt()
            else -> 0
        }
    }

    data class ScoreSnapshot(
        val wpm: Int,
        val accuracy: Int,
        val timeSec: Int,
        val correctChars: Int
    )

    /**
     * Same counting rule as updateStats, packaged for saving and the result dialog; timeSec is the
     * unfloored value while the WPM division uses at least 1 s.
     */
    private fun calcScore(): ScoreSnapshot {
        var correct = 0
        var total = 0
        originalLines.indices.forEach { index ->
            val input = lineHolders[index].etInput.text.toString()
            val original = originalLines[index]
            for (i in input.indices) {
                if (i < original.length) {
                    total++
                    if (input[i] == original[i]) correct++
                }
            }
        }

        val timeSec = elapsedSecForStats()
        val elapsedMin = timeSec.coerceAtLeast(1) / 60.0
        val wpm = if (correct > 0) (correct / elapsedMin).toInt() else 0
        val accuracy = if (total > 0) correct * 100 / total else 0
        return ScoreSnapshot(wpm, accuracy, timeSec, correct)
    }

    private fun persistSessionStats() {
        // Runs at most once per session and skips sessions with no correct characters, so opening
        // and leaving the screen stores nothing.
        if (sessionPersisted) return
        val snap = calcScore()
        if (snap.correctChars <= 0) return
        if (snap.timeSec <= 0 && snap.wpm <= 0 && snap.accuracy <= 0) return

        val ctx = requireContext()
        val isHomeChallenge = isHomeChallenge()
        // Home challenges are saved under their source name; every other mode is saved as
        // "practice".
        val scoreType = if (isHomeChallenge) source else "practice"
        ScoreStorage.INSTANCE.saveScore(
            ctx,
            snap.wpm,
            snap.accuracy,
            snap.timeSec,
            snap.correctChars,
            isHomeChallenge,
            scoreType
        )

        // Section completion is recorded with selectType and index for every saved session,
        // whatever the mode.
        ScoreStorage.INSTANCE.recordCompletedLevel(ctx, selectType, index, snap.wpm)

        val stability = computeRhythmStability()
        if (stability > 0) {
            ScoreStorage.INSTANCE.saveRhythmStability(ctx, stability)
        }

        // Feedback gets the measured stability or, when none was computed, a fixed fallback value,
        // plus the finger zones touched this session.
        FingerPlanStorage.recordPracticeFeedback(
            accuracy = snap.accuracy,
            stability = if (stability > 0) stability else 78,
            touchedZones = touchedFingerZones.toList()
        )

        // An explicit plan day is marked complete; a plan session without a day index advances the
        // next pending day instead.
        if (planDayIndex > 0) {
            FingerPlanStorage.markDayCompleted(planDayIndex)
        } else if (source == "plan") {
            FingerPlanStorage.advanceNextPendingDay()
        }
        sessionPersisted = true
    }

    /**
     * Listen mode needs both the "listen" source and a non-blank audio address; without audio it
     * behaves as plain practice.
     */
    private fun isListenMode(): Boolean = source == "listen" && audioUrl.isNotBlank()

    private fun setupButtons() {
        btnStartPause.setOnClickListener { toggleStartPause() }
        btnReset.setOnClickListener { resetTyping() }
        btnEnd.setOnClickListener { onClickEnd() }
    }

    private fun onClickEnd() {
        when (source) {
            "choose" -> handleChooseEnd()
            else -> showEndDialog()
        }
    }

    private fun handleChooseEnd() {
        val categories = AssetsJsonUtil.getDataByType(requireContext(), selectType)
            .firstOrNull()?.categories.orEmpty()
        // With no categories the maximum falls back to the current index, so the session is
        // treated as the last section and ends.
        val maxIndex = categories.maxOfOrNull { it.index } ?: index
        if (index >= maxIndex) {
            // Score is taken before saving; saving does not change the input, so both see the same
            // numbers.
            val snap = calcScore()
            isRunning = false
            handler.removeCallbacks(timerRunnable)
            persistSessionStats()
            ChallengeResultDialog(
                requireContext(),
                wpm = snap.wpm,
                accuracy = snap.accuracy,
                timeSec = snap.timeSec,
                source = "practice"
            ) { requireActivity().finish() }.show()
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("是否进行下一节？")
            .setPositiveButton("确定") { _, _ ->
                persistSessionStats()
                // Clearing the flag after saving lets the next section's session be saved on its
                // own.
                sessionPersisted = false
                goToNextLevel()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun goToNextLevel() {
        // Moves to the next section and rebuilds everything like a reset, with isResetting held
        // while old rows are removed and new ones created.
        index++
        isResetting = true
        isRunning = false
        isPaused = false
        handler.removeCallbacks(timerRunnable)
        elapsedMs = 0L
        currentLine = 0
        keyIntervalsMs.clear()
        lastKeystrokeTimeMs = 0L
        keystrokeErrorCount = 0
        lastLineLengths.clear()
        touchedFingerZones.clear()
        btnStartPause.setImageResource(R.drawable.ic_tz_start)
        updateLevelBadge()
        loadOriginalText()
        createLineViews()
        updateStats()
        updateNextKeyGuide()
        isResetting = false
    }

    private fun showEndDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("是否结束本轮训练？")
            .setPositiveButton("确定") { _, _ -> showConfirmSaveDialog() }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Second confirmation: accepting saves and shows the result, declining closes the activity
     * directly, and marks the session as handled so that onPause does not save it either.
     */
    private fun showConfirmSaveDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("确定结束并保存成绩？")
            .setPositiveButton("确定") { _, _ -> saveAndShowResult() }
            .setNegativeButton("取消") { _, _ ->
                sessionPersisted = true
                requireActivity().finish()
            }
            .show()
    }

    private fun saveAndShowResult() {
        finishChallengeAndShowResult()
    }

    /** Called when the countdown runs out. */
    private fun autoEnd() {
        isRunning = false
        handler.removeCallbacks(timerRunnable)
        lineHolders.forEach { it.etInput.isEnabled = false }
        val snap = calcScore()
        persistSessionStats()
        ChallengeResultDialog(
            requireContext(),
            wpm = snap.wpm,
            accuracy = snap.accuracy,
            timeSec = snap.timeSec,
            source = source
        ) { requireActivity().finish() }.show()
    }

    /**
     * Same ending as autoEnd for manual ends and for completing the last line, also restoring the
     * start icon.
     */
    private fun finishChallengeAndShowResult() {
        isRunning = false
        handler.removeCallbacks(timerRunnable)
        lineHolders.forEach { it.etInput.isEnabled = false }
        val snap = calcScore()
        persistSessionStats()
        btnStartPause.setImageResource(R.drawable.ic_tz_start)
        ChallengeResultDialog(
            requireContext(),
            wpm = snap.wpm,
            accuracy = snap.accuracy,
            timeSec = snap.timeSec,
            source = source
        ) { requireActivity().finish() }.show()
    }

    private fun syncInputEnabledState() {
        // Input is allowed only while running and not paused, and only on currentLine, so lines
        // are typed strictly in order.
        val canType = isRunning && !isPaused
        lineHolders.forEachIndexed { index, holder ->
            val enable = canType && index == currentLine
            holder.etInput.isEnabled = enable
            // A disabled field that stays clickable would swallow the tap meant for its row.
            holder.etInput.isClickable = enable
            holder.etInput.isLongClickable = enable
            if (!enable) holder.etInput.clearFocus()
        }
        if (canType && currentLine < lineHolders.size) {
            lineHolders[currentLine].etInput.requestFocus()
        }
    }

    /**
     * Both branches end in syncInputEnabledState, which decides enabling from isRunning, isPaused
     * and currentLine.
     */
    private fun enableCurrentLine(enable: Boolean) {
        if (!enable) {
            if (currentLine < lineHolders.size) lineHolders[currentLine].etInput.clearFocus()
            syncInputEnabledState()
            return
        }
        syncInputEnabledState()
    }

    /**
     * Tapping a line either focuses the current line or explains with a short toast why it cannot
     * be edited yet.
     */
    private fun onLineClick(lineIndex: Int, etInput: EditText) {
        val hint = when {
            !isRunning -> "请先点击开始"
            isPaused -> "已暂停，请先继续"
            lineIndex > currentLine -> "请先完成上一行（含标点符号）"
            lineIndex < currentLine -> "该行已完成"
            else -> {
                etInput.requestFocus()
                return
            }
        }
        Toast.makeText(requireContext(), hint, Toast.LENGTH_SHORT).show()
    }

    private fun checkLineComplete(lineIndex: Int) {
        if (lineIndex >= lineHolders.size) return
        val currentText = lineHolders[lineIndex].etInput.text?.toString().orEmpty()
        // The length filter caps input at the line length, so reaching it means the line is fully
        // entered, correct or not.
        if (currentText.length < originalLines[lineIndex].length) return

        val nextLine = lineIndex + 1
        // On the last line, only home challenges and plan sessions finish automatically; other
        // modes wait for the end button.
        if (nextLine >= lineHolders.size) {
            if (isHomeChallenge() || source == "plan") {
                if (isRunning) finishChallengeAndShowResult()
            }
            return
        }
        // Ignores completion of a line that is not ahead of the current one, so currentLine only
        // moves forward.
        if (nextLine <= currentLine) return
        currentLine = nextLine
        syncInputEnabledState()
        updateNextKeyGuide()
        // Scrolling is posted so it runs after the focus and layout changes from enabling the next
        // row.
        scrollView.post { scrollToLine(nextLine) }
    }

    private fun scrollToLine(lineIndex: Int) {
        // The row's top is where the line starts in the scrolled container; the field's own
        // position is only relative to its row.
        val row = lineHolders[lineIndex].etInput.parent as View
        scrollView.smoothScrollTo(0, row.top)
    }

    private fun resetTyping() {
        // The old session is saved before its state is cleared, then the flag is reset so the new
        // attempt can be saved.
        persistSessionStats()
        sessionPersisted = false
        isResetting = true
        isRunning = false
        isPaused = false
        handler.removeCallbacks(timerRunnable)
        elapsedMs = 0L
        currentLine = 0
        keyIntervalsMs.clear()
        lastKeystrokeTimeMs = 0L
        keystrokeErrorCount = 0
        lastLineLengths.clear()
        touchedFingerZones.clear()
        btnStartPause.setImageResource(R.drawable.ic_tz_start)
        // Countdown display returns to the full duration; with no countdown this sets it back to
        // 0.
        remainingSec = countdownSec
        lineHolders.forEach {
            it.etInput.text?.clear()
            it.etInput.isEnabled = false
        }
        // Recoloring every line returns the reference text to the untyped color after the inputs
        // are cleared.
        originalLines.indices.forEach { updateLineColor(it) }
        syncInputEnabledState()
        updateStats()
        updateNextKeyGuide()
        isResetting = false
    }

    private fun toggleStartPause() {
        // Three states: not running starts a new session, running pauses, paused resumes; only
        // start and resume fall through to post the timer.
        if (!isRunning) {
            isRunning = true
            isPaused = false
            startTimeMs = System.currentTimeMillis()
            remainingSec = countdownSec
            btnStartPause.setImageResource(R.drawable.ic_tz_pause)
            currentLine = 0
            syncInputEnabledState()
            updateNextKeyGuide()
            if (isListenMode()) startListenAudio()
        } else if (!isPaused) {
            isPaused = true
            handler.removeCallbacks(timerRunnable)
            btnStartPause.setImageResource(R.drawable.ic_tz_start)
            enableCurrentLine(false)
            if (isListenMode()) mediaPlayer?.pause()
            return
        } else {
            isPaused = false
            // Resume shifts the start time back by the time already used, e.g. 60 s countdown with
            // 48 left gives now - 12000 ms, so the next tick again computes 48.
            startTimeMs = System.currentTimeMillis() -
                if (countdownSec > 0) (countdownSec - remainingSec) * 1000L else elapsedMs
            btnStartPause.setImageResource(R.drawable.ic_tz_pause)
            enableCurrentLine(true)
            if (isListenMode()) mediaPlayer?.start()
        }
        handler.post(timerRunnable)
    }

    private fun splitIntoLines(content: String, maxLen: Int, contentType: Int): List<String> {
        return TypingLineSplitter.split(
            content,
            maxLen,
            TypingLineSplitter.resolveSplitType(contentType, content)
        )
    }

    /**
     * Any previous player is released before a new one is created; playback starts when
     * asynchronous preparation completes.
     */
    private fun startListenAudio() {
        if (audioUrl.isBlank()) return
        try {
            mediaPlayer?.release()
            // Assigned before setDataSource so that a failing source leaves the new player in the
            // field, where the catch releases it.
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setDataSource(audioUrl)
                prepareAsync()
                setOnPreparedListener { start() }
            }
        } catch (_: Exception) {
            mediaPlayer?.release()
            mediaPlayer = null
            Toast.makeText(requireContext(), "音频加载失败，可继续文字听打", Toast.LENGTH_SHORT).show()
        }
    }

    private fun stopListenAudio() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun isHomeChallenge(): Boolean = source == "daily" || source == "accuracy" || source == "timed"

    private fun applyRandomArticleForChallenge() {
        val ctx = requireContext()
        val (type, text) = AssetsJsonUtil.randomArticle(ctx)
        selectType = type
        originalContent = text
        // Only accuracy and daily challenges take a countdown derived from the article text; timed
        // challenges keep the countdown from the arguments.
        if (source == "accuracy" || source == "daily") {
            countdownSec = AssetsJsonUtil.calcCountdownSec(text)
        }
    }

    /**
     * Converts dp to pixels with rounding, e.g. 10 dp at density 2.75 gives 27.5, rounded to 28.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).roundToInt()

    private fun activityToolbar(): TypingPracticeActivity? =
        activity as? TypingPracticeActivity
}
