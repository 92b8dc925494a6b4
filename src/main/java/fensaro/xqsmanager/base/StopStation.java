/*
 * Describes one stop on a route as a serializable bean: an int order, identifying strings, an int
 * arrival time and coordinates kept as text. Getters and setters pass values through unchanged,
 * and toString prints all seven fields.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;

public class StopStation implements Serializable{
	
	private int StationOrder;
	private String StationNum;
	private String StationName;
	private int ArriveTime;
	/**
	 * Coordinates stay as strings, so any numeric use needs parsing first, and a null or
	 * non-numeric value reaches that parsing unchanged.
	 */
	private String StationLat;
	private String StationLon;
	private String StatinoGpsNo;
	
	public int getStationOrder() {
		return StationOrder;
	}
	public void setStationOrder(int stationOrder) {
		StationOrder = stationOrder;
	}
	public String getStationNum() {
		return StationNum;
	}
	public void setStationNum(String stationNum) {
		StationNum = stationNum;
	}
	public String getStationName() {
		return StationName;
	}
	public void setStationName(String stationName) {
		StationName = stationName;
	}
	public int getArriveTime() {
		return ArriveTime;
	}
	public void setArriveTime(int arriveTime) {
		ArriveTime = arriveTime;
	}
	public String getStationLat() {
		return StationLat;
	}
	public void setStationLat(String stationLat) {
		StationLat = stationLat;
	}
	public String getStationLon() {
		return StationLon;
	}
	public void setStationLon(String stationLon) {
		StationLon = stationLon;
	}

	
	public String getStatinoGpsNo() {
		return StatinoGpsNo;
	}
	public void setStatinoGpsNo(String statinoGpsNo) {
		StatinoGpsNo = statinoGpsNo;
	}
	@Override
	public String toString() {
		return "StopStation [StationOrder=" + StationOrder + ", StationNum="
				+ StationNum + ", StationName=" + StationName + ", ArriveTime="
				+ ArriveTime + ", StationLat=" + StationLat + ", StationLon="
				+ StationLon + ", StatinoGpsNo=" + StatinoGpsNo + "]";
	}

}
