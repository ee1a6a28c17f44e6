package com.mirilin.read3.base;

import com.mirilin.read3.util.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class DateUtils {

	/**
	 * 日期字符串转成Date
	 * @param date 字符串
	 * @param format 日期格式 yyyy-MM-dd
	 * @return 转化后的Date
	 */
	public static java.util.Date parseDate(String date, String format) {
		// Uses the default locale and time zone. A ParseException is rethrown as a
		// RuntimeException without its cause.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		
		try {
			return sdf.parse(date);
		} catch (ParseException e) {
			throw new RuntimeException("日期转化错误");
		}
	}
	
	/**
	 * 根据yyyy-MM-dd格式把日期转换成指定格式
	 * @param date 传入日期
	 * @return 返回日期yyyy-MM-dd
	 */
	public static String dateToString(String date) {
		return dateToString(date,"yyyy-MM-dd");
	}
	
	/**
	 * 根据指定日期进行转换
	 * @param date 传入日期
	 * @param formate 格式
	 * @return 返回日期
	 */
	public static String dateToString(String date, String formate) {
		String result = "";
		try {
			if (EmptyUtils.isNotEmpty(date)) {
				formate = EmptyUtils.isEmpty(formate) ? "yyyy-MM-dd" : formate;
				SimpleDateFormat sdf = new SimpleDateFormat(formate);
				// Parsing and formatting with the same pattern normalises the text. Empty input or
				// a parse failure yields "".
				Date d = sdf.parse(date);
				result = sdf.format(d);
			}
		} catch (ParseException e) {

		}
		return result;
	}

	/**
	 * 根据传入日期参数返回相差的天数
	 * @param startDate 开始日期
	 * @param endDate 结束日期
	 * @return 返回相差天数
	 */
	public static long differentDays(java.util.Date startDate, java.util.Date endDate) {
		try {
			// Counts calendar days of the default time zone: each time is moved by that zone's
			// offset before whole days (86,400,000 ms each) are taken. A null date returns 0.
			long endL = (endDate.getTime() + TimeZone.getDefault().getOffset(endDate.getTime())) / 1000 / 3600 / 24;
			long startL = (startDate.getTime() + TimeZone.getDefault().getOffset(startDate.getTime())) / 1000 / 3600 / 24;
			return (endL - startL);
		} catch (Exception e) {
			return 0;
		}
	}

}
