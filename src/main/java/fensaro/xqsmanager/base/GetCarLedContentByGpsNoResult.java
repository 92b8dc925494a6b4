/*
 * Carries a response made of a success flag, a message and a list of LedDetailsBean entries. Each
 * entry is a set of display values, mostly kept as strings. The outer class and its inner entry
 * type are plain getter and setter holders with no checks, and neither implements Serializable.
 * The outer toString embeds each entry's toString through the list's own string form, so printing
 * one result prints every field of every entry.
 */
package fensaro.xqsmanager.base;

import java.util.List;

public class GetCarLedContentByGpsNoResult {

	/**
	 * Null until set; the getter returns the stored list itself, so edits made through it change
	 * this object.
	 */
	private List<LedDetailsBean> LedDetails;
	/**
	 * Defaults to false when never set; isResponse is the bean-style getter for this boolean.
	 */
	private boolean Response;
	private String ResponseMsg;

	public List<LedDetailsBean> getLedDetails() {
		return LedDetails;
	}

	public void setLedDetails(List<LedDetailsBean> ledDetails) {
		LedDetails = ledDetails;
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

	@Override
	public String toString() {
		return "GetCarLedContentByGpsNoResult [LedDetails=" + LedDetails
				+ ", Response=" + Response + ", ResponseMsg=" + ResponseMsg
				+ "]";
	}

	/**
	 * Non-static inner class, so each instance keeps a reference to an enclosing
	 * GetCarLedContentByGpsNoResult. Code outside the outer class must therefore create it as
	 * outer.new LedDetailsBean().
	 */
	public class LedDetailsBean {

		private String Content;
		private String ExtendField1;
		private String Font;
		private String GpsNo;
		private String ProgramType;
		private String ShowNo;
		private String ShowType;
		/**
		 * Speed, StopTime and Time are strings like most fields here, so any arithmetic on them
		 * needs parsing first.
		 */
		private String Speed;
		private String StandName;
		private String StopTime;
		private String Time;
		private String TypeName;
		/**
		 * UpType is the only int field in the entry and reads 0 when unset.
		 */
		private int UpType;

		public String getContent() {
			return Content;
		}

		public void setContent(String content) {
			Content = content;
		}

		public String getExtendField1() {
			return ExtendField1;
		}

		public void setExtendField1(String extendField1) {
			ExtendField1 = extendField1;
		}

		public String getFont() {
			return Font;
		}

		public void setFont(String font) {
			Font = font;
		}

		public String getGpsNo() {
			return GpsNo;
		}

		public void setGpsNo(String gpsNo) {
			GpsNo = gpsNo;
		}

		public String getProgramType() {
			return ProgramType;
		}

		public void setProgramType(String programType) {
			ProgramType = programType;
		}

		public String getShowNo() {
			return ShowNo;
		}

		public void setShowNo(String showNo) {
			ShowNo = showNo;
		}

		public String getShowType() {
			return ShowType;
		}

		public void setShowType(String showType) {
			ShowType = showType;
		}

		public String getSpeed() {
			return Speed;
		}

		public void setSpeed(String speed) {
			Speed = speed;
		}

		public String getStandName() {
			return StandName;
		}

		public void setStandName(String standName) {
			StandName = standName;
		}

		public String getStopTime() {
			return StopTime;
		}

		public void setStopTime(String stopTime) {
			StopTime = stopTime;
		}

		public String getTime() {
			return Time;
		}

		public void setTime(String time) {
			Time = time;
		}

		public String getTypeName() {
			return TypeName;
		}

		public void setTypeName(String typeName) {
			TypeName = typeName;
		}

		public int getUpType() {
			return UpType;
		}

		public void setUpType(int upType) {
			UpType = upType;
		}

		@Override
		public String toString() {
			return "LedDetailsBean [Content=" + Content + ", ExtendField1="
					+ ExtendField1 + ", Font=" + Font + ", GpsNo=" + GpsNo
					+ ", ProgramType=" + ProgramType + ", ShowNo=" + ShowNo
					+ ", ShowType=" + ShowType + ", Speed=" + Speed
					+ ", StandName=" + StandName + ", StopTime=" + StopTime
					+ ", Time=" + Time + ", TypeName=" + TypeName + ", UpType="
					+ UpType + "]";
		}
		
	}
	
	
}
