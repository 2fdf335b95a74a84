package com.solravio.core.httpclient;

import java.util.Map;

public interface IClientApi {

	
	/**
	 * 功能描述：根据请求url，封装http请求，获取请求结果
	 * @param url
	 * @param parametersMap
	 * @return String
	 * @throws Exception 
	 */
	public String getResult(String url, Map<String, String> parametersMap) throws Exception;
}
