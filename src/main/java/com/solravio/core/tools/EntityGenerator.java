/*
 * Generates a Java entity source file for one database table. generate reads column metadata
 * through DBConn and puts the shared common columns ahead of the table's own. It then fills one
 * StringBuffer through the head, body and tail methods in that order and writes it to outputDir.
 * The class takes the table name and each field takes its column name exactly as stored, and each
 * field gets a getter and setter.
 */
package com.solravio.core.tools;

import com.solravio.core.tools.db.DBColumnEntity;
import com.solravio.core.tools.db.DBConn;
import com.solravio.core.tools.db.DBConstant;
import com.solravio.core.tools.util.ColumnTypeUtil;
import com.solravio.core.tools.util.FileUtil;
import com.solravio.core.utils.LogUtil;

import java.sql.Connection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;

/**
 * Entity文件生成器
 */
public class EntityGenerator extends AbstractGenerator {

	private static final String MODULE_TYPE = ENTITY;

	@Override
	public String getModelType() {
		return MODULE_TYPE;
	}

	@Override
	public String getFileType() {
		return ".java";
	}

	/**
	 * 获取java全部包名称 eg:包目录.module.entity
	 * @param module
	 * @return
	 */
	public StringBuffer getFullPackageName(String module) {
		// A new buffer on each call lets getFullClassName append to the result without affecting
		// other callers.
		StringBuffer sb = new StringBuffer();
		sb.append(PACKAGE_PATH_PREFIX)
			.append(PACKAGE_PATH_SEPERATOR)
			.append(module)
			.append(PACKAGE_PATH_SEPERATOR)
			.append(ENTITY);
		return sb;
	}

	@Override
	public StringBuffer getFullClassName(String module, String tableName) {
		return getFullPackageName(module).append(PACKAGE_PATH_SEPERATOR)
				.append(tableName);
	}

	@Override
	public void generate(Connection conn, String outputDir, String module,
			String tableName) {
		StringBuffer sbString = new StringBuffer();
		StringBuffer fullFileName = new StringBuffer();
		fullFileName.append(outputDir).append(FILE_SEPERATOR)
				.append(tableName).append(this.getFileType());

		//查询表的列名和列注释
		List<DBColumnEntity> columnEntitylist = DBConn.getTableInfo(conn,
				tableName);

		// With a null or empty column list nothing is appended, yet the file is still written,
		// empty.
		if ((columnEntitylist != null) && (!columnEntitylist.isEmpty())) {
			//公共字段在前，与mapper的insert语句一致
			List<DBColumnEntity> list = DBConstant.getExceptColumnList();
			// getExceptColumnList must return a list that accepts addAll, or this throws
			// UnsupportedOperationException.
			list.addAll(columnEntitylist);
			//生成文件头部
			this.generateHeadPartDoc(list, sbString, module, tableName);
			//生成文件主体
			this.generateBodyPartDoc(list, sbString, module, tableName);
			//生成文件尾部
			this.generateTailPartDoc(sbString);
		}

		//写入文件
		FileUtil.writeText(fullFileName.toString(), sbString.toString());
		LogUtil.debug("成功生成了Entity文件:" + fullFileName);
	}

	@Override
	public void generateHeadPartDoc(List<DBColumnEntity> columnEntitylist,
			StringBuffer sb, String module, String tableName) {
		sb.append("package ").append(getFullPackageName(module)).append(";")
				.append(FORMAT_R_N).append(FORMAT_R_N);

		//字段类型需要的import
		Set<String> importSet = new TreeSet<String>();
		// The TreeSet drops duplicates and sorts, so two date columns produce one import and
		// imports come out in alphabetical order; types with no import name are skipped.
		for (DBColumnEntity entity : columnEntitylist) {
			String longType = ColumnTypeUtil.getFieldLongType(entity.getDataType());
			if (StringUtils.isNotBlank(longType)) {
				importSet.add(longType);
			}
		}
		for (String longType : importSet) {
			sb.append("import ").append(longType).append(";").append(FORMAT_R_N);
		}
		sb.append(FORMAT_R_N);
		sb.append("import com.solravio.core.dao.domain.Identifiable;")
				.append(FORMAT_R_N).append(FORMAT_R_N);

		// The class is named after the table exactly, so the table name must be a valid Java
		// identifier; e.g. table user_info gives class user_info.
		sb.append("public class ").append(tableName)
				.append(" implements Identifiable {").append(FORMAT_R_N)
				.append(FORMAT_R_N);
		sb.append(FORMAT_T).append("private static final long serialVersionUID = 1L;")
				.append(FORMAT_R_N).append(FORMAT_R_N);
	}

	@Override
	public void generateBodyPartDoc(List<DBColumnEntity> columnEntitylist,
			StringBuffer sb, String module, String tableName) {
		//字段
		for (DBColumnEntity entity : columnEntitylist) {
			// Column comments become single-line comments, and blank ones are omitted.
			if (StringUtils.isNotBlank(entity.getComment())) {
				sb.append(FORMAT_T).append("// ").append(entity.getComment())
						.append(FORMAT_R_N);
			}
			sb.append(FORMAT_T).append("private ")
					.append(ColumnTypeUtil.getFieldShortType(entity.getDataType()))
					.append(" ").append(entity.getColumnName()).append(";")
					.append(FORMAT_R_N).append(FORMAT_R_N);
		}

		//getter、setter方法
		String columnName = null;
		String shortType = null;
		String methodSuffix = null;
		for (DBColumnEntity entity : columnEntitylist) {
			columnName = entity.getColumnName();
			shortType = ColumnTypeUtil.getFieldShortType(entity.getDataType());
			// capitalize upper-cases only the first character: column createTime gives
			// getCreateTime and setCreateTime, and column user_id gives getUser_id.
			methodSuffix = StringUtils.capitalize(columnName);

			sb.append(FORMAT_T).append("public ").append(shortType)
					.append(" get").append(methodSuffix).append("() {")
					.append(FORMAT_R_N);
			sb.append(FORMAT_T).append(FORMAT_T).append("return ")
					.append(columnName).append(";").append(FORMAT_R_N);
			sb.append(FORMAT_T).append("}").append(FORMAT_R_N)
					.append(FORMAT_R_N);

			sb.append(FORMAT_T).append("public void set").append(methodSuffix)
					.append("(").append(shortType).append(" ")
					.append(columnName).append(") {").append(FORMAT_R_N);
			sb.append(FORMAT_T).append(FORMAT_T).append("this.")
					.append(columnName).append(" = ").append(columnName)
					.append(";").append(FORMAT_R_N);
			sb.append(FORMAT_T).append("}").append(FORMAT_R_N)
					.append(FORMAT_R_N);
		}
	}

	@Override
	public void generateTailPartDoc(StringBuffer sb) {
		// Only closes the class brace; no trailing newline is written.
		sb.append("}");
	}

	/**
	 * 获取连接
	 */
	@Override
	public Connection getConnection() {
		// Connection settings come entirely from DBConn.
		return DBConn.getConnection();
	}
}
