/*
 * Posts form parameters to a URL through a fresh ClientManager and returns the response body as a
 * string. A null result means no request was sent, while a non-200 reply or an unreadable body
 * yields the manager's JSON error message.
 */
package com.solravio.core.httpclient;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;

public abstract class ClientApi implements IClientApi {

	@Override
	public String getResult(String url, Map<String, String> parametersMap)
			throws Exception {
		String result = null;
		ClientManager cm = new ClientManager();
		// 判断参数
		if (!StringUtils.isNotBlank(url) || parametersMap == null	|| parametersMap.isEmpty()) {
			return result;
		}
		
		//添加http参数
		HttpPost mHttpPost = null;
		mHttpPost = cm.getHttpPost(url, parametersMap);
		if (mHttpPost == null) {
			return result;
		}
		CloseableHttpResponse response = null;
		// Failures inside execute are rethrown to the caller rather than turned into a null
		// result.
		response = cm.execute(mHttpPost);
		
		if (response == null) {
			return result;
		}
		result = cm.getResult(response, mHttpPost);

		return result;
	}
	
	/**
	 * Returns null for null input or when a charset is unsupported; otherwise reinterprets the
	 * string's GBK bytes as UTF-8.
	 */
	public String decoded(String result) {
		String viewResult = null;
		try {
			// 对结果集做一次转码（gbk -> UTF-8）
			if (result != null)
				viewResult = new String(result.getBytes("gbk"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return viewResult;
	}
	
}
