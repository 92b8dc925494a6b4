/*
 * Holds a holiday customer count response as nested beans: one result object with a Facility list,
 * a Response flag and a ResponseMsg, and for each facility a category name, a percent and a person
 * count. Every level implements Serializable.
 */
package fensaro.xqsmanager.home.entry;

import java.io.Serializable;
import java.util.List;

public class GetGolden implements Serializable {

	/**
	 * The field has the same name as its type; the setter parameter differs only in the case of
	 * its first letter, so the assignment compiles without this.
	 */
	private GetHolidayCustomerNumByConditionResult GetHolidayCustomerNumByConditionResult;

	public GetHolidayCustomerNumByConditionResult getGetHolidayCustomerNumByConditionResult() {
		return GetHolidayCustomerNumByConditionResult;
	}

	public void setGetHolidayCustomerNumByConditionResult(GetHolidayCustomerNumByConditionResult getHolidayCustomerNumByConditionResult) {
		GetHolidayCustomerNumByConditionResult = getHolidayCustomerNumByConditionResult;
	}

	public static class GetHolidayCustomerNumByConditionResult implements Serializable {
		private List<Facility> Facility;
		/**
		 * Same success flag as the other result beans: callers read the list only when isResponse
		 * is true.
		 */
		private boolean Response;
		private String ResponseMsg;

		public List<Facility> getFacility() {
			return Facility;
		}

		public void setFacility(List<Facility> facility) {
			this.Facility = facility;
		}

		public boolean isResponse() {
			return Response;
		}

		public void setResponse(boolean response) {
			this.Response = response;
		}

		public String getResponseMsg() {
			return ResponseMsg;
		}

		public void setResponseMsg(String responseMsg) {
			this.ResponseMsg = responseMsg;
		}

		public static class Facility implements Serializable {

			private String CatorgName;
			/**
			 * Percent and PersonNums are held as strings, so any arithmetic on them needs parsing
			 * first.
			 */
			private String Percent;
			private String PersonNums;


			public String getPercent() {
				return Percent;
			}

			public void setPercent(String percent) {
				this.Percent = percent;
			}


			public String getCatorgName() {
				return CatorgName;
			}

			public void setCatorgName(String catorgName) {
				this.CatorgName = catorgName;
			}

			public String getPersonNums() {
				return PersonNums;
			}

			public void setPersonNums(String personNums) {
				this.PersonNums = personNums;
			}
		}
	}

}
