/*
 * Debounces clicks by returning true for a call within 100 ms of the last accepted call, which is
 * kept in one static field.
 */
package fensaro.xqsmanager.util;

public class ClickUtils
{  
	// 两次点击按钮之间的点击间隔不能少于100毫秒   
	private static long lastClickTime;
	  
	public static boolean isFastDoubleClick()
	{  
	    long time = System.currentTimeMillis();
	    long timeD = time - lastClickTime;
	    if (0 < timeD && timeD < 100)
	    {  
	        return true;
	    }  
	    lastClickTime = time;  
	    return false;  
	 }  
}
