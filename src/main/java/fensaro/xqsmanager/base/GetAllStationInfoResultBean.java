/*
 * Serializable wrapper for a list of GetAllStationInfoResult. getGetAllStationInfoResult is the
 * bean-style getter for the field of that name, and toString prints the list.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;
import java.util.List;

public class GetAllStationInfoResultBean implements Serializable{

	private List<GetAllStationInfoResult> GetAllStationInfoResult;

	public List<GetAllStationInfoResult> getGetAllStationInfoResult() {
		return GetAllStationInfoResult;
	}

	public void setGetAllStationInfoResult(List<GetAllStationInfoResult> getAllStationInfoResult) {
		GetAllStationInfoResult = getAllStationInfoResult;
	}

	@Override
	public String toString() {
		return "GetAllStationInfoResultBean [GetAllStationInfoResult="
				+ GetAllStationInfoResult + "]";
	}
	
}
