/*
 * Holds one report result as a list of rows. Each row carries a category, a legend, a value kept
 * as text, a sequence number and a balance date of unfixed type. The outer object only wraps the
 * list. Its getter returns the stored list itself, so changes one caller makes to it are seen by
 * every other holder.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * 客户行为分析
 */

public class BehaviorAnalysisBean {

    /**
     * Null until the setter runs, so callers must tell an absent list apart from an empty one.
     */
    private List<GetWifiStayTime90ReportResultBean> GetWifiStayTime90ReportResult;

    public List<GetWifiStayTime90ReportResultBean> getGetWifiStayTime90ReportResult() {
        return GetWifiStayTime90ReportResult;
    }

    public void setGetWifiStayTime90ReportResult(List<GetWifiStayTime90ReportResultBean> GetWifiStayTime90ReportResult) {
        this.GetWifiStayTime90ReportResult = GetWifiStayTime90ReportResult;
    }

    public static class GetWifiStayTime90ReportResultBean {

        /**
         * Typed Object, so it holds whatever value it is given, including null. Callers must check
         * its runtime type before treating it as a date or a string.
         */
        private Object BalanceDate;
        private String Category;
        private String DataValue;
        private String Legend;
        /**
         * Reads 0 both when set to zero and when never set.
         */
        private int Sequence;

        public Object getBalanceDate() {
            return BalanceDate;
        }

        public void setBalanceDate(Object BalanceDate) {
            this.BalanceDate = BalanceDate;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public String getDataValue() {
            return DataValue;
        }

        public void setDataValue(String DataValue) {
            this.DataValue = DataValue;
        }

        public String getLegend() {
            return Legend;
        }

        public void setLegend(String Legend) {
            this.Legend = Legend;
        }

        public int getSequence() {
            return Sequence;
        }

        public void setSequence(int Sequence) {
            this.Sequence = Sequence;
        }
    }
}
