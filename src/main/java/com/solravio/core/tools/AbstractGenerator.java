/*
 * Template for code generators. exec reads the output directory, module and table names from
 * configuration, builds the target directory for the subclass's model type and creates it. It then
 * calls the subclass's generate once per configured table with one shared connection and closes
 * that connection afterwards. Subclasses supply the model type, the file extension and the head,
 * body and tail text of each generated file.
 */
package com.solravio.core.tools;

import com.solravio.core.tools.db.DBColumnEntity;
import com.solravio.core.tools.db.DBConn;
import com.solravio.core.tools.util.FileUtil;
import com.solravio.core.tools.util.ValidateUtil;
import com.solravio.core.utils.LogUtil;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractGenerator {

	/**
	 * Base package read from configuration, e.g. com.solravio; it is used both as a Java package
	 * and, with its dots turned into slashes, as a directory path.
	 */
	public static final String PACKAGE_PATH_PREFIX = ValidateUtil.getConfigValue("generator.package.prefix");
	public static final String PACKAGE_PATH_SEPERATOR = ".";
	public static final String FORMAT_T = "\t";
	public static final String FORMAT_R_N = "\r\n";
	public static final String FILE_SEPERATOR = "/";
	public static final String ENTITY = "entity";
	
	public abstract String getModelType();
	public abstract String getFileType();
	public abstract StringBuffer getFullClassName(String module,String tableName);
	
	/**
	 * The default supplies no connection; subclasses that need table metadata override it.
	 */
	public Connection getConnection() {
		return null;
	}
	public abstract void generate(Connection conn, String outputDir, String module,String tableName);	
	
	public abstract void generateHeadPartDoc(List<DBColumnEntity> columnEntitylist, StringBuffer sb,String module,String tableName);
	public abstract void generateBodyPartDoc(List<DBColumnEntity> columnEntitylist, StringBuffer sb,String module,String tableName);
	public abstract void generateTailPartDoc(StringBuffer sb);
			
	/**
	 * 获取生成文件的完整路径(生成文件， 存放在各module下的对应的modelType中，比如：包目录/module/entity/*.java)
	 * @param outputDir
	 * @param modelType 需生成文件的类型 (比如，entity,dao,mapper等等)
	 * @param module
	 * @return
	 */
	private String getFilePath(String outputDir, String modelType,String module) {
		// Example with outputDir /p, prefix com.solravio and module sys: mapper gives
		// /p/src/main/resources/mapping/mysql/solravio/sys, and dao gives
		// /p/src/main/java/com/solravio/sys/dao/impl.
		String result = null;		
		StringBuffer pathSb=new StringBuffer();
		StringBuffer  jpathSb  =new StringBuffer(); 
		StringBuffer  mpathSb  =new StringBuffer(); 
		//与配置的源码目录 拼接
		pathSb.append(outputDir).append("/src/main/");
		if (modelType.trim().equals("mapper")) { //拼接成mapper配置文件的目录
			// The mapper path keeps only the part of the prefix after its first dot.
			mpathSb.append(pathSb.toString())
			       .append("resources/mapping/mysql/")
			       .append( PACKAGE_PATH_PREFIX.substring(PACKAGE_PATH_PREFIX.indexOf(".")+1))
			       .append(FILE_SEPERATOR)
			       .append(module);
			result=mpathSb.toString();
		} else { // eg:java/com/solravio/modulename/modeltype
			jpathSb.append(pathSb.toString())
			       .append("java")
			       .append(FILE_SEPERATOR)
				   .append(PACKAGE_PATH_PREFIX.replaceAll("\\" + PACKAGE_PATH_SEPERATOR, FILE_SEPERATOR))
				   .append(FILE_SEPERATOR)
				   .append(module)
				   .append(FILE_SEPERATOR)
				   .append(modelType);
			// Dao and service output goes into an impl subfolder; DaoGenerator strips this last
			// segment again so that its interface lands one level up.
			if(modelType.equals("dao")||modelType.equals("service")){
				jpathSb.append(FILE_SEPERATOR).append("impl");
			}
			result=jpathSb.toString(); 
		}
		return result;
	}

	/**
	 * 执行核心类
	 */
	public void exec() {
	
		/***** 每个模块输出文件路径参数 *****/
		// 源文件根地址，eg: /path/to/project_name
		String outputDir = ValidateUtil.getConfigValue("generator.outputFilePath"); 
		// 添加源文件根地址下的模块地址
		String relPath = null;
		//生成的文件中需要进行替换的模块名称(必须填写正确)
		String module = ValidateUtil.getConfigValue("generator.sysModule");
		//文件类型
		String modelType = this.getModelType();

		// Missing configuration or a missing model type ends the run quietly, without creating
		// anything.
		if (outputDir == null || module == null || modelType == null)
			return;

		//获取完整的存储文件目录
		relPath=getFilePath(outputDir, modelType, module);
		if ((relPath == null) || (relPath.trim().equals(""))) {
			LogUtil.error("无法创建文件目录");
			return;
		}
		//创建目录（要生成的文件要存放的目录，eg:项目名称/src/main/java/com/solravio/modulename/modeltype）
		FileUtil.mkdir(relPath);
		/*****  每个模块输出文件路径参数 *****/
		String tableNames = ValidateUtil.getConfigValue("generator.tableNames");
		String[] tableNameArr = null;
		// Table names are comma-separated; blank entries are skipped, and each remaining name is
		// lower-cased before lookup.
		if (tableNames != null) {
			tableNameArr = tableNames.split(",");
			if ((tableNameArr == null) || (tableNameArr.length <= 0)) {
				return; // 表为空的情况下
			}
			Connection conn = this.getConnection();
			for (String tableName : tableNameArr) {
				if (StringUtils.isNotBlank(tableName)) { 
					tableName = tableName.toLowerCase();
					//如果表名 存在
					String tableNameRel = ValidateUtil.getTableName(tableName);
					// Tables for which ValidateUtil.getTableName returns null are skipped.
					if (tableNameRel != null) { 
						//根据表名 生成 文件
						this.generate(conn, relPath, module, tableNameRel);
					}
				}
			}
			//关闭连接
			DBConn.closeConnection(conn);
		}
	}
}
