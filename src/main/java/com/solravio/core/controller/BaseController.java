/*
 * Gives every controller that extends this class one Spring exception handler: it logs the request
 * path, prints the stack trace, and renders the "error" view with a message picked by exception
 * type.
 */
package com.solravio.core.controller;

import com.solravio.core.exception.ControllerException;
import com.solravio.core.exception.DaoException;
import com.solravio.core.utils.LogUtil;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.servlet.ModelAndView;

public class BaseController {
	
	/**
	 * Static, so one value is shared by every controller instance and every request thread.
	 */
	public static String msg;
    
    @ExceptionHandler  
    public ModelAndView exception(HttpServletRequest request,  
            Exception e) {  
    	LogUtil.error("request url:" + request.getPathInfo());
    	e.printStackTrace();
    	ModelAndView mv = new ModelAndView("error" );
    	// Only the DaoException branch adds a status entry; the D, C or N prefix shows which
    	// branch built the message.
    	if (e instanceof DaoException) {
    		mv.addObject("status", "fail");
    		mv.addObject("message", "D->没有查询到数据");  
    		return mv;
         } else if(e instanceof ControllerException){
        	 mv.addObject("message", "C->请求异常，请联系管理员");  
        	 return mv;
         }
    	mv.addObject("message", "N->请求异常，请联系管理员");  
        return mv;
	}  
}
