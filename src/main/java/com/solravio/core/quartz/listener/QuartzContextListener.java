/*
 * Ties the Quartz scheduler's lifetime to the servlet container. On startup it obtains the
 * ScheduleManager instance and has it start the scheduled tasks. On shutdown it fetches the shared
 * scheduler from AbsSchedulerManager and stops it.
 */
package com.solravio.core.quartz.listener;

import com.solravio.core.quartz.manager.ScheduleManager;
import com.solravio.core.quartz.manager.abs.AbsSchedulerManager;
import com.solravio.core.utils.LogUtil;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * 容器监听器
 * 
 * 
 */
public class QuartzContextListener implements ServletContextListener {
	private ScheduleManager scheduleManager;

	/* (non-Javadoc)
	 * <p>Title: contextDestroyed</p>
	 * <p>Description:容器销毁时 </p>
	 * @param event
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	@Override
	public void contextDestroyed(ServletContextEvent event) {
		/* 关闭 调度器，等待执行中的任务结束 */
		Scheduler sched = AbsSchedulerManager.getScheduler();
		try {
			// getScheduler can return null here, so shutdown is only attempted on an existing
			// scheduler.
			if (sched != null) {
				sched.shutdown(true);
			}
		} catch (SchedulerException e) {
			LogUtil.error(e);
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * <p>Title: contextInitialized</p>
	 * <p>Description:容器初始化时 </p>
	 * @param event
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	@Override
	public void contextInitialized(ServletContextEvent event) {
		// The manager is fetched lazily and kept in the field, so a repeated initialization reuses
		// the same instance.
		if (scheduleManager == null) {
			scheduleManager = ScheduleManager.getInstance();
		}

		/* 开启 调度任务 */
		scheduleManager.execute();
	}

}
