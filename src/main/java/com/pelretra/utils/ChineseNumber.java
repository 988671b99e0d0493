/*
 * Turns small integers into Chinese numerals, by table lookup below ten and by a tens and ones
 * split above.
 */
package com.pelretra.utils;

public class ChineseNumber {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private ChineseNumber() {
    }

    /**
     * 0..99 in Chinese numerals (1 → 一, 10 → 十, 21 → 二十一).
     */
    public static String toChineseNumber(int number) {
        if (number < 10) {
            return DIGITS[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        // For example, 35 gives tens 3 and ones 5, so 三十五; for 10 both parts are dropped, leaving
        // 十.
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
