/*
 * Writes, for each table, a Java DAO interface extending BaseDao and a Spring @Repository
 * implementation extending BaseDaoImpl, both typed on the table's entity class. generate derives
 * two file paths from the impl directory built by AbstractGenerator. It fills one buffer from
 * generateHeadPartDoc and another from generateBodyPartDoc, then writes each one. Column data is
 * never read, so the connection and the column list go unused.
 */
package com.solravio.core.tools;

import com.solravio.core.tools.db.DBColumnEntity;
import com.solravio.core.tools.util.FileUtil;
import com.solravio.core.utils.LogUtil;

import java.sql.Connection;
import java.util.List;

public class DaoGenerator extends AbstractGenerator {

	/**
	 * Model type dao makes AbstractGenerator's output directory end in dao/impl.
	 */
	private static final String MODULE_TYPE = "dao";
	private static final String MODULE_TYPE_IMPL = "impl";
	private static final String NAME_DAO_SUFFIX="Dao";
	private static final String NAME_DAO_IMPL_SUFFIX="DaoImpl";

	@Override
	public String getModelType() {
		return MODULE_TYPE;
	}

	@Override
	public String getFileType() {
		return ".java";
	}

	/**
	 * Builds prefix.module.entity, the package that holds the entity classes rather than the DAO
	 * package; getFullClassName appends the table name to it.
	 */
	public  StringBuffer getFullPackageName(String module) {
		StringBuffer sb=new StringBuffer();
		sb.append(PACKAGE_PATH_PREFIX)
		  .append(PACKAGE_PATH_SEPERATOR)
		  .append(module)
		  .append(PACKAGE_PATH_SEPERATOR)
		  .append(ENTITY);
		
		return sb;
	}

	@Override
	public StringBuffer getFullClassName(String module,String tableName) {
	
		return getFullPackageName(module)
				.append(PACKAGE_PATH_SEPERATOR)
				.append(tableName);
	}

	@Override
	public void generate(Connection conn, String outputDir, String module,
			String tableName) {
		StringBuffer daoSbString = new StringBuffer();
		StringBuffer daoImplSbString = new StringBuffer();
		// Example: outputDir /p/src/main/java/com/solravio/sys/dao/impl with table user gives
		// /p/src/main/java/com/solravio/sys/dao/userDao.java, because the text after the last
		// slash is dropped, and /p/src/main/java/com/solravio/sys/dao/impl/userDaoImpl.java.
		StringBuffer daoFileName = new StringBuffer();
		StringBuffer daoImplFileName = new StringBuffer();			
		//完整路径+文件
		daoFileName.append( outputDir.substring(0, outputDir.lastIndexOf("/")))
				    .append(FILE_SEPERATOR)
				    .append(tableName)
				    .append(NAME_DAO_SUFFIX)
				    .append(this.getFileType());
		daoImplFileName.append(outputDir)
				       .append(FILE_SEPERATOR)
				       .append(tableName)
				       .append(NAME_DAO_IMPL_SUFFIX)
				       .append(this.getFileType());		
		//头部
		generateHeadPartDoc(null, daoSbString,
				module, tableName);
		//写文件（dao.java）
		FileUtil.writeText(daoFileName.toString(), daoSbString.toString());
		LogUtil.debug("成功生成了Dao文件:" + daoFileName.toString());	
		
		//主体
		generateBodyPartDoc(null, daoImplSbString,
				module, tableName);
		//写文件（daoImpl.java）
		FileUtil.writeText(daoImplFileName.toString(),daoImplSbString.toString());
		LogUtil.debug("成功生成了DaoImpl文件:" + daoImplFileName.toString());		
	}

	/**
	 * Emits the whole interface file: package prefix.module.dao, imports for BaseDao and the
	 * entity, and an empty interface named after the table plus Dao, e.g. userDao extends
	 * BaseDao<user>.
	 */
	@Override
	public void generateHeadPartDoc(List<DBColumnEntity> columnEntitylist, StringBuffer sb,
			String module, String tableName) {

		sb.append("package ")
		   .append(PACKAGE_PATH_PREFIX)
		   .append(PACKAGE_PATH_SEPERATOR)
		   .append(module)
		   .append(PACKAGE_PATH_SEPERATOR)		  
		   .append(MODULE_TYPE)
		   .append(";")
		   .append(FORMAT_R_N);
		sb.append(FORMAT_R_N);
		// BaseDao's package is fixed here and is not taken from the configured prefix.
		sb.append("import "+"com.solravio.core.dao.BaseDao;")
		  .append(FORMAT_R_N);
		sb.append("import ")
		   .append(PACKAGE_PATH_PREFIX)
		   .append(PACKAGE_PATH_SEPERATOR)
		   .append(module)
		   .append(PACKAGE_PATH_SEPERATOR)		  
		   .append(ENTITY)
		   .append(PACKAGE_PATH_SEPERATOR)		  
		   .append(tableName)
		   .append(";")
		   .append(FORMAT_R_N)
		   .append(FORMAT_R_N)
		   .append("public interface ")
		   .append(tableName)
		   .append(NAME_DAO_SUFFIX)
		   .append(" extends BaseDao<")
		   .append(tableName)
		   .append(">")
		   .append(" {")
		   .append(FORMAT_R_N)
		   .append(FORMAT_R_N)
		   .append("}");
	}

	/**
	 * Emits the whole implementation file in package prefix.module.dao.impl, importing the
	 * interface and the entity, e.g. an empty userDaoImpl extends BaseDaoImpl<user> implements
	 * userDao.
	 */
	@Override
	public void generateBodyPartDoc(List<DBColumnEntity> columnEntitylist, StringBuffer sb,
			String module, String tableName) {

		sb.append("package ")
		  .append(PACKAGE_PATH_PREFIX)
		  .append(PACKAGE_PATH_SEPERATOR)
		  .append(module)
		  .append(PACKAGE_PATH_SEPERATOR)		  
		  .append(MODULE_TYPE)
		  .append(PACKAGE_PATH_SEPERATOR)
		  .append(MODULE_TYPE_IMPL)
		  .append(";")
		  .append(FORMAT_R_N)
		  .append(FORMAT_R_N);
		// The @Repository annotation written below needs this Spring import in the generated file.
		sb.append("import "+"org.springframework.stereotype.Repository;").append(FORMAT_R_N);
		sb.append(FORMAT_R_N);
		sb.append("import "+"com.solravio.core.dao.impl.BaseDaoImpl;").append(FORMAT_R_N);
		sb.append("import ")
	      .append(PACKAGE_PATH_PREFIX)
		  .append(PACKAGE_PATH_SEPERATOR)
		  .append(module)
		  .append(PACKAGE_PATH_SEPERATOR)		  
		  .append(MODULE_TYPE)
		  .append(PACKAGE_PATH_SEPERATOR)	
		  .append(tableName)
		  .append(NAME_DAO_SUFFIX)
		  .append(";")
		  .append(FORMAT_R_N);
		sb.append("import ")
	      .append(PACKAGE_PATH_PREFIX)
		  .append(PACKAGE_PATH_SEPERATOR)
		  .append(module)
		  .append(PACKAGE_PATH_SEPERATOR)		  
		  .append(ENTITY)
		  .append(PACKAGE_PATH_SEPERATOR)	
		  .append(tableName)
		  .append(";")
		  .append(FORMAT_R_N)
		  .append(FORMAT_R_N)
		  .append("@Repository")
		  .append(FORMAT_R_N)
		  .append("public class ")
		  .append(tableName)
		  .append(NAME_DAO_IMPL_SUFFIX)
		  .append(" extends BaseDaoImpl<")
		  .append(tableName)
		  .append(">")
		  .append(" implements")
		  .append(FORMAT_R_N)
		  .append(FORMAT_T)
		  .append(FORMAT_T)
		  .append(tableName)
		  .append(NAME_DAO_SUFFIX)
		  .append(" {")
		  .append(FORMAT_R_N)
		  .append(FORMAT_R_N)
		  .append("}");
	}

	/**
	 * No tail is needed, because head and body each produce a complete file.
	 */
	@Override
	public void generateTailPartDoc(StringBuffer sb) {

	}
}
