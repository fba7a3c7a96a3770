/*
 * Converts an integer to its spoken Chinese form. The absolute value is split into four-digit
 * groups from the low end. Each group is written with 十, 百 and 千 and followed by its group unit. 零
 * marks the zeros between groups, and a leading 一 is dropped for 10 to 19.
 */
package com.galravik.dazizhifaltypingbox.util;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * 数字 -> 中文读法（口语化习惯）。
 *
 * <ul>
 *   <li>0 → 零</li>
 *   <li>10 → 十 （十位起头时省略"一"）</li>
 *   <li>110 → 一百一十；100 → 一百；101 → 一百零一</li>
 *   <li>1000 → 一千；1010 → 一千零一十；10_000 → 一万</li>
 *   <li>10_000_000 → 一千万；100_000_000 → 一亿；1_0000_0000_0000 → 一兆</li>
 * </ul>
 */
public final class ChineseNumberUtils {

    private static final char[] DIGITS = {
            '零', '一', '二', '三', '四', '五', '六', '七', '八', '九'
    };

    /**
     * The index is the group position; a long has at most 19 digits, which is five groups, indices
     * 0 to 4.
     */
    private static final String[] SECTION_UNITS = {"", "万", "亿", "兆", "京"};

    public static final ChineseNumberUtils INSTANCE = new ChineseNumberUtils();

    private ChineseNumberUtils() {
    }

    public static String toChinese(int n) {
        return toChinese((long) n);
    }

    public static String toChinese(long n) {
        if (n == 0L) return "零";

        boolean negative = n < 0;
        long abs = negative ? -n : n;

        ArrayList<Integer> sections = new ArrayList<>();
        // Groups are stored low first: 100050010 gives [10, 5, 1].
        while (abs > 0) {
            sections.add((int) (abs % 10000));
            abs /= 10000;
        }

        StringBuilder sb = new StringBuilder();
        boolean needZero = false;
        for (int i = sections.size() - 1; i >= 0; --i) {
            int section = sections.get(i);
            if (section == 0) {
                // A zero group sets the flag only once something is written, so high zero groups
                // add nothing and trailing zero groups add no 零.
                if (sb.length() > 0) needZero = true;
                continue;
            }
            if (sb.length() > 0) {
                // A group below 1000 that follows a higher group has leading zeros, so 零 is added:
                // [10, 5, 1] yields 一亿零五万零一十.
                if (needZero || section < 1000) sb.append('零');
            }
            needZero = false;

            String s = INSTANCE.sectionToChinese(section);
            // Only a leading group drops its 一: 150000 is 十五万, but 100150000 is 一亿零一十五万.
            if (i > 0 && sb.length() == 0 && section >= 10 && section < 20) {
                s = StringsKt.removePrefix(s, "一");
            }
            sb.append(s).append(SECTION_UNITS[i]);
        }

        // Only for 10 to 19 is the leading 一 dropped: 15 comes out as 一十五 and becomes 十五, while
        // 115 keeps 一百一十五.
        if (n >= 10 && n < 20 && sb.length() > 0 && sb.charAt(0) == '一') {
            sb.deleteCharAt(0);
        }

        return negative ? ("负" + sb) : sb.toString();
    }

    /**
     * Reads the thousands, hundreds, tens and ones digits in turn. A zero sets the flag only after
     * a digit is written, and the 零 is emitted only before a later non-zero digit. So 1010 gives
     * 一千零一十 and 100 gives 一百.
     */
    private String sectionToChinese(int section) {
        StringBuilder sb = new StringBuilder();
        String[] unitStr = {"", "十", "百", "千"};
        boolean zero = false;
        int divisor = 1000;
        for (int i = 3; i >= 0; --i) {
            int d = (section / divisor) % 10;
            if (d == 0) {
                if (sb.length() > 0) zero = true;
            } else {
                if (zero) sb.append('零');
                zero = false;
                sb.append(DIGITS[d]).append(unitStr[i]);
            }
            divisor /= 10;
        }
        return sb.toString();
    }
}
