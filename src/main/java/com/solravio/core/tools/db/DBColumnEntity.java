/*
 * Mutable holder for one table column's name, database type name and comment; EntityGenerator
 * turns each one into a field, its type and its comment.
 */
package com.solravio.core.tools.db;

/**
 * 数据库表字段信息
 */
public class DBColumnEntity {

	// 字段名
	private String columnName;

	// 字段类型
	private String dataType;

	// 字段注释
	private String comment;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
