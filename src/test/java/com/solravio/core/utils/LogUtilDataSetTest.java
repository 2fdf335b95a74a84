/*
 * Checks that LogUtil formats a debug message and sends it to the log4j logger named "stdout",
 * captured by a temporary appender. Also checks that DataSet finds tables by index and by name,
 * gives the first match for a name, and collects every match into a new DataSet.
 */
package com.solravio.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class LogUtilDataSetTest {

	@Test
	public void logUtilWritesFormattedDebugToTheStdoutLogger() {
		final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
		// Collects raw events in the list; requiresLayout returns false because only the
		// unformatted message and level are checked.
		AppenderSkeleton appender = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				events.add(event);
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}

			@Override
			public void close() {
			}
		};
		LogUtil.getLogger().addAppender(appender);
		try {
			LogUtil.debug("table %s has %d rows", "insctask", 3);
		} finally {
			// Removed in finally so the capturing appender does not stay on the shared logger for
			// other tests.
			LogUtil.getLogger().removeAppender(appender);
		}
		assertEquals(1, events.size());
		assertEquals(Level.DEBUG, events.get(0).getLevel());
		assertEquals("stdout", events.get(0).getLoggerName());
		// The arguments fill %s and %d in String.format style: "insctask" and 3.
		assertEquals("table insctask has 3 rows", events.get(0).getMessage());
	}

	@Test
	public void dataSetFindsTablesByName() {
		DataSet ds = new DataSet();
		DataTable first = new DataTable("a");
		DataTable second = new DataTable("b");
		DataTable third = new DataTable("a");
		ds.add(first);
		ds.add(second);
		ds.add(third);
		assertEquals(second, ds.getDataTable(1));
		// With the name "a" used twice, getDataTable returns the first one added, and getDataSet
		// holds both in insertion order, so its index 1 is third. An unknown name gives null from
		// both methods, not an empty set.
		assertEquals(first, ds.getDataTable("a"));
		assertEquals(2, ds.getDataSet("a").size());
		assertEquals(third, ds.getDataSet("a").getDataTable(1));
		assertNull(ds.getDataTable("c"));
		assertNull(ds.getDataSet("c"));
	}
}
