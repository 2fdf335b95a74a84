/*
 * Checks that ValidateUtil.getConfigValue takes config.properties over dftcfg.properties, still
 * finds keys defined only in the defaults, and returns null for a blank or missing key.
 */
package com.solravio.core.tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ValidateUtilTest {

	@Test
	public void configWinsOverDefaultsAndBlankIsNull() {
		// config.properties 优先于 dftcfg.properties
		assertEquals("insctask", ValidateUtil.getConfigValue("generator.tableNames"));
		// 只在 dftcfg.properties 中
		assertEquals("0 0/1 * * * ?", ValidateUtil.getConfigValue("quartz.execute.period"));
		// 空值与不存在的key
		assertNull(ValidateUtil.getConfigValue("blank.value"));
		assertNull(ValidateUtil.getConfigValue("no.such.key"));
	}
}
