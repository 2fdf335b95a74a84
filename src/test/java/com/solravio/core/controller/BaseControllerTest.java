/*
 * Checks that a controller extending BaseController turns an exception thrown by a handler into
 * the "error" view, with a message prefix chosen by exception type. A nested controller throws one
 * of three exceptions depending on a path variable. A standalone MockMvc dispatches requests to it
 * without a full application context, so only the handling this controller inherits is exercised.
 */
package com.solravio.core.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.solravio.core.exception.ControllerException;
import com.solravio.core.exception.DaoException;

import org.junit.Test;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 继承BaseController的控制器按异常类型返回error视图与消息
 */
public class BaseControllerTest {

	@Controller
	public static class FailingController extends BaseController {

		@RequestMapping("/fail/{kind}")
		public String fail(@PathVariable("kind") String kind) {
			// Any kind other than "dao" or "controller" reaches the IllegalStateException, so
			// "/fail/other" covers the fallback branch.
			if (kind.equals("dao")) {
				throw new DaoException("dao");
			}
			if (kind.equals("controller")) {
				throw new ControllerException("controller");
			}
			throw new IllegalStateException("other");
		}
	}

	/**
	 * standaloneSetup registers only this one controller instance, so the error views asserted
	 * below come from handling that FailingController inherits from BaseController.
	 */
	private final MockMvc mvc = MockMvcBuilders.standaloneSetup(new FailingController()).build();

	@Test
	public void exceptionsGiveTheErrorViewWithTheirMessage() throws Exception {
		// One request per branch: the prefixes D->, C-> and N-> differ by exception type, and only
		// the DaoException case puts status "fail" into the model.
		mvc.perform(get("/fail/dao")).andExpect(view().name("error"))
				.andExpect(model().attribute("status", "fail"))
				.andExpect(model().attribute("message", "D->没有查询到数据"));
		mvc.perform(get("/fail/controller")).andExpect(view().name("error"))
				.andExpect(model().attributeDoesNotExist("status"))
				.andExpect(model().attribute("message", "C->请求异常，请联系管理员"));
		mvc.perform(get("/fail/other")).andExpect(view().name("error"))
				.andExpect(model().attributeDoesNotExist("status"))
				.andExpect(model().attribute("message", "N->请求异常，请联系管理员"));
	}
}
