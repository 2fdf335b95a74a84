/*
 * Keeps the Spring context in a static field once Spring calls setApplicationContext, so the
 * static getBean works from classes outside the context.
 */
package com.solravio.core.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 保存Spring上下文，供非Spring管理的类取bean
 */
public class SpringContextHandle implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	public static Object getBean(String name) {
		// Before Spring sets the context the field is null, and this throws NullPointerException.
		return applicationContext.getBean(name);
	}
}
