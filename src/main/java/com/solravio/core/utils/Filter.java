/*
 * Base for predicates over T: subclasses implement filter, return true for a match, and may use
 * Param.
 */
package com.solravio.core.utils;

public abstract class Filter<T> {
    protected Object Param;
    
    public Filter(){
        
    }
    
    public Filter(Object param){
        Param=param;
    }
    
    /**
     * 
     * @param obj
     * @return true:符合过滤状态
     */
   public abstract  boolean filter(T obj);
}
