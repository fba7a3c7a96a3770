/*
 * Holds one recommended typing text with defaulted fields.
 */
package com.galravik.dazizhifaltypingbox.model

/** 推荐素材。 */
data class RecommendItem(
    val id: Int = 0,
    val tag: String = "",
    val title: String = "",
    val subtitle: String = "",
    val sourceLine: String = "",
    val minutes: Int = 3,
    val content: String = ""
) {
    /**
     * Trims content, then keeps maxLength characters plus '…' only when longer; 100 chars yields
     * 96 plus '…'.
     */
    fun preview(maxLength: Int = 96): String {
        val t = content.trim()
        return if (t.length > maxLength) "${t.take(maxLength)}…" else t
    }
}
