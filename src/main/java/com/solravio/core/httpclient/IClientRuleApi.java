/*
 * Contract for getting a rule engine result as a String from a parameter map;
 * RULE_ENGINE_SERVER_ADDRESS comes from the rule.engine.server.url property.
 */
package com.solravio.core.httpclient;

import com.solravio.core.tools.util.PropertiesUtil;

import java.util.Map;

public interface IClientRuleApi {

	public final static String RULE_ENGINE_SERVER_ADDRESS = PropertiesUtil.getPropString("rule.engine.server.url");
	
	/**
	 * 功能描述：获取规则引擎的处理结果
	 * @return String
	 * @throws Exception 
	 */
	public String getRuleResult(Map<String, String> parametersMap) throws Exception;
}
