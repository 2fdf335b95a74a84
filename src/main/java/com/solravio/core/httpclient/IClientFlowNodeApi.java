/*
 * Contract for fetching person info from a parameter map, with a server base address read from the
 * cm.app.server.url property.
 */
package com.solravio.core.httpclient;

import com.solravio.core.tools.util.PropertiesUtil;

import java.util.Map;

public interface IClientFlowNodeApi {

	public final static String CM_APP_SERVER_ADDRESS = PropertiesUtil.getPropString("cm.app.server.url");
	
	/**
	 * 功能描述：获取用户信息接口
	 */
	public String getPersonInfo(Map<String, String> parametersMap) throws Exception;
}
