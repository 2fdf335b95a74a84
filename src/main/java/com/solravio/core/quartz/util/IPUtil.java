/*
 * Checks whether an address belongs to a network interface of this machine.
 */
package com.solravio.core.quartz.util;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.apache.commons.lang3.StringUtils;

/**
 * IP工具类
 */
public class IPUtil {

	/**
	 * 是否为本机网卡上的地址（含回环地址）
	 */
	public static boolean isLocalHostIp(String ip) {
		if (StringUtils.isBlank(ip)) {
			return false;
		}
		// Unresolvable names and any lookup error yield false rather than an exception.
		try {
			return NetworkInterface.getByInetAddress(InetAddress.getByName(ip.trim())) != null;
		} catch (Exception e) {
			return false;
		}
	}
}
