/*
 * Models a report result as a list of rows, each holding a date, a category, a legend, a value and
 * a sequence number. There is no @SerializedName here, so any name-based mapping must use the
 * capitalised field names exactly as written.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

public class TurnBackBean {

    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<GetUserTurnBackPercentageReportResultBean> GetUserTurnBackPercentageReportResult;

    public List<GetUserTurnBackPercentageReportResultBean> getGetUserTurnBackPercentageReportResult() {
        return GetUserTurnBackPercentageReportResult;
    }

    public void setGetUserTurnBackPercentageReportResult(List<GetUserTurnBackPercentageReportResultBean> GetUserTurnBackPercentageReportResult) {
        this.GetUserTurnBackPercentageReportResult = GetUserTurnBackPercentageReportResult;
    }

    public static class GetUserTurnBackPercentageReportResultBean {

        private String BalanceDate;
        private String Category;
        /**
         * The value is held as text, so charting or summing it needs a parse step that can fail on
         * non-numeric input.
         */
        private String DataValue;
        private String Legend;
        /**
         * An int, so a missing value reads as 0 rather than null; rows are not sorted by it here.
         */
        private int Sequence;

        public String getBalanceDate() {
            return BalanceDate;
        }

        public void setBalanceDate(String BalanceDate) {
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
