/*
 * Holds a label string and a list of per-entry records, each carrying an integer count and two
 * names; it only stores values passed to its setters and reads them back, with no defaults or
 * checks.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class GetTodayCarPassenger implements Serializable{
	private String ProjectJsonName;
	/**
	 * Stays null until setCarPersonData is called, so callers must check it before iterating.
	 */
	private List<CarPerson> carPersonData;
	
	
	public String getProjectJsonName() {
		return ProjectJsonName;
	}
	public void setProjectJsonName(String projectJsonName) {
		ProjectJsonName = projectJsonName;
	}
	public List<CarPerson> getCarPersonData() {
		return carPersonData;
	}
	public void setCarPersonData(List<CarPerson> carPersonData) {
		this.carPersonData = carPersonData;
	}
	@Override
	public String toString() {
		return "GetTodayCarPassenger [ProjectJsonName=" + ProjectJsonName + ", carPersonData=" + carPersonData + "]";
	}
	/**
	 * Being a non-static inner class, a CarPerson can only be created through an existing
	 * GetTodayCarPassenger instance, and serializing one also writes that enclosing instance.
	 */
	public class CarPerson implements Serializable{
		private int PersonNum;
		private String ProjectName;
		private String StationName;
		
		public int getPersonNum() {
			return PersonNum;
		}
		public void setPersonNum(int personNum) {
			PersonNum = personNum;
		}
		public String getProjectName() {
			return ProjectName;
		}
		public void setProjectName(String projectName) {
			ProjectName = projectName;
		}
		public String getStationName() {
			return StationName;
		}
		public void setStationName(String stationName) {
			StationName = stationName;
		}
		@Override
		public String toString() {
			return "CarPerson [PersonNum=" + PersonNum + ", ProjectName=" + ProjectName + ", StationName="
					+ StationName + "]";
		}
	}
}
