/*
 * Wraps a list of FindListResultBean records under the GetCarRealtimeDataResult field; the getter
 * hands back the stored list itself, so edits through it change this bean.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class FindRealTimePointListBean implements Serializable {
    private List<FindListResultBean> GetCarRealtimeDataResult;

    public List<FindListResultBean> getGetCarRealtimeDataResult() {
        return GetCarRealtimeDataResult;
    }

    public void setGetCarRealtimeDataResult(
            List<FindListResultBean> getCarRealtimeDataResult) {
        GetCarRealtimeDataResult = getCarRealtimeDataResult;
    }

    @Override
    public String toString() {
        return "FindRealTimePointListBean [GetCarRealtimeDataResult="
                + GetCarRealtimeDataResult + "]";
    }

}
