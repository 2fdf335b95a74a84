/*
 * Starts QuartzContextListener inside an embedded Jetty server so that the listener creates and
 * starts the scheduler. The test then drives the schedule-sync job by hand against rows it inserts
 * into inscschedule, all pointing at a task row whose class is RecordingJob. The sync job's cron
 * trigger is paused and a job listener counts its completions, so sync() can fire the job and wait
 * until it finishes. Tests inspect jobs and triggers in the groups "cronGrp" and "simpleGrp" to
 * see which rows were scheduled, replaced or removed. Stopping the server must shut the scheduler
 * down.
 */
package com.solravio.core.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solravio.core.quartz.entity.ScheduleEntity;
import com.solravio.core.quartz.listener.QuartzContextListener;
import com.solravio.core.quartz.manager.abs.AbsSchedulerManager;
import com.solravio.core.quartz.manager.cron.impl.CronManager;
import com.solravio.core.quartz.manager.exe.Executer;
import com.solravio.core.tools.db.DBConn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;

/**
 * QuartzContextListener在Jetty中启动调度器，按inscschedule的数据添加、修改、删除任务
 */
public class SchedulerTest {

	/**
	 * Key under which the listener registers the sync job; startContainer asserts that it exists.
	 */
	private static final JobKey SYNC_JOB = new JobKey("scheduleListJob", "scheduleListGrp");
	/**
	 * Truncated to whole seconds, e.g. 12345 ms becomes 12000 ms, so start times compared with the
	 * scheduler's triggers carry no milliseconds.
	 */
	private static final long NOW = System.currentTimeMillis() / 1000 * 1000;
	/**
	 * Incremented by the job listener each time the sync job finishes; sync() waits on it.
	 */
	private static final AtomicInteger syncRuns = new AtomicInteger();

	private static Server server;
	private static Scheduler sched;

	@BeforeClass
	public static void startContainer() throws Exception {
		// Removes leftovers of earlier runs; every row id used here starts with "sch", so the
		// pattern touches only these rows.
		exe("delete from inscschedule where id like 'sch%'");
		exe("delete from insctask where id = 'schTask'");
		exe("insert into insctask (id, fullclassname) values ('schTask', ?)", RecordingJob.class.getName());

		// Port 0 lets Jetty pick any free port; no HTTP request is made, only the context listener
		// matters.
		server = new Server(0);
		ServletContextHandler handler = new ServletContextHandler();
		handler.addEventListener(new QuartzContextListener());
		server.setHandler(handler);
		server.start();

		// The scheduler the listener started, read through the static accessor of
		// AbsSchedulerManager.
		sched = AbsSchedulerManager.getScheduler();
		assertTrue(sched.checkExists(SYNC_JOB));
		// 只由测试触发同步
		sched.pauseTrigger(new TriggerKey("scheduleListCronTrr", "scheduleListGrp"));
		// KeyMatcher limits the listener to the sync job, so RecordingJob runs never move
		// syncRuns.
		sched.getListenerManager().addJobListener(new JobListenerSupport() {
			@Override
			public String getName() {
				return "syncRuns";
			}

			@Override
			public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
				syncRuns.incrementAndGet();
			}
		}, KeyMatcher.keyEquals(SYNC_JOB));
	}

	@AfterClass
	public static void stopContainer() throws Exception {
		// 容器停止时关闭调度器
		server.stop();
		assertTrue(sched.isShutdown());
		exe("delete from inscschedule where id like 'sch%'");
		exe("delete from insctask where id = 'schTask'");
	}

	/**
	 * Binds params to placeholders 1-based in the given order and runs one update on its own
	 * connection, closed by try-with-resources.
	 */
	private static void exe(String sql, Object... params) throws Exception {
		try (Connection conn = DBConn.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	private static void schedule(String id, int iscron, String cronexp, String ip, int state) throws Exception {
		exe("insert into inscschedule (id, taskid, taskname, starttime, modifytime, iscron, period, periodunit, cronexp, state, ip)"
				+ " values (?, 'schTask', ?, ?, ?, ?, 5, '1', ?, ?, ?)",
				id, id, new Timestamp(NOW - 600000), new Timestamp(NOW - 600000), iscron, cronexp, state, ip);
	}

	/**
	 * Polls up to 200 times at 50 ms, about 10 seconds, and then asserts once more, so a condition
	 * still false at the end fails the test.
	 */
	private static void await(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** 立即执行一次定时同步（ScheduleListJob），等它结束 */
	private static void sync() throws Exception {
		// triggerJob returns before the job runs; waiting until the counter exceeds this snapshot
		// ensures a sync run started after this call has completed.
		int before = syncRuns.get();
		sched.triggerJob(SYNC_JOB);
		await(() -> syncRuns.get() > before);
	}

	/**
	 * Cron jobs are keyed id + "Job" in "cronGrp", and their triggers id + "Trr" in the same
	 * group.
	 */
	private static boolean cronJob(String id) throws Exception {
		return sched.checkExists(new JobKey(id + "Job", "cronGrp"));
	}

	private static String cronOf(String id) throws Exception {
		return ((CronTrigger) sched.getTrigger(new TriggerKey(id + "Trr", "cronGrp"))).getCronExpression();
	}

	@Test
	public void localActiveCronRowIsScheduledAndRuns() throws Exception {
		// Of the three rows only the local one with state 1 gets a job. Its cron "* * * * * ?"
		// fires every second, so RecordingJob records "schCronJob" within the wait.
		schedule("schCron", 2, "* * * * * ?", "127.0.0.1", 1);
		schedule("schForeign", 2, "* * * * * ?", "192.0.2.1", 1);
		schedule("schOff", 2, "* * * * * ?", "127.0.0.1", 0);
		sync();
		assertTrue(cronJob("schCron"));
		assertFalse(cronJob("schForeign"));
		assertFalse(cronJob("schOff"));
		await(() -> RecordingJob.RUNS.containsKey("schCronJob"));
	}

	@Test
	public void simpleRowRepeatsAtItsPeriodFromStarttime() throws Exception {
		schedule("schSimple", 1, null, "127.0.0.1", 1);
		sync();
		SimpleTrigger trigger = (SimpleTrigger) sched.getTrigger(new TriggerKey("schSimpleTrr", "simpleGrp"));
		// Period 5 gives 300000 ms between repeats, and the trigger starts at the row's starttime
		// rather than at the time of the sync.
		assertEquals(5 * 60000L, trigger.getRepeatInterval());
		assertEquals(NOW - 600000, trigger.getStartTime().getTime());
	}

	@Test
	public void triggerIsReplacedOnlyWhenModifiedAfterStarttime() throws Exception {
		schedule("schMod", 2, "0 0 12 * * ?", "127.0.0.1", 1);
		sync();
		assertEquals("0 0 12 * * ?", cronOf("schMod"));
		// Changing only cronexp keeps the old trigger because modifytime still equals starttime;
		// once modifytime is set to NOW, later than starttime, the next sync replaces the cron
		// expression.
		exe("update inscschedule set cronexp = '0 30 12 * * ?' where id = 'schMod'");
		sync();
		assertEquals("0 0 12 * * ?", cronOf("schMod"));
		exe("update inscschedule set modifytime = ? where id = 'schMod'", new Timestamp(NOW));
		sync();
		assertEquals("0 30 12 * * ?", cronOf("schMod"));
	}

	@Test
	public void scheduledRunRemovesJobsOfDeletedRows() throws Exception {
		schedule("schDelA", 2, "0 0 12 * * ?", "127.0.0.1", 1);
		schedule("schDelB", 2, "0 0 12 * * ?", "127.0.0.1", 1);
		sync();
		assertTrue(cronJob("schDelA"));
		// After the row is deleted, the next sync removes its job while the job of the remaining
		// row stays.
		exe("delete from inscschedule where id = 'schDelA'");
		sync();
		assertFalse(cronJob("schDelA"));
		assertTrue(cronJob("schDelB"));
	}

	@Test
	public void manualRunSchedulesOnlyTheGivenIds() throws Exception {
		schedule("schManA", 2, "0 0 12 * * ?", "127.0.0.1", 1);
		schedule("schManB", 2, "0 0 12 * * ?", "127.0.0.1", 1);
		schedule("schManC", 2, "0 0 12 * * ?", "127.0.0.1", 1);
		// Ids are given comma-separated with a space; the returned entities are exactly schManA
		// and schManC, and schManB is not scheduled.
		List<ScheduleEntity> list = new Executer().execute("schManA, schManC", true);
		assertEquals(new HashSet<String>(Arrays.asList("schManA", "schManC")),
				list.stream().map(ScheduleEntity::getId).collect(Collectors.toSet()));
		assertTrue(cronJob("schManA"));
		assertFalse(cronJob("schManB"));
		assertTrue(cronJob("schManC"));
	}

	@Test
	public void schedulerNotYetStartedIsStartedWithItsJobs() throws Exception {
		// A separate scheduler with one thread that is never started; RecordingJob can only record
		// a run if CronManager starts it. The finally block shuts it down so its thread does not
		// outlive the test.
		Properties props = new Properties();
		props.setProperty("org.quartz.scheduler.instanceName", "notStarted");
		props.setProperty("org.quartz.threadPool.threadCount", "1");
		Scheduler notStarted = new StdSchedulerFactory(props).getScheduler();
		ScheduleEntity entity = new ScheduleEntity();
		entity.setId("schNotStarted");
		entity.setFullclassname(RecordingJob.class.getName());
		entity.setCronexp("* * * * * ?");
		entity.setStarttime(new Timestamp(NOW - 600000));
		try {
			new CronManager().execute(notStarted, Arrays.asList(entity), true);
			await(() -> RecordingJob.RUNS.containsKey("schNotStartedJob"));
		} finally {
			notStarted.shutdown();
		}
	}
}
