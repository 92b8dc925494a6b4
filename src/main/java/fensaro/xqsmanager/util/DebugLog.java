package fensaro.xqsmanager.util;

import android.util.Log;

public class DebugLog
{

	private static boolean DEBUG = true;

	/**
	 * 日志设置函数,用于控制调试/发行时日志开关。 true:调试时的日志输出 false:发行时不输出日志
	 * 
	 */
	public static void setLogOption(boolean enabled)
	{
		DEBUG = enabled;
	}

	private DebugLog()
	{
	}

	/**
	 * 输出级别为DEBUG的日志
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            内容
	 */
	public static void debug(String tag, String msg)
	{
		if (DEBUG)
		{
			Log.d(tag, msg);
		}
	}

	/**
	 * 输出级别为Verbose的日志
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            内容
	 */
	public static void verbose(String tag, String msg)
	{
		if (DEBUG)
		{
			Log.v(tag, msg);
		}
	}

	/**
	 * 输出级别为Warn的日志
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            内容
	 */
	public static void warn(String tag, String msg)
	{
		if (DEBUG)
		{
			Log.w(tag, msg);
		}
	}

	/**
	 * 输出级别为Info的日志
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            内容
	 */
	public static void info(String tag, String msg)
	{
		if (DEBUG)
		{
			Log.i(tag, msg);
		}
	}

	/**
	 * 输出级别为Error的日志
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            内容
	 */
	public static void error(String tag, String msg)
	{
		if (DEBUG)
		{
			Log.e(tag, msg);
		}
	}
}
