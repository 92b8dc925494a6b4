/*
 * Carries one vehicle's live record: line number, state codes, time strings, position in several
 * forms, speed, next stop, stop data, and the phone and plate fields. Every field is set and read
 * only through plain accessors, so nothing in the class derives one field from another. Each
 * paired form must be kept consistent by whoever fills the bean: raw and converted coordinates,
 * Speed and StrSpeed, and StopStationData and StopStationList. It is Serializable with no
 * serialVersionUID, so the JVM computes one from the class shape, and adding or removing a field
 * makes older serialized copies unreadable.
 */
package fensaro.xqsmanager.bean;

import fensaro.xqsmanager.base.StopStation;

import java.io.Serializable;
import java.util.List;

public class FindListResultBean implements Serializable {
    private int CarLineNum; // / 车次
    private int CarStat; // / 车辆状态01无信号 02静止 03运行 04停运
    private String DTime; // / 当前日期数据
    private String GpsTime; // / gps时间
    /**
     * Integer form of latitude; LatDB is a separate double, and nothing here converts one into the
     * other, so setLat leaves LatDB unchanged.
     */
    private int Lat; // / 纬度
    private double LatDB; // / 纬度（已转值）
    private int Lon; // / 经度
    private double LonDB; // / 经度（已转值）
    private String NextStationName; // / 下一站名称
    private int Org; // / 手机标识(0代表是Android,1代表IPhone)
    private String Phone; // / 手机号
    private int Speed; // / 速度
    private String Status; // / 运行状态

    /**
     * Raw stop data as text; StopStationList is a separate field, so setting this string neither
     * parses it into the list nor clears the list.
     */
    private String StopStationData;// / 站点数据(XML)
    private List<StopStation> StopStationList;

    private String StrSpeed; // / 速度(以km/h表示)
    private int UpDownLink; // / 公交线路方向 0上行（前side,上行，由终点站到起点站） 1下行（后side，下行，由起点站到终点站）
    private String VehicleNumber;//车牌号
    // 百度坐标
    private double BLat;
    private double BLon;

    public int getCarLineNum() {
        return CarLineNum;
    }

    public void setCarLineNum(int carLineNum) {
        CarLineNum = carLineNum;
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

    public String getGpsTime() {
        return GpsTime;
    }

    public void setGpsTime(String gpsTime) {
        GpsTime = gpsTime;
    }

    public int getLat() {
        return Lat;
    }

    public void setLat(int lat) {
        Lat = lat;
    }

    public double getLatDB() {
        return LatDB;
    }

    public void setLatDB(double latDB) {
        LatDB = latDB;
    }

    public int getLon() {
        return Lon;
    }

    public void setLon(int lon) {
        Lon = lon;
    }

    public double getLonDB() {
        return LonDB;
    }

    public void setLonDB(double lonDB) {
        LonDB = lonDB;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStopStationData() {
        return StopStationData;
    }

    public void setStopStationData(String stopStationData) {
        StopStationData = stopStationData;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean; it is null unless set.
     */
    public List<StopStation> getStopStationList() {
        return StopStationList;
    }

    public void setStopStationList(List<StopStation> stopStationList) {
        StopStationList = stopStationList;
    }

    public String getStrSpeed() {
        return StrSpeed;
    }

    public void setStrSpeed(String strSpeed) {
        StrSpeed = strSpeed;
    }

    public int getUpDownLink() {
        return UpDownLink;
    }

    public void setUpDownLink(int upDownLink) {
        UpDownLink = upDownLink;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public double getBLat() {
        return BLat;
    }

    public void setBLat(double bLat) {
        BLat = bLat;
    }

    public double getBLon() {
        return BLon;
    }

    public void setBLon(double bLon) {
        BLon = bLon;
    }

    public String getNextStationName() {
        return NextStationName;
    }

    public void setNextStationName(String nextStationName) {
        NextStationName = nextStationName;
    }

    @Override
    public String toString() {
        // Prints every field, Phone and the whole StopStationData string included; the list is
        // rendered by List.toString, which calls each StopStation's own toString.
        return "FindListResultBean [CarLineNum=" + CarLineNum + ", CarStat="
                + CarStat + ", DTime=" + DTime + ", GpsTime=" + GpsTime
                + ", Lat=" + Lat + ", LatDB=" + LatDB + ", Lon=" + Lon
                + ", LonDB=" + LonDB + ", NextStationName=" + NextStationName
                + ", Org=" + Org + ", Phone=" + Phone + ", Speed=" + Speed
                + ", Status=" + Status + ", StopStationData="
                + StopStationData + ", StopStationList=" + StopStationList
                + ", StrSpeed=" + StrSpeed + ", UpDownLink=" + UpDownLink
                + ", VehicleNumber=" + VehicleNumber + ", BLat=" + BLat
                + ", BLon=" + BLon + "]";
    }

}
