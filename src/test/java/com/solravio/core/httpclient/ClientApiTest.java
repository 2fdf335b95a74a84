/*
 * Tests the rule-engine and CM HTTP clients against local HttpServer instances bound to the ports
 * of the configured URLs. Each server echoes the request path and form body and answers 500 when
 * the body contains "fail=". It also records the request count and client ports in static state
 * shared by all tests. The tests compare the echo with the expected path and URL-encoded form,
 * count distinct client ports to see whether connections are reused, and check that empty or null
 * parameters send no request.
 */
package com.solravio.core.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solravio.core.tools.util.PropertiesUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.util.StreamUtils;

/**
 * 规则引擎与CM客户端：测试自己在config.properties的localhost地址上起HTTP服务，回显收到的路径和表单
 */
public class ClientApiTest {

	/**
	 * Kept so that stopServers can stop every server started in startServers.
	 */
	private static final List<HttpServer> servers = new ArrayList<HttpServer>();
	/**
	 * Counts every request any server handled; comparing snapshots shows whether a client call
	 * reached the network at all.
	 */
	private static final AtomicInteger requests = new AtomicInteger();
	/**
	 * Concurrent set of remote ports; each distinct port stands for one TCP connection opened by a
	 * client.
	 */
	private static final Set<Integer> clientPorts = ConcurrentHashMap.newKeySet();

	@BeforeClass
	public static void startServers() throws Exception {
		for (String key : new String[] { "rule.engine.server.url", "cm.app.server.url" }) {
			// Only the port of the configured URL is used and the server binds to localhost, so
			// both URLs must point to free local ports.
			HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(PropertiesUtil.getPropString(key)).getPort()), 0);
			server.createContext("/", exchange -> {
				requests.incrementAndGet();
				clientPorts.add(exchange.getRemoteAddress().getPort());
				String body = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
				byte[] answer = (exchange.getRequestURI().getPath() + " " + body).getBytes(StandardCharsets.UTF_8);
				// The length passed is the UTF-8 byte count, not the character count; each Chinese
				// character in the echoed form already arrives percent-encoded, so body and answer
				// stay consistent.
				exchange.sendResponseHeaders(body.contains("fail=") ? 500 : 200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			});
			server.start();
			servers.add(server);
		}
	}

	@AfterClass
	public static void stopServers() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
	}

	/**
	 * Pairs consecutive arguments as key and value; an odd count throws
	 * ArrayIndexOutOfBoundsException on the last key. LinkedHashMap keeps insertion order so the
	 * posted form can be compared as a fixed string.
	 */
	private static Map<String, String> params(String... keyValues) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	@Test
	public void eachClientPostsTheFormToItsOwnPath() throws Exception {
		Map<String, String> params = params("code", "A1", "name", "规则");
		// Expected body: the Chinese value appears as its UTF-8 bytes percent-encoded, and
		// parameters appear in the order they were put.
		String form = "code=A1&name=%E8%A7%84%E5%88%99";
		// Cleared so that ports left by the other test do not count toward the two expected here.
		clientPorts.clear();
		assertEquals("/rule-engine/offerRuleApi/getRuleResult " + form, new ClientOfferApi().getRuleResult(params));
		assertEquals("/rule-engine/payConfigApi/getRuleResult " + form, new ClientPayApi().getRuleResult(params));
		assertEquals("/rule-engine/taskDispatchApi/getRuleResult " + form, new ClientTaskApi().getRuleResult(params));
		assertEquals("/cm-app/flowNodeApi/getPersonInfo " + form, new ClientFlowNodeApi().getPersonInfo(params));
		// 连接池中的连接被重复使用：每个服务只有一个连接
		assertEquals(2, clientPorts.size());
	}

	@Test
	public void failedAnswerGivesErrorMessageAndNoParamsGiveNull() throws Exception {
		// A 500 answer must give ClientManager's error message instead of the echoed body.
		assertEquals(new ClientManager().getErrorMessage(), new ClientTaskApi().getRuleResult(params("fail", "1")));
		// Snapshot of the request count; equality afterwards proves that an empty map and null
		// both return null without any HTTP call.
		int before = requests.get();
		assertNull(new ClientOfferApi().getRuleResult(Collections.<String, String> emptyMap()));
		assertNull(new ClientFlowNodeApi().getPersonInfo(null));
		assertEquals(before, requests.get());
	}
}
