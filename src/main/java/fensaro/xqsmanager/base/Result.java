/*
 * Holds one vehicle report with the alarm, status, time, mileage, speed and identity fields that
 * PointResult has, but with double coordinates and no LatLng or status text. Setters store values
 * as given, getters return them, and toString prints every field in declaration order.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;

public class Result implements Serializable{
	private int AlarmFlag;
	private int CarStat;
	private String DTime;
	private int DrvTime;
	private String GpsTime;
	private int ID;
	/**
	 * Coordinates are doubles, so fractional values survive, in contrast to the int Lat and Lon of
	 * PointResult.
	 */
	private double Lat;
	private double Lon;
	private int Mileage;
	private int Org;
	private String Phone;
	private int Speed;
	private String VehicleNumber;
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
	public double getLat() {
		return Lat;
	}
	public void setLat(double lat) {
		Lat = lat;
	}
	public double getLon() {
		return Lon;
	}
	public void setLon(double lon) {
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
	@Override
	public String toString() {
		return "Result [AlarmFlag=" + AlarmFlag + ", CarStat=" + CarStat
				+ ", DTime=" + DTime + ", DrvTime=" + DrvTime + ", GpsTime="
				+ GpsTime + ", ID=" + ID + ", Lat=" + Lat + ", Lon=" + Lon
				+ ", Mileage=" + Mileage + ", Org=" + Org + ", Phone=" + Phone
				+ ", Speed=" + Speed + ", VehicleNumber=" + VehicleNumber + "]";
	}
	
}
