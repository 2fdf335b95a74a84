/*
 * Runs the code generator for table insctask, compiles the five generated Java sources with the
 * system compiler, and loads them with a URLClassLoader together with the generated resources. A
 * Spring context built from applicationContext-core.xml plus a scan of com.solravio.sys supplies
 * the generated INSCTaskService. Since these classes exist only at run time, tests use the service
 * through BaseService and build entities with bean wrappers. They cover insert, queries, paging,
 * selective update, batches and deletes against the database. Setup swaps the thread's context
 * class loader, and teardown restores it after closing the context.
 */
package com.solravio.core.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solravio.core.dao.BaseService;
import com.solravio.core.dao.domain.Identifiable;
import com.solravio.core.tools.db.DBConn;
import com.solravio.core.tools.util.ValidateUtil;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.util.FileSystemUtils;

/**
 * 代码生成器生成insctask的代码，编译后经Spring与MyBatis增删改查
 */
public class GeneratorTest {

	/**
	 * Generator output directory from configuration; it is deleted before generation so older
	 * output cannot change the source count.
	 */
	private static File outputDir = new File(ValidateUtil.getConfigValue("generator.outputFilePath"));
	private static URLClassLoader loader;
	private static ClassLoader previousLoader;
	private static GenericApplicationContext context;
	private static BaseService<Identifiable> service;

	@BeforeClass
	@SuppressWarnings("unchecked")
	public static void generateCompileAndStart() throws Exception {
		FileSystemUtils.deleteRecursively(outputDir);
		// 其他库中的同名表不影响生成的代码
		try (Connection conn = DBConn.getConnection(); Statement stat = conn.createStatement()) {
			// A same-named table with an extra column in the other database; the finally block
			// drops it even when generation throws, so the next run can create it again.
			stat.execute("create table solravio_two.insctask (id varchar(32), fullclassname varchar(200), othercolumn int)");
			try {
				// Generator entry point in this package, run with no arguments.
				Executer.main(new String[0]);
			} finally {
				stat.execute("drop table solravio_two.insctask");
			}
		}

		File classes = new File(outputDir, "classes");
		classes.mkdirs();
		List<File> sources;
		try (java.util.stream.Stream<Path> paths = Files.walk(new File(outputDir, "src/main/java").toPath())) {
			// Collects every .java file under the generated src/main/java; exactly five are
			// expected.
			sources = paths.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
		}
		assertEquals(5, sources.size());
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, StandardCharsets.UTF_8);
		// Compiles against the test JVM's classpath so the generated code sees the framework
		// classes, writing into the classes directory; call() returns true only when compilation
		// had no errors.
		assertTrue(compiler.getTask(null, fileManager, null,
				Arrays.asList("-d", classes.getPath(), "-classpath", System.getProperty("java.class.path")), null,
				fileManager.getJavaFileObjectsFromFiles(sources)).call());

		// The test's class loader is the parent, so BaseService and Identifiable resolve to the
		// same classes on both sides and the casts below succeed; the resources directory makes
		// the generated resource files loadable.
		loader = new URLClassLoader(new URL[] { classes.toURI().toURL(), new File(outputDir, "src/main/resources").toURI().toURL() },
				GeneratorTest.class.getClassLoader());
		previousLoader = Thread.currentThread().getContextClassLoader();
		// The previous loader is saved and restored in closeContext, so later tests on this thread
		// do not keep the generated classes.
		Thread.currentThread().setContextClassLoader(loader);
		context = new GenericApplicationContext();
		context.setClassLoader(loader);
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:spring/applicationContext-core.xml");
		new ClassPathBeanDefinitionScanner(context).scan("com.solravio.sys");
		context.refresh();
		// The bean is looked up by the generated service class; the cast to
		// BaseService<Identifiable> is unchecked.
		service = (BaseService<Identifiable>) context.getBean(loader.loadClass("com.solravio.sys.service.INSCTaskService"));
	}

	@AfterClass
	public static void closeContext() throws Exception {
		context.close();
		Thread.currentThread().setContextClassLoader(previousLoader);
		loader.close();
	}

	/**
	 * Builds an entity reflectively because its class is only known at run time. Null arguments
	 * leave properties null, which the tests use as query conditions and as fields a selective
	 * update skips.
	 */
	private static Identifiable task(String id, String fullclassname, String noti) throws Exception {
		Identifiable task = (Identifiable) loader.loadClass("com.solravio.sys.entity.INSCTask").newInstance();
		BeanWrapperImpl wrapper = new BeanWrapperImpl(task);
		wrapper.setPropertyValue("id", id);
		wrapper.setPropertyValue("fullclassname", fullclassname);
		wrapper.setPropertyValue("noti", noti);
		return task;
	}

	private static Object get(Object entity, String name) {
		return new BeanWrapperImpl(entity).getPropertyValue(name);
	}

	@Test
	public void generatedServiceInsertsAndReadsById() throws Exception {
		// nanoTime makes the id unique, so rows left by an earlier run cannot collide.
		String id = "gen" + System.nanoTime();
		service.insert(task(id, "gen.Job", "first"));
		Identifiable found = service.queryById(id);
		assertEquals("gen.Job", get(found, "fullclassname"));
		assertEquals("first", get(found, "noti"));
		assertEquals(1, service.deleteById(id));
	}

	@Test
	public void baseDaoConditionsPagesSelectiveUpdateAndBatches() throws Exception {
		// mark serves both as id prefix and as fullclassname, so a condition holding only
		// fullclassname matches the three marked rows and never the row with other.
		String mark = "gen.Job" + System.nanoTime();
		String other = mark + "Other";
		service.insertInBatch(Arrays.asList(task(mark + "1", mark, "a"), task(mark + "2", mark, "b"),
				task(mark + "3", mark, "c"), task(other, other, "d")));

		Identifiable condition = task(null, mark, null);
		assertEquals(3, service.queryList(condition).size());
		assertEquals(Long.valueOf(3), service.queryCount(condition));
		assertTrue(service.queryCount() >= 4);
		// Page index 1 of size 2 is the second page; with 3 matches it holds 1 row while the total
		// stays 3.
		Page<Identifiable> page = service.queryPageList(condition, PageRequest.of(1, 2));
		assertEquals(1, page.getContent().size());
		assertEquals(3, page.getTotalElements());
		// Entities keyed by their "id" property.
		Map<String, Identifiable> byId = service.queryMap(condition, "id");
		assertEquals("b", get(byId.get(mark + "2"), "noti"));
		// The same map limited to page 0 of size 2 has 2 entries.
		assertEquals(2, service.queryMap(condition, "id", PageRequest.of(0, 2)).size());

		// 为空的属性保持原值
		assertEquals(1, service.updateByIdSelective(task(mark + "1", null, "changed")));
		Identifiable updated = service.queryById(mark + "1");
		assertEquals(mark, get(updated, "fullclassname"));
		assertEquals("changed", get(updated, "noti"));
		// A selective update of an id that does not exist changes 0 rows.
		assertEquals(0, service.updateByIdSelective(task("none" + mark, null, "x")));

		service.updateInBatch(Arrays.asList(task(mark + "2", mark, "batch"), task(mark + "3", mark, "batch")));
		assertEquals("batch", get(service.queryById(mark + "3"), "noti"));

		// 按条件删除只删除符合条件的数据
		assertEquals(3, service.delete(condition));
		assertEquals(Long.valueOf(0), service.queryCount(condition));
		// The row with other survived the conditional delete and is found by its fullclassname
		// before being removed by id.
		assertEquals(other, get(service.queryOne(task(null, other, null)), "id"));
		service.deleteByIdInBatch(Arrays.asList(other));
		assertNull(service.queryById(other));
	}
}
