/*
 * Stores one vehicle position report as a mutable serializable bean, with latitude and longitude
 * as int values plus a separate Baidu map LatLng. Setters store values as given, and nothing here
 * derives BaiduLat from Lat and Lon, so a caller needing the LatLng must set it on its own.
 * toString lists every field, Status included.
 */
package fensaro.xqsmanager.base;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * Serializing an instance also writes BaiduLat, so the LatLng type must itself be serializable for
 * that to succeed.
 */
public class PointResult implements Serializable{
	private int AlarmFlag;
	private int CarStat;
	private String DTime;
	
	private int DrvTime;
	private String GpsTime;
	private int ID;
	/**
	 * Lat and Lon are ints here, unlike the double coordinates in Result, so no fractional part
	 * survives whatever scale the setter was given.
	 */
	private int Lat;
	private int Lon;
	private int Mileage;
	private int Org;
	private String Phone;
	
	private int Speed;
	private String VehicleNumber;
	private LatLng BaiduLat;
	private String Status;
	public int getAlarmFlag() {
		return AlarmFlag;
	}
	public void setAlarmFlag(int alarmFlag) {
		AlarmFlag = alarmFlag;
	}
	public int getCarStat() {
		return CarStat;
	}
	public void setCarStat(int carStat) {
		CarStat = carStat;
	}
	public String getDTime() {
		return DTime;
	}
	public void setDTime(String dTime) {
		DTime = dTime;
	}
	public int getDrvTime() {
		return DrvTime;
	}
	public void setDrvTime(int drvTime) {
		DrvTime = drvTime;
	}
	public String getGpsTime() {
		return GpsTime;
	}
	public void setGpsTime(String gpsTime) {
		GpsTime = gpsTime;
	}
	public int getID() {
		return ID;
	}
	public void setID(int id) {
		ID = id;
	}
	public int getLat() {
		return Lat;
	}
	public void setLat(int lat) {
		Lat = lat;
	}
	public int getLon() {
		return Lon;
	}
	public void setLon(int lon) {
		Lon = lon;
	}
	public int getMileage() {
		return Mileage;
	}
	public void setMileage(int mileage) {
		Mileage = mileage;
	}
	public int getOrg() {
		return Org;
	}
	public void setOrg(int org) {
		Org = org;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public int getSpeed() {
		return Speed;
	}
	public void setSpeed(int speed) {
		Speed = speed;
	}
	public String getVehicleNumber() {
		return VehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}
	public LatLng getBaiduLat() {
		return BaiduLat;
	}
	public void setBaiduLat(LatLng baiduLat) {
		BaiduLat = baiduLat;
	}


	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}


	@Override
	public String toString() {
		return "PointResult [AlarmFlag=" + AlarmFlag + ", CarStat=" + CarStat
				+ ", DTime=" + DTime + ", DrvTime=" + DrvTime + ", GpsTime="
				+ GpsTime + ", ID=" + ID + ", Lat=" + Lat + ", Lon=" + Lon
				+ ", Mileage=" + Mileage + ", Org=" + Org + ", Phone=" + Phone
				+ ", Speed=" + Speed + ", Status=" + Status + ", VehicleNumber="
				+ VehicleNumber + ", BaiduLat=" + BaiduLat + "]";
	}


	
}
