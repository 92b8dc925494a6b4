/*
 * Wraps one list of HeatData records, returned as stored, so it reads null until set and callers
 * share the same list object.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

public class HeatMapData {

	
	private List<HeatData> FindAreasByHotResult;

	public List<HeatData> getFindAreasByHotResult() {
		return FindAreasByHotResult;
	}

	public void setFindAreasByHotResult(List<HeatData> findAreasByHotResult) {
		FindAreasByHotResult = findAreasByHotResult;
	}

	@Override
	public String toString() {
		return "HeatMapData [FindAreasByHotResult=" + FindAreasByHotResult + "]";
	}
	
	
}
