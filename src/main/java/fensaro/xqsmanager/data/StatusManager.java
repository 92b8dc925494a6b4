/*
 * Keeps the login and config progress values as static state, using the integer constants from
 * Status.
 */
package fensaro.xqsmanager.data;

/***
 * Description: 模式状态类
 **/
public class StatusManager {

	private static int Login_status;
	private static int Config_status;
	private static StatusManager mInstance;

	/**
	 * Only the first call sets Login_status; Config_status is never set here, but it starts at 0,
	 * the same value as Status.init.
	 */
	public static StatusManager init(){
		if(mInstance==null) {
			mInstance = new StatusManager();
			Login_status = Status.init;
		}
		return mInstance;
	}

	public static int getConfig_status() {
		return Config_status;
	}

	public static void setConfig_status(int config_status) {
		Config_status = config_status;
	}

	public static int getLogin_status() {
		return Login_status;
	}

	public static void setLogin_status(int login_status) {
		Login_status = login_status;
	}

}
