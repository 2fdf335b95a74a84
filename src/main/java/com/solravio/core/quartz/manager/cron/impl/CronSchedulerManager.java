/*
 * Cron implementation of the scheduler manager, building Quartz jobs and triggers from the cron
 * expression carried by a ScheduleEntity. scheduleJob creates a job and its trigger under one
 * group name. rescheduleJob replaces an existing trigger with one carrying a new expression and
 * leaves its job as it is. Both return the date Quartz reports for the first firing, or null when
 * inputs are blank, the trigger is missing or the scheduler call fails.
 */
package com.solravio.core.quartz.manager.cron.impl;

import com.solravio.core.quartz.entity.ScheduleEntity;
import com.solravio.core.quartz.manager.abs.AbsSchedulerManager;
import com.solravio.core.utils.LogUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * Cron 定时任务调度管理
 * 
 * 
 */
public class CronSchedulerManager extends AbsSchedulerManager {

	/*(non-Javadoc)
	 * @param sched
	 * @param jobClass
	 * @param jobName
	 * @param groupName
	 * @param triggerName
	 * @param entity
	 * @return
	 * @see
	 * com.solravio.core.quartz.manager.abs.AbsSchedulerManager#scheduleJob(org.
	 * quartz.Scheduler, java.lang.Class, java.lang.String, java.lang.String,
	 * java.lang.String, com.solravio.core.quartz.entity.ScheduleEntity)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Date scheduleJob(Scheduler sched, Class jobClass, String jobName, String groupName, String triggerName, ScheduleEntity entity) {
		// Trimming comes before the blank check, so a null expression throws NullPointerException
		// here instead of returning null.
		String cronexp = entity.getCronexp().trim();

		Date date = null;

		if (sched != null && jobClass != null && StringUtils.isNoneBlank(jobName, triggerName, groupName, cronexp)) {

			JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobName, groupName).build();

			// An unparsable expression makes cronSchedule throw a RuntimeException that escapes,
			// since the try below catches only SchedulerException; with startNow the first firing
			// is the next time after now that matches the expression.
			Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerName, groupName).startNow()

					.withSchedule(CronScheduleBuilder.cronSchedule(cronexp)).build(); // 添加cron表达式

			try {

				// Job and trigger are stored together; a job or trigger already stored under the
				// same key makes Quartz throw, which is logged and leaves date null.
				date = sched.scheduleJob(job, trigger);

				LogUtil.debug("new create jobName:" + jobName);

			} catch (SchedulerException e) {
				LogUtil.error(e);
				e.printStackTrace();
			}

		}

		return date;
	}

	/*(non-Javadoc)
	 * @param sched
	 * @param triggerName
	 * @param groupName
	 * @param entity
	 * @return
	 * @see
	 * com.solravio.core.quartz.manager.abs.AbsSchedulerManager#rescheduleJob(org
	 * .quartz.Scheduler, java.lang.String, java.lang.String,
	 * com.solravio.core.quartz.entity.ScheduleEntity)
	 */
	@Override
	public Date rescheduleJob(Scheduler sched, String triggerName, String groupName, ScheduleEntity entity) {

		String cronexp = entity.getCronexp().trim();

		Date date = null;

		if (sched != null && StringUtils.isNoneBlank(triggerName, groupName, cronexp)) {

			// The new trigger reuses the old name and group, so its key equals the key being
			// replaced; Quartz links it to the old trigger's job inside rescheduleJob.
			Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerName, groupName).startNow()

					.withSchedule(CronScheduleBuilder.cronSchedule(cronexp)).build(); // 添加cron表达式
			try {

				// A trigger that does not exist returns null and nothing is created.
				if (sched.checkExists(trigger.getKey())) {
					date = sched.rescheduleJob(trigger.getKey(), trigger);

					LogUtil.debug("modify triggerName:" + triggerName);

				}
			} catch (SchedulerException e) {
				LogUtil.error(e);
				e.printStackTrace();
			}
		}

		return date;

	}
}
