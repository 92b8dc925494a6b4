/*
 * Wraps one list of GetTodayCarPassenger entries under the GetTodayCarPassengerResult field; the
 * getter returns the stored list itself, or null until one is set.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class GetTodayCar implements Serializable {

    private List<GetTodayCarPassenger> GetTodayCarPassengerResult;

    public List<GetTodayCarPassenger> getGetTodayCarPassengerResult() {
        return GetTodayCarPassengerResult;
    }

    public void setGetTodayCarPassengerResult(
            List<GetTodayCarPassenger> getTodayCarPassengerResult) {
        GetTodayCarPassengerResult = getTodayCarPassengerResult;
    }

    @Override
    public String toString() {
        return "GetTodayCar [GetTodayCarPassengerResult="
                + GetTodayCarPassengerResult + "]";
    }

}
