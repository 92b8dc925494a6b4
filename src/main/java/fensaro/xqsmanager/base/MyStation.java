/*
 * Holds one station's data as a mutable serializable bean. Getters return and setters store
 * references exactly as given, so the car list and the string map are shared with whoever passed
 * them in. toString prints every field, calling toString on the list and map.
 */
package fensaro.xqsmanager.base;

import fensaro.xqsmanager.bean.FindListResultBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of an instance also writes carList and carHis, so the list elements and map
 * must be serializable for it to succeed.
 */
public class MyStation implements Serializable{
	private String name;
	private List<FindListResultBean> carList;
	private double Lat;
	private double lon;
	private Map<String, String> carHis;
	private int DepartureTime;
	private String NextStationName;
	private String StationPhone;
	private int Direction;
	/**
	 * A second latitude and longitude pair kept apart from Lat and lon; nothing in this class
	 * relates the two.
	 */
	private double remainLat;
	private double remainLon;
	private boolean NotHaveMore;
	
	
	@Override
	public String toString() {
		return "MyStation [name=" + name + ", carList=" + carList + ", Lat="
				+ Lat + ", lon=" + lon + ", carHis=" + carHis
				+ ", DepartureTime=" + DepartureTime + ", NextStationName="
				+ NextStationName + ", StationPhone=" + StationPhone
				+ ", Direction=" + Direction + ", remainLat=" + remainLat
				+ ", remainLon=" + remainLon + ", NotHaveMore=" + NotHaveMore
				+ "]";
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<FindListResultBean> getCarList() {
		return carList;
	}
	public void setCarList(List<FindListResultBean> carList) {
		this.carList = carList;
	}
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
	public String getStationPhone() {
		return StationPhone;
	}
	public void setStationPhone(String stationPhone) {
		StationPhone = stationPhone;
	}
	public double getLat() {
		return Lat;
	}
	public void setLat(double lat) {
		Lat = lat;
	}
	public double getLon() {
		return lon;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public int getDirection() {
		return Direction;
	}
	public void setDirection(int direction) {
		Direction = direction;
	}
	public double getRemainLat() {
		return remainLat;
	}
	public void setRemainLat(double remainLat) {
		this.remainLat = remainLat;
	}
	public double getRemainLon() {
		return remainLon;
	}
	public void setRemainLon(double remainLon) {
		this.remainLon = remainLon;
	}
	public boolean isNotHaveMore() {
		return NotHaveMore;
	}
	public void setNotHaveMore(boolean notHaveMore) {
		NotHaveMore = notHaveMore;
	}
	public Map<String, String> getCarHis() {
		return carHis;
	}
	public void setCarHis(Map<String, String> carHis) {
		this.carHis = carHis;
	}

	
}
