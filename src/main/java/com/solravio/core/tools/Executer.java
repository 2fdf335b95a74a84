/*
 * Drives code generation from configuration: main calls execute on the single shared instance,
 * which reads four flags and then runs the entity, mapper, service and DAO generators in that
 * fixed order, each only when its own flag is set. The generators share no state here; each is
 * created, run with exec and dropped in turn.
 */
package com.solravio.core.tools;

import com.solravio.core.tools.util.ValidateUtil;

public class Executer {

	public static Executer instance = new Executer();

	public static Executer getInstance() {
		return instance;
	}

	/**
	 * The private constructor limits creation to the eagerly built static instance.
	 */
	private Executer() {
	}

	public static void main(String[] args) {
		getInstance().execute();
	}

	/**
	 * 执行方法
	 */
	public void execute() {
		// All four flags are read before any generator runs; a value of " TRUE " enables its step,
		// while null or "yes" skips it.
		String entityFlag = ValidateUtil.getConfigValue("generator.generate.entity");
		String mapperFlag = ValidateUtil.getConfigValue("generator.generate.mapper");
		String serviceFlag = ValidateUtil.getConfigValue("generator.generate.service");		
		String daoFlag = ValidateUtil.getConfigValue("generator.generate.dao");
		
		AbstractGenerator entityGenerator;
		//如果为true，执行(property)配置的是否生成entity对象
		if ((entityFlag != null) 
				&& (entityFlag.trim().equalsIgnoreCase("true"))) {
			entityGenerator = new EntityGenerator();
			entityGenerator.exec();
			entityGenerator = null;
		}
		
		AbstractGenerator mapperGenerator;
		//如果为true，执行(property)配置的是否生成mapper对象
		if ((mapperFlag != null) && (mapperFlag.trim().equalsIgnoreCase("true"))) {

			mapperGenerator = new MapperGenerator();
			mapperGenerator.exec();
			mapperGenerator = null;
		}
		
		AbstractGenerator serviceGenerator;
		//如果为true，执行(property)配置的是否生成serVice
		if ((serviceFlag != null) && (serviceFlag.trim().equalsIgnoreCase("true"))) {

			serviceGenerator = new ServiceGenerator();
			serviceGenerator.exec();
			serviceGenerator = null;
		}
		
		AbstractGenerator daoGenerator;
		//如果为true，执行(property)配置的是否生成dao对象
		if ((daoFlag != null) && (daoFlag.trim().equalsIgnoreCase("true"))) {

			daoGenerator = new DaoGenerator();
			daoGenerator.exec();
			daoGenerator = null;
		}
	}
}
