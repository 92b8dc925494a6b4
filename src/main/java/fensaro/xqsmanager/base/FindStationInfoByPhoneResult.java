/*
 * Serializable record with the same five values as FindCarInfoByPhoneResult (int ComeTime and
 * PointID, string Phone, PointName and VehicleNumber), declared in a different order. Accessors do
 * no checks. toString follows the declaration order, so PointID comes before Phone.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;

public class FindStationInfoByPhoneResult implements Serializable {
	private int ComeTime;
	private int PointID;
	private String Phone;
	private String PointName;
	private String VehicleNumber;

	public int getComeTime() {
		return ComeTime;
	}

	public void setComeTime(int comeTime) {
		ComeTime = comeTime;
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

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	@Override
	public String toString() {
		return "FindStationInfoByPhoneResult [ComeTime=" + ComeTime
				+ ", PointID=" + PointID + ", Phone=" + Phone + ", PointName="
				+ PointName + ", VehicleNumber=" + VehicleNumber + "]";
	}

}
