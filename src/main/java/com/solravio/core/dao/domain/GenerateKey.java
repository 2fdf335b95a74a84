/*
 * Hands out sequential numbers per number type, kept in the framaxnumber table. Each call reads
 * the current maxno for the type, then either inserts a row starting at 1 or writes back the value
 * plus one, and left-pads the result. The shorter overloads funnel into the three-argument method
 * with length 0 and fill "0". That method is synchronized on the class, so calls within one JVM
 * run one at a time.
 */
package com.solravio.core.dao.domain;

import com.solravio.core.utils.DataStore;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * @ClassName: GenerateKey
 * @Description: 生成唯一自增主键
 */
public class GenerateKey {
	
	/**
	@Description: 生成唯一自增主键(MaxNoCore) 
	@param cNoType 号类型
	@param cLen 长度
	@param cFillSymbol 填充符号(左边填充)
	*/
	public synchronized static String CreateMaxNo(String cNoType, int cLen ,String cFillSymbol){
		
		try {
			DataStore ds = new DataStore();
			
			// 转义单引号后再拼入sql字面量
			String sqlNoType = StringUtils.replace(cNoType, "'", "''");
			String sqlFillSymbol = StringUtils.replace(cFillSymbol, "'", "''");
			
			// A null result means no row exists yet for this type.
			Object tMaxNo = ds.getStringValue("select maxno from framaxnumber where maxtype = '"+sqlNoType+"'");       
			
			
			String curDateStr = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
			
	        if (tMaxNo == null ) {
	        	//没有创建过记录。自动创建记录     
	        	ds.exeSQL("insert into framaxnumber values ('"+sqlNoType+"','sys','"+curDateStr+"','"+curDateStr+"','"+sqlNoType+"',1,'"
	        			+sqlFillSymbol+"_"+cLen+"')");      
	        	tMaxNo ="1";
	        } else {
	        	//更新号码
	        	tMaxNo = String.valueOf( Long.parseLong(String.valueOf(tMaxNo))+1 );
				ds.exeSQL("update framaxnumber set maxno = "+tMaxNo+" where maxtype = '"+sqlNoType+"'");            
	        }   
	        
	        // With cLen 5 and fill "0", "42" becomes "00042"; length 0, as from the one-argument
	        // overload, skips padding.
	        if (!StringUtils.isEmpty(cFillSymbol) && cLen > String.valueOf(tMaxNo).length()) {
				tMaxNo = StringUtils.leftPad(tMaxNo.toString(),  cLen, cFillSymbol);
			}
		    return String.valueOf(tMaxNo);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when a step throws, for example when the stored maxno is not numeric.
		return null;
	}
	
	/**
	@Description: 生成唯一自增主键(MaxNoCore) 
	@param cNoType 号类型
	*/
	public static String CreateMaxNo(String cNoType){
			return CreateMaxNo(cNoType,0);
	}
	
	/**
	@Description: 生成唯一自增主键(MaxNoCore) 
	@param cNoType 号类型
	@param cLen 长度
	*/
	public static String CreateMaxNo(String cNoType,int cLen){
		return CreateMaxNo(cNoType,cLen,"0");
	}
	
}
