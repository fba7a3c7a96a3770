/*
 * Breaks text into practice lines; resolveSplitType chooses the mode split uses, so space-free
 * text is cut by character.
 */
package com.galravik.dazizhifaltypingbox.model

/**
 * 文本分行工具。
 *
 * - 段落类型按中文标点切分
 * - 其他类型按空格切分单词
 */
object TypingLineSplitter {

    fun split(text: String, maxWidth: Int = 20, type: Int): List<String> {
        val lines = mutableListOf<String>()
        var current = StringBuilder()

        if (type in setOf(5, 7, 8, 11, 12, 13)) {
            text.forEach { char ->
                current.append(char)
                // Cuts after '，' or '。' or at maxWidth; 25 unpunctuated chars with maxWidth 20
                // give 20, then 5.
                if (char == '，' || char == '。' || current.length >= maxWidth) {
                    lines.add(current.toString())
                    current = StringBuilder()
                }
            }
        } else {
            text.split(' ')
                .filter { it.isNotEmpty() }
                .forEach { word ->
                    if (current.isNotEmpty() && current.length + 1 + word.length > maxWidth) {
                        lines.add(current.toString())
                        current = StringBuilder()
                    }
                    if (current.isNotEmpty()) current.append(' ')
                    current.append(word)
                }
        }

        if (current.isNotEmpty()) {
            lines.add(current.toString())
        }

        return lines.filter { it.isNotBlank() }
    }

    fun resolveSplitType(type: Int, content: String): Int {
        if (type in setOf(5, 7, 8, 11, 12, 13)) return type
        // Space-free content otherwise becomes 11, so split cuts it by character instead of as one
        // word.
        return if (content.contains(' ')) type else 11
    }
}
