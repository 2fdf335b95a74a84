/*
 * Loads schedule records for the given ids over a database connection, hands them to the Analyzer
 * along with the manual flag, and returns the loaded list.
 */
package com.solravio.core.quartz.manager.exe;

import com.solravio.core.quartz.analysis.IAnalyzer;
import com.solravio.core.quartz.analysis.impl.Analyzer;
import com.solravio.core.quartz.entity.ScheduleEntity;
import com.solravio.core.tools.db.DBConn;
import com.solravio.core.utils.LogUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * 执行器
 * 
 * 
 */
public class Executer {
	private Connection conn = null;

	/**
	 * 执行
	 * 
	 * @param scheduleIds 任务id
	 * @param isManual 是否手动执行
	 * @return List<ScheduleEntity>
	 */
	public List<ScheduleEntity> execute(String scheduleIds, boolean isManual) {
		List<ScheduleEntity> list = null;
		try {

			// The field keeps the connection, but the finally block closes it after every call, so
			// a fresh one is normally opened here.
			if (conn == null || conn.isClosed()) {
				conn = DBConn.getConnection();
			}

			IAnalyzer analyzer = new Analyzer();
			list = analyzer.getScheduleInfo(conn, scheduleIds);
			analyzer.analysis(list, isManual);

		} catch (SQLException sqle) {
			LogUtil.error(sqle);
			sqle.printStackTrace();
		} catch (ClassNotFoundException e) {
			LogUtil.error(e);
			e.printStackTrace();
		} finally {
			if (conn != null) {
				DBConn.closeConnection(conn);
			}
		}
		// After a SQL or class-loading failure this is whatever was loaded before the error, or
		// null if loading itself failed.
		return list;
	}
}
