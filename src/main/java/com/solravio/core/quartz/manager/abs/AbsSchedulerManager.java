/*
 * Base for scheduler managers: it holds one lazily created Quartz scheduler shared by all
 * subclasses and callers. It leaves job registration and rescheduling to subclasses and implements
 * job deletion and trigger listing by group. Each method here catches SchedulerException, logs or
 * prints it, and reports failure through its return value as false or null.
 */
package com.solravio.core.quartz.manager.abs;

import com.solravio.core.quartz.entity.ScheduleEntity;
import com.solravio.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;

/**
 * 定时任务调度管理抽象
 * 
 * 
 */
public abstract class AbsSchedulerManager {

	/**
	 * Shared by every subclass instance; guarded by the synchronized getScheduler, so concurrent
	 * first calls create only one scheduler.
	 */
	private static Scheduler sched = null;

	/**
	 * 单例模式
	 * 
	 * @return Scheduler
	 */
	public synchronized static Scheduler getScheduler() {
		if (sched == null) {
			try {
				SchedulerFactory schedFact = new StdSchedulerFactory();

				// If building fails, sched stays null and the next call tries again.
				sched = schedFact.getScheduler();
			} catch (SchedulerException e) {
				LogUtil.error(e);
				e.printStackTrace();
			}
		}
		return sched;
	}

	/**
	 * 添加任务
	 * 
	 * @param sched
	 * @param jobClass 任务class
	 * @param jobName 任务名称
	 * @param groupName 组名称
	 * @param triggerName 触发器名称
	 * @param entity
	 * @return Date
	 */
	@SuppressWarnings("rawtypes")
	public abstract Date scheduleJob(Scheduler sched, Class jobClass, String jobName, String groupName, String triggerName, ScheduleEntity entity);

	/**
	 * 修改任务
	 * 
	 * @param sched
	 * @param triggerName
	 * @param groupName
	 * @param entity
	 * @return Date
	 */
	public abstract Date rescheduleJob(Scheduler sched, String triggerName, String groupName, ScheduleEntity entity);

	/**
	 * 删除任务
	 * 
	 * @param sched
	 * @param jobName
	 * @param groupName
	 */
	public boolean deleteJob(Scheduler sched, String jobName, String groupName) {

		boolean result = false;

		// Both names must be non-null and not whitespace-only; otherwise false is returned without
		// touching the scheduler.
		if (sched != null && StringUtils.isNoneBlank(jobName, groupName)) {

			JobKey jobKey = new JobKey(jobName, groupName);

			try {
				// Checking existence first makes a missing job return false rather than reach
				// deleteJob.
				if (sched.checkExists(jobKey)) {
					result = sched.deleteJob(jobKey);

					jobKey = null;

					LogUtil.debug("delete jobName:" + jobName);

				}
			} catch (SchedulerException e) {
				LogUtil.error(e);
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 获取所有任务触发器key名称
	 * 
	 * @param sched
	 * @param groupName
	 * @return List<String>
	 */
	public List<String> getAllTriggerKeyNames(Scheduler sched, String groupName) {

		List<String> list = null;
		// A null or blank group returns null, not an empty list.
		if (sched != null && StringUtils.isNotBlank(groupName)) {
			GroupMatcher<TriggerKey> gm = GroupMatcher.<TriggerKey> groupEquals(groupName);

			try {
				Set<TriggerKey> set = sched.getTriggerKeys(gm);

				// A group with no triggers also yields null, so callers must treat null as empty.
				if (set != null && set.size() > 0 && !set.isEmpty()) {
					list = new ArrayList<String>();

					for (TriggerKey trrKey : set) {
						if (trrKey != null) {
							String name = trrKey.getName();
							if (name != null) {
								// Names are trimmed, so a stored name " t1 " comes back as "t1"
								// and may not match its key.
								list.add(name.trim());
								LogUtil.debug("trigger name:" + name.trim());
							}
						}
					}
				}
			} catch (SchedulerException e) {
				e.printStackTrace();
			}

		}

		return list;
	}

}
