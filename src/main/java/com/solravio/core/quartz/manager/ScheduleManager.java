/*
 * Eagerly created singleton that registers ScheduleListJob with the shared Quartz scheduler under
 * a cron trigger, then starts the scheduler. The cron expression comes from the
 * quartz.execute.period config value, read once when the class loads. The job, group and trigger
 * names are fixed, so a second call tries to register the same keys again, and Quartz rejects that
 * inside scheduleJob.
 */
package com.solravio.core.quartz.manager;

import com.solravio.core.quartz.entity.ScheduleEntity;
import com.solravio.core.quartz.job.ScheduleListJob;
import com.solravio.core.quartz.manager.abs.AbsSchedulerManager;
import com.solravio.core.quartz.manager.cron.impl.CronSchedulerManager;
import com.solravio.core.tools.util.ValidateUtil;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * 休眠定时任务管理调度
 * 
 * 
 */
public class ScheduleManager {

	/* 配置 任务定时器执行周期时间 */
	private static final String 	EXECUTE_PERIOD_ALL_QUERY = ValidateUtil.getConfigValue("quartz.execute.period");
	private static ScheduleManager instance = new ScheduleManager();

	private ScheduleManager() {
	}

	/**
	 * 单例模式
	 * 
	 * @return ScheduleManager
	 */
	public static ScheduleManager getInstance() {
		return instance;
	}

	/**
	 * 添加定时任务
	 * 
	 */
	public void execute() {

		// Null only when the factory could not build the scheduler, in which case nothing is
		// registered or started.
		Scheduler sched = AbsSchedulerManager.getScheduler();

		if (sched != null) {

			// 创建调度任务管理实例
			AbsSchedulerManager csm = new CronSchedulerManager();

			ScheduleEntity entity = new ScheduleEntity();
			// If the configured value is blank, scheduleJob skips registration and returns null,
			// yet the scheduler below is still started.
			entity.setCronexp(EXECUTE_PERIOD_ALL_QUERY);

			try {

				// 调度任务管理实例添加任务
				 csm.scheduleJob(sched, ScheduleListJob.class, "scheduleListJob", "scheduleListGrp","scheduleListCronTrr", entity);

				// Registering before start means the trigger is in place when firing begins.
				sched.start();
			} catch (SchedulerException e) {
				e.printStackTrace();
			}

		}

	}
}
