/*
 * Entities implement this to expose a String id and be Serializable.
 */
package com.solravio.core.dao.domain;

import java.io.Serializable;

/**
 * @ClassName: Identifiable
 * @Description: 所有实体的基类
 */
public interface Identifiable extends Serializable {

	String getId();

	void setId(String id);

}
