/*
 * Reads generator settings and normalizes table names, logging the problem and returning null when
 * a value cannot be used.
 */
package com.solravio.core.tools.util;

import com.solravio.core.utils.DftcfgUtil;
import com.solravio.core.utils.LogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 用户参数验证工具类
 */
public class ValidateUtil {
	
    // 验证属性值是否正确
    public static String getConfigValue(String key) {
		// Falls back to DftcfgUtil's default for the key. A blank result is logged and yields
		// null; otherwise the value is trimmed.
		String value=PropertiesUtil.getPropString(key,DftcfgUtil.get(key));
        if(StringUtils.isBlank(value)){
        	LogUtil.warn(key + "的值为空，请指定。");
			return null;
		}else{
			value = value.trim();
		}
        return value;
    }
    
    
    public static String getTableName(String tableName){
    	String result=null;
    	if(tableName.length()<5){
    		LogUtil.error("generator.tableNames中的值【"+tableName+"】为空或者其长度小于5，请重新指。");
    	}else{
    		// Uppercases the first five characters only, so "sys_user" becomes "SYS_User". A null
    		// tableName throws at the length check.
    		result=tableName.substring(0, 5).toUpperCase()+ tableName.substring(5);
    	}
    	return result;
    }
}
