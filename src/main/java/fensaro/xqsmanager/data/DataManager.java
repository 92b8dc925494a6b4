/*
 * Supplies Volley listeners that store login and configuration results and record their progress
 * in StatusManager. The login listeners are static and keep the result in the static loginbean
 * field. The config listeners are bound to one DataManager instance and write that instance's
 * getConfigResultData field. They should therefore come from the instance returned by init(), so
 * that other readers of that instance see the result.
 */
package fensaro.xqsmanager.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import fensaro.xqsmanager.base.LoginResult;
import fensaro.xqsmanager.bean.GetConfigResultData;
import fensaro.xqsmanager.util.LogUtil;

public class DataManager {
	private static DataManager mInstance;
	public static DataManager init() {
		if(mInstance==null) {
			mInstance = new DataManager();
		}
		return mInstance;
	}
	/*基础信息*/
	public static LoginResult loginbean;
	/**
	 * Stays null until the config success listener runs, and keeps its last value if a later
	 * request fails.
	 */
	public GetConfigResultData getConfigResultData;
	public GetConfigResultData getGetConfigResultData() {
		return getConfigResultData;
	}

	public void setGetConfigResultData( GetConfigResultData getConfigResultData) {
		this.getConfigResultData = getConfigResultData;
	}


	public static Response.Listener<LoginResult> createLoginInfoSuccessListener() {
		return new Response.Listener<LoginResult>() {
			@Override
			public void onResponse(LoginResult logininfo) {
				LogUtil.d("Tag=" + this.getClass().getSimpleName() + ",登录结果=" + logininfo);
				StatusManager.setLogin_status(Status.ready);
				loginbean = logininfo;
			}
		};
	}

	public static Response.ErrorListener createLoginInfoErrorListener() {
		return new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				// getMessage can be null, in which case the log line ends in "null".
				LogUtil.d("Tag=" + this.getClass().getSimpleName() + ",登录失败=" + error.getMessage());
				error.printStackTrace();
              StatusManager.setLogin_status(Status.error);
			}
		};
	}

	public Response.Listener<GetConfigResultData> createConfigInfoSuccessListener() {
		return new Response.Listener<GetConfigResultData>() {
			@Override
			public void onResponse(final GetConfigResultData getConfigResultData) {
				StatusManager.setConfig_status(Status.ready);

				// The outer-class prefix is needed because the parameter has the same name as the
				// field.
				DataManager.this.getConfigResultData = getConfigResultData;

			}
		};
	}
	public Response.ErrorListener createConfigInfoErrorListener() {
		return new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				StatusManager.setConfig_status(Status.error);

			}
		};
	}
}
