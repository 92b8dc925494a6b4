/*
 * Wraps a single FindCarInfoByPhoneResult and prints it through toString; this wrapper does not
 * implement Serializable itself, though the wrapped type does.
 */
package fensaro.xqsmanager.base;

public class FindCarInfoByPhoneResultBean{

	private FindCarInfoByPhoneResult FindCarInfoByPhoneResult;

	public FindCarInfoByPhoneResult getFindCarInfoByPhoneResult() {
		return FindCarInfoByPhoneResult;
	}

	public void setFindCarInfoByPhoneResult(FindCarInfoByPhoneResult findCarInfoByPhoneResult) {
		FindCarInfoByPhoneResult = findCarInfoByPhoneResult;
	}

	@Override
	public String toString() {
		return "FindCarInfoByPhoneResultBean [FindCarInfoByPhoneResult="
				+ FindCarInfoByPhoneResult + "]";
	}
	

}
