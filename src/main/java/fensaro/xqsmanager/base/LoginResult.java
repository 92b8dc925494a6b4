/*
 * Holds a login reply: an int error status, a list of MenuListBean entries, a user id and a user
 * name. Each field carries a Gson SerializedName equal to its own name, so the JSON keys stay
 * fixed even if the Java fields are renamed.
 */
package fensaro.xqsmanager.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResult {

	/**
	 * Reads 0 when the reply leaves this key out, since the int keeps its default.
	 */
	@SerializedName("ErrStatus")
	private int ErrStatus;

	@SerializedName("MenuList")
	private List<MenuListBean> MenuList;

	@SerializedName("UserId")
	private String UserId;

	@SerializedName("UserName")
	private String UserName;

	public int getErrStatus() {
		return ErrStatus;
	}

	public void setErrStatus(int errStatus) {
		ErrStatus = errStatus;
	}

	public List<MenuListBean> getMenuList() {
		return MenuList;
	}

	public void setMenuList(List<MenuListBean> menuList) {
		MenuList = menuList;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	@Override
	public String toString() {
		return "LoginResult [ErrStatus=" + ErrStatus + ", MenuList="
				+ MenuList + ", UserId=" + UserId + ", UserName=" + UserName
				+ "]";
	}

	
	
}
