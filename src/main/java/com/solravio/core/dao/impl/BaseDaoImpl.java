/*
 * Generic MyBatis DAO base in which each operation builds a statement id from the entity class
 * name plus a fixed suffix and runs it through the injected SqlSession. The entity class is read
 * once, in the constructor, from the subclass's type argument. Paged reads turn a Pageable into
 * RowBounds. Paged listing, conditional delete, selective update and the batch methods are
 * composed from the single-row methods of this class, called in sequence or in loops.
 */
package com.solravio.core.dao.impl;

import com.solravio.core.dao.BaseDao;
import com.solravio.core.dao.domain.Identifiable;

import java.beans.PropertyDescriptor;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;

/**
 * @ClassName: BaseDaoImpl
 * @Description: DAO层基本增删改查实现，执行生成的mapper中的语句（实体类全名_语句名）
 */
public abstract class BaseDaoImpl<T extends Identifiable> implements BaseDao<T> {

	@Resource(name = "sqlSession")
	private SqlSession sqlSession;

	// 实体类（取自子类的泛型参数）
	private Class<?> entityClass;

	public BaseDaoImpl() {
		// Requires the concrete subclass to extend BaseDaoImpl directly with a concrete type
		// argument, e.g. class UserDaoImpl extends BaseDaoImpl<User>; otherwise the cast to
		// ParameterizedType or Class fails at construction.
		entityClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	/**
	 * 获取mapper中的语句id，eg:包目录.entity.表名_select
	 * 
	 * @param name 语句名
	 * @return 语句id
	 */
	protected String getStatement(String name) {
		// For entity class a.b.User and name "select" this yields "a.b.User_select", which must
		// match a statement id in the mapper.
		return entityClass.getName() + "_" + name;
	}

	private RowBounds getRowBounds(Pageable pageable) {
		// Page 2 (zero-based) of size 10 gives offset 20 and limit 10, passed with the unchanged
		// select statement.
		return new RowBounds((int) pageable.getOffset(), pageable.getPageSize());
	}

	@Override
	public <V extends T> V selectOne(T t) {
		return sqlSession.selectOne(getStatement("selectOne"), t);
	}

	@Override
	public <V extends T> V selectById(String id) {
		return sqlSession.selectOne(getStatement("selectById"), id);
	}

	@Override
	public <V extends T> List<V> selectList(T t) {
		return sqlSession.selectList(getStatement("select"), t);
	}

	@Override
	public <K, V extends T> Map<K, V> selectMap(T t, String keyName) {
		return sqlSession.selectMap(getStatement("select"), t, keyName);
	}

	@Override
	public <V extends T> List<V> selectList(T t, Pageable pageable) {
		return sqlSession.selectList(getStatement("select"), t, getRowBounds(pageable));
	}

	@Override
	public <V extends T> Page<V> selectPageList(T t, Pageable pageable) {
		List<V> list = selectList(t, pageable);
		// Runs two statements with the same criteria: the bounded list, then selectCount for the
		// total that PageImpl uses to compute the page count.
		return new PageImpl<V>(list, pageable, selectCount(t));
	}

	@Override
	public <K, V extends T> Map<K, V> selectMap(T t, String keyName, Pageable pageable) {
		return sqlSession.selectMap(getStatement("select"), t, keyName, getRowBounds(pageable));
	}

	@Override
	public Long selectCount() {
		return selectCount(null);
	}

	@Override
	public Long selectCount(T t) {
		return sqlSession.selectOne(getStatement("selectCount"), t);
	}

	@Override
	public void insert(T t) {
		sqlSession.insert(getStatement("insert"), t);
	}

	/**
	 * 生成的mapper中没有按条件删除的语句：按id逐条删除查询到的数据
	 */
	@Override
	public int delete(T t) {
		int count = 0;
		// Each matched row costs one extra delete statement; the result is the sum of the
		// deleteById counts, so 0 when nothing matches.
		List<T> list = selectList(t);
		for (T entity : list) {
			count += deleteById(entity.getId());
		}
		return count;
	}

	@Override
	public int deleteById(String id) {
		return sqlSession.delete(getStatement("deleteById"), id);
	}

	@Override
	public int updateById(T t) {
		return sqlSession.update(getStatement("updateById"), t);
	}

	/**
	 * 把t中不为空的属性赋给数据库中的数据，再按id全属性更新
	 */
	@Override
	public int updateByIdSelective(T t) {
		// Null properties of t never overwrite stored values: with stored name "a", age 3 and t
		// carrying name "b", age null, the row is rewritten as name "b", age 3. Returns 0 without
		// updating when no row has t's id.
		T entity = selectById(t.getId());
		if (entity == null) {
			return 0;
		}
		BeanWrapper source = new BeanWrapperImpl(t);
		BeanWrapper target = new BeanWrapperImpl(entity);
		for (PropertyDescriptor pd : source.getPropertyDescriptors()) {
			String name = pd.getName();
			Object value = source.isReadableProperty(name) ? source.getPropertyValue(name) : null;
			if (value != null && target.isWritableProperty(name)) {
				target.setPropertyValue(name, value);
			}
		}
		return updateById(entity);
	}

	@Override
	public void deleteByIdInBatch(List<String> idList) {
		for (String id : idList) {
			deleteById(id);
		}
	}

	@Override
	public void insertInBatch(List<T> list) {
		for (T t : list) {
			insert(t);
		}
	}

	@Override
	public void updateInBatch(List<T> list) {
		for (T t : list) {
			updateById(t);
		}
	}

	@Override
	public <V extends T> List<V> queryList(String sql, Object params) {
		// sql is used as the full statement id, without the entity prefix that getStatement adds.
		return sqlSession.selectList(sql, params);
	}
}
