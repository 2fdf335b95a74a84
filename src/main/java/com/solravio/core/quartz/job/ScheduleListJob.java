/*
 * Quartz job body that logs the current time at debug level and hands each firing to a newly built
 * Executer, calling its execute with a null first argument and false.
 */
package com.solravio.core.quartz.job;

import com.solravio.core.quartz.manager.exe.Executer;
import com.solravio.core.utils.LogUtil;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 定时期执行job
 * 休眠定时任务：ScheduleManager.getInstance().execute();
 *
 */
public class ScheduleListJob implements Job {

	/*(non-Javadoc)
	 * @param context
	 * @throws JobExecutionException
	 * @see
	 * org.quartz.Job#execute(org.quartz.JobExecutionContext)
	 */
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		LogUtil.debug("Now date is :"+new Date());
		// A fresh Executer is created on every firing, so this job keeps no Executer between runs.
		Executer executer = new Executer();
		executer.execute(null, false);
		
	}

}
