/*
 * Pure checks of three text rules: Chinese numerals, practice line splitting, and countdown
 * length. None of them needs Android.
 */
package com.galravik.dazizhifaltypingbox.util

import com.galravik.dazizhifaltypingbox.model.AssetsJsonUtil
import com.galravik.dazizhifaltypingbox.model.TypingLineSplitter
import org.junit.Assert.assertEquals
import org.junit.Test

/** Section numerals, practice line splitting and the challenge countdown. */
class TextRulesTest {

    @Test
    fun numbersReadAsSpokenChinese() {
        // Covers zeros inside a number, ten written alone versus after a hundred, the large units,
        // and a negative sign.
        val cases = mapOf(
            0L to "零", 10L to "十", 15L to "十五", 100L to "一百", 101L to "一百零一", 110L to "一百一十",
            1010L to "一千零一十", 10_000L to "一万", 150_000L to "十五万", 10_000_000L to "一千万",
            100_050_010L to "一亿零五万零一十", 1_0000_0000_0000L to "一兆", -101L to "负一百零一",
        )
        cases.forEach { (n, text) -> assertEquals(text, ChineseNumberUtils.toChinese(n)) }
        // The same conversion called with an Int argument.
        assertEquals("十二", ChineseNumberUtils.toChinese(12))
    }

    @Test
    fun linesBreakAtPunctuationOrWidthAndWordsAtSpaces() {
        // The first case breaks after punctuation within a width of 20. The second breaks at a
        // width of 5. The third collapses the doubled space and breaks between words.
        assertEquals(listOf("春眠不觉晓，", "处处闻啼鸟。"), TypingLineSplitter.split("春眠不觉晓，处处闻啼鸟。", 20, 5))
        assertEquals(listOf("一二三四五", "六七"), TypingLineSplitter.split("一二三四五六七", 5, 11))
        assertEquals(listOf("the quick", "brown fox"), TypingLineSplitter.split("the  quick brown fox", 10, 1))
        // A requested type of 1 is kept for text with spaces but becomes 11 for text without them.
        // Type 5 is kept as given.
        assertEquals(1, TypingLineSplitter.resolveSplitType(1, "a b"))
        assertEquals(11, TypingLineSplitter.resolveSplitType(1, "一心一意"))
        assertEquals(5, TypingLineSplitter.resolveSplitType(5, "a b"))
    }

    @Test
    fun countdownGivesFortyCharactersAMinuteInWholeTens() {
        // 40 characters a minute makes 20 characters exactly 30 seconds. 21 characters need 31.5
        // seconds, rounded up to the next ten, 40.
        assertEquals(0, AssetsJsonUtil.calcCountdownSec(""))
        assertEquals(30, AssetsJsonUtil.calcCountdownSec("x".repeat(20)))
        assertEquals(40, AssetsJsonUtil.calcCountdownSec("x".repeat(21)))
    }
}
