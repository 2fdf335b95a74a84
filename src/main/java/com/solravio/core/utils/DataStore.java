/*
 * Runs raw SQL strings through a MyBatis SqlSession that is fetched from the Spring context when
 * the object is built. Reads go through two fixed mapped statement ids, one for a single row and
 * one for a list, and each row comes back as a column-to-value map. Writes share a third id and
 * are routed by keyword.
 */
package com.solravio.core.utils;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;

/**
 * 通过Spring管理的SqlSession访问数据库（MyBatis）
 * 
 */
public class DataStore{
    
    private SqlSession mSS;
    
    private final String selectEntitySetID = "com.solravio.base.selectSet";
    private final String selectEntityID = "com.solravio.base.selectEntity";
    private final String noResultID = "com.solravio.base.exeSQL";

    public DataStore(){
        this.mSS = (SqlSession) SpringContextHandle.getBean("sqlSession");
    }
    
    /**
     * 读取一个实体
     * 
     * @param sql
     * @return
     */
    public Map<String, Object> getEntity(String sql) {
        // selectOne returns null when no row matches and throws when more than one row comes back.
        return mSS.selectOne(selectEntityID, sql);
    }
    
    public String getStringValue(String sql){
        Map<String, Object> row = getEntity(sql);
        // Takes the first value in the map's iteration order, so with several columns the result
        // depends on that order; a null column value becomes the string "null", and an empty row
        // map throws NoSuchElementException.
        return row == null ? null : String.valueOf(row.values().iterator().next());
    }
    
    public List<Map<String, Object>> getEntitySet(String sql) {
        return mSS.selectList(selectEntitySetID, sql);
    }

    //返回修改、插入或删除受影响的行数
    public int exeSQL(String sql) {
        // The checks run in order insert, update, delete on the lowercased text, each keyword
        // followed by a space, so SQL that contains several keywords goes to the first one found;
        // -2 means the SQL was null and -1 means no keyword was found.
        if (sql == null) 
            return -2;
        if (sql.toLowerCase().indexOf("insert ") >= 0) 
            return mSS.insert(noResultID,sql);
        if (sql.toLowerCase().indexOf("update ") >= 0) 
            return mSS.update(noResultID,sql);
        if (sql.toLowerCase().indexOf("delete ") >= 0) 
            return mSS.delete(noResultID,sql);
        return -1;
    }
}
