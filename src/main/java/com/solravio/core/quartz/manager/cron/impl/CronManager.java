/*
 * Binds the abstract sync logic to cron scheduling by supplying a CronSchedulerManager as the
 * helper and the cron group name, so every job it manages lives in that group.
 */
package com.solravio.core.quartz.manager.cron.impl;

import com.solravio.core.quartz.manager.abs.AbsSchedulerManager;
import com.solravio.core.quartz.manager.abs.AbstractManager;
import com.solravio.core.quartz.manager.ite.IManager;

/**
 * Cron 定时任务管理实现
 * 
 * 
 */
public class CronManager extends AbstractManager {

	/*(non-Javadoc)
	 * @return
	 * @see
	 * com.solravio.core.quartz.manager.abs.AbstractManager#getSchedulerManager()
	 */
	@Override
	public AbsSchedulerManager getSchedulerManager() {

		// A new helper is built on each call; execute fetches it once per run.
		return new CronSchedulerManager();
	}

	/*(non-Javadoc)
	 * @return
	 * @see
	 * com.solravio.core.quartz.manager.abs.AbstractManager#getGroupName()
	 */
	@Override
	public String getGroupName() {

		return IManager.GROUP_NAME_CRON;
	}

}
