/*
 * Serializable wrapper for one FindStationInfoByPhoneResult. The field is named
 * GetStationRealtimeDataResult, while the accessors and toString use the
 * FindStationInfoByPhoneResult name, so reading by field and reading by accessor see different
 * names.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;

public class FindStationInfoByPhoneResultBean implements Serializable {

	private FindStationInfoByPhoneResult GetStationRealtimeDataResult;

	public FindStationInfoByPhoneResult getFindStationInfoByPhoneResult() {
		return GetStationRealtimeDataResult;
	}

	public void setFindStationInfoByPhoneResult(
			FindStationInfoByPhoneResult findStationInfoByPhoneResult) {
		GetStationRealtimeDataResult = findStationInfoByPhoneResult;
	}

	@Override
	public String toString() {
		return "FindStationInfoByPhoneResultBean [FindStationInfoByPhoneResult="
				+ GetStationRealtimeDataResult + "]";
	}

}
