/*
 * Advice methods that each pass a fixed data source key to DatabaseContextHolder.setCustomerType,
 * ignoring the JoinPoint argument.
 */
package com.solravio.core.dds;

import org.aspectj.lang.JoinPoint;

public class DataSourceInterceptor {
	
	/**
	 * DS_ONE and DS_TWO are the lookup keys the routing data source receives.
	 */
	public static final String DS_ONE = "dataSourceMySql";

	public static final String DS_TWO = "dataSourceMySqlTwo";

	public void setdataSourceMysql(JoinPoint jp) {

		DatabaseContextHolder.setCustomerType(DS_ONE);
	}

	public void setdataSourceMysqlTwo(JoinPoint jp) {
		
		DatabaseContextHolder.setCustomerType(DS_TWO);
	}
}
