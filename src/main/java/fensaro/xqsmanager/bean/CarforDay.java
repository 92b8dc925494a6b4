/*
 * Wraps one day-level result: in and out counts, a response flag with a message, and a list of
 * parking entries. Each entry holds a name plus free and total slot figures as text. The three
 * levels nest as non-static inner classes, so each inner object needs an enclosing instance to be
 * created, and serializing an inner object also writes the enclosing one it refers to. toString at
 * each level calls the level below it, so printing the wrapper prints the whole tree.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class CarforDay implements Serializable {
	
	
	private FindCarForRCDay FindCarForRCDayResult;

	@Override
	public String toString() {
		return "CarforDay [FindCarForRCDayResult=" + FindCarForRCDayResult
				+ "]";
	}

	public FindCarForRCDay getFindCarForRCDayResult() {
		return FindCarForRCDayResult;
	}

	public void setFindCarForRCDayResult(FindCarForRCDay findCarForRCDayResult) {
		FindCarForRCDayResult = findCarForRCDayResult;
	}

	public class FindCarForRCDay implements Serializable{
		
		private int InCount;
		private int OutCount;
		/**
		 * Defaults to false until set, so an object that was never filled reads the same as a
		 * negative response.
		 */
		private boolean Response;
		private String ResponseMsg;
		private List<Parkings> parkingcarnums;
		public int getInCount() {
			return InCount;
		}
		public void setInCount(int inCount) {
			InCount = inCount;
		}
		public int getOutCount() {
			return OutCount;
		}
		public void setOutCount(int outCount) {
			OutCount = outCount;
		}
		public boolean isResponse() {
			return Response;
		}
		public void setResponse(boolean response) {
			Response = response;
		}
		public String getResponseMsg() {
			return ResponseMsg;
		}
		public void setResponseMsg(String responseMsg) {
			ResponseMsg = responseMsg;
		}
		public List<Parkings> getParkingcarnums() {
			return parkingcarnums;
		}
		public void setParkingcarnums(List<Parkings> parkingcarnums) {
			this.parkingcarnums = parkingcarnums;
		}
		@Override
		public String toString() {
			return "FindCarForRCDay [InCount=" + InCount + ", OutCount="
					+ OutCount + ", Response=" + Response + ", ResponseMsg="
					+ ResponseMsg + ", parkingcarnums=" + parkingcarnums + "]";
		}
		
		public class Parkings implements Serializable{
			
			/**
			 * The slot figures are strings, so arithmetic such as free over total needs parsing
			 * first. Parsing fails on null or non-numeric text.
			 */
			private String FreeParkingPlot;
			private String ParkingName;
			private String SumParkingPlot;
			public String getFreeParkingPlot() {
				return FreeParkingPlot;
			}
			public void setFreeParkingPlot(String freeParkingPlot) {
				FreeParkingPlot = freeParkingPlot;
			}
			public String getParkingName() {
				return ParkingName;
			}
			public void setParkingName(String parkingName) {
				ParkingName = parkingName;
			}
			public String getSumParkingPlot() {
				return SumParkingPlot;
			}
			public void setSumParkingPlot(String sumParkingPlot) {
				SumParkingPlot = sumParkingPlot;
			}
			@Override
			public String toString() {
				return "Parkings [FreeParkingPlot=" + FreeParkingPlot
						+ ", ParkingName=" + ParkingName + ", SumParkingPlot="
						+ SumParkingPlot + "]";
			}
			
		}
		
		
	}
}
