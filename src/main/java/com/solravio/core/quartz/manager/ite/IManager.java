/*
 * Defines the contract for managers that register a list of schedule entities as jobs on a Quartz
 * Scheduler, along with the name suffixes and group names that implementations share.
 */
package com.solravio.core.quartz.manager.ite;

import com.solravio.core.quartz.entity.ScheduleEntity;

import java.util.List;

import org.quartz.Scheduler;

/**
 * 
 * @description:描述调度任务管理器
 */
public interface IManager {
	public static final String JOB_NAME_SUFFIX = "Job";
	public static final String Trigger_NAME_SUFFIX = "Trr";
	public static final String GROUP_NAME_CRON = "cronGrp";
	public static final String GROUP_NAME_SIMPLE="simpleGrp";
	public void execute(Scheduler sched, List<ScheduleEntity> scheduleList,
			boolean isManual) throws ClassNotFoundException;
}
