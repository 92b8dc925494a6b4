/*
 * Callback for a station lookup: OnScuess hands over the selected stations with their result
 * beans, and OnFail reports failure.
 */
package fensaro.xqsmanager.Interface;

import fensaro.xqsmanager.base.MyStation;
import fensaro.xqsmanager.bean.FindListResultBean;

import java.util.ArrayList;
import java.util.List;

public interface IStationUtilListener {

    void OnScuess(ArrayList<MyStation> stationList_select,List<FindListResultBean> resultBeanList);

    void OnFail();
}
