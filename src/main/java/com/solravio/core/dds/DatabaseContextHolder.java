/*
 * Holds a data source key per thread; a value set on one thread is invisible to others and stays
 * until overwritten.
 */
package com.solravio.core.dds;

/**
 * 当前线程使用的数据源key（DynamicDataSource据此路由）
 */
public class DatabaseContextHolder {

	private static final ThreadLocal<String> contextHolder = new ThreadLocal<String>();

	public static void setCustomerType(String customerType) {
		contextHolder.set(customerType);
	}

	public static String getCustomerType() {
		return contextHolder.get();
	}
}
