/*
 * Binds the simple scheduling variant to AbstractManager by supplying its schedule manager and the
 * simple group name.
 */
package com.solravio.core.quartz.manager.simple.impl;

import com.solravio.core.quartz.manager.abs.AbsSchedulerManager;
import com.solravio.core.quartz.manager.abs.AbstractManager;
import com.solravio.core.quartz.manager.ite.IManager;

/**
 * 
 * @description:描述 具体调度管理 实现类
 */
public class SimpleManager extends AbstractManager{
	@Override
	public AbsSchedulerManager getSchedulerManager() {
		// Each call builds a new SimpleScheduleManager rather than reusing one.
		return new SimpleScheduleManager();
	}

	@Override
	public String getGroupName() {
		return IManager.GROUP_NAME_SIMPLE;
	}
}
