/*
 * Unchecked exception carrying only a message, for controller-layer errors.
 */
package com.solravio.core.exception;

/**
 * 控制层异常
 */
public class ControllerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ControllerException(String message) {
		super(message);
	}
}
