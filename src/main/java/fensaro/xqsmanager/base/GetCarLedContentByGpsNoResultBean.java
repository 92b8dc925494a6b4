/*
 * Wraps one GetCarLedContentByGpsNoResult in a field of the same name, which gives the doubled
 * getter getGetCarLedContentByGpsNoResult; toString delegates to the wrapped result.
 */
package fensaro.xqsmanager.base;

public class GetCarLedContentByGpsNoResultBean {

	private GetCarLedContentByGpsNoResult GetCarLedContentByGpsNoResult;

	public GetCarLedContentByGpsNoResult getGetCarLedContentByGpsNoResult() {
		return GetCarLedContentByGpsNoResult;
	}

	public void setGetCarLedContentByGpsNoResult(
			GetCarLedContentByGpsNoResult getCarLedContentByGpsNoResult) {
		GetCarLedContentByGpsNoResult = getCarLedContentByGpsNoResult;
	}

	@Override
	public String toString() {
		return "GetCarLedContentByGpsNoResultBean [GetCarLedContentByGpsNoResult="
				+ GetCarLedContentByGpsNoResult + "]";
	}
	
}
