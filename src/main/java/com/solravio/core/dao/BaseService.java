package com.solravio.core.dao;

import com.solravio.core.dao.domain.Identifiable;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @ClassName: BaseService
 * @Description: Service层基本增删改查接口
 */
public interface BaseService<T extends Identifiable> {

	/**
	 * 根据对象属性值不为空的查询条件，查询对象
	 * 
	 * @param t 对象实体
	 * @return 返回泛型（t）
	 */
	<V extends T> V queryOne(T t);

	/**
	 * 根据ID查询对象
	 * 
	 * @param id 实体id
	 * @return 返回泛型（t）
	 */
	<V extends T> V queryById(String id);

	/**
	 * 根据对象属性值不为空的查询条件，查询对象列表
	 * 
	 * @param t 对象实体
	 * @return 返回泛型列表（t）
	 */
	<V extends T> List<V> queryList(T t);

	/**
	 * 根据对象属性值不为空的查询条件，查询对象列表封装Map
	 * 
	 * @param t 对象实体
	 * @param keyName 对象某条属性（key）
	 * @return 返回Map<属性, 对象>
	 */
	<K, V extends T> Map<K, V> queryMap(T t, String keyName);

	/**
	 * 查询表中数据总数
	 * 
	 * @return 返回Long总数
	 */
	Long queryCount();

	/**
	 * 根据对象属性值不为空的查询条件，获取对象数量
	 * 
	 * @param t 对象实体
	 * @return 返回Long总数
	 */
	Long queryCount(T t);

	/**
	 * 添加数据
	 * 
	 * @param t 对象实体
	 */
	void insert(T t);

	/**
	 * 根据对象属性值不为空的查询条件，删除数据
	 * 
	 * @param t 对象实体
	 * @return 返回删除成功结果
	 */
	int delete(T t);

	/**
	 * 根据ID值，删除数据
	 * 
	 * @param id 实体id
	 * @return 返回删除成功结果
	 */
	int deleteById(String id);

	/**
	 * 根据ID值，全属性赋值
	 * 
	 * @param t 对象实体
	 * @return 返回更新成功结果
	 */
	int updateById(T t);

	/**
	 * 根据ID值，新数据的不为空的属性赋值
	 * 
	 * @param t 对象实体
	 * @return 返回更新成功结果
	 */
	int updateByIdSelective(T t);

	/**
	 * 根据ID列表删除数据
	 * 
	 * @param idList ID列表
	 */
	void deleteByIdInBatch(List<String> idList);

	/**
	 * 根据列表，批量插入数据
	 * 
	 * @param list 对象列表
	 */
	void insertInBatch(List<T> list);

	/**
	 * 根据列表，批量更新数据
	 * 
	 * @param list 对象列表
	 */
	void updateInBatch(List<T> list);

	/**
	 * 带分页信息，根据查询条件查询出对应的列表值
	 * 
	 * @param t 对象实体
	 * @param pageable 分页插件信息
	 * @return 返回泛型列表（t）
	 */
	<V extends T> List<V> queryList(T t, Pageable pageable);

	/**
	 * 带分页信息，根据查询条件查询出对应的Page<T>
	 * 
	 * @param t 对象实体
	 * @param pageable 分页插件信息
	 * @return 返回泛型Page（t）
	 */
	<V extends T> Page<V> queryPageList(T t, Pageable pageable);

	/**
	 * 带分页信息，根据查询条件查询出对应的列表值封装Map
	 * 
	 * @param t 对象实体
	 * @param keyName 对象某条属性（key）
	 * @param pageable 分页插件信息
	 * @return 返回Map<属性，对象>
	 */
	<K, V extends T> Map<K, V> queryMap(T t, String keyName, Pageable pageable);

}
