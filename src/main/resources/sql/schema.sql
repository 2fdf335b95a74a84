-- solravio-core 数据库表结构（MariaDB/MySQL，lower_case_table_names=1）

-- 最大号表（GenerateKey）
CREATE TABLE IF NOT EXISTS framaxnumber (
	id varchar(64) NOT NULL COMMENT '主键',
	operator varchar(64) COMMENT '操作人',
	createtime datetime COMMENT '创建时间',
	modifytime datetime COMMENT '修改时间',
	maxtype varchar(64) COMMENT '号类型',
	maxno int COMMENT '当前最大号',
	noti varchar(255) COMMENT '备注',
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 定时任务表
CREATE TABLE IF NOT EXISTS insctask (
	id varchar(64) NOT NULL COMMENT '主键',
	operator varchar(64) COMMENT '操作人',
	createtime datetime COMMENT '创建时间',
	modifytime datetime COMMENT '修改时间',
	fullclassname varchar(255) COMMENT '任务类全名（Quartz Job）',
	noti varchar(255) COMMENT '备注',
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 调度定义表
CREATE TABLE IF NOT EXISTS inscschedule (
	id varchar(64) NOT NULL COMMENT '主键',
	operator varchar(64) COMMENT '操作人',
	createtime datetime COMMENT '创建时间',
	modifytime datetime COMMENT '修改时间',
	taskid varchar(64) COMMENT '任务id（insctask.id）',
	taskname varchar(128) COMMENT '任务名称',
	starttime datetime COMMENT '开始时间',
	nexttime datetime COMMENT '下次执行时间',
	iscron int COMMENT '是否cron（1：否，2：是）',
	period int COMMENT '周期',
	periodunit varchar(8) COMMENT '周期单位（1：分，2：时，3：天，4：月）',
	cronexp varchar(128) COMMENT 'cron表达式',
	state int COMMENT '状态（1：有效）',
	ip varchar(64) COMMENT '执行机器的IP',
	noti varchar(255) COMMENT '备注',
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
