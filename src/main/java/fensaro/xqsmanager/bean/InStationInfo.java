/*
 * Holds a list of records, each with an integer ID and six string fields, among them a station
 * name and two time strings. Getters return fields as stored, so the list is null until set. The
 * record type is a non-static inner class, so each record is created through an InStationInfo
 * instance, and serializing a record also writes that enclosing object.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class InStationInfo implements Serializable {
	private List<TodayInStationInfo> GetAllTodayInStationInfoResult;

	public List<TodayInStationInfo> getGetAllTodayInStationInfoResult() {
		return GetAllTodayInStationInfoResult;
	}

	public void setGetAllTodayInStationInfoResult(List<TodayInStationInfo> getAllTodayInStationInfoResult) {
		GetAllTodayInStationInfoResult = getAllTodayInStationInfoResult;
	}

	@Override
	public String toString() {
		return "InStationInfo [GetAllTodayInStationInfoResult=" + GetAllTodayInStationInfoResult + "]";
	}
	public class TodayInStationInfo implements Serializable {
		private String CarLineNum;

		private String CarNo;

		private String CreateTime;

		private String GpsNo;

		/**
		 * Defaults to zero when unset, and nothing here keeps IDs unique across the list.
		 */
		private int ID;

		private String StationName;

		/**
		 * Like CreateTime, this is a plain string that no code here parses, so comparing two of
		 * them orders by text rather than by time.
		 */
		private String StrInTime;

		public String getCarLineNum() {
			return CarLineNum;
		}

		public void setCarLineNum(String carLineNum) {
			CarLineNum = carLineNum;
		}

		public String getCarNo() {
			return CarNo;
		}

		public void setCarNo(String carNo) {
			CarNo = carNo;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public String getGpsNo() {
			return GpsNo;
		}

		public void setGpsNo(String gpsNo) {
			GpsNo = gpsNo;
		}

		public int getID() {
			return ID;
		}

		public void setID(int iD) {
			ID = iD;
		}

		public String getStationName() {
			return StationName;
		}

		public void setStationName(String stationName) {
			StationName = stationName;
		}

		public String getStrInTime() {
			return StrInTime;
		}

		public void setStrInTime(String strInTime) {
			StrInTime = strInTime;
		}

		@Override
		public String toString() {
			return "TodayInStationInfo [CarLineNum=" + CarLineNum + ", CarNo=" + CarNo + ", CreateTime=" + CreateTime
					+ ", GpsNo=" + GpsNo + ", ID=" + ID + ", StationName=" + StationName + ", StrInTime=" + StrInTime
					+ "]";
		}
	}
}
