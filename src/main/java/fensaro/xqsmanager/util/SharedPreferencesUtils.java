/*
 * Saves and reads single values in the private "saveUser" preferences file, choosing the typed
 * SharedPreferences call from the runtime class name of the value or default passed in.
 */
package fensaro.xqsmanager.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferencesUtils
{
	private final static String FILE_NAME="saveUser";
	
	@SuppressLint("CommitPrefEdits")  
	public static void setParam(Context context,String key,Object object){  
		  
        // The simple class name of the boxed value selects the put call. A type other than String,
        // Integer, Boolean, Float or Long matches no branch, so commit writes nothing, and a null
        // object throws NullPointerException here.
        String type = object.getClass().getSimpleName();  
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,  
                Context.MODE_PRIVATE);  
        Editor editor = sp.edit();  
  
        if ("String".equals(type)) {  
            editor.putString(key, (String) object);  
        }  
  
        else if ("Integer".equals(type)) {  
            editor.putInt(key, (Integer) object);  
        }  
  
        else if ("Boolean".equals(type)) {  
            editor.putBoolean(key, (Boolean) object);  
        }  
  
        else if ("Float".equals(type)) {  
            editor.putFloat(key, (Float) object);  
        }  
  
        else if ("Long".equals(type)) {  
            editor.putLong(key, (Long) object);  
        }  
  
        // commit writes synchronously and returns only after the file is saved.
        editor.commit();  
    }  
  
	 /** 
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值 
     */  
	public static Object getParam(Context context, String key, Object defaultObject) {  
		  
	        // The default's type also fixes the type read back: a default of 0 reads with getInt
	        // and 0L reads with getLong, so a key saved as one type and read as the other throws
	        // ClassCastException.
	        String type = defaultObject.getClass().getSimpleName();  
	        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,  
	                Context.MODE_PRIVATE);  
	  
	        if ("String".equals(type)) {  
	            return sp.getString(key, (String) defaultObject);  
	        }  
	  
	        else if ("Integer".equals(type)) {  
	            return sp.getInt(key, (Integer) defaultObject);  
	        }  
	  
	        else if ("Boolean".equals(type)) {  
	            return sp.getBoolean(key, (Boolean) defaultObject);  
	        }  
	  
	        else if ("Float".equals(type)) {  
	            return sp.getFloat(key, (Float) defaultObject);  
	        }  
	  
	        else if ("Long".equals(type)) {  
	            return sp.getLong(key, (Long) defaultObject);  
	        }  
	  
      // Reached only for an unsupported default type; the caller then gets null rather than the
      // default.
      return null;  
}
}
