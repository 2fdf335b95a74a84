/*
 * Returns the rule engine's result by passing the parameter map to the inherited getResult, aimed
 * at the pay config endpoint.
 */
package com.solravio.core.httpclient;

import java.util.Map;

public class ClientPayApi extends ClientApi implements IClientRuleApi {

	/**
	 * Built once at class load from the interface's base address.
	 */
	private static final String url = RULE_ENGINE_SERVER_ADDRESS + "/payConfigApi/getRuleResult";
	
	@Override
	public String getRuleResult(Map<String, String> parametersMap)
			throws Exception {
		return getResult(url, parametersMap);
	}

}
