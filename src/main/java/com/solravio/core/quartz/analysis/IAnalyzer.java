/*
 * Contract for loading schedule definitions over a JDBC Connection, analysing that list and
 * running the whole process, with an isManual flag passed through each step.
 */
package com.solravio.core.quartz.analysis;

import com.solravio.core.quartz.entity.ScheduleEntity;

import java.sql.Connection;
import java.util.List;

/**
 * One execute overload limits the run to the given scheduleIds. The flags 1 and 2 mark whether a
 * schedule's period is a cron expression.
 */
public interface IAnalyzer {
	/**
	 * 周期不为CRON执行标志：1
	 */
	public static final Integer EXECUTE_PERIOD_IS_CRON_NOT = 1;
	
	/**
	 * 周期为CRON执行标志：2
	 */
	public static final Integer EXECUTE_PERIOD_IS_CRON = 2;	
	
	/**
	 * 功能描述：通过JDBC连接获取调度定义数据
	 */
	public List<ScheduleEntity> getScheduleInfo(
			Connection mConnection, 
			String scheduleIds);
	
	/**
	 * 功能描述：解析调度定义数据
	 */
	public boolean analysis(
			List<ScheduleEntity> scheduleList,
			boolean isManual
			) throws ClassNotFoundException;
	
	/**
	 * 功能描述：执行调度定义数据处理
	 */
	public boolean execute(
			Connection mConnection, 
			String scheduleIds,
			boolean isManual);
	
	/**
	 * 功能描述：执行调度定义数据处理
	 */
	public boolean execute(
			Connection mConnection, 
			boolean isManual);
}
