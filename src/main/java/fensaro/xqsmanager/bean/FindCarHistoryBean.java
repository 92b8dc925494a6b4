/*
 * Wraps a list of history points for a vehicle. Each point holds an alarm flag, status word,
 * times, drive time, position, mileage, speed and identifiers exactly as given. The point type is
 * a non-static inner class, so each point needs an enclosing FindCarHistoryBean instance to exist
 * and carries a reference to it. toString on the wrapper prints the list, which prints each point
 * in turn.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class FindCarHistoryBean implements Serializable {

	/**
	 * Null until set. The getter hands back the stored list itself, so edits made through it
	 * change this object.
	 */
	private List<FindCarHistory> FindCarHistoryResult;

	@Override
	public String toString() {
		return "FindCarHistoryBean [FindCarHistoryResult="
				+ FindCarHistoryResult + "]";
	}

	public List<FindCarHistory> getFindCarHistoryResult() {
		return FindCarHistoryResult;
	}

	public void setFindCarHistoryResult(
			List<FindCarHistory> findCarHistoryResult) {
		FindCarHistoryResult = findCarHistoryResult;
	}

	
	
	public class FindCarHistory implements Serializable{
	
	/**
	 * An int code with no values defined here; 0 is also what an unset point reads.
	 */
	private int AlarmFlag;
	private int CarStat;
	private String DTime;
	private int DrvTime;
	private String GpsTime;
	private int ID;
	/**
	 * Unlike Cargps, there are no remainder fields alongside Lat and Lon, so these two ints are
	 * the whole position a point carries.
	 */
	private int Lat;
	private int Lon;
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
	public void setID(int iD) {
		ID = iD;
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
	@Override
	public String toString() {
		return "FindCarHistory [AlarmFlag=" + AlarmFlag + ", CarStat="
				+ CarStat + ", DTime=" + DTime + ", DrvTime=" + DrvTime
				+ ", GpsTime=" + GpsTime + ", ID=" + ID + ", Lat=" + Lat
				+ ", Lon=" + Lon + ", Mileage=" + Mileage + ", Org=" + Org
				+ ", Phone=" + Phone + ", Speed=" + Speed + ", VehicleNumber="
				+ VehicleNumber + "]";
	}
	
	
	
	}
}
