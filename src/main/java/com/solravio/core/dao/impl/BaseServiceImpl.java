/*
 * Service base that forwards every operation, with unchanged arguments, to the DAO returned by
 * getBaseDao, mapping query methods onto the DAO's select methods. getBaseDao is called again on
 * each operation, so a subclass must be able to return a usable DAO whenever any method runs.
 */
package com.solravio.core.dao.impl;

import com.solravio.core.dao.BaseDao;
import com.solravio.core.dao.BaseService;
import com.solravio.core.dao.domain.Identifiable;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @ClassName: BaseServiceImpl
 * @Description: Service层基本增删改查实现，委托给子类提供的BaseDao
 */
public abstract class BaseServiceImpl<T extends Identifiable> implements BaseService<T> {

	/**
	 * 获取对应的DAO（由生成的ServiceImpl提供）
	 * 
	 * @return BaseDao
	 */
	protected abstract BaseDao<T> getBaseDao();

	@Override
	public <V extends T> V queryOne(T t) {
		return getBaseDao().selectOne(t);
	}

	@Override
	public <V extends T> V queryById(String id) {
		return getBaseDao().selectById(id);
	}

	@Override
	public <V extends T> List<V> queryList(T t) {
		return getBaseDao().selectList(t);
	}

	@Override
	public <K, V extends T> Map<K, V> queryMap(T t, String keyName) {
		return getBaseDao().selectMap(t, keyName);
	}

	@Override
	public Long queryCount() {
		// Forwards to the DAO overload that sends a null parameter object to the count statement.
		return getBaseDao().selectCount();
	}

	@Override
	public Long queryCount(T t) {
		return getBaseDao().selectCount(t);
	}

	@Override
	public void insert(T t) {
		getBaseDao().insert(t);
	}

	@Override
	public int delete(T t) {
		// Delete by criteria is carried out as a select followed by one delete per matched id.
		return getBaseDao().delete(t);
	}

	@Override
	public int deleteById(String id) {
		return getBaseDao().deleteById(id);
	}

	@Override
	public int updateById(T t) {
		return getBaseDao().updateById(t);
	}

	@Override
	public int updateByIdSelective(T t) {
		// The DAO reads the stored row first and merges the non-null properties of t into it,
		// returning 0 when no row has that id.
		return getBaseDao().updateByIdSelective(t);
	}

	@Override
	public void deleteByIdInBatch(List<String> idList) {
		getBaseDao().deleteByIdInBatch(idList);
	}

	@Override
	public void insertInBatch(List<T> list) {
		getBaseDao().insertInBatch(list);
	}

	@Override
	public void updateInBatch(List<T> list) {
		getBaseDao().updateInBatch(list);
	}

	@Override
	public <V extends T> List<V> queryList(T t, Pageable pageable) {
		return getBaseDao().selectList(t, pageable);
	}

	@Override
	public <V extends T> Page<V> queryPageList(T t, Pageable pageable) {
		// The returned page combines the bounded list with a separate count query that uses the
		// same criteria.
		return getBaseDao().selectPageList(t, pageable);
	}

	@Override
	public <K, V extends T> Map<K, V> queryMap(T t, String keyName, Pageable pageable) {
		return getBaseDao().selectMap(t, keyName, pageable);
	}
}
