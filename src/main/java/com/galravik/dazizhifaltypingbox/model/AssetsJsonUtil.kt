package com.galravik.dazizhifaltypingbox.model

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.math.ceil

object AssetsJsonUtil  {
    const val CHALLENGE_MIN_LINES = 6
    private var cached: List<DataBean>? = null
    fun getDataByType(context: Context, type: Int): List<DataBean> {
        return getPracticeData(context).filter { it.type == type }
    }

    fun getPracticeData(context: Context): List<DataBean> {
        cached?.let { return it }
        synchronized(this) {
            cached?.let { return it }
            val json = context.assets.open("data.json").use { input ->
                BufferedReader(InputStreamReader(input, Charsets.UTF_8)).readText()
            }
            val type = object : TypeToken<List<DataBean>>() {}.type
            return Gson().fromJson<List<DataBean>>(json, type).also { cached = it }
        }
    }

    /**
     * 随机拼出至少 [minLines] 行的内容，各行直接首尾相接成一段文本。
     */
    fun randomChallengeContent(context: Context, minLines: Int = CHALLENGE_MIN_LINES): Pair<Int, String> {
        val pack = randomChallengeLines(context, minLines)
        return Pair(pack.primaryType, pack.lines.joinToString(""))
    }

    /**
     * 从不重复的文章段落中随机抽取并切分成行，直到凑够 [minLines] 行或尝试满 80 次；
     * 一行都没有时退回到单篇文章。
     */
    fun randomChallengeLines(context: Context, minLines: Int = CHALLENGE_MIN_LINES): ChallengePack {
        val all = getPracticeData(context)
        if (all.isEmpty()) throw IllegalStateException("")
        val picked = ArrayList<String>()
        val seen = LinkedHashSet<String>()
        var primaryType = 0
        repeat(80) {
            if (picked.size >= minLines) return@repeat
            val item = all.random()
            val c = item.categories.takeIf { it.isNotEmpty() }?.random() ?: return@repeat
            val key = "${item.type}_${c.index}_${c.category}"
            if (!seen.add(key)) return@repeat
            val lines = TypingLineSplitter.split(c.content, 20, item.type)
            if (lines.isEmpty()) return@repeat
            if (primaryType == 0) primaryType = item.type
            picked.addAll(lines)
        }
        if (picked.isNotEmpty()) return ChallengePack(primaryType, picked)
        val (mode, content) = randomArticle(context)
        val fromOneMode = TypingLineSplitter.split(content, 20, mode)
        return ChallengePack(
            mode,
            fromOneMode.ifEmpty { listOf(content) },
        )
    }

    /** 按每分钟 40 字估算，向上取整到 10 秒 */
    fun calcCountdownSec(content: String): Int {
        return ceil(content.length / 40.0 * 60.0 / 10.0).toInt() * 10
    }

    fun randomArticle(context: Context): Pair<Int, String> {
        val all = getPracticeData(context)
        if (all.isEmpty()) throw IllegalStateException("")
        val item = all.random()
        val c = item.categories.random()
        return Pair(item.type, c.content)
    }
}
