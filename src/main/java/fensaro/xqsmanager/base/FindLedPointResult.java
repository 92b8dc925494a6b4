/*
 * Serializable record of six values: string DtuID, LineName, PointName and VehicleNumber, plus int
 * LineID and PointID. Accessors store and return values unchanged, so unset ints read 0 and unset
 * strings read null. toString prints all six in declaration order.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;

public class FindLedPointResult implements Serializable {

	private String DtuID;
	private int LineID;
	private String LineName;
	private int PointID;
	private String PointName;
	private String VehicleNumber;
	public String getDtuID() {
		return DtuID;
	}

	public void setDtuID(String dtuID) {
		DtuID = dtuID;
	}

	public int getLineID() {
		return LineID;
	}
	public void setLineID(int lineID) {
		LineID = lineID;
	}
	public String getLineName() {
		return LineName;
	}
	public void setLineName(String lineName) {
		LineName = lineName;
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
		return "FindLedPointResult [DtuID=" + DtuID + ", LineID=" + LineID
				+ ", LineName=" + LineName + ", PointID=" + PointID
				+ ", PointName=" + PointName + ", VehicleNumber="
				+ VehicleNumber + "]";
	}
	
	
}
