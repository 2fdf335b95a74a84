/*
 * Unchecked exception carrying only a message, for data-access errors.
 */
package com.solravio.core.exception;

/**
 * 数据访问层异常
 */
public class DaoException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DaoException(String message) {
		super(message);
	}
}
