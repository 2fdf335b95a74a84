/*
 * Quartz job that counts its executions per job name in a static concurrent map, which scheduler
 * tests poll to see that a scheduled job actually ran.
 */
package com.solravio.core.quartz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * 测试用Job：记录每个job的执行次数
 */
public class RecordingJob implements Job {

	public static final Map<String, Integer> RUNS = new ConcurrentHashMap<String, Integer>();

	@Override
	public void execute(JobExecutionContext context) {
		// merge stores 1 on the first run of a name and adds 1 afterwards, atomically per key, so
		// concurrent runs lose no counts.
		RUNS.merge(context.getJobDetail().getKey().getName(), 1, Integer::sum);
	}
}
