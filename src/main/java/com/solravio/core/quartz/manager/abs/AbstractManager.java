/*
 * Synchronizes one Quartz job group with a list of schedule entities. Unless the call is manual,
 * execute first deletes jobs whose triggers match no entity. It then adds jobs for entities that
 * are due and not yet scheduled, and reschedules existing ones modified after their start time.
 * Finally it starts the scheduler if needed. Subclasses supply the scheduling helper and the group
 * name, and jobs and triggers are keyed by entity id plus the job or trigger name suffix.
 */
package com.solravio.core.quartz.manager.abs;

import com.solravio.core.quartz.entity.ScheduleEntity;
import com.solravio.core.quartz.manager.ite.IManager;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * 任务调度管理器抽象
 * 
 * 
 */
public abstract class AbstractManager implements IManager {

	/**
	 * 获得定时任务调度管理实例
	 * 
	 * @return AbsSchedulerManager
	 */
	public abstract AbsSchedulerManager getSchedulerManager();
	
	/**
	 * 配置定义任务组名称
	 * 
	 * @return String
	 */
	public abstract String getGroupName();

	/*(non-Javadoc)
	 * @param sched
	 * @param list
	 * @param isManual
	 * @throws ClassNotFoundException
	 * @see
	 * com.solravio.core.quartz.manager.ite.IManager#execute(org.quartz.Scheduler, java.util.List, boolean)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void execute(Scheduler sched, List<ScheduleEntity> list, boolean isManual) throws ClassNotFoundException {

		if (sched != null) {
			try {
				
				AbsSchedulerManager asm = getSchedulerManager();

				if (!isManual) {

					// 删除任务
					List<String> delTrrNames = getdeleteTaskList(list, sched, asm);

					if (delTrrNames != null && delTrrNames.size() > 0 && !delTrrNames.isEmpty()) {
						for (String trrName : delTrrNames) {
							// Trigger names are built as id plus the trigger suffix, so cutting
							// that suffix off recovers the id, from which the matching job name is
							// rebuilt.
							trrName = trrName.substring(0, trrName.length() - Trigger_NAME_SUFFIX.length());
							asm.deleteJob(sched, trrName + JOB_NAME_SUFFIX, getGroupName());
						}
					}

				}

				if (list != null && list.size() > 0 && !list.isEmpty()) {

					Date starttime = null;
					Date modifytime = null;
					String fullclassname = null;
					String id = null;

					for (ScheduleEntity entity : list) {

						starttime = entity.getStarttime();
						modifytime = entity.getModifytime();
						fullclassname = entity.getFullclassname();
						id = entity.getId();

						if (StringUtils.isNotBlank(id)) {
							fullclassname = fullclassname.trim();

							boolean existJob = existJob(sched, id, asm);

							// Adding needs no existing trigger and a start time already reached:
							// starttime 09:00 with now 09:30 adds the job, while starttime 10:00
							// leaves it for a later call. Rescheduling needs an existing trigger
							// and a modify time later than the start time, e.g. starttime 09:00,
							// modifytime 09:10, now 09:30.
							if (!existJob && starttime != null && (new Date().equals(starttime) || new Date().after(starttime))) {
								// 添加任务
								asm.scheduleJob(sched, Class.forName(fullclassname), id + JOB_NAME_SUFFIX, getGroupName(), id + Trigger_NAME_SUFFIX, entity);

							} else if (existJob && modifytime != null && starttime != null && new Date().after(starttime) && modifytime.after(starttime)) {
								// 修改任务
								asm.rescheduleJob(sched, id + Trigger_NAME_SUFFIX, getGroupName(), entity);

							}
						}
					}

					// The scheduler is started only when the list was non-empty, and only after
					// all jobs are registered.
					if (!sched.isStarted()) {
						sched.start();
					}
				}

			} catch (SchedulerException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取需删除任务的触发器名称
	 * 
	 * @param schedulelist
	 * @param sched
	 * @param asm
	 * @return List<String>
	 */
	public List<String> getdeleteTaskList(List<ScheduleEntity> schedulelist, Scheduler sched, AbsSchedulerManager asm) {
		// Starts from every trigger name in this group and strikes out each one belonging to an
		// entity, leaving those to delete. If the entity list is null or empty nothing is struck
		// out, so all of the group's triggers are returned.
		List<String> trrlist = asm.getAllTriggerKeyNames(sched, getGroupName());

		if (trrlist != null && trrlist.size() > 0 && !trrlist.isEmpty() &&

				schedulelist != null && schedulelist.size() > 0 && !schedulelist.isEmpty()) {

			for (ScheduleEntity entity : schedulelist) {
				if (entity != null) {
					String trrName = entity.getId().trim() + Trigger_NAME_SUFFIX;
					if (trrlist.contains(trrName)) {
						trrlist.remove(trrName);
					}
				}
			}
		}

		return trrlist;
	}

	/**
	 *任务是否存在任务调度器中
	 * 
	 * @param sched
	 * @param id 任务主键id
	 * @param asm
	 * @return boolean
	 */
	public boolean existJob(Scheduler sched, String id, AbsSchedulerManager asm) {

		boolean result = false;

		List<String> list = asm.getAllTriggerKeyNames(sched, getGroupName());

		// Existence is judged by the trigger name alone, so a job counts as scheduled when its
		// trigger is present in this group.
		if (list != null && list.contains(id + Trigger_NAME_SUFFIX)) {
			result = true;
		}

		return result;
	}

}
