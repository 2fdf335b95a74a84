/*
 * Holds the MySQL connection settings, which are read from properties once, when the class is
 * first loaded. It also builds lists of column descriptors, each identified by a name and a data
 * type. Each list method builds a new ArrayList on every call, so a caller can change the result
 * without affecting later calls.
 */
package com.solravio.core.tools.db;

import com.solravio.core.tools.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库常量类
 */
public class DBConstant {

    // （MySQL）数据库驱动类名
    public static final String DB_MYSQL_DRIVER = PropertiesUtil.getPropString("mysql.driver");

    // （MySQL）数据库连接地址
    public static final String DB_MYSQL_URL = PropertiesUtil.getPropString("mysql.url");

    // （MySQL）数据库用户名
    public static final String DB_MYSQL_USER = PropertiesUtil.getPropString("mysql.username");

    // （MySQL）数据库密码
    public static final String DB_MYSQL_PASSWORD = PropertiesUtil.getPropString("mysql.password");

    /**
     * 构造函数（私有的，禁止实例化）
     */
    private DBConstant() {
    }

    /**
     * 必须排除的列名结合
     * 
     * @return
     */
    public static List<DBColumnEntity> getExceptColumnList() {
        // Five columns: id, operator, createtime, modifytime and noti, typed varchar or timestamp,
        // and ColumnTypeUtil maps both of those types to Java types.
        List<DBColumnEntity> exceptColumnList = new ArrayList<DBColumnEntity>();
        DBColumnEntity entity;

        // The one variable is reused for every entry, but a new DBColumnEntity is created each
        // time, so the list holds distinct objects.
        entity = new DBColumnEntity();
        entity.setColumnName("id");
        entity.setDataType("varchar");
        exceptColumnList.add(entity);
        entity = null;

        entity = new DBColumnEntity();
        entity.setColumnName("operator");
        entity.setDataType("varchar");
        exceptColumnList.add(entity);
        entity = null;

        entity = new DBColumnEntity();
        entity.setColumnName("createtime");
        entity.setDataType("timestamp");
        exceptColumnList.add(entity);
        entity = null;

        entity = new DBColumnEntity();
        entity.setColumnName("modifytime");
        entity.setDataType("timestamp");
        exceptColumnList.add(entity);
        entity = null;

        entity = new DBColumnEntity();
        entity.setColumnName("noti");
        entity.setDataType("varchar");
        exceptColumnList.add(entity);
        entity = null;

        return exceptColumnList;
    }


	/**
	 * 更新必须排除的列名结合
	 * 
	 * @return
	 */
	public static List<DBColumnEntity> getUpdateExtraColumnList() {
		// A subset of three of the five excluded columns: operator, modifytime and noti. The id
		// and createtime columns are not in this list.
		List<DBColumnEntity> exceptColumnList = new ArrayList<DBColumnEntity>();
		DBColumnEntity entity;

		entity = new DBColumnEntity();
		entity.setColumnName("operator");
		entity.setDataType("varchar");
		exceptColumnList.add(entity);
		entity = null;

		entity = new DBColumnEntity();
		entity.setColumnName("modifytime");
		entity.setDataType("timestamp");
		exceptColumnList.add(entity);
		entity = null;

		entity = new DBColumnEntity();
		entity.setColumnName("noti");
		entity.setDataType("varchar");
		exceptColumnList.add(entity);
		entity = null;

		return exceptColumnList;
	}
    

}
