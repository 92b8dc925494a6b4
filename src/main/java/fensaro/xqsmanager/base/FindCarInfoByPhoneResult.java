/*
 * Serializable record of five values: int ComeTime and PointID, and string Phone, PointName and
 * VehicleNumber. They are exposed through plain getters and setters that do no checks. Unset ints
 * read as 0 and unset strings as null. toString lists all five in declaration order.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;

public class FindCarInfoByPhoneResult implements Serializable{

	private int ComeTime;
	private String Phone;
	private int PointID;
	private String PointName;
	private String VehicleNumber;
	public int getComeTime() {
		return ComeTime;
	}
	public void setComeTime(int comeTime) {
		ComeTime = comeTime;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public int getPointID() {
		return PointID;
	}
	public void setPointID(int pointID) {
		PointID = pointID;
	}
	public String getPointName() {
		return PointName;
	}
	public void setPointName(String pointName) {
		PointName = pointName;
	}
	public String getVehicleNumber() {
		return VehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

	@Override
	public String toString() {
		return "FindCarInfoByPhoneResult [ComeTime=" + ComeTime + ", Phone="
				+ Phone + ", PointID=" + PointID + ", PointName=" + PointName
				+ ", VehicleNumber=" + VehicleNumber + "]";
	}
	
	
}
