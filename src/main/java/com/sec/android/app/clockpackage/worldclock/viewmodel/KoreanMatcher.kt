/*
 * Finds the first index of a pattern in a text using a Boyer-Moore bad-character shift. Characters
 * are compared case-insensitively, and a consonant in the pattern matches any syllable in its
 * range. match builds the shift table, compares right to left through matchConsonant, and on a
 * mismatch asks getShift how far to slide. The unicode and consonants tables are indexed in
 * parallel: consonants[k] matches text in the range from unicode[k] up to, but not including,
 * unicode[k+1].
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

/**
 * Hangul pattern matcher using bad-character heuristics.
 *
 * This code is based on the Boyer-Moore string search algorithm.
 *
 * It also supports partially consonant-only query match (초성검색).
 */
object KoreanMatcher {
    private val unicode = charArrayOf(
            '\uac00', '\uae4c', '\ub098', '\ub2e4', '\ub530', '\ub77c', '\ub9c8',
            '\ubc14', '\ube60', '\uc0ac', '\uc2f8', '\uc544', '\uc790', '\uc9dc', '\ucc28', '\uce74', '\ud0c0',
            '\ud30c', '\ud558', '\ud7a4',
    )
    private val consonants = charArrayOf(
            '\u3131', '\u3132', '\u3134', '\u3137', '\u3138', '\u3139', '\u3141',
            '\u3142', '\u3143', '\u3145', '\u3146', '\u3147', '\u3148', '\u3149', '\u314a', '\u314b', '\u314c',
            '\u314d', '\u314e',
    )

    /**
     * Boyer-Moore algorithm.
     *
     * @param text text to search
     * @param pattern pattern to search
     * @return Index of first occurrence of pattern in text
     */
    @JvmStatic
    fun match(text: String, pattern: String): Int {
        if (pattern.length == 0) {
            return 0
        }
        val last = LinkedHashMap<Char, Int>()

        // shift table for every pattern character except the last one
        val alphabet = pattern.dropLast(1).toCharArray()

        for (i in alphabet.indices) {
            // Shifts are keyed by the lower-cased pattern character, and a repeated character
            // keeps the shift of its rightmost occurrence. For "abc" the table is a→2, b→1.
            last[alphabet[i].lowercaseChar()] = pattern.length - 1 - i
        }

        var i = 0
        loop@ while (i + pattern.length <= text.length) {
            for (j in pattern.length - 1 downTo 0) {
                if (!matchConsonant(pattern[j], text[i + j])) {
                    // The shift depends on the text character under the pattern's last position,
                    // not on the mismatching one. With "abc", a text 'x' there has no entry, so
                    // the pattern slides by 3.
                    var lower = text[i + pattern.length - 1].lowercaseChar()
                    i += getShift(last, lower, pattern.length)
                    continue@loop
                }
            }
            // Reached only after every pattern character matched. A text shorter than the pattern
            // skips the loop and gives -1.
            return i
        }
        return -1
    }

    private fun getShift(map: Map<Char, Int>, char: Char, length: Int): Int {
        var res = length
        var num = map[char]
        if (char >= unicode[0] && char < unicode[unicode.size - 1]) {
            // A syllable takes the shift of its range's consonant when it has no entry of its
            // own or when the consonant's shift is smaller. That consonant is found by dividing
            // the syllable's distance from unicode[0] by the width of the first range.
            val cons = map[consonants[(char - unicode[0]) / (unicode[1] - unicode[0])]]
            if (cons != null && (num == null || cons < num)) {
                num = cons
            }
        }
        if (num != null) {
            res = num
        }
        return res
    }

    /**
     * Hybrid string matcher which works with both combined Hangul characters
     * and consonant-only query.
     *
     * @param consonant consonant/normal character
     * @param text text character
     * @return whether hybrid consonant-only match was successful
     */
    private fun matchConsonant(consonant: Char, text: Char): Boolean {
        return consonant.equals(text, true) ||
                String(consonants).indexOf(consonant).let {
                    it >= 0 && text >= unicode[it] && text < unicode[it + 1]
                }
    }
}
