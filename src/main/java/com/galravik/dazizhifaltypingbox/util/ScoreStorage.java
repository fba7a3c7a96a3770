package com.galravik.dazizhifaltypingbox.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class ScoreStorage {

    private static final String PREFS = "score_prefs";
    /**
     * 关卡完成记录前缀，按类型分别存储
     */
    private static final String KEY_COMPLETED_LEVELS_PREFIX = "completed_levels_type_";
    private static final String KEY_GHOST_TIME_FIXED = "ghost_time_fixed_v1";
    /**
     * 速度分类的“每关卡最好成绩”前缀
     */
    private static final String KEY_LEVEL_BEST_WPM_PREFIX = "";
    public static final ScoreStorage INSTANCE = new ScoreStorage();
    private final String KEY_ACCURACY_BEST = "accuracy_best";
    /**
     * 最近一次节奏型练习：节奏稳定性（0~100）
     */
    private final String KEY_LAST_RHYTHM_STABILITY = "last_rhythm_stability";
    private final String KEY_CHECK_IN_DATES = "check_in_dates";
    /**
     * 每日录入字数记录（格式 date:count;date:count）
     */
    private final String KEY_DAILY_WORDS_JSON = "daily_words_json";
    private final String KEY_DAILY_BEST_WPM = "daily_best_wpm";
    /**
     * 今日练习时间（秒）
     */
    private final String KEY_PRACTICE_TIME_SEC = "practice_time_sec";
    private final String KEY_TIMED_BEST_WPM = "timed_best_wpm";
    /**
     * 今日累计时间（秒）
     */
    private final String KEY_TODAY_TIME_SEC = "today_time_sec";
    private final String KEY_TODAY_WORDS = "today_words";
    private final String KEY_TODAY_WPM = "today_wpm";
    private final String KEY_TODAY_ACCURACY = "today_accuracy";
    private final String KEY_TODAY_DATE = "today_date";
    private final String KEY_CATEGORY_BEST_WPM_PREFIX = "";
    private static final SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private ScoreStorage() {}

    /**
     * 修复“时间幽灵”（today_time_sec 持久化但 words=0），只执行一次。
     */
    private void repairGhostPracticeTime(SharedPreferences p) {
        if (p.getBoolean(KEY_GHOST_TIME_FIXED, false)) return;
        String today = todayStr();
        String savedDate = p.getString(KEY_TODAY_DATE, "");
        int words = p.getInt(KEY_TODAY_WORDS, 0);
        int time = p.getInt(KEY_TODAY_TIME_SEC, 0);
        if (savedDate.equals(today) && words == 0 && time > 0) {
            p.edit()
                    .putInt(KEY_PRACTICE_TIME_SEC, 0)
                    .putInt(KEY_TODAY_TIME_SEC, 0)
                    .putBoolean(KEY_GHOST_TIME_FIXED, true)
                    .apply();
        } else {
            p.edit().putBoolean(KEY_GHOST_TIME_FIXED, true).apply();
        }
    }

    private SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String todayStr() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    private Set<String> checkInSet(Context ctx) {
        String s = prefs(ctx).getString(KEY_CHECK_IN_DATES, "");
        if (s == null) s = "";
        if (StringsKt.isBlank(s)) return Collections.emptySet();
        List<String> items = new ArrayList<>();
        for (String p : StringsKt.split(s, new char[]{','}, false, 0)) {
            if (!StringsKt.isBlank(p)) items.add(p);
        }
        return CollectionsKt.toSet(items);
    }

    private SharedPreferences withToday(Context ctx) {
        SharedPreferences p = prefs(ctx);
        SharedPreferences.Editor e = ensureToday(p);
        if (e != null) e.apply();
        repairGhostPracticeTime(p);
        return p;
    }

    private SharedPreferences.Editor ensureToday(SharedPreferences p) {
        String today = todayStr();
        String savedDate = p.getString(KEY_TODAY_DATE, "");
        if (savedDate.equals(today)) return null;
        return p.edit()
                .putInt(KEY_TODAY_WORDS, 0)
                .putInt(KEY_TODAY_TIME_SEC, 0)
                .putInt(KEY_PRACTICE_TIME_SEC, 0)
                .putInt(KEY_TODAY_WPM, 0)
                .putInt(KEY_TODAY_ACCURACY, 0)
                .putString(KEY_TODAY_DATE, today);
    }

    // ── 每日打卡（自动）───────────────────────────────────────────────

    /**
     * 每日打卡：以日历日期为准，写入日期为 yyyy-MM-dd；今天已打卡则返回 false。
     */
    public boolean checkInToday(Context ctx) {
        String key = todayStr();
        Set<String> set = CollectionsKt.toMutableSet(checkInSet(ctx));
        if (set.contains(key)) return false;
        set.add(key);
        prefs(ctx).edit()
                .putString(KEY_CHECK_IN_DATES, CollectionsKt.joinToString(set, ",", "", "", -1, "...", null))
                .commit();
        return true;
    }

    public boolean isCheckedInToday(Context ctx) {
        return checkInSet(ctx).contains(todayStr());
    }

    /**
     * 获取所有打卡日期（yyyy-MM-dd）
     */
    public Set<String> getCheckInDates(Context ctx) {
        return checkInSet(ctx);
    }

    public int getWordsOnDate(Context ctx, String dateStr) {
        Map<String, Integer> map = dailyWordsMap(prefs(ctx));
        Integer v = map.get(dateStr);
        return v != null ? v : 0;
    }

    public int getDailyBestWpm(Context ctx) {
        return withToday(ctx).getInt(KEY_DAILY_BEST_WPM, 0);
    }

    /**
     * 今日累计时间（分钟，不足 1 分钟向上取整）。
     */
    public int getTodayTimeMin(Context ctx) {
        SharedPreferences p = withToday(ctx);
        int sec = p.getInt(KEY_TODAY_TIME_SEC, 0);
        return sec > 0 ? (sec + 59) / 60 : 0;
    }

    /**
     * 今日练习时间（分钟，向下取整）
     */
    public int getPracticeTimeMin(Context ctx) {
        SharedPreferences p = withToday(ctx);
        int sec = p.getInt(KEY_PRACTICE_TIME_SEC, 0);
        return sec / 60;
    }

    public int getTimedBestWpm(Context ctx) {
        return withToday(ctx).getInt(KEY_TIMED_BEST_WPM, 0);
    }

    public int getTodayWords(Context ctx) {
        return withToday(ctx).getInt(KEY_TODAY_WORDS, 0);
    }

    public int getTodayWpm(Context ctx) {
        return withToday(ctx).getInt(KEY_TODAY_WPM, 0);
    }

    public int getTodayAccuracy(Context ctx) {
        return withToday(ctx).getInt(KEY_TODAY_ACCURACY, 0);
    }

    /**
     * 某类型的“通关记录”（已通关的关卡编号集合）。
     */
    public Set<Integer> getCompletedLevels(Context ctx, int type) {
        String s = prefs(ctx).getString(KEY_COMPLETED_LEVELS_PREFIX + type, "");
        if (s == null) s = "";
        if (StringsKt.isBlank(s)) return Collections.emptySet();
        List<Integer> out = new ArrayList<>();
        for (String p : StringsKt.split(s, new char[]{','}, false, 0)) {
            Integer v = StringsKt.toIntOrNull(p);
            if (v != null) out.add(v);
        }
        return CollectionsKt.toSet(out);
    }

    public void recordCompletedLevel(Context ctx, int type, int level, int wpm) {
        if (type <= 0) return;
        SharedPreferences p = prefs(ctx);
        SharedPreferences.Editor e = p.edit();
        if (level > 0) {
            // 记录已通关关卡列表（标记通过）
            Set<Integer> done = getCompletedLevels(ctx, type);
            Set<Integer> next = CollectionsKt.toMutableSet(done);
            next.add(level);
            e.putString(KEY_COMPLETED_LEVELS_PREFIX + type, CollectionsKt.joinToString(next, ",", "", "", -1, "...", null));

            int best = getLevelBestWpm(ctx, type, level);
            if (wpm > best) {
                e.putInt(KEY_LEVEL_BEST_WPM_PREFIX + type + "_" + level, wpm);
            }
        }
        int best = getCategoryBestWpm(ctx, type);
        if (wpm > best) {
            e.putInt(KEY_CATEGORY_BEST_WPM_PREFIX + type, wpm);
        }
        e.apply();
    }

    public int getLevelBestWpm(Context ctx, int type, int levelId) {
        return prefs(ctx).getInt(KEY_LEVEL_BEST_WPM_PREFIX + type + "_" + levelId, 0);
    }

    /**
     * 每个分类/等级各自的“每分钟字数最好成绩”（独立记录）。
     */
    public int getCategoryBestWpm(Context ctx, int type) {
        return prefs(ctx).getInt(KEY_CATEGORY_BEST_WPM_PREFIX + type, 0);
    }

    public int getAccuracyBest(Context ctx) {
        return withToday(ctx).getInt(KEY_ACCURACY_BEST, 0);
    }

    /**
     * 本周录入字数（近 7 天滚动）。
     */
    public int getWeekWords(Context ctx) {
        Map<String, Integer> map = dailyWordsMap(prefs(ctx));
        Calendar c = Calendar.getInstance();
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            Integer v = map.get(dateFmt.format(c.getTime()));
            sum += v != null ? v : 0;
            c.add(Calendar.DAY_OF_YEAR, -1);
        }
        return sum;
    }

    /**
     * 对比图：近 7 个自然日 vs 上一周近 7 个自然日（均为录入字数）。
     */
    public Pair<Integer, Integer> getThisWeekVsLastWeekWords(Context context) {
        SharedPreferences p = prefs(context);
        Map<String, Integer> map = dailyWordsMap(p);
        Calendar day = Calendar.getInstance();
        int thisWeek = 0;
        for (int i = 0; i < 7; i++) {
            Integer w = map.get(dateFmt.format(day.getTime()));
            thisWeek += w != null ? w : 0;
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        int lastWeek = 0;
        for (int i = 0; i < 7; i++) {
            Integer w = map.get(dateFmt.format(day.getTime()));
            lastWeek += w != null ? w : 0;
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return new Pair<>(thisWeek, lastWeek);
    }

    /**
     * 近 7 天（含今天）每日录入字数。
     */
    public List<Pair<String, Integer>> getLast7DaysSeries(Context context) {
        SharedPreferences p = prefs(context);
        Map<String, Integer> map = dailyWordsMap(p);
        SimpleDateFormat labelFmt = new SimpleDateFormat("", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -6);
        List<Pair<String, Integer>> out = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            String key = dateFmt.format(c.getTime());
            String label = labelFmt.format(c.getTime());
            Integer w = map.get(key);
            out.add(new Pair<>(label, w != null ? w : 0));
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return out;
    }

    /**
     * 历史最佳录入速度：取 daily 最佳、timed 最佳与今日最佳中的最大值。
     */
    public int getBestOverallWpm(Context ctx) {
        SharedPreferences p = withToday(ctx);
        int daily = p.getInt(KEY_DAILY_BEST_WPM, 0);
        int timed = p.getInt(KEY_TIMED_BEST_WPM, 0);
        int today = p.getInt(KEY_TODAY_WPM, 0);
        int best = daily;
        if (timed > best) best = timed;
        if (today > best) best = today;
        return best;
    }

    public void saveScore(Context ctx, int wpm, int accuracy, int elapsedSec, int wordCount, boolean excludePractice, String mode) {
        if (wordCount <= 0 && elapsedSec <= 0 && wpm <= 0 && accuracy <= 0) return;

        // 先确保「当天」状态干净，避免把昨天的时长/字数累加到今天（导致时间虚高）
        SharedPreferences.Editor ensure = ensureToday(prefs(ctx));
        if (ensure != null) ensure.apply();

        SharedPreferences p = withToday(ctx);
        SharedPreferences.Editor e = prefs(ctx).edit();

        int safeWords = wordCount > 0 ? wordCount : 0;
        // 没有录入字数时不累计时长
        int safeElapsed = wordCount > 0 && elapsedSec >= 0 ? elapsedSec : 0;

        e.putInt(KEY_TODAY_WORDS, p.getInt(KEY_TODAY_WORDS, 0) + safeWords);
        recordDailyWords(e, prefs(ctx), safeWords);
        e.putInt(KEY_TODAY_TIME_SEC, p.getInt(KEY_TODAY_TIME_SEC, 0) + safeElapsed);
        e.putInt(KEY_TODAY_WPM,      Math.max(p.getInt(KEY_TODAY_WPM, 0),      wpm));
        e.putInt(KEY_TODAY_ACCURACY, Math.max(p.getInt(KEY_TODAY_ACCURACY, 0), accuracy));
        // excludePractice=true 时不计入练习时长，但计入今日累计时长
        if (!excludePractice && safeWords > 0) {
            e.putInt(KEY_PRACTICE_TIME_SEC, p.getInt(KEY_PRACTICE_TIME_SEC, 0) + safeElapsed);
        }

        switch (mode) {
            case "daily":
                e.putInt(KEY_DAILY_BEST_WPM,    Math.max(p.getInt(KEY_DAILY_BEST_WPM, 0),    wpm));
                break;
            case "timed":
                e.putInt(KEY_TIMED_BEST_WPM,    Math.max(p.getInt(KEY_TIMED_BEST_WPM, 0),    wpm));
                break;
            case "accuracy":
                e.putInt(KEY_ACCURACY_BEST,     Math.max(p.getInt(KEY_ACCURACY_BEST, 0),     accuracy));
                break;
        }
        e.commit();
        checkInToday(ctx);
    }

    // ── 每日字数历史（内部格式：date1:100;date2:200）────────────────

    private void recordDailyWords(SharedPreferences.Editor e, SharedPreferences p, int words) {
        if (words <= 0) return;
        String today = todayStr();
        Map<String, Integer> dm = new LinkedHashMap<>(dailyWordsMap(p));
        int cur = dm.containsKey(today) ? dm.get(today) : 0;
        dm.put(today, cur + words);
        String joined = CollectionsKt.joinToString(
                dm.entrySet(),
                ";",
                "",
                "",
                -1,
                "...",
                (Map.Entry<String, Integer> ent) -> ent.getKey() + ":" + ent.getValue()
        );
        e.putString(KEY_DAILY_WORDS_JSON, joined);
    }

    /**
     * 最近一次节奏型练习的“节奏稳定性”（0~100），未设置过则返回默认值 82。
     */
    public int getLastRhythmStability(Context ctx) {
        return prefs(ctx).getInt(KEY_LAST_RHYTHM_STABILITY, 82);
    }

    // 稳定性限制在 0~100 后保存
    public void saveRhythmStability(Context ctx, int stability) {
        int clamped = RangesKt.coerceIn(stability, 0, 100);
        prefs(ctx).edit().putInt(KEY_LAST_RHYTHM_STABILITY, clamped).apply();
    }

    private Map<String, Integer> dailyWordsMap(SharedPreferences p) {
        String s = p.getString(KEY_DAILY_WORDS_JSON, "");
        if (s == null) s = "";
        if (StringsKt.isBlank(s)) return Collections.emptyMap();
        Map<String, Integer> m = new LinkedHashMap<>();
        for (String pair : StringsKt.split(s, new char[]{';'}, false, 0)) {
            List<String> kv = StringsKt.split(pair, new char[]{':'}, false, 0);
            if (kv.size() == 2) {
                Integer v = StringsKt.toIntOrNull(kv.get(1));
                if (v != null) m.put(kv.get(0), v);
            }
        }
        return m;
    }
}
