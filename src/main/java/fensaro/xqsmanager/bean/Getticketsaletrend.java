/*
 * Holds a result with a boolean flag, a message and four lists of date-and-total pairs. The four
 * pair classes, SevenDays, SevenWeeks, Year and Years, have the same two string fields and the
 * same methods but are distinct types, so one list cannot take another's items and a change to one
 * shape does not carry to the others. Each getter returns its field as stored, with no defaults.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class Getticketsaletrend  implements Serializable{
	private TicketsaletrendResult GetticketsaletrendResult;

	public TicketsaletrendResult getGetticketsaletrendResult() {
		return GetticketsaletrendResult;
	}

	public void setGetticketsaletrendResult(TicketsaletrendResult getticketsaletrendResult) {
		GetticketsaletrendResult = getticketsaletrendResult;
	}

	@Override
	public String toString() {
		return "Getticketsaletrend [GetticketsaletrendResult=" + GetticketsaletrendResult + "]";
	}
	/**
	 * Non-static inner class, and so are the four pair classes within it; creating a pair takes an
	 * existing TicketsaletrendResult, which in turn takes a Getticketsaletrend, and serializing a
	 * pair writes those enclosing objects too.
	 */
	public class TicketsaletrendResult implements Serializable{
		private boolean Response;
		private String ResponseMsg;
		/**
		 * The first two list fields are named exactly like their element types while the last two
		 * are lower-case; Java resolves each use of SevenDays or SevenWeeks as type or field by
		 * context.
		 */
		private List<SevenDays> SevenDays;
		private List<SevenWeeks> SevenWeeks;
		private List<Year> year;
		private List<Years> years;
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
		public List<SevenDays> getSevenDays() {
			return SevenDays;
		}
		public void setSevenDays(List<SevenDays> sevenDays) {
			SevenDays = sevenDays;
		}
		public List<SevenWeeks> getSevenWeeks() {
			return SevenWeeks;
		}
		public void setSevenWeeks(List<SevenWeeks> sevenWeeks) {
			SevenWeeks = sevenWeeks;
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
		@Override
		public String toString() {
			return "TicketsaletrendResult [Response=" + Response + ", ResponseMsg=" + ResponseMsg + ", SevenDays="
					+ SevenDays + ", SevenWeeks=" + SevenWeeks + ", year=" + year + ", years=" + years + "]";
		}
		public class Years implements Serializable{
			private String StatisDate;
			/**
			 * Totals is a string, not a number, so summing or charting it needs a parse that can
			 * fail on blank or non-numeric text.
			 */
			private String Totals;
			public String getStatisDate() {
				return StatisDate;
			}
			public void setStatisDate(String statisDate) {
				StatisDate = statisDate;
			}
			public String getTotals() {
				return Totals;
			}
			public void setTotals(String totals) {
				Totals = totals;
			}
			@Override
			public String toString() {
				return "Years [StatisDate=" + StatisDate + ", Totals=" + Totals + "]";
			}
		}
		public class Year implements Serializable{
			private String StatisDate;
			private String Totals;
			public String getStatisDate() {
				return StatisDate;
			}
			public void setStatisDate(String statisDate) {
				StatisDate = statisDate;
			}
			public String getTotals() {
				return Totals;
			}
			public void setTotals(String totals) {
				Totals = totals;
			}
			@Override
			public String toString() {
				return "Year [StatisDate=" + StatisDate + ", Totals=" + Totals + "]";
			}
		}
		public class SevenWeeks implements Serializable{
			private String StatisDate;
			private String Totals;
			public String getStatisDate() {
				return StatisDate;
			}
			public void setStatisDate(String statisDate) {
				StatisDate = statisDate;
			}
			public String getTotals() {
				return Totals;
			}
			public void setTotals(String totals) {
				Totals = totals;
			}
			@Override
			public String toString() {
				return "SevenWeeks [StatisDate=" + StatisDate + ", Totals=" + Totals + "]";
			}
			
		}
		/**
		 * Identical in shape to Years, Year and SevenWeeks above; an edit here must be repeated in
		 * each of them if they are to stay alike.
		 */
		public class SevenDays implements Serializable{
			private String StatisDate;
			private String Totals;
			public String getStatisDate() {
				return StatisDate;
			}
			public void setStatisDate(String statisDate) {
				StatisDate = statisDate;
			}
			public String getTotals() {
				return Totals;
			}
			public void setTotals(String totals) {
				Totals = totals;
			}
			@Override
			public String toString() {
				return "SevenDays [StatisDate=" + StatisDate + ", Totals=" + Totals + "]";
			}
		}
	}
}
