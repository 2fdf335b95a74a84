/*
 * Plain mutable holder for one schedule definition joined with its task. It records which class to
 * run, when it starts and next runs, whether timing uses a cron expression or a period with a
 * unit, its state and the IP it is bound to. Each field has a plain getter and setter with no
 * validation, and toString lists all thirteen fields.
 */
package com.solravio.core.quartz.entity;

import java.util.Date;

/**
 * 调度定义（inscschedule 关联 insctask）
 */
public class ScheduleEntity {

	// 任务类全名
	private String fullclassname;

	// 调度id
	private String id;

	// 修改时间
	private Date modifytime;

	// 任务id
	private String taskid;

	// 任务名称
	private String taskname;

	// 开始时间
	private Date starttime;

	// 下次执行时间
	private Date nexttime;

	// 是否cron（1：否，2：是）
	private Integer iscron;

	// 周期
	private Integer period;

	// 周期单位（1：分，2：时，3：天，4：月）
	private String periodunit;

	// cron表达式
	private String cronexp;

	// 状态（1：有效）
	private Integer state;

	// 绑定的IP
	private String ip;

	public String getFullclassname() {
		return fullclassname;
	}

	public void setFullclassname(String fullclassname) {
		this.fullclassname = fullclassname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getModifytime() {
		return modifytime;
	}

	public void setModifytime(Date modifytime) {
		this.modifytime = modifytime;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public Date getStarttime() {
		return starttime;
	}

	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}

	public Date getNexttime() {
		return nexttime;
	}

	public void setNexttime(Date nexttime) {
		this.nexttime = nexttime;
	}

	/**
	 * Returns a boxed Integer, so it is null when unset, and unboxing it directly then throws
	 * NullPointerException.
	 */
	public Integer getIscron() {
		return iscron;
	}

	public void setIscron(Integer iscron) {
		this.iscron = iscron;
	}

	/**
	 * period is an Integer count while periodunit is kept as a String code, so unit comparisons
	 * must use strings, e.g. "3" rather than 3.
	 */
	public Integer getPeriod() {
		return period;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	public String getPeriodunit() {
		return periodunit;
	}

	public void setPeriodunit(String periodunit) {
		this.periodunit = periodunit;
	}

	public String getCronexp() {
		return cronexp;
	}

	public void setCronexp(String cronexp) {
		this.cronexp = cronexp;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Dates print via Date.toString, and null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "ScheduleEntity ["
				+ "fullclassname=" + fullclassname
				+ ", id=" + id
				+ ", modifytime=" + modifytime
				+ ", taskid=" + taskid
				+ ", taskname=" + taskname
				+ ", starttime=" + starttime
				+ ", nexttime=" + nexttime
				+ ", iscron=" + iscron
				+ ", period=" + period
				+ ", periodunit=" + periodunit
				+ ", cronexp=" + cronexp
				+ ", state=" + state
				+ ", ip=" + ip
				+ "]";
	}
}
