/*
 * Wrapper holding only a table name, set at construction.
 */
package com.solravio.core.utils;

/**
 * 数据表（DataSet按表名查找）
 */
public class DataTable {

	private String tableName;

	public DataTable(String tableName) {
		this.tableName = tableName;
	}

	public String getTableName() {
		return tableName;
	}
}
