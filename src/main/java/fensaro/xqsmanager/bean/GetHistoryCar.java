/*
 * Wraps one list of GetTodayCarPassenger entries under the GetHistoryCarPassengerResult field; the
 * getter returns the stored list itself, or null if none was set.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class GetHistoryCar implements Serializable {
    private List<GetTodayCarPassenger> GetHistoryCarPassengerResult;

    public List<GetTodayCarPassenger> getGetHistoryCarPassengerResult() {
        return GetHistoryCarPassengerResult;
    }

    public void setGetHistoryCarPassengerResult(
            List<GetTodayCarPassenger> getHistoryCarPassengerResult) {
        GetHistoryCarPassengerResult = getHistoryCarPassengerResult;
    }

    @Override
    public String toString() {
        return "GetHistoryCar [GetHistoryCarPassengerResult="
                + GetHistoryCarPassengerResult + "]";
    }

}
