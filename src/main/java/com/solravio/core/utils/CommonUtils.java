/*
 * Holds shared date pattern strings: a dashed date, a dashed date with time, and a digits-only
 * date.
 */
package com.solravio.core.utils;

public class CommonUtils{

    public static final String defaultShortDateFormat = "yyyy-MM-dd";
    public static final String defaultLongDateFormat = "yyyy-MM-dd HH:mm:ss";
    public static final String defaultShortDateFormat2 = "yyyyMMdd";
}
