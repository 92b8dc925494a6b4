/*
 * Serializable record of seven station values: int DepartureTime and Direction, plus strings
 * NextStationName, StationName, StationPhone, StationLat and StationLon. No accessor validates or
 * converts anything. Unset ints read 0 and unset strings read null. toString prints all seven in
 * declaration order.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;

public class GetAllStationInfoResult implements Serializable {
	private int DepartureTime;
	private String NextStationName;
	/**
	 * StationLat and StationLon are kept as strings, so any numeric use needs parsing first, and a
	 * malformed value only surfaces at that point.
	 */
	private String StationLat;
	private String StationLon;
	private String StationName;
	private String StationPhone;
	private int Direction;
	
	public int getDepartureTime() {
		return DepartureTime;
	}
	public void setDepartureTime(int departureTime) {
		DepartureTime = departureTime;
	}
	public String getNextStationName() {
		return NextStationName;
	}
	public void setNextStationName(String nextStationName) {
		NextStationName = nextStationName;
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
	public String getStationName() {
		return StationName;
	}
	public void setStationName(String stationName) {
		StationName = stationName;
	}
	public String getStationPhone() {
		return StationPhone;
	}
	public void setStationPhone(String stationPhone) {
		StationPhone = stationPhone;
	}
	public int getDirection() {
		return Direction;
	}
	public void setDirection(int direction) {
		Direction = direction;
	}
	@Override
	public String toString() {
		return "GetAllStationInfoResult [DepartureTime=" + DepartureTime
				+ ", NextStationName=" + NextStationName + ", StationLat="
				+ StationLat + ", StationLon=" + StationLon + ", StationName="
				+ StationName + ", StationPhone=" + StationPhone
				+ ", Direction=" + Direction + "]";
	}
	
}
