/*
 * Builds, sends and reads form-encoded HTTP POST requests; ClientApi calls getHttpPost, execute
 * and getResult in that order on one instance. Parameters are filtered and trimmed into name-value
 * pairs and encoded as UTF-8 form data. Requests go through one static client shared by all
 * instances, and each reply becomes either the body string or a fixed JSON error message.
 */
package com.solravio.core.httpclient;

import com.solravio.core.utils.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ClientManager {

	/**
	 * The same charset both encodes the form body and decodes the response body.
	 */
	public static String HTTP_URL_ENCODED = "utf-8";
	public static int HTTP_STATUS_CODE_200 = 200;
	public static int HTTP_STATUS_CODE_400 = 400;
	// 所有请求共用一个带连接池的客户端
	private static final CloseableHttpClient httpClient = HttpClients.createDefault();
	
	/**
	 * Returns null for a null or empty map, and an empty list when every entry is dropped. An
	 * entry survives only if both its key and value are non-blank, and both are then trimmed, so {
	 * " a ": " 1 ", "b": "" } gives just a=1.
	 */
	public List<NameValuePair> getParamList(Map<String, String> parametersMap) {
		List<NameValuePair> paramList = null;
		 // 判断参数
		if (parametersMap == null || parametersMap.isEmpty()){
			return paramList;
		}
		paramList = new ArrayList<>();		 
		BasicNameValuePair param = null;
		for (Map.Entry<String, String> entry : parametersMap.entrySet()) {
			if (entry == null) {
				continue;
			}
			String key = entry.getKey();
			String value = entry.getValue();
			if (!StringUtils.isNoneBlank(key, value)) {
				continue;
			}
			param = new BasicNameValuePair(key.trim(), value.trim());
			paramList.add(param);
		}
		return paramList;
	}
	
	/**
	 * Returns null for a blank URL, and a bare POST with no body when no usable parameters remain.
	 * The timeouts (100000 ms to connect, 20000 ms per socket read) are set only on requests that
	 * carry a form body.
	 */
	public HttpPost getHttpPost(String url, Map<String, String> parametersMap) {
		HttpPost mHttpPost = null;
		if (StringUtils.isNotBlank(url)) {
			mHttpPost = new HttpPost(url);
		}else {
			return mHttpPost;
		}
		
		//添加http参数
		List<NameValuePair> mValuePairs = null;
		mValuePairs = this.getParamList(parametersMap);
		if (mValuePairs == null || mValuePairs.size() <= 0 || mValuePairs.isEmpty()) {
			return mHttpPost;
		}
		
		HttpEntity mHttpEntity = null;
		try {			
			//构造http实体
			mHttpEntity = new UrlEncodedFormEntity(mValuePairs, HTTP_URL_ENCODED);
			
			if (mHttpEntity != null) {
				//添加http实体
				mHttpPost.setEntity(mHttpEntity);
				
				//设置超时时间
				RequestConfig mRequestConfig = RequestConfig.custom()
						.setConnectTimeout(100000).setSocketTimeout(20000).build();
				mHttpPost.setConfig(mRequestConfig);
			}
			
		} catch (UnsupportedEncodingException e) {
			LogUtil.error(e);
			e.printStackTrace();
		}
		return mHttpPost;
	}	
	
	/**
	 * A null request yields a null response; any failure on the shared client is logged and then
	 * rethrown.
	 */
	public CloseableHttpResponse execute (HttpPost mHttpPost) throws Exception{
		CloseableHttpResponse mHttpResponse = null;
		try {
			//执行http请求
			if (httpClient != null && mHttpPost != null) {
				mHttpResponse = httpClient.execute(mHttpPost);
			}
		} catch (Exception e) {
			LogUtil.error(e);
			e.printStackTrace();
			throw e;
		}
		return mHttpResponse;
	}
	
	/**
	 * The body is read only for status 200 with a non-null entity, and it is decoded as UTF-8. A
	 * null response, a missing entity, a read failure or any other status returns
	 * getErrorMessage(), and only the non-200 branch aborts the request.
	 */
	public String getResult (CloseableHttpResponse mHttpResponse, HttpPost mHttpPost){
		//返回值
		String strResult = null;		
		// This starting value is overwritten from the status line before it is ever checked.
		int resultStatusCode = HTTP_STATUS_CODE_400;
		
		if (mHttpResponse == null) {
			strResult = getErrorMessage();
			return strResult;
		}	
			
		//检验状态码
		resultStatusCode = mHttpResponse.getStatusLine().getStatusCode();
		//如果状态码为200，获取返回结果
		if (resultStatusCode == HTTP_STATUS_CODE_200) {				
			//获取返回实体
			HttpEntity mHttpEntity = mHttpResponse.getEntity();
			if (mHttpEntity != null) {
				try {
					//获取String类型的结果
					strResult = EntityUtils.toString(mHttpEntity, HTTP_URL_ENCODED);
					//消费完实体内容
					EntityUtils.consume(mHttpEntity);
					//释放资源
					mHttpResponse.close();
				} catch (ParseException e) {
					LogUtil.error(e);
					e.printStackTrace();
					strResult = getErrorMessage();
				} catch (IOException e) {
					LogUtil.error(e);
					e.printStackTrace();
					strResult = getErrorMessage();
				}				
			}else{
				strResult = getErrorMessage();
			}
		}else{
			mHttpPost.abort();
			strResult = getErrorMessage();
		}
		return strResult;
	}

	public String getErrorMessage(){
		return "{\"errorMsg\":\"请求失败。\"}";
	}
}
