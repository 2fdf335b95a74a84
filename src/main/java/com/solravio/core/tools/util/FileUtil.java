/*
 * Static helpers for creating directories and writing UTF-8 text files.
 */
package com.solravio.core.tools.util;

import com.solravio.core.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 创建目录（含父目录）
	 */
	public static void mkdir(String path) {
		// The boolean result of mkdirs is not checked.
		new File(path).mkdirs();
	}

	/**
	 * 以UTF-8写文本文件
	 */
	public static void writeText(String fileName, String text) {
		try {
			// Creates or overwrites the file; an IOException, including one from a missing parent
			// directory, is logged and not rethrown.
			Files.write(new File(fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			LogUtil.error("写文件失败:" + fileName, e);
		}
	}
}
