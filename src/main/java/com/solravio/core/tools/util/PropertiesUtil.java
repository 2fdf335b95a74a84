/*
 * Loads config/config.properties from the classpath once, when the class is initialized, and
 * serves every lookup from that in-memory copy.
 */
package com.solravio.core.tools.util;

import com.solravio.core.utils.LogUtil;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取classpath下的 config/config.properties
 */
public class PropertiesUtil {

	private static Properties props = new Properties();

	static {
		try (InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream("config/config.properties")) {
			// A missing resource leaves props empty, so every lookup returns null or the given
			// default.
			if (in != null) {
				props.load(in);
			}
		} catch (Exception e) {
			LogUtil.error("读取config/config.properties失败", e);
		}
	}

	public static String getPropString(String key) {
		return props.getProperty(key);
	}

	public static String getPropString(String key, String defaultValue) {
		return props.getProperty(key, defaultValue);
	}
}
