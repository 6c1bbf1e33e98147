/*
 * Converts between epoch timestamps held as strings and formatted date text. Each call creates a
 * new SimpleDateFormat and uses "yyyy-MM-dd HH:mm:ss" when no pattern is given.
 */
package com.selbetra.androidutilly.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {


	/**
	 * @param timestamp
	 * @param dateformat 日期格式 “yyyy-MM-dd HH:mm:ss”
	 * @return
	 */
	public static String timeStamp2Date(String timestamp, String dateformat) {

		String datastr = "";
		// Null, empty or the literal text "null" yields an empty string; a non-numeric value
		// throws NumberFormatException from Long.valueOf.
		if(timestamp != null && !timestamp.isEmpty() && !timestamp.equals("null")) {
			if(dateformat==null||dateformat.isEmpty()){
				dateformat="yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
			// The value is read as milliseconds since the epoch.
			datastr = sdf.format(new Date(Long.valueOf(timestamp)));
		}

		return datastr;
	}



	public static String DateToString(Date date, String dateformat) {
		if(date==null){
			date=new Date();
		}
		if(dateformat==null||dateformat.isEmpty()){

			dateformat="yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		return sdf.format(date);
	}


	public static String date2TimeStamp(String date_str,String format){
		String res;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Returns whole seconds, not milliseconds. Any failure, including a null pattern or
			// null text, prints the stack trace and returns "".
			res = String.valueOf(sdf.parse(date_str).getTime() / 1000);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	public static String timeStamp(){
		String t = String.valueOf(System.currentTimeMillis() / 1000L);
		return t ;
	}

	public static void main(String[] args){
		date2TimeStamp(timeStamp2Date(timeStamp(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
	}
}
