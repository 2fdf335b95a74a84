/*
 * Loads active schedule definitions over JDBC and hands them to Quartz. execute calls
 * getScheduleInfo to read schedule rows joined with their task. analysis then keeps only rows
 * bound to this host's IP, splits them by the iscron flag into cron and non-cron lists, and
 * submits each list to its manager on the shared Scheduler. A null list from a failed read stops
 * before any manager runs, and isManual is passed unchanged to both managers.
 */
package com.solravio.core.quartz.analysis.impl;

import com.solravio.core.quartz.analysis.IAnalyzer;
import com.solravio.core.quartz.entity.ScheduleEntity;
import com.solravio.core.quartz.manager.abs.AbsSchedulerManager;
import com.solravio.core.quartz.manager.cron.impl.CronManager;
import com.solravio.core.quartz.manager.ite.IManager;
import com.solravio.core.quartz.manager.simple.impl.SimpleManager;
import com.solravio.core.quartz.util.IPUtil;
import com.solravio.core.utils.LogUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.quartz.Scheduler;

public class Analyzer implements IAnalyzer{
	
	/**
	 * 执行：通过JDBC连接获取调度定义数据
	 */
	@Override
	public List<ScheduleEntity> getScheduleInfo(
			Connection mConnection, String scheduleIds) {
		// Null here means there was no connection or the query failed, as opposed to an empty list
		// for a query that matched nothing.
		List<ScheduleEntity> list = null;
		if(mConnection == null){
			return list;
		}
		
		//构建SQL
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT " )
				.append("t.fullclassname,s.id,s.modifytime,s.taskid,s.taskname,s.starttime")
				.append(",s.nexttime,s.iscron,s.period,s.periodunit,s.cronexp,s.state,s.ip ")
				.append("FROM inscschedule s,insctask t ")
				.append("where s.taskid = t.id and s.state=1");
		
		//逗号分隔的调度ID，逐个作为参数绑定
		String[] ids = null;
		// One placeholder per id keeps the ids out of the SQL text. For "3, 5" the clause becomes
		// and s.id in(?,?), with "3" and "5" bound after trimming. String.split drops trailing
		// empty pieces, so "3,5," also gives two placeholders.
		if (StringUtils.isNotBlank(scheduleIds)){
			ids = scheduleIds.split(",");
			sql.append(" and s.id in(");
			for (int i = 0; i < ids.length; i++) {
				sql.append(i == 0 ? "?" : ",?");
			}
			sql.append(")");
		}
		
		try {
			PreparedStatement preStat = null;
			preStat =  mConnection.prepareStatement(sql.toString());
			if(preStat != null){
				if (ids != null) {
					for (int i = 0; i < ids.length; i++) {
						// JDBC parameter indexes start at 1, hence i + 1.
						preStat.setString(i + 1, ids[i].trim());
					}
				}
				ResultSet rs = preStat.executeQuery();
				if(rs != null){
					// The list is created before iterating, so a query with no matching rows
					// returns an empty list rather than null.
					list = new ArrayList<ScheduleEntity>();
					
					ScheduleEntity entity = null;
					while (rs.next()) {
						entity = new ScheduleEntity();
						entity.setFullclassname(rs.getString("fullclassname")); 
						entity.setId(rs.getString("id"));
						entity.setModifytime(rs.getTimestamp("modifytime"));
						entity.setTaskid(rs.getString("taskid"));
						entity.setTaskname(rs.getString("taskname"));
						entity.setStarttime(rs.getTimestamp("starttime"));
						entity.setNexttime(rs.getTimestamp("nexttime"));
						entity.setIscron(rs.getInt("iscron"));
						entity.setPeriod(rs.getInt("period"));
						entity.setPeriodunit(rs.getString("periodunit"));
						entity.setCronexp(rs.getString("cronexp"));
						entity.setState(rs.getInt("state"));
						entity.setIp(rs.getString("ip"));
						
						list.add(entity);
						entity = null;
					}
					//释放结果集
					rs.close();
				}
				preStat.close();
			}
		} catch (SQLException e) {
			// 读取失败时不返回部分数据
			list = null;
			LogUtil.error(e);
			e.printStackTrace();
		} 
		return  list;
	}

	/**
	 * 执行：解析调度定义数据
	 */
	@Override
	public boolean analysis(
			List<ScheduleEntity> scheduleList, 
			boolean isManual) throws ClassNotFoundException {
		boolean result = false;
		if (scheduleList == null) {	//读取失败时不改动已有任务
			return result;
		}
		List<ScheduleEntity> cronTaskList = new ArrayList<>();//CRON待调度任务列表
		List<ScheduleEntity> notCronTaskList = new ArrayList<>();//非CRON待调度任务列表
		
		if (scheduleList != null) {
			for (ScheduleEntity entity : scheduleList) {//遍历获取周期执行信息
				String ip = entity.getIp();
				if (!IPUtil.isLocalHostIp(ip)) {	//判断绑定IP是否为本机，不是的话不调度
					continue;
				}
				// Rows with a null or any other iscron value fall into neither list and are never
				// scheduled.
				Integer iscron = entity.getIscron();
				if (iscron != null && iscron.intValue() == EXECUTE_PERIOD_IS_CRON) {		//iscron=2
					cronTaskList.add(entity);//将待调度任务装入任务列表
				} 
				else if (iscron != null && iscron.intValue() == EXECUTE_PERIOD_IS_CRON_NOT) {		//iscron=1
					notCronTaskList.add(entity);
				}
			}
		}
		
		//获取schedule实例			
		Scheduler sched = AbsSchedulerManager.getScheduler();							
		/*提交调度信息*/
		IManager cmanager = new CronManager();			//CRON执行的定时调度任务		
		// Both managers run even when their lists are empty.
		cmanager.execute(sched, cronTaskList, isManual);//开启CRON的定时任务
		IManager smanager = new SimpleManager();		//非CRON执行的定时调度任务		
		smanager.execute(sched, notCronTaskList, isManual);//开启非CRON定时任务
		result = true;
		return result;
	}
	

	/**
	 * 执行：调度定义数据处理
	 */
	@Override
	public boolean execute(
			Connection mConnection,
			String scheduleIds, 
			boolean isManual) {
		boolean result = false;
		List<ScheduleEntity> list = null;
		if(mConnection != null){
			/**
			 * 1、获取调度定义数据
			 */
			list = getScheduleInfo(mConnection, scheduleIds);
			// Logging is skipped for empty results, but analysis still runs. An empty list returns
			// true with both managers given empty lists, while a null list returns false.
			if(list != null 
					&& !list.isEmpty() 
					&& list.size() > 0){
				printScheduleInfo(list);
			}
			
			
			/**
			 * 2、解析调度定义数据
			 */
			try {
				result = analysis(list, isManual);
			} catch (ClassNotFoundException e) {
				LogUtil.error(e);
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 *  执行：调度定义数据处理
	 */
	@Override
	public boolean execute(Connection mConnection, boolean isManual) {
		// Passing null ids drops the id filter, so every active schedule row is read.
		return execute(mConnection, null, isManual);
	}
	
	/**
	 * 显示调度信息
	 */
	private void printScheduleInfo(List<ScheduleEntity> scheduleList){
		// Each entity is written at debug level, one log call per schedule.
		for (ScheduleEntity entity : scheduleList) {
			LogUtil.debug(entity);
		}
	}
}
