/*
 * Produces one MyBatis mapper XML file per table from the column list read through DBConn. When
 * columns exist, the header, the body and the closing tag are appended to a single buffer in that
 * order, and the buffer is written out. The body is a fixed sequence of insert, select,
 * selectById, deleteById, updateById, selectCount and selectOne statements. Every statement
 * builder receives the same column list; the insert and update builders temporarily add extra
 * columns to it and remove them again before returning.
 */
package com.solravio.core.tools;

import com.solravio.core.tools.db.DBColumnEntity;
import com.solravio.core.tools.db.DBConn;
import com.solravio.core.tools.db.DBConstant;
import com.solravio.core.tools.util.FileUtil;
import com.solravio.core.utils.LogUtil;

import java.sql.Connection;
import java.util.List;

public class MapperGenerator extends AbstractGenerator {

	private static final String MODULE_TYPE = "mapper";

	/**
	 * Appended to the table name to form the file name, e.g. userMapper.xml.
	 */
	private static final String FILENAME_SUFFIX = "Mapper";

	/**
	 * Statement type names; each becomes the suffix of a statement id such as user_selectById.
	 */
	private static final String MODULE_SELECT_BY_ID = "selectById";
	private static final String MODULE_DELETE_BY_ID = "deleteById";
	private static final String MODULE_UPDATE_BY_ID = "updateById";

	private static final String MODULE_SELECT_ALL = "select";
	private static final String MODULE_SELECT_ONE = "selectOne";
	private static final String MODULE_SELECT_ALL_COUNT = "selectCount";

	@Override
	public String getModelType() {

		return MODULE_TYPE;
	}

	/**
	 * 生成文件
	 * 
	 * @param conn
	 * @param outputDir
	 * @param module
	 * @param tableName
	 */
	@Override
	public void generate(Connection conn, String outputDir, String module,
			String tableName) {

		StringBuffer sbString = new StringBuffer(); // 存储的字符串
		StringBuffer fullFileName = new StringBuffer();
		fullFileName.append(outputDir).append(FILE_SEPERATOR)
				.append(tableName).append(FILENAME_SUFFIX)
				.append(this.getFileType());

		//查询表的列名和列注释
		List<DBColumnEntity> columnEntitylist = DBConn.getTableInfo(conn,
				tableName);

		// With a null or empty column list nothing is appended, and the file is still written,
		// empty.
		if ((columnEntitylist != null) && (columnEntitylist.size() > 0)
				&& (!columnEntitylist.isEmpty())) {
			//生成文件头部
			this.generateHeadPartDoc(columnEntitylist, sbString, module,
					tableName);
			//生成文件主体
			this.generateBodyPartDoc(columnEntitylist, sbString, module,
					tableName);
			//生成文件尾部
			this.generateTailPartDoc(sbString);
		}

		//写入文件
		FileUtil.writeText(fullFileName.toString(), sbString.toString());
		LogUtil.debug("成功生成了mapper文件:" + fullFileName);
	}

	/**
	 * Entry point that runs the whole mapper generation from configuration.
	 */
	public static void main(String[] args) {

		AbstractGenerator generator = new MapperGenerator();
		generator.exec();
	}

	@Override
	public void generateHeadPartDoc(List<DBColumnEntity> columnEntitylist,
			StringBuffer sb, String module, String tableName) {
		sb.append(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append(FORMAT_R_N);
		sb.append(
				"<!DOCTYPE mapper PUBLIC \"-//mybatis.org//DTD Mapper 3.0//EN\" \"http://mybatis.org/dtd/mybatis-3-mapper.dtd\" >")
				.append(FORMAT_R_N);

		// The namespace is the entity package prefix.module.entity from getFullPackageName, not an
		// interface name.
		sb.append("<mapper namespace=\"").append(getFullPackageName(module))
				.append("\">").append(FORMAT_R_N);
	}

	/**
	 * Writes the insert statement with id table_insert inside a select element with resultType
	 * int, taking the entity class as its parameter.
	 */
	public void generateInsertPartOfBody(List<DBColumnEntity> columnEntitylist,
			StringBuffer sb, String module, String tableName) {
		// 把每段的注释写上
		sb.append(FORMAT_T).append("<!-- ").append(tableName).append(" -->");
		sb.append(FORMAT_R_N);
		// 把每段的Id写上
		sb.append(FORMAT_T).append("<select id=\"").append(tableName)
				.append("_insert").append("\" parameterType=\"")
				.append(getFullClassName(module, tableName)).append("\" ")
				.append("resultType=\"int\"").append(">").append(FORMAT_R_N);

		// 把insert into语句写上
		sb.append(FORMAT_T).append(FORMAT_T).append("insert into ")
				.append(tableName).append(FORMAT_R_N);
		sb.append(FORMAT_T).append(FORMAT_T);

		StringBuffer keySb = new StringBuffer("(");
		StringBuffer valSb = new StringBuffer("(");

		// The except-column list from DBConstant is put in front of the table columns, so those
		// columns lead both the column list and the value list.
		List<DBColumnEntity> list = DBConstant.getExceptColumnList();
		columnEntitylist.addAll(0, list);
		String columnName = null;
		for (DBColumnEntity entity : columnEntitylist) {
			columnName = entity.getColumnName();// 获取数据库字段名
			keySb.append(columnName).append(",");
			valSb.append("#{").append(columnName).append("}").append(",");
			columnName = null;
		}
		// 去除不需要的字段
		columnEntitylist.removeAll(list);

		// A length above one means at least one column followed the opening bracket; the substring
		// drops the trailing comma. Example: the columns id and name alone give (id,name) values
		// (#{id},#{name}).
		if (keySb.toString().trim().length() > 1) {
			sb.append(keySb.substring(0, keySb.length() - 1));
			keySb = null;
		}
		sb.append(") ").append(FORMAT_R_N).append(FORMAT_T)
		.append(FORMAT_T).append("values").append(FORMAT_R_N)
		.append(FORMAT_T).append(FORMAT_T);
		if (valSb.toString().trim().length() > 1) {
			sb.append(valSb.substring(0, valSb.length() - 1));
			valSb = null;
		}
		// 把每段的End写上
		sb.append(") ").append(FORMAT_R_N).append(FORMAT_T)
				.append("</select>").append(FORMAT_R_N);
	}
	
	

	/**
	 * Writes a query with a Map parameter and id table_selectType whose where clause tests every
	 * column, so each non-null map entry with a column's name becomes an equality filter.
	 */
	public void generateSelectAllPartOfBody(
			List<DBColumnEntity> columnEntitylist, StringBuffer sb,
			String module, String tableName, String selectType) {
		// 把每段的Begin写上
		sb.append(FORMAT_T).append("<select id=\"").append(tableName)
				.append("_").append(selectType).append("\" ")
				.append("parameterType=\"").append("Map").append("\" ")
				.append("resultType=\"");

		// 选择类型为select|selectOne时，resultType为实体类
		if (selectType != null
				&& (selectType.equals(MODULE_SELECT_ALL) || selectType
						.equals(MODULE_SELECT_ONE))) {
			// For select and selectOne, the result type is the entity class and every column is
			// fetched.
			sb.append(getFullClassName(module, tableName));
			sb.append("\">").append(FORMAT_R_N);
			sb.append(FORMAT_T).append(FORMAT_T).append("select *");
		} else if (selectType != null
				&& selectType.equals(MODULE_SELECT_ALL_COUNT)) {//选择类型为selectCount时，生成resultType = "Long"
			// selectCount returns a Long holding count(1) over the same filters.
			sb.append("Long").append("\">").append(FORMAT_R_N);
			sb.append(FORMAT_T).append(FORMAT_T).append("select count(1)");
		}

		sb.append(" from ").append(tableName).append(FORMAT_R_N)
				.append(FORMAT_T).append(FORMAT_T).append("<where>")
				.append(FORMAT_R_N);

		String columnName = null;
		// Each column becomes an if test on col != null wrapping and col = #{col}; MyBatis's where
		// element drops the leading and, and omits the clause when no condition applies.
		for (DBColumnEntity entity : columnEntitylist) {
			sb.append(FORMAT_T).append(FORMAT_T).append(FORMAT_T);
			columnName = entity.getColumnName();// 获取数据库字段名

			sb.append("<if test=\"").append(columnName).append(" != null\">")
					.append(FORMAT_R_N);
			sb.append(FORMAT_T).append(FORMAT_T).append(FORMAT_T)
					.append(FORMAT_T).append("and ").append(columnName)
					.append(" = ").append("#{").append(columnName).append("}")
					.append(FORMAT_R_N).append(FORMAT_T)
					.append(FORMAT_T).append(FORMAT_T).append("</if>")
					.append(FORMAT_R_N);
			columnName = null;
		}
		// 加上结束标签
		sb.append(FORMAT_T).append(FORMAT_T).append("</where>");

		// 当为selectOne时
		if (selectType != null && selectType.equals(MODULE_SELECT_ONE)) {
			// selectOne gets LIMIT 2 after the where clause; the other types get no limit.
			sb.append(FORMAT_R_N).append(FORMAT_T).append(FORMAT_T).append(
					"LIMIT 2");
		}

		// 把每段的End写上
		sb.append(FORMAT_R_N).append(FORMAT_T).append("</select>").append(
				FORMAT_R_N);
	}

	/**
	 * Writes selectById, deleteById or updateById, each keyed by where id = #{id}; the type
	 * decides the parameter and result attributes and the statement head built in subSb.
	 */
	public void generateRUDoneRecordPartOfBody(
			List<DBColumnEntity> columnEntitylist, StringBuffer sb,
			String module, String tableName, String type) {
		sb.append(FORMAT_T).append("<select id=\"").append(tableName)
				.append("_").append(type).append("\" ")
				.append("parameterType=\"");

		StringBuffer subSb = new StringBuffer();
		// 如果是updateById模块的话
		if (type != null && type.equals(MODULE_UPDATE_BY_ID)) {
			subSb.append(getFullClassName(module, tableName)).append("\">")
					.append(FORMAT_R_N);
			subSb.append(FORMAT_T).append(FORMAT_T).append("update ").append(
					tableName).append(" ").append(" set ");

			// 将updateExtracColumnList集合和columnList集合相融合，便于下面的语句使用到。
			List<DBColumnEntity> list = DBConstant.getUpdateExtraColumnList();
			columnEntitylist.addAll(0, list);

			String columnName = null;
			for (DBColumnEntity entity : columnEntitylist) {
				columnName = entity.getColumnName();// 获取数据库字段名
				subSb.append(columnName).append(" = #{").append(columnName)
						.append("},");
			}
			// 将多余的逗号除去掉
			subSb = subSb.deleteCharAt(subSb.length() - 1);
			// 去除不需要的字段
			columnEntitylist.removeAll(list);
			// 置空
			list = null;
		} else {
			// 如果不是updateById模块
			// 如果是selectById的话
			if (type != null && type.equals(MODULE_SELECT_BY_ID)) {
				// selectById takes a String id and returns the entity.
				subSb.append("String\"").append(" resultType=\"").append(
						getFullClassName(module, tableName)).append("\">")
						.append(FORMAT_R_N);
				subSb
						.append(FORMAT_T).append(FORMAT_T).append("select * ");
			}
			// 如果是deleteById的话
			if (type != null && type.equals(MODULE_DELETE_BY_ID)) {
				// deleteById takes a String id and has no result type.
				subSb.append("String\">").append(FORMAT_R_N).append(FORMAT_T)
						.append(FORMAT_T).append("delete ");
			}

			subSb.append("from ").append(tableName);
		}

		sb.append(subSb.toString());
		// Every variant, updateById included, ends with the id condition, so selectById on user
		// reads select * from user where id = #{id}.
		sb.append(" where id = #{id}").append(FORMAT_R_N).append(FORMAT_T)
				.append("</select>").append(FORMAT_R_N);

		subSb = null;
	}

	/**
	 * Insert and updateById alter the shared column list, and each restores it before the next
	 * statement runs, so selectCount and selectOne see the same columns as select.
	 */
	@Override
	public void generateBodyPartDoc(List<DBColumnEntity> columnEntitylist,
			StringBuffer sb, String module, String tableName) {
		//insert语句添加
		this.generateInsertPartOfBody(columnEntitylist, sb, module, tableName);
		//select语句添加
		this.generateSelectAllPartOfBody(columnEntitylist, sb, module,
				tableName, MODULE_SELECT_ALL);
		//select By id语句添加
		this.generateRUDoneRecordPartOfBody(columnEntitylist, sb, module,
				tableName, MODULE_SELECT_BY_ID);
		//deleteById语句添加
		this.generateRUDoneRecordPartOfBody(columnEntitylist, sb, module,
				tableName, MODULE_DELETE_BY_ID);
		// updateById语句添加
		this.generateRUDoneRecordPartOfBody(columnEntitylist, sb, module,
				tableName, MODULE_UPDATE_BY_ID);
		// selectCount语句添加（总记录数查询，返回类型为Long）
		this.generateSelectAllPartOfBody(columnEntitylist, sb, module,
				tableName, MODULE_SELECT_ALL_COUNT);
		// selectOne语句添加
		this.generateSelectAllPartOfBody(columnEntitylist, sb, module,
				tableName, MODULE_SELECT_ONE);
	}

	@Override
	public void generateTailPartDoc(StringBuffer sb) {
		//</mapper>
		sb.append("</mapper>");
	}

	@Override
	public String getFileType() {
		//xml文件格式
		return ".xml";
	}

	/**
	 * 获取java全部包名称 eg:包目录.entity
	 * @param module
	 * @return
	 */
	public StringBuffer getFullPackageName(String module) {
		StringBuffer sb = new StringBuffer();
		sb.append(PACKAGE_PATH_PREFIX)
			.append(PACKAGE_PATH_SEPERATOR)
			  .append(module)
			  .append(PACKAGE_PATH_SEPERATOR)
			  .append(ENTITY);
		return sb;
	}

	/**
	 * 获得mapper生成的文件 类路径 eg:包目录.entity.table
	 */
	@Override
	public StringBuffer getFullClassName(String module, String tableName) {

		// Example: prefix com.solravio, module sys and table user give
		// com.solravio.sys.entity.user, which is used for parameterType and resultType.
		return getFullPackageName(module).append(PACKAGE_PATH_SEPERATOR)
				.append(tableName);// 包名+.+类名
	}

	/**
	 * 获取连接
	 */
	@Override
	public Connection getConnection() {
		// Overrides the null default, so exec passes a real connection to generate, which needs it
		// to read column metadata; exec closes it after the last table.
		return DBConn.getConnection();
	}

}
