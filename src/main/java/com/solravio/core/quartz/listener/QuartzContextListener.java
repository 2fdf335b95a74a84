package com.solravio.core.quartz.listener;

import com.solravio.core.quartz.manager.ScheduleManager;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 容器监听器
 * 
 * 
 */
public class QuartzContextListener implements ServletContextListener {
	private ScheduleManager scheduleManger;

	/* (non-Javadoc)
	 * <p>Title: contextDestroyed</p>
	 * <p>Description:容器销毁时 </p>
	 * @param event
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	/* (non-Javadoc)
	 * <p>Title: contextInitialized</p>
	 * <p>Description:容器初始化时 </p>
	 * @param event
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	@Override
	public void contextInitialized(ServletContextEvent event) {
		if (scheduleManger == null) {
			scheduleManger = ScheduleManager.getInstance();
		}

		/* 开启 调度任务 */
		scheduleManger.execute();
	}

}
