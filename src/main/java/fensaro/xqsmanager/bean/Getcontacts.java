/*
 * Wraps one result object holding a boolean flag, a message and a list of Info entries; no getter
 * substitutes defaults, so unset fields read back as null, or false for the flag.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class Getcontacts implements Serializable{
	private ContactsResult GetcontactsResult;

	public ContactsResult getGetcontactsResult() {
		return GetcontactsResult;
	}

	public void setGetcontactsResult(ContactsResult getcontactsResult) {
		GetcontactsResult = getcontactsResult;
	}

	@Override
	public String toString() {
		return "Getcontacts [GetcontactsResult=" + GetcontactsResult + "]";
	}
	/**
	 * A non-static inner class, so constructing it needs an enclosing Getcontacts, and that outer
	 * object is serialized along with it.
	 */
	public  class ContactsResult implements Serializable{
		private boolean Response;
		private String ResponseMsg;
		private List<Info> contacts;

		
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
		public List<Info> getContacts() {
			return contacts;
		}
		public void setContacts(List<Info> contacts) {
			this.contacts = contacts;
		}
		@Override
		public String toString() {
			return "ContactsResult [Response=" + Response + ", ResponseMsg=" + ResponseMsg + ", contacts=" + contacts
					+ "]";
		}
		
	}
}
