/*
 * Static helpers that turn millisecond timestamps into date and time text in the default time
 * zone, parse a date back into a string of seconds, shift today's date by a number of days, and
 * round numbers to two decimals.
 */
package fensaro.xqsmanager.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils
{

	/**
	 * 转换时间，时间戳转成字符串
	 */
	public static String dateFotmat(long timestamps)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(timestamps));
	}
	/**
	 * 转换时间，时间戳转成字符串
	 */
	public static String dateFotmat02(long timestamps)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(new Date(timestamps));
	}
	/**
	 * 转换时间，时间戳转成字符串
	 */
	public static String dateFotmat03(long timestamps)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(timestamps));
	} 
	//时间戳转换数字时分秒
	public static String dateFotmat04(long timestamps){
		
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		
			return sdf.format(new Date(timestamps));
		}
	
	//时分
	public static String dateFotmat05(long timestamps){
		
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			
				return sdf.format(new Date(timestamps));
			}
	/**
	 * 日期转时间戳（秒）字符串
	 */
	public static String dataOne(String time)
	{
		String seconds = null;
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try
		{
			Date date = sdr.parse(time);
			String millis = String.valueOf(date.getTime());
			// Keeps the first ten digits of the millisecond count, which equals dividing by 1000
			// for a 13-digit value: 1234567890123 becomes "1234567890". A parse failure leaves the
			// result null.
			seconds = millis.substring(0, 10);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return seconds;
	}
	/**
	 * 得到相对今天偏移若干天的日期
	 * @param day
	 * 想要得到的天
	 */
	public static String getOldDate(int day){
		//日期时间格式
		SimpleDateFormat s_format = new SimpleDateFormat("yyyy-MM-dd");
		Date lastdate = new Date();	
		Calendar cal = Calendar.getInstance();//使用默认时区和语言环境获得一个日历	
		//通过cal的setTime方法设定时间
		cal.setTime(lastdate);
		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar is lenient by default, so an out-of-range day rolls over: day 30 plus 5 in a
		// 31-day month gives the 4th of the next month, and a negative offset steps back.
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth + day);
		// 使用.getTime()的方法将calendar类型转回Date类型	 
		try {		
			lastdate = s_format.parse(s_format.format(cal.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
			lastdate = null;
		}	
		return s_format.format(lastdate);
	}
	
	/**
	 * Double类型转String，小数点保留两位
	 */
	public static String doubleFormat(double d)
	{
		// Locale.US keeps a dot as the decimal mark whatever the device locale; 2.5 gives "2.50".
		DecimalFormat twoDecimals = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		return twoDecimals.format(d);
	}
	
	/**
	 * float 保留两位小数
	 */
	public static float floatFormat(float f)
	{
		
		DecimalFormat twoDecimals = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		// Round-trips through text: 3.14159f becomes "3.14" and then 3.14f.
		return Float.parseFloat(twoDecimals.format(f));
	}
}
