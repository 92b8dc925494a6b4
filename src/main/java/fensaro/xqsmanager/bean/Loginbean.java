/*
 * Holds one user account record read from JSON, with each field tied to a capitalised JSON key
 * through @SerializedName and exposed by plain getters and setters. The three int fields stay 0
 * and every String field stays null when its key is missing from the input, so callers must treat
 * 0 and null as absent. Times and dates are kept as raw strings, with no parsing or checking here.
 */
package fensaro.xqsmanager.bean;

import com.google.gson.annotations.SerializedName;

public class Loginbean {
	/**
	 * The annotation fixes the wire key, so the field can be renamed without breaking parsing; the
	 * key must match the JSON case for case.
	 */
	@SerializedName("AllowDelete")
	private int AllowDelete;
	@SerializedName("AllowEdit")
	private int AllowEdit;
	@SerializedName("AllowEndTime")
	private String AllowEndTime;

	@SerializedName("AllowStartTime")
	private String AllowStartTime;
	@SerializedName("Expend1")
	private String Expend1;
	@SerializedName("Expend2")
	private String Expend2;
	@SerializedName("Expend3")
	private String Expend3;
	@SerializedName("Layer")
	private String Layer;
	@SerializedName("LockEndDate")
	private String LockEndDate;
	@SerializedName("LockStartDate")
	private String LockStartDate;
	@SerializedName("LoginName")
	private String LoginName;
	@SerializedName("LoginPwd")
	private String LoginPwd;
	@SerializedName("Remarks")
	private String Remarks;
	@SerializedName("StaffId")
	private String StaffId;
	@SerializedName("UserId")
	private String UserId;
	/**
	 * An int like AllowDelete and AllowEdit, so a missing key leaves it at 0, never null.
	 */
	@SerializedName("UserStatus")
	private int UserStatus;
	
	public int getAllowDelete() {
		return AllowDelete;
	}
	public void setAllowDelete(int allowDelete) {
		AllowDelete = allowDelete;
	}
	public int getAllowEdit() {
		return AllowEdit;
	}
	public void setAllowEdit(int allowEdit) {
		AllowEdit = allowEdit;
	}
	public String getAllowEndTime() {
		return AllowEndTime;
	}
	public void setAllowEndTime(String allowEndTime) {
		AllowEndTime = allowEndTime;
	}
	public String getAllowStartTime() {
		return AllowStartTime;
	}
	public void setAllowStartTime(String allowStartTime) {
		AllowStartTime = allowStartTime;
	}
	public String getExpend1() {
		return Expend1;
	}
	public void setExpend1(String expend1) {
		Expend1 = expend1;
	}
	public String getExpend2() {
		return Expend2;
	}
	public void setExpend2(String expend2) {
		Expend2 = expend2;
	}
	public String getExpend3() {
		return Expend3;
	}
	public void setExpend3(String expend3) {
		Expend3 = expend3;
	}
	public String getLayer() {
		return Layer;
	}
	public void setLayer(String layer) {
		Layer = layer;
	}
	public String getLockEndDate() {
		return LockEndDate;
	}
	public void setLockEndDate(String lockEndDate) {
		LockEndDate = lockEndDate;
	}
	public String getLockStartDate() {
		return LockStartDate;
	}
	public void setLockStartDate(String lockStartDate) {
		LockStartDate = lockStartDate;
	}
	public String getLoginName() {
		return LoginName;
	}
	public void setLoginName(String loginName) {
		LoginName = loginName;
	}
	public String getLoginPwd() {
		return LoginPwd;
	}
	public void setLoginPwd(String loginPwd) {
		LoginPwd = loginPwd;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public String getStaffId() {
		return StaffId;
	}
	public void setStaffId(String staffId) {
		StaffId = staffId;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public int getUserStatus() {
		return UserStatus;
	}
	public void setUserStatus(int userStatus) {
		UserStatus = userStatus;
	}
	

}
