/*
 * Sends person-info requests to a fixed path on CM_APP_SERVER_ADDRESS through the inherited
 * getResult.
 */
package com.solravio.core.httpclient;

import java.util.Map;

public class ClientFlowNodeApi extends ClientApi implements IClientFlowNodeApi {

	private static final String url = CM_APP_SERVER_ADDRESS + "/flowNodeApi/getPersonInfo";
	
	@Override
	public String getPersonInfo(Map<String, String> parametersMap)
			throws Exception {
		return getResult(url, parametersMap);
	}
	
	/**
	 * Returns the result unchanged, which skips the inherited GBK-to-UTF-8 conversion.
	 */
	public String decoded(String result) {
		return result;
	}
}
