package com.solravio.core.controller;

/**
 * @ClassName: ControllerResult
 * @Description: 控制层结果集处理类
 */
public class ControllerResult {

	/**
	 * 执行结果代码
	 */
	public enum ResultCode {
		success, failure
	};

	/**
	 * 执行结果代码
	 */
	private ResultCode code;

	/**
	 * 执行结果消息
	 */
	private String message;

	/**
	 * 执行结果对象
	 */
	private Object result;

	public ResultCode getCode() {
		return code;
	}

	public void setCode(ResultCode code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	/**
	 * @param code 执行结果代码
	 * @param message 执行结果消息
	 * @param result 执行结果对象
	 */
	public ControllerResult(ResultCode code, String message, Object result) {
		this.code = code;
		this.message = message;
		this.result = result;
	}

	/**
	 * 返回一个错误的结果
	 */
	public static ControllerResult createError() {
		return new ControllerResult(ResultCode.failure, "失败", null);
	}

	/**
	 * 返回一个错误的结果
	 * 
	 * @param message 执行结果消息
	 * @param result 执行结果对象
	 */
	public static ControllerResult createError(String message, Object result) {
		return new ControllerResult(ResultCode.failure, message, result);
	}

	/**
	 * 返回一个错误的结果
	 * 
	 * @param message 执行结果消息
	 */
	public static ControllerResult createError(String message) {
		return new ControllerResult(ResultCode.failure, message, null);
	}

	/**
	 * 返回一个错误的结果
	 * 
	 * @param result 执行结果对象
	 */
	public static ControllerResult createError(Object result) {
		return new ControllerResult(ResultCode.failure, "失败", result);
	}

	/**
	 * 返回一个成功的结果
	 */
	public static ControllerResult createSucc() {
		return new ControllerResult(ResultCode.success, "成功", null);
	}

	/**
	 * 返回一个成功的结果
	 * 
	 * @param message 执行结果消息
	 * @param result 执行结果对象
	 */
	public static ControllerResult createSucc(String message, Object result) {
		return new ControllerResult(ResultCode.success, message, result);
	}

	/**
	 * 返回一个成功的结果
	 * 
	 * @param message 执行结果消息
	 */
	public static ControllerResult createSucc(String message) {
		return new ControllerResult(ResultCode.success, message, null);
	}

	/**
	 * 返回一个成功的结果
	 * 
	 * @param result 执行结果对象
	 */
	public static ControllerResult createSucc(Object result) {
		return new ControllerResult(ResultCode.success, "成功", result);
	}
}
