/*
 * Wraps a statistics result that holds a response flag and message plus six lists of dated totals.
 * The six element types Days, Guoqing, Month, Year, Years and Yuandan have the same two fields and
 * differ only in the label their toString prints. Even so, a list of one type cannot be assigned
 * to another without copying. Every nested type is a non-static inner class: building an element
 * needs an instance of the result class, which in turn needs a CarforRc instance. Printing the
 * wrapper walks all six lists through their own toString.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class CarforRc implements Serializable {
	
	/**
	 * Null until the setter runs; toString then prints the text null rather than failing.
	 */
	private FindCarForRCStatis FindCarForRCStatisResult;

	@Override
	public String toString() {
		return "CarforRc [FindCarForRCStatisResult=" + FindCarForRCStatisResult
				+ "]";
	}

	public FindCarForRCStatis getFindCarForRCStatisResult() {
		return FindCarForRCStatisResult;
	}

	public void setFindCarForRCStatisResult(
			FindCarForRCStatis findCarForRCStatisResult) {
		FindCarForRCStatisResult = findCarForRCStatisResult;
	}



	/**
	 * Its toString labels itself DataResult rather than with the class name, so searches of
	 * printed text must use that label.
	 */
	public class FindCarForRCStatis implements Serializable {

		private boolean Response;
		private String ResponseMsg;

		/**
		 * Each of the six lists stays null until set, and any one may be null while others are
		 * filled. Code reading them must check each one separately.
		 */
		private List<Days> day;
		private List<Guoqing> guoqing;
		private List<Month> month;
		private List<Year> year;
		private List<Years> years;
		private List<Yuandan> yuandan;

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

		public List<Days> getDay() {
			return day;
		}

		public void setDay(List<Days> day) {
			this.day = day;
		}

		public List<Guoqing> getGuoqing() {
			return guoqing;
		}

		public void setGuoqing(List<Guoqing> guoqing) {
			this.guoqing = guoqing;
		}

		public List<Month> getMonth() {
			return month;
		}

		public void setMonth(List<Month> month) {
			this.month = month;
		}

		public List<Year> getYear() {
			return year;
		}

		public void setYear(List<Year> year) {
			this.year = year;
		}

		public List<Years> getYears() {
			return years;
		}

		public void setYears(List<Years> years) {
			this.years = years;
		}

		public List<Yuandan> getYuandan() {
			return yuandan;
		}

		public void setYuandan(List<Yuandan> yuandan) {
			this.yuandan = yuandan;
		}

		@Override
		public String toString() {
			return "DataResult [Response=" + Response + ", ResponseMsg="
					+ ResponseMsg + ", day=" + day + ", guoqing=" + guoqing
					+ ", month=" + month + ", year=" + year + ", years="
					+ years + ", yuandan=" + yuandan + "]";
		}

		/**
		 * StatisDate is kept as text with no format enforced here. Totals is an int that reads 0
		 * both when set to zero and when never set.
		 */
		public class Days implements Serializable {
			private String StatisDate;
			private int Totals;

			public String getStatisDate() {
				return StatisDate;
			}

			public void setStatisDate(String statisDate) {
				StatisDate = statisDate;
			}

			public int getTotals() {
				return Totals;
			}

			public void setTotals(int totals) {
				Totals = totals;
			}

			/**
			 * Prints with the singular label Day, which differs from the class name Days.
			 */
			@Override
			public String toString() {
				return "Day [StatisDate=" + StatisDate + ", Totals=" + Totals
						+ "]";
			}

		}

		/**
		 * Same two fields as Days; only the toString label differs, and being a separate class
		 * keeps the guoqing list typed apart.
		 */
		public class Guoqing implements Serializable {
			private String StatisDate;
			private int Totals;

			public String getStatisDate() {
				return StatisDate;
			}

			public void setStatisDate(String statisDate) {
				StatisDate = statisDate;
			}

			public int getTotals() {
				return Totals;
			}

			public void setTotals(int totals) {
				Totals = totals;
			}

			@Override
			public String toString() {
				return "Guoqing [StatisDate=" + StatisDate + ", Totals="
						+ Totals + "]";
			}

		}

		public class Month implements Serializable {
			private String StatisDate;
			private int Totals;

			public String getStatisDate() {
				return StatisDate;
			}

			public void setStatisDate(String statisDate) {
				StatisDate = statisDate;
			}

			public int getTotals() {
				return Totals;
			}

			public void setTotals(int totals) {
				Totals = totals;
			}

			@Override
			public String toString() {
				return "Month [StatisDate=" + StatisDate + ", Totals=" + Totals
						+ "]";
			}

		}

		public class Year implements Serializable {
			private String StatisDate;
			private int Totals;

			public String getStatisDate() {
				return StatisDate;
			}

			public void setStatisDate(String statisDate) {
				StatisDate = statisDate;
			}

			public int getTotals() {
				return Totals;
			}

			public void setTotals(int totals) {
				Totals = totals;
			}

			@Override
			public String toString() {
				return "Year [StatisDate=" + StatisDate + ", Totals=" + Totals
						+ "]";
			}

		}

		/**
		 * Year and Years share identical fields but are distinct types, so the year and years
		 * lists are not interchangeable.
		 */
		public class Years implements Serializable {
			private String StatisDate;
			private int Totals;

			public String getStatisDate() {
				return StatisDate;
			}

			public void setStatisDate(String statisDate) {
				StatisDate = statisDate;
			}

			public int getTotals() {
				return Totals;
			}

			public void setTotals(int totals) {
				Totals = totals;
			}

			@Override
			public String toString() {
				return "Years [StatisDate=" + StatisDate + ", Totals=" + Totals
						+ "]";
			}

		}

		public class Yuandan implements Serializable {
			private String StatisDate;
			private int Totals;

			public String getStatisDate() {
				return StatisDate;
			}

			public void setStatisDate(String statisDate) {
				StatisDate = statisDate;
			}

			public int getTotals() {
				return Totals;
			}

			public void setTotals(int totals) {
				Totals = totals;
			}

			@Override
			public String toString() {
				return "Yuandan [StatisDate=" + StatisDate + ", Totals="
						+ Totals + "]";
			}

		}
	}
}
