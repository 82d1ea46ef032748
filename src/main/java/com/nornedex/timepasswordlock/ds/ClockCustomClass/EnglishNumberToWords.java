/*
 * Turns a number below 60 into English words. Values under 20 come straight from units; larger
 * values use the tens word, followed by a units word when the last digit is not zero.
 */
package com.nornedex.timepasswordlock.ds.ClockCustomClass;

/**
 * Spells the clock's hour (1-12) or minute (0-59) in English words, e.g. 42 gives "forty two".
 */
public class EnglishNumberToWords {

    private static final String[] units = {
            "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"
    };

    private static final String[] tens = {
            "", "", "twenty", "thirty", "forty", "fifty"
    };

    public static String convert(long number) {
        if (number < 20) {
            return units[(int) number];
        }
        // For example, 30 gives number / 10 = 3, which is "thirty", and the remainder 0 adds
        // nothing.
        String words = tens[(int) (number / 10)];
        if (number % 10 != 0) {
            words = words + " " + units[(int) (number % 10)];
        }
        return words;
    }
}
