/*
 * Maps a database column type name to a Java type from two fixed tables filled in the static
 * block. The short form is used for declarations and the long form for imports.
 */
package com.solravio.core.tools.util;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 字段类型工具类
 */
public class ColumnTypeUtil {

    // 字段类型集合（短格式），key是数据库中的字段类型，value是Java中的字段类型
    private static Map<String, String> shortTypeMap = new HashMap<String, String>();

    // 字段类型集合（长格式），key是数据库中的字段类型，value是Java中的字段类型
    private static Map<String, String> longTypeMap = new HashMap<String, String>();

    static {
        shortTypeMap.put("varchar", "String");
        shortTypeMap.put("int", "Integer");
        shortTypeMap.put("decimal", "Double");
        shortTypeMap.put("timestamp", "Date");
        shortTypeMap.put("datetime", "Date");

        // The long form is empty for types whose Java class is in java.lang and so needs no
        // import, and java.util.Date for the two date types.
        longTypeMap.put("varchar", "");
        longTypeMap.put("int", "");
        longTypeMap.put("decimal", "");
        longTypeMap.put("timestamp", "java.util.Date");
        longTypeMap.put("datetime", "java.util.Date");

    }

    /**
     * 获取字段短类型
     * 
     * @param columnType
     * @return
     */
    public static String getFieldShortType(String columnType) {

        if (shortTypeMap != null && !shortTypeMap.isEmpty()) {

            // Keys are scanned rather than looked up, but the effect is the same: the trimmed
            // input must equal a key exactly and case matters. So " int " gives Integer, while
            // "INT", an unknown type or null gives "".
            for (String type : shortTypeMap.keySet()) {

                if (columnType != null && columnType.trim().equals(type)) {
                    return shortTypeMap.get(type);
                }
            }
        }

        return "";
    }

    /**
     * 获取字段长类型
     * 
     * @param columnType
     * @return
     */
    public static String getFieldLongType(String columnType) {

        if (longTypeMap != null && !longTypeMap.isEmpty()) {
            for (String type : longTypeMap.keySet()) {

                if (columnType != null && columnType.trim().equals(type)) {
                    return longTypeMap.get(type);
                }
            }
        }

        return "";
    }

}
