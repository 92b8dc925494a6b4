/*
 * Builds HTTP requests for login, password change and configuration lookup and queues them on the
 * shared Volley queue from RequestManager. Each public method forwards to a matching Tag method.
 * That method builds the URL, wraps it in a GsonRequest or JsonObjectRequest with the caller's
 * listeners and adds it to the queue. Results arrive later through those listeners, never as
 * return values.
 */
package fensaro.xqsmanager.bean;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import fensaro.xqsmanager.base.LoginResult;
import fensaro.xqsmanager.model.GsonRequest;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;

import org.json.JSONObject;

public class UserInfoManager {
	/**
	 * Created lazily by getInstance; the class keeps no per-instance state, so every method acts
	 * the same on any instance.
	 */
	private static UserInfoManager mInstance = null;
	/*登陆*/
	private static String Login_PATH = Constants.SERVER_PATH +"/SOAS_Host/UserService/Login";
	/*密码修改*/
	private static String ChangePassword_PATH = Constants.SERVER_PATH+"/SOAS_Host/Authority/UserService.svc/rest/ChangePasswordForRest";
	/*配置信息*/
	private static String Config_PATH = Constants.SERVER_PATH+"/SOAS_Host/Configuration/ConfigurationService.svc/rest/GetConfig";
	public static UserInfoManager getInstance(){
		if(mInstance==null){
			mInstance = new UserInfoManager();
		}
		return mInstance;
	}

	/**
	 * 获取登陆信息
	 * @param listener 返回函数
	 * @param errorListener 错误函数
	 * @param loginName 用户名
	 * @param loginPwd 密码
	 */
	public <T> void GetLoginInfo(Response.Listener<LoginResult> listener, Response.ErrorListener errorListener,
								 String loginName, String loginPwd) {
		GetLoginInfoTag(listener, errorListener,loginName, loginPwd);
	}

	public void GetLoginInfoTag(Response.Listener<LoginResult> listener, Response.ErrorListener errorListener,
							 String loginName, String loginPwd) {
		// The login URL comes from Constants.SERVER_PATH plus LoginBaseUrl and LoginAuth, not from
		// Login_PATH above.
		Uri uri = Uri.parse(Constants.SERVER_PATH+
				Constants.LoginBaseUrl+Constants.LoginAuth)
				.buildUpon()
				.build();
		// Uri.encode percent-escapes each value, so a name like "a b&c" becomes "a%20b%26c" and
		// cannot split or end the query.
		String url = uri.toString()+ "?loginName="+Uri.encode(loginName)+ "&password="+Uri.encode(loginPwd);
		// 密码不写入日志
		Log.e("test","登录="+uri.toString()+ "?loginName="+Uri.encode(loginName));
		GsonRequest<LoginResult> request = new GsonRequest<>(Request.Method.GET,
				url, LoginResult.class, listener, errorListener);
		// Adding the request to the queue returns at once; listener or errorListener runs later
		// with the outcome.
		RequestManager.getRequestQueue().add(request);
	}

	public <T> void getuser_resetPassword(Response.Listener<JSONObject> listener
			, Response.ErrorListener errorListener
			, JSONObject jsonObject) {
		getuser_resetPasswordTag(listener, errorListener,jsonObject);
	}

	public void getuser_resetPasswordTag(Response.Listener<JSONObject> listener
			, Response.ErrorListener errorListener
			, JSONObject jsonObject) {
		Uri uri = Uri.parse(ChangePassword_PATH)
				.buildUpon()
				.build();
		String url = uri.toString();
		// The password-change data goes as the JSON body of a POST, and the reply reaches the
		// listener as a JSONObject.
		JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST,
				url, jsonObject, listener, errorListener);
		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * 获取配置信息
	 * @param listener 返回函数
	 * @param errorListener 错误函数
	 * @param ConfigName 配置名称
	 */
	public <T> void GetConfigInfo(Response.Listener<GetConfigResultData> listener, Response.ErrorListener errorListener,
								  String ConfigName) {
		GetConfigInfoTag(listener,errorListener,ConfigName);
	}

	public void GetConfigInfoTag(Response.Listener<GetConfigResultData> listener, Response.ErrorListener errorListener,
								  String ConfigName) {
		Uri uri = Uri.parse(Config_PATH)
				.buildUpon()
				.build();
		// Unlike the login values, ConfigName is appended without encoding, so it must already be
		// URL-safe.
		String url = uri.toString()+"?key="+ConfigName;
		GsonRequest<GetConfigResultData> request = new GsonRequest<>(Request.Method.GET,
				url,GetConfigResultData.class, listener, errorListener);
		RequestManager.getRequestQueue().add(request);
	}
}
