/*
 * How the album's media loader groups the files by date: a header row per day above that day's
 * files (the touch grid), a row per month and then one month's files (the key-driven list), or the
 * picker's grid, which groups by day as the touch grid does.
 */
package com.branomex.album.constant;

public enum DisplayDateMode {
    DISPLAY_DATE_DAY,
    DISPLAY_DATE_MONTH,
    DISPLAY_DATE_ONLY_ALL_SELECTOR
}
