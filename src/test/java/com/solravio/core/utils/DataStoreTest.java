/*
 * Starts the Spring context from applicationContext-core.xml once for the class, then uses
 * DataStore and GenerateKey directly against MariaDB. Tests cover per-type counters in
 * framaxnumber, row counts and sentinel results of exeSQL, map-based queries, and switching
 * between the two databases through the DataSourceInterceptor bean.
 */
package com.solravio.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solravio.core.dao.domain.GenerateKey;
import com.solravio.core.dds.DataSourceInterceptor;

import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * DataStore、GenerateKey与数据源切换，经 spring/applicationContext-core.xml 访问MariaDB
 */
public class DataStoreTest {

	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void startContext() {
		context = new ClassPathXmlApplicationContext("spring/applicationContext-core.xml");
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	@Test
	public void createMaxNoCountsUpPerTypeAndPads() {
		// A new type starts its counter fresh, and width 5 pads with zeros: the first call gives
		// "00001".
		String type = "orderNo" + System.nanoTime();
		assertEquals("00001", GenerateKey.CreateMaxNo(type, 5));
		assertEquals("00002", GenerateKey.CreateMaxNo(type, 5));
		Map<String, Object> row = new DataStore().getEntity("select maxno, noti from framaxnumber where maxtype = '" + type + "'");
		assertEquals(2, ((Number) row.get("maxno")).intValue());
		// The row keeps count 2 and noti "0_5", matching the zero padding and width 5 used above.
		assertEquals("0_5", row.get("noti"));

		String plain = "plain" + System.nanoTime();
		assertEquals("1", GenerateKey.CreateMaxNo(plain));
		assertEquals("2", GenerateKey.CreateMaxNo(plain));
		// The counter keeps rising across calls with different formatting: the third call pads 3
		// to width 3 with "*", giving "**3".
		assertEquals("**3", GenerateKey.CreateMaxNo(plain, 3, "*"));
	}

	@Test
	public void exeSqlCountsRowsAndQueriesReturnMaps() {
		DataStore ds = new DataStore();
		String id = "ds" + System.nanoTime();
		assertEquals(1, ds.exeSQL("insert into insctask (id, fullclassname) values ('" + id + "', 'a.A')"));
		assertEquals(1, ds.exeSQL("update insctask set noti = 'n' where id = '" + id + "'"));
		assertEquals("n", ds.getEntity("select * from insctask where id = '" + id + "'").get("noti"));
		List<Map<String, Object>> rows = ds.getEntitySet("select id from insctask where id = '" + id + "'");
		assertEquals(1, rows.size());
		assertEquals(id, rows.get(0).get("id"));
		assertEquals(1, ds.exeSQL("delete from insctask where id = '" + id + "'"));
		assertNull(ds.getStringValue("select id from insctask where id = '" + id + "'"));
		// Sentinel results: -1 for a select and -2 for null SQL, distinct from any row count.
		assertEquals(-1, ds.exeSQL("select 1"));
		assertEquals(-2, ds.exeSQL(null));
	}

	@Test
	public void interceptorSwitchesTheDataSource() {
		DataSourceInterceptor interceptor = (DataSourceInterceptor) context.getBean("dataSourceInterceptor");
		try {
			// Calling the setter with null switches the following DataStore queries to
			// solravio_two; the finally block switches back so other tests use solravio.
			interceptor.setdataSourceMysqlTwo(null);
			assertEquals("solravio_two", new DataStore().getStringValue("select database()"));
			interceptor.setdataSourceMysql(null);
			assertEquals("solravio", new DataStore().getStringValue("select database()"));
		} finally {
			interceptor.setdataSourceMysql(null);
		}
	}
}
