/*
 * Turns a ScheduleEntity's start time, period and period-unit code into a Quartz job with a
 * repeating SimpleTrigger, and either registers both on a scheduler or replaces an existing
 * trigger. Both public methods share getScheduleBuilder, which maps the unit code to an interval
 * that repeats forever. Both return null when an input is missing or the scheduler throws.
 */
package com.solravio.core.quartz.manager.simple.impl;

import com.solravio.core.quartz.entity.ScheduleEntity;
import com.solravio.core.quartz.manager.abs.AbsSchedulerManager;
import com.solravio.core.utils.LogUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * 
 * @description:描述: SimpleTrigger 调度任务管理
 */
public class SimpleScheduleManager extends AbsSchedulerManager {
	/**
	 * Period-unit codes compared against the entity's trimmed periodunit; minute and hour map
	 * straight to Quartz intervals, while day and month are converted to hours.
	 */
	public static final String PERIODUNIT_MINUTE = "1";
	public static final String PERIODUNIT_HOUR = "2";
	public static final String PERIODUNIT_DAY = "3";
	public static final String PERIODUNIT_MONTH = "4";
	
	/**
	 * Hour multipliers for the day and month units; a month is taken as a fixed 30 days, so 24*30
	 * = 720 hours.
	 */
	public static final Integer PERIOD_DAY_OF_HOUR   = 24;
	public static final Integer PERIOD_MONTH_OF_HOUR = 24*30;

	/**
	 * Returns a forever-repeating builder for a known unit code, and null for any other code or a
	 * null code.
	 */
	private SimpleScheduleBuilder getScheduleBuilder(Integer period,
			String periodunit) {
		SimpleScheduleBuilder ssb = null;
		if (periodunit != null && periodunit.equals(PERIODUNIT_MINUTE)) {
			ssb = SimpleScheduleBuilder.repeatMinutelyForever(period);
		} else if (periodunit != null && periodunit.equals(PERIODUNIT_HOUR)) {
			ssb = SimpleScheduleBuilder.repeatHourlyForever(period);
		} else if (periodunit != null && periodunit.equals(PERIODUNIT_DAY)) {
			// Example: period 2 with unit "3" gives 2*24 = 48, so the trigger fires every 48
			// hours.
			int periodInHours = period * PERIOD_DAY_OF_HOUR;
			ssb = SimpleScheduleBuilder.repeatHourlyForever(periodInHours);
		} else if (periodunit != null && periodunit.equals(PERIODUNIT_MONTH)) {
			// Example: period 1 with unit "4" repeats every 720 hours, whatever the real length of
			// the month.
			int periodInHours = period * PERIOD_MONTH_OF_HOUR;
			ssb = SimpleScheduleBuilder.repeatHourlyForever(periodInHours);
		}
		return ssb;
	}

	@Override
	public Date scheduleJob(Scheduler sched, @SuppressWarnings("rawtypes") Class jobClass,
			String jobName, String groupName, String triggerName,
			ScheduleEntity entity) {
		Date starttime = entity.getStarttime(); // 获取开始运行的时间
		Integer period = entity.getPeriod(); // 每隔多少个周期单位执行一次
		String periodunit = entity.getPeriodunit().trim();
		Date date = null; // job开始执行的时间
		// Scheduling happens only when the scheduler, start time, period and job class are present
		// and all four strings are non-blank; otherwise null is returned and the scheduler is not
		// touched.
		if (sched != null && starttime != null && period != null
				&& jobClass != null && ( StringUtils.isNoneBlank(jobName, triggerName, groupName, periodunit)) ) {
				// 1，创建jobDetail实例，绑定Job实现类,指明Job的名称，所在组的名称，以及绑定job类
				JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobName, groupName).build();
	
				// 2，创建SimpleTrigger实例，指定名称和组名，以及调度时间和频率（每隔多长时间执行一次）
				Trigger trigger = TriggerBuilder.newTrigger()
						.withIdentity(triggerName, groupName).startAt(starttime)
						.withSchedule(getScheduleBuilder(period, periodunit))
						.build();
				// A SchedulerException, such as a job with the same name and group already
				// existing, is logged and leaves the returned date null.
				try {
					// 3，注册，绑定job 和trigger
					date = sched.scheduleJob(job, trigger);
				} catch (SchedulerException e) {
					LogUtil.error(e);
					e.printStackTrace();
				}
		}
		return date;
	}

	@Override
	public Date rescheduleJob(Scheduler sched, String triggerName,
			String groupName, ScheduleEntity entity) {
		Date starttime = entity.getStarttime(); // 获取开始运行的时间
		Integer period = entity.getPeriod(); // 每隔多少个周期单位执行一次
		String periodunit =entity.getPeriodunit().trim(); 
		Date date = null;
		if (sched != null && starttime != null && period != null
				&& ( StringUtils.isNoneBlank(triggerName, groupName, periodunit)) ) {
				// 重新创建trigger
				Trigger trigger = TriggerBuilder.newTrigger()
						.withIdentity(triggerName, groupName).startAt(starttime)
						.withSchedule(getScheduleBuilder(period, periodunit))
						.build();
				try {
					// 重新注册trigger
					if (sched.checkExists(trigger.getKey())) {
						date = sched.rescheduleJob(trigger.getKey(), trigger);
					}
				} catch (SchedulerException e) {
					LogUtil.error(e);
					e.printStackTrace();
				}
		}
		return date;
	}
}
