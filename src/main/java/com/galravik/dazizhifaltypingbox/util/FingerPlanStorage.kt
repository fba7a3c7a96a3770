/*
 * Persists finger-training state in MMKVStore. Finger scores, calibration history and the active
 * typing plan are stored as Gson JSON strings, and workbench preferences as plain values. Reads of
 * the scores, plan and history treat blank or unparseable data as absent and fall back to
 * FingerPlanEngine defaults, a newly generated plan or an empty list; getOrCreatePlan also writes
 * the generated plan. Plan mutators share one pattern: load through getOrCreatePlan, transform
 * with FingerPlanEngine, save, then return the saved plan. Every call re-reads storage, with no
 * in-memory cache.
 */
package com.galravik.dazizhifaltypingbox.util

import com.galravik.dazizhifaltypingbox.model.CalibrationReport
import com.galravik.dazizhifaltypingbox.model.FingerFocusPreset
import com.galravik.dazizhifaltypingbox.model.FingerPlanEngine
import com.galravik.dazizhifaltypingbox.model.FingerZone
import com.galravik.dazizhifaltypingbox.model.SyncState
import com.galravik.dazizhifaltypingbox.model.TrainingLevel
import com.galravik.dazizhifaltypingbox.model.TypingPlan
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 指法训练 MMKV 存储（偏好与计划快照）。
 */
object FingerPlanStorage {

    private const val KEY_FINGER_SCORES_JSON = "fp_finger_scores_json"
    private const val KEY_ACTIVE_PLAN_JSON = "fp_active_plan_json"
    private const val KEY_WORKBENCH_TARGET_WPM = "fp_workbench_target_wpm"
    private const val KEY_WORKBENCH_FOCUS_PRESET = "fp_workbench_focus_preset"
    private const val KEY_KEY_GUIDE_EXPANDED = "fp_key_guide_expanded"
    private const val KEY_CALIBRATION_HISTORY_JSON = "fp_calibration_history_json"

    private val gson = Gson()

    /**
     * Stored entries keyed by enum name overlay the engine defaults, unknown names are dropped and
     * values are clamped to 20..100. For example, {"LEFT_INDEX":150,"FOO":50} yields the defaults
     * with LEFT_INDEX set to 100.
     */
    fun getFingerScores(): Map<FingerZone, Int> {
        val raw = MMKVStore.getString(KEY_FINGER_SCORES_JSON, "")
        if (raw.isBlank()) return FingerPlanEngine.defaultFingerScores()
        return try {
            val type = object : TypeToken<Map<String, Int>>() {}.type
            val map: Map<String, Int> = gson.fromJson(raw, type) ?: emptyMap()
            val defaults = FingerPlanEngine.defaultFingerScores().toMutableMap()
            map.forEach { (name, score) ->
                val zone = FingerZone.values().find { it.name == name }
                if (zone != null) defaults[zone] = score.coerceIn(20, 100)
            }
            defaults
        } catch (_: Exception) {
            FingerPlanEngine.defaultFingerScores()
        }
    }

    fun saveFingerScores(scores: Map<FingerZone, Int>) {
        // Keys become enum names to match the lookup in getFingerScores; values are written
        // unclamped and are clamped only on read.
        val payload = scores.mapKeys { it.key.name }
        MMKVStore.putString(KEY_FINGER_SCORES_JSON, gson.toJson(payload))
    }

    /**
     * A stored plan is kept only if it parses and has at least one day; otherwise a new schedule
     * is generated and saved over whatever was stored.
     */
    fun getOrCreatePlan(): TypingPlan {
        val raw = MMKVStore.getString(KEY_ACTIVE_PLAN_JSON, "")
        if (raw.isNotBlank()) {
            try {
                val parsed = gson.fromJson(raw, TypingPlan::class.java)
                if (parsed != null && parsed.days.isNotEmpty()) return parsed
            } catch (_: Exception) {
                // fall through to regeneration
            }
        }
        // Regeneration uses the current workbench target WPM, already clamped to 30..120, with a
        // fixed level, day count, daily minutes and weak zones.
        val plan = FingerPlanEngine.generateSchedule(
            level = TrainingLevel.BLIND,
            targetWpm = getWorkbenchTargetWpm(),
            totalDays = 15,
            dailyMinutes = 7,
            focusFingers = listOf(FingerZone.LEFT_INDEX, FingerZone.RIGHT_INDEX, FingerZone.LEFT_RING)
        )
        savePlan(plan)
        return plan
    }

    fun savePlan(plan: TypingPlan) {
        MMKVStore.putString(KEY_ACTIVE_PLAN_JSON, gson.toJson(plan))
    }

    fun recordPracticeFeedback(accuracy: Int, stability: Int, touchedZones: List<FingerZone>) {
        // Reads the current scores, lets the engine adjust them for this result, and saves the
        // adjusted scores; the plan is not touched.
        val next = FingerPlanEngine.updateScoresAfterPractice(getFingerScores(), accuracy, stability, touchedZones)
        saveFingerScores(next)
    }

    fun advanceNextPendingDay(): TypingPlan {
        val plan = getOrCreatePlan()
        // When the engine reports no pending day, the plan is returned unchanged and nothing is
        // written.
        val pending = FingerPlanEngine.nextPendingDay(plan) ?: return plan
        val updated = FingerPlanEngine.advanceDayCompletion(plan, pending.dayIndex)
        savePlan(updated)
        return updated
    }

    fun markDayCompleted(dayIndex: Int): TypingPlan {
        val plan = getOrCreatePlan()
        // Unlike advanceNextPendingDay, the day index comes from the caller and is passed straight
        // to the engine.
        val updated = FingerPlanEngine.advanceDayCompletion(plan, dayIndex)
        savePlan(updated)
        return updated
    }

    fun updatePlanSyncReceipt(receiptId: String, nowMillis: Long): TypingPlan {
        // Marks the plan synced and stamps syncedAt and updatedAt with the same nowMillis; if no
        // plan was stored, one is generated first.
        val current = getOrCreatePlan().copy(
            syncState = SyncState.SYNCED,
            syncReceiptId = receiptId,
            lastSyncedAtMs = nowMillis,
            updatedAtMs = nowMillis
        )
        savePlan(current)
        return current
    }

    fun getWorkbenchTargetWpm(): Int =
        MMKVStore.getInt(KEY_WORKBENCH_TARGET_WPM, 55).coerceIn(30, 120)

    fun setWorkbenchTargetWpm(wpm: Int) {
        // Clamped on write as well, so 10 is stored as 30.
        MMKVStore.putInt(KEY_WORKBENCH_TARGET_WPM, wpm.coerceIn(30, 120))
    }

    fun getWorkbenchFocusPreset(): FingerFocusPreset {
        val raw = MMKVStore.getString(KEY_WORKBENCH_FOCUS_PRESET, FingerFocusPreset.ALL.name)
        // An unknown stored name falls back to ALL instead of failing.
        return FingerFocusPreset.values().find { it.name == raw } ?: FingerFocusPreset.ALL
    }

    fun setWorkbenchFocusPreset(preset: FingerFocusPreset) {
        MMKVStore.putString(KEY_WORKBENCH_FOCUS_PRESET, preset.name)
    }

    fun isKeyGuideExpanded(): Boolean =
        MMKVStore.getBoolean(KEY_KEY_GUIDE_EXPANDED, true)

    fun setKeyGuideExpanded(expanded: Boolean) {
        MMKVStore.putBoolean(KEY_KEY_GUIDE_EXPANDED, expanded)
    }

    fun getCalibrationHistory(): List<CalibrationReport> {
        val raw = MMKVStore.getString(KEY_CALIBRATION_HISTORY_JSON, "")
        if (raw.isBlank()) return emptyList()
        return try {
            val type = object : TypeToken<List<CalibrationReport>>() {}.type
            // A null parse result is treated as an empty history.
            gson.fromJson(raw, type) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun saveCalibrationReport(report: CalibrationReport) {
        val list = getCalibrationHistory().toMutableList()
        // The newest report goes to the front and the list is capped at 12, so a thirteenth save
        // drops the oldest report.
        list.add(0, report)
        val trimmed = if (list.size > 12) list.subList(0, 12).toList() else list
        MMKVStore.putString(KEY_CALIBRATION_HISTORY_JSON, gson.toJson(trimmed))
    }

    /**
     * Relies on the newest-first order kept by saveCalibrationReport; returns null when the
     * history is empty or fails to parse.
     */
    fun latestCalibration(): CalibrationReport? = getCalibrationHistory().firstOrNull()
}
