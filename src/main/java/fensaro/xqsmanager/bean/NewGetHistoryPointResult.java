/*
 * Wraps one list of point records so the whole result travels as one Serializable object; Java
 * serialization succeeds only if the list and its elements are serializable too.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class NewGetHistoryPointResult implements Serializable{

	private List<FindPointListNewResult> FindPointListNewResult;

	public List<FindPointListNewResult> getFindPointListNewResult() {
        return this.FindPointListNewResult;
	}

	public void setFindPointListNewResult(List<FindPointListNewResult> FindPointListNewResult) {
        this.FindPointListNewResult = FindPointListNewResult;
	}

	@Override
	public String toString() {
		return "NewGetHistoryPointResult [FindPointListNewResult=" + FindPointListNewResult + "]";
	}
	
}
