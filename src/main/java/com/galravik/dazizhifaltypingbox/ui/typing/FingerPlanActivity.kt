/*
 * Lets the user choose options for a typing plan, builds and stores a day-by-day schedule, and
 * runs a short typing-rhythm calibration. The stored plan seeds the selection fields, and the
 * option chips are drawn from those fields. Generating a plan passes the selections to
 * FingerPlanEngine and saves the result through FingerPlanStorage. It then awaits a sync call in a
 * coroutine before redrawing. Schedule rows are rebuilt from the stored plan on each refresh and
 * open practice sessions through TypingRoutes, while the calibration part watches an input field,
 * records keystroke intervals and mismatches against a sample sentence, and turns them into a
 * stored report.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.AssetsJsonUtil
import com.galravik.dazizhifaltypingbox.model.FingerPlanEngine
import com.galravik.dazizhifaltypingbox.model.FingerZone
import com.galravik.dazizhifaltypingbox.model.SyncState
import com.galravik.dazizhifaltypingbox.model.TrainingLevel
import com.galravik.dazizhifaltypingbox.model.TypingPlan
import com.galravik.dazizhifaltypingbox.net.mock.MockFingerPlanSyncRepository
import com.galravik.dazizhifaltypingbox.util.FingerPlanStorage
import com.galravik.dazizhifaltypingbox.util.ScoreStorage
import com.galravik.dazizhifaltypingbox.util.SystemBars
import com.galravik.dazizhifaltypingbox.view.TenFingerKeyboardView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * 十指计划与校准。
 */
class FingerPlanActivity : AppCompatActivity() {

    /**
     * Bound once in bindViews, which onCreate calls before any method that reads these views.
     */
    private lateinit var tvPlanBannerSummary: TextView
    private lateinit var tvPlanSyncBadge: TextView
    private lateinit var tvPlanTargetWpm: TextView
    private lateinit var seekTargetWpm: SeekBar
    private lateinit var tvCalibPrompt: TextView
    private lateinit var tvCalibNextFinger: TextView
    private lateinit var calibKeyboard: TenFingerKeyboardView
    private lateinit var etCalibInput: EditText
    private lateinit var tvCalibReport: TextView
    private lateinit var tvScheduleRate: TextView
    private lateinit var scheduleContainer: LinearLayout

    /**
     * Calibration sentences; sampleIndex picks the current one, and the switch button cycles
     * through them.
     */
    private val calibSamples = listOf(
        "asdf jkl; asdf jkl;",
        "qwer uiop fghj klsd",
        "dksl a;fj ghqp zxm,"
    )

    private var sampleIndex = 0
    /**
     * Zero means no keystroke has been timed yet, so the first typed character starts the clock
     * without adding an interval.
     */
    private var lastKeyTimeMs = 0L
    /**
     * Input length after the previous change; a larger new length counts as a keystroke, while
     * deletions only lower this baseline.
     */
    private var lastInputLen = 0
    private var calibErrors = 0
    private val keyIntervals = mutableListOf<Long>()
    /**
     * Raised while resetCalibrationInput clears the field, so the watcher ignores the change that
     * clearing triggers.
     */
    private var resettingCalib = false
    /**
     * Raised once the current attempt's report is saved, so further keystrokes or the evaluate
     * button save no second report until the input is reset or the sample switched.
     */
    private var calibSaved = false

    /**
     * These are defaults only; loadInitialPlanState overwrites them from the stored plan before
     * any chip is drawn.
     */
    private var selectedLevel = TrainingLevel.BLIND
    private var selectedTargetWpm = 60
    private var selectedMinutes = 15
    private var selectedDays = 7
    /**
     * Insertion-ordered set, so the focus list passed to the engine keeps the order in which
     * fingers were picked and cannot hold duplicates.
     */
    private val selectedFingers = linkedSetOf(
        FingerZone.LEFT_INDEX,
        FingerZone.RIGHT_INDEX,
        FingerZone.LEFT_RING,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and insets are applied only after the
        // layout exists.
        with(SystemBars) { enableEdgeToEdge() }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finger_plan)
        val toolbar = findViewById<View>(R.id.typingToolbar)
        with(SystemBars) {
            toolbar.applySystemBarInsets(applyTop = true, applyHorizontal = true)
            findViewById<View>(R.id.planScroll).applySystemBarInsets(applyBottom = true)
        }
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvToolbarTitle).text = "十指计划与校准"
        // The order matters: views must be bound before state is loaded into the seek bar, and
        // state must be loaded before the chips and schedule are drawn from it.
        bindViews()
        loadInitialPlanState()
        renderOptionChips()
        setupCalibration()
        refreshPlanViews(FingerPlanStorage.getOrCreatePlan())
        renderLatestCalibration()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored plan each time the screen returns to the foreground, so the schedule
        // and badge match current storage.
        refreshPlanViews(FingerPlanStorage.getOrCreatePlan())
    }

    private fun bindViews() {
        tvPlanBannerSummary = findViewById(R.id.tvPlanBannerSummary)
        tvPlanSyncBadge = findViewById(R.id.tvPlanSyncBadge)
        tvPlanTargetWpm = findViewById(R.id.tvPlanTargetWpm)
        seekTargetWpm = findViewById(R.id.seekTargetWpm)
        tvCalibPrompt = findViewById(R.id.tvCalibPrompt)
        tvCalibNextFinger = findViewById(R.id.tvCalibNextFinger)
        calibKeyboard = findViewById(R.id.calibKeyboard)
        etCalibInput = findViewById(R.id.etCalibInput)
        tvCalibReport = findViewById(R.id.tvCalibReport)
        tvScheduleRate = findViewById(R.id.tvScheduleRate)
        scheduleContainer = findViewById(R.id.scheduleContainer)

        seekTargetWpm.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is an offset from 35, so progress 25 gives 60 WPM; fromUser is ignored,
                // so the programmatic set in loadInitialPlanState runs this too.
                selectedTargetWpm = 35 + progress
                tvPlanTargetWpm.text = "$selectedTargetWpm WPM"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })

        findViewById<View>(R.id.btnGenerateSyncPlan).setOnClickListener {
            generateAndSyncPlan()
        }
    }

    /** 从已保存的计划恢复选项。 */
    private fun loadInitialPlanState() {
        val plan = FingerPlanStorage.getOrCreatePlan()
        selectedLevel = plan.level
        // Clamped to the 35 to 120 range that the seek bar offset maps to; a stored 150 becomes
        // 120 and a stored 20 becomes 35.
        selectedTargetWpm = plan.targetWpm.coerceIn(35, 120)
        selectedMinutes = plan.dailyMinutes
        // Any stored length snaps to one of the two offered cycles: 10 days becomes 7, and 21
        // becomes 14.
        selectedDays = if (plan.totalDays < 14) 7 else 14
        selectedFingers.clear()
        selectedFingers.addAll(plan.focusFingers)
        // An empty stored focus list falls back to both index fingers, so at least one finger chip
        // starts selected.
        if (selectedFingers.isEmpty()) {
            selectedFingers.add(FingerZone.LEFT_INDEX)
            selectedFingers.add(FingerZone.RIGHT_INDEX)
        }
        // Inverse of the listener's mapping: 60 WPM sets progress 25.
        seekTargetWpm.progress = (selectedTargetWpm - 35).coerceIn(0, 85)
        tvPlanTargetWpm.text = "$selectedTargetWpm WPM"
    }

    private fun renderOptionChips() {
        val rowLevel = findViewById<LinearLayout>(R.id.rowLevelChips)
        // Every row is cleared and rebuilt, and each chip handler calls back into this method, so
        // the highlighted chips always follow the selection fields.
        rowLevel.removeAllViews()
        TrainingLevel.values().forEach { level ->
            rowLevel.addView(createChip(level.label, level == selectedLevel) {
                selectedLevel = level
                renderOptionChips()
            })
        }

        val rowMinutes = findViewById<LinearLayout>(R.id.rowMinuteChips)
        rowMinutes.removeAllViews()
        listOf(10, 15, 20, 30).forEach { m ->
            rowMinutes.addView(createChip("${m}分钟", m == selectedMinutes) {
                selectedMinutes = m
                renderOptionChips()
            })
        }

        val rowDays = findViewById<LinearLayout>(R.id.rowDayCycleChips)
        rowDays.removeAllViews()
        listOf(7, 14).forEach { d ->
            rowDays.addView(createChip("${d}天计划", d == selectedDays) {
                selectedDays = d
                renderOptionChips()
            })
        }

        val rowFingers = findViewById<LinearLayout>(R.id.rowFocusFingers)
        rowFingers.removeAllViews()
        listOf(
            FingerZone.LEFT_PINKY, FingerZone.LEFT_RING, FingerZone.LEFT_MIDDLE, FingerZone.LEFT_INDEX,
            FingerZone.RIGHT_INDEX, FingerZone.RIGHT_MIDDLE, FingerZone.RIGHT_RING, FingerZone.RIGHT_PINKY
        ).forEach { zone ->
            val selected = selectedFingers.contains(zone)
            rowFingers.addView(createChip(zone.label, selected) {
                // Never removes the last selected finger; with one finger left, tapping it goes to
                // the add branch, which leaves the set unchanged.
                if (selectedFingers.contains(zone) && selectedFingers.size > 1) {
                    selectedFingers.remove(zone)
                } else {
                    selectedFingers.add(zone)
                }
                renderOptionChips()
            })
        }
    }

    private fun createChip(label: String, selected: Boolean, onClick: () -> Unit): TextView {
        // Sizes are given in dp and converted to pixels, so at density 2.0 the 14dp horizontal
        // padding becomes 28px.
        val density = resources.displayMetrics.density
        return TextView(this).apply {
            text = label
            textSize = 12f
            setPadding((14 * density).toInt(), (7 * density).toInt(), (14 * density).toInt(), (7 * density).toInt())
            setBackgroundResource(
                if (selected) R.drawable.bg_chip_selected else R.drawable.bg_chip_unselected
            )
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selected) R.color.white else R.color.text_primary
                )
            )
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = (8 * density).toInt() }
            setOnClickListener { onClick() }
        }
    }

    private fun generateAndSyncPlan() {
        val plan = FingerPlanEngine.generateSchedule(
            level = selectedLevel,
            targetWpm = selectedTargetWpm,
            dailyMinutes = selectedMinutes,
            totalDays = selectedDays,
            focusFingers = selectedFingers.toList(),
        )
        // The plan is saved and drawn locally before the sync starts, so it is kept even if the
        // coroutine never completes.
        FingerPlanStorage.savePlan(plan)
        FingerPlanStorage.setWorkbenchTargetWpm(selectedTargetWpm)
        refreshPlanViews(plan)
        tvPlanSyncBadge.text = "正在模拟云端同步…"
        val btn = findViewById<TextView>(R.id.btnGenerateSyncPlan)
        // The button stays disabled while the sync is pending, which blocks a second sync from
        // starting meanwhile.
        btn.isEnabled = false
        // lifecycleScope cancels this coroutine when the activity is destroyed; in that case the
        // button is not re-enabled and no toast appears.
        lifecycleScope.launch {
            val receipt = MockFingerPlanSyncRepository.syncPlan(plan)
            btn.isEnabled = true
            // Reads the plan back from storage instead of reusing plan, so the badge shows
            // whatever sync state is stored once syncPlan returns.
            val saved = FingerPlanStorage.getOrCreatePlan()
            refreshPlanViews(saved)
            Toast.makeText(
                this@FingerPlanActivity,
                "课表已保存并同步（${receipt.receiptId}）",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun refreshPlanViews(plan: TypingPlan) {
        val done = FingerPlanEngine.completedCount(plan)
        // done is the engine's count of completed days, giving for example 3/7 in a 7-day cycle.
        tvPlanBannerSummary.text = "${plan.level.label} · ${plan.totalDays}天周期 · 已完成 $done/${plan.totalDays} 天 · 目标 ${plan.targetWpm} WPM"
        tvScheduleRate.text = "完成率 ${plan.completionRate}%"

        // The synced label needs both the SYNCED state and a non-blank receipt id; otherwise the
        // badge asks the user to sync.
        if (plan.syncState == SyncState.SYNCED && !plan.syncReceiptId.isNullOrBlank()) {
            val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                .format(Date(plan.lastSyncedAtMs))
            tvPlanSyncBadge.text = "已本地保存 · 模拟云端已同步 · ${plan.syncReceiptId} ($time)"
        } else {
            tvPlanSyncBadge.text = "已本地保存 · 点击下方按钮模拟云端同步"
        }

        // Rows are rebuilt from scratch on every call; a check button redraws the whole list from
        // the plan returned by markDayCompleted.
        scheduleContainer.removeAllViews()
        val inflater = LayoutInflater.from(this)
        plan.days.forEach { day ->
            val row = inflater.inflate(R.layout.item_plan_day, scheduleContainer, false)
            row.findViewById<TextView>(R.id.tvDayTitle).text = day.title
            row.findViewById<TextView>(R.id.tvDayMeta).text =
                "目标 ${day.targetWpm} WPM · ${day.durationMin}分钟 · 强化${day.focusFingerLabel}"
            val btnCheck = row.findViewById<TextView>(R.id.btnDayCheck)
            val btnGo = row.findViewById<TextView>(R.id.btnDayGo)
            if (day.completed) {
                btnCheck.text = "已完成"
                btnCheck.setBackgroundResource(R.drawable.bg_sync_badge)
                btnCheck.setTextColor(ContextCompat.getColor(this, R.color.success_text))
                btnGo.text = "再练"
            } else {
                btnCheck.text = "打卡"
                btnCheck.setBackgroundResource(R.drawable.bg_btn_outline)
                btnCheck.setTextColor(ContextCompat.getColor(this, R.color.brand_primary))
                btnGo.text = "开练"
            }
            btnCheck.setOnClickListener {
                refreshPlanViews(FingerPlanStorage.markDayCompleted(day.dayIndex))
            }
            btnGo.setOnClickListener {
                startPlanDayPractice(day.selectType, day.title, day.dayIndex)
            }
            scheduleContainer.addView(row)
        }
    }

    private fun startPlanDayPractice(selectType: Int, title: String, dayIndex: Int) {
        val list = AssetsJsonUtil.getDataByType(this, selectType)
        // Takes a random category from the first entry of the typed data; if the list or its
        // categories are empty, the content comes from a random article.
        val category = list.firstOrNull()?.categories.orEmpty().randomOrNull()
        val content = category?.content ?: AssetsJsonUtil.randomArticle(this).second
        TypingRoutes.openPractice(
            context = this,
            source = "plan",
            selectType = selectType,
            content = content,
            title = title,
            countdownSec = AssetsJsonUtil.calcCountdownSec(content),
            index = category?.index ?: dayIndex,
            planDayIndex = dayIndex,
        )
    }

    private fun renderLatestCalibration() {
        // Returns early when no report is stored, leaving the report view as it is.
        val report = FingerPlanStorage.latestCalibration() ?: return
        val f = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
        tvCalibReport.text =
            "最近校准（${f.format(Date(report.createdAtMs))}）：\n" +
                "节奏稳定度 ${report.rhythmStability}% · 左右手均衡 ${report.handBalance}分 · 实测 ${report.avgWpm} WPM · 错键 ${report.errorCount}次\n" +
                "建议：${report.bottleneckTip}"
    }

    private fun setupCalibration() {
        updateCalibSampleUi()
        findViewById<View>(R.id.btnSwitchSample).setOnClickListener {
            // Wraps around after the last sample, and switching always discards the collected
            // input.
            sampleIndex = (sampleIndex + 1) % calibSamples.size
            resetCalibrationInput()
        }
        findViewById<View>(R.id.btnResetCalib).setOnClickListener { resetCalibrationInput() }
        findViewById<View>(R.id.btnEvaluateCalib).setOnClickListener { finalizeCalibration() }

        etCalibInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (resettingCalib) return
                val text = s?.toString().orEmpty()
                val target = calibSamples[sampleIndex]
                val now = System.currentTimeMillis()
                // Only growth counts as a keystroke, so deletions record neither interval nor
                // error; pasting several characters counts as one keystroke and checks just the
                // last character.
                if (text.length > lastInputLen) {
                    if (lastKeyTimeMs > 0L) {
                        // Intervals are clamped to 40 to 4000 ms, so a 10 ms burst records 40 and
                        // a 6 s pause records 4000.
                        val dt = (now - lastKeyTimeMs).coerceIn(40L, 4000L)
                        keyIntervals.add(dt)
                    }
                    lastKeyTimeMs = now
                    val idx = text.lastIndex
                    // Compares only the newest character with the sample at the same position;
                    // characters typed past the sample's end are not counted as errors.
                    if (idx >= 0 && idx < target.length && text[idx] != target[idx]) {
                        calibErrors++
                    }
                }
                lastInputLen = text.length
                updateCalibNextKeyHighlight(text, target)
                // Finishes on its own once the sample length is reached with at least three
                // intervals, which takes at least four timed keystrokes.
                if (text.length >= target.length && keyIntervals.size >= 3) {
                    finalizeCalibration()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    private fun updateCalibNextKeyHighlight(text: String, target: String) {
        // Once the sample is fully typed there is no next character, so the completion hint shows
        // and no key stays highlighted.
        val nextChar = target.getOrNull(text.length)
        calibKeyboard.setActiveChar(nextChar)
        tvCalibNextFinger.text = nextChar?.let {
            "下一键位提示：${FingerPlanEngine.describeNextCharGuide(it)}"
        } ?: "校准句已完成，可点击生成校准报告"
    }

    private fun updateCalibSampleUi() {
        val target = calibSamples[sampleIndex]
        tvCalibPrompt.text = target
        updateCalibNextKeyHighlight("", target)
    }

    private fun resetCalibrationInput() {
        // The flag is raised before clearing because clear() fires the watcher synchronously;
        // counters are reset first so no stale timing survives into the next attempt.
        resettingCalib = true
        keyIntervals.clear()
        lastKeyTimeMs = 0L
        lastInputLen = 0
        calibErrors = 0
        calibSaved = false
        etCalibInput.text?.clear()
        resettingCalib = false
        updateCalibSampleUi()
    }

    private fun finalizeCalibration() {
        if (calibSaved) return
        // The button path proceeds with as few as one recorded interval; only an empty list is
        // rejected.
        if (keyIntervals.isEmpty()) {
            Toast.makeText(this, "请先键入至少 3 个字符采集击键节拍", Toast.LENGTH_SHORT).show()
            return
        }
        val report = FingerPlanEngine.evaluateCalibration(
            keystrokeIntervalsMs = keyIntervals,
            errorCount = calibErrors,
            targetWpm = selectedTargetWpm,
        )
        // The report is stored, its stability is copied into ScoreStorage, and its accuracy and
        // stability go to recordPracticeFeedback with the selected fingers before the view is
        // redrawn from storage.
        FingerPlanStorage.saveCalibrationReport(report)
        calibSaved = true
        ScoreStorage.INSTANCE.saveRhythmStability(this, report.rhythmStability)
        FingerPlanStorage.recordPracticeFeedback(
            accuracy = report.accuracyRate,
            stability = report.rhythmStability,
            touchedZones = selectedFingers.toList(),
        )
        renderLatestCalibration()
        Toast.makeText(this, "节奏校准报告已保存", Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Builds the explicit intent that opens this screen; it carries no extras.
         */
        fun intent(context: Context): Intent {
            return Intent(context, FingerPlanActivity::class.java)
        }
    }
}
