/*
 * Opens a MySQL connection from the settings in DBConstant, closes it, and reads the column
 * metadata of one table. getConnection reports failures by logging them and returning null, and
 * getTableInfo returns null when given a null connection. A caller gets a connection, passes it to
 * getTableInfo, and then hands it to closeConnection, because getTableInfo closes only its own
 * statement and result set. Columns named in DBConstant's except list are left out of the result.
 */
package com.solravio.core.tools.db;

import com.solravio.core.utils.LogUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库连接工具类
 */
public class DBConn {


    /**
     * 获得（MySQL）数据库连接
     * 
     * @return
     */
    public static Connection getConnection() {
        Connection conn = null;

        try {
			// Loading the driver class by name registers it with DriverManager before the
			// connection is requested.
			Class.forName(DBConstant.DB_MYSQL_DRIVER);
			conn = DriverManager.getConnection(DBConstant.DB_MYSQL_URL,
					DBConstant.DB_MYSQL_USER, DBConstant.DB_MYSQL_PASSWORD);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			LogUtil.error("加载MySQL驱动失败", e);
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.error("MySQL数据库连接失败", e);
		}

        // Null when the driver failed to load or the connection failed, so callers must check
        // before use.
        return conn;
    }

    /**
     * 关闭数据库连接
     * 
     * @param conn
     */
    public static void closeConnection(Connection conn) {
        // The null check lets callers pass the result of a failed getConnection directly.
        if (conn != null) {

            try {
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
                // A failed close is logged only at debug level and is not rethrown.
                LogUtil.debug("MySQL数据库连接关闭失败", e);
            }

        }
    }

    /**
     * 通过数据库连接获取表的信息
     * 
     * @param conn
     * @param tableName
     * @return
     */
    public static List<DBColumnEntity> getTableInfo(Connection conn,
            String tableName) {
        // Stays null when conn is null or the query fails before results arrive. It is an empty
        // list when the table has no columns.
        List<DBColumnEntity> list = null;

        if (conn != null) {

            StringBuilder sb = new StringBuilder();
            // The filter on database() limits matches to the connection's current schema. A table
            // with the same name in another schema is therefore ignored.
            sb.append("select ")
                    .append(" column_name,data_type,column_comment ")
                    .append(" from information_schema.COLUMNS ").append(" where ")
                    .append("table_name = ? and table_schema = database()");

            PreparedStatement preStat = null;
            try {

                preStat = conn.prepareStatement(sb.toString());
                if (preStat != null) {
                    preStat.setString(1, tableName);
                    ResultSet rs = preStat.executeQuery();

                    if (rs != null) {
                        list = new ArrayList<DBColumnEntity>();
                        DBColumnEntity dbcEntity = null;

                        String columnName = null;
                        String dataType = null;
                        String comment = null;

                        while (rs.next()) {

                            columnName = rs.getString("column_name");
                            dataType = rs.getString("data_type");
                            comment = rs.getString("column_comment");

                            // Rows with a null or blank column name are skipped.
                            if (columnName == null
                                    || columnName.trim().equals("")) {
                                continue;
                            }

                            boolean needExcept = false;
                            for (DBColumnEntity entity : DBConstant
                                    .getExceptColumnList()) {

                                // Only the excepted name is trimmed, and the match is exact and
                                // case-sensitive. For example, an entry "id " excludes column
                                // "id", but an entry "ID" does not.
                                if (entity != null
                                        && entity.getColumnName().trim()
                                                .equals(columnName)) {
                                    needExcept = true;
                                    break;
                                }

                            }

                            if (needExcept) {
                                continue;
                            }

                            dbcEntity = new DBColumnEntity();
                            dbcEntity.setColumnName(columnName);
                            dbcEntity.setDataType(dataType);
                            dbcEntity.setComment(comment);

                            // 存放到集合中
                            list.add(dbcEntity);
                            dbcEntity = null;
                        }

                        // 关闭结果集
                        rs.close();
                    }

                    // 关闭Statement对象
                    preStat.close();

                }
            } catch (SQLException e) {
                // The error is only printed. The caller receives whatever list existed at that
                // point, which may be null or a partial list.
                e.printStackTrace();
            }
        }

        return list;
    }

}
