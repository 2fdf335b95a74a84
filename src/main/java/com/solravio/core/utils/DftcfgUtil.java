/*
 * Reads string settings from the config/dftcfg resource bundle, which is loaded once when the
 * class initializes, and returns the caller's default when the key is null or missing.
 */
package com.solravio.core.utils;

import java.util.ResourceBundle;

public class DftcfgUtil {

    private static ResourceBundle config = ResourceBundle.getBundle("config/dftcfg");

    /**
     * 获取设置信息。
     * @param key
     * @return 没有取到时返回defaultValue
     */
    public final static String get(String key, String defaultValue) {
        String value = null;
        if (key != null && config.containsKey(key)) {
            value = config.getString(key);
        }
        return null == value ? defaultValue : value;
    }

    public final static String get(String key) {
        return get(key, null);
    }
}
