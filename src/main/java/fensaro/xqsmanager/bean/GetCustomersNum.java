/*
 * Wraps a customer-count result that pairs a response flag and message with total and current
 * counts, a feeling code, an image link and two nested lists. Its getters shape the data for
 * display. Counts come back as grouped text or an empty string, and the two lists are created
 * empty on first read. The outer getter substitutes a blank result when none is stored.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GetCustomersNum implements Serializable {
    private CustomersNumResult GetCustomersNumResult;

    /**
     * When the field is null, this returns a fresh CustomersNumResult without storing it, so each
     * such call yields a new object and values set on it are not kept in this wrapper.
     */
    public CustomersNumResult getGetCustomersNumResult() {
        return GetCustomersNumResult == null ? new CustomersNumResult()
                : GetCustomersNumResult;
    }

    public void setGetCustomersNumResult(CustomersNumResult getCustomersNumResult) {
        GetCustomersNumResult = getCustomersNumResult;
    }

    @Override
    public String toString() {
        return "GetCustomersNum [GetCustomersNumResult=" + GetCustomersNumResult
                + "]";
    }

    public class CustomersNumResult implements Serializable {
        private boolean Response;
        private String ResponseMsg;

        private int allnum;
        private int currnum;
        /**
         * Starts at -1 rather than 0 when built through a constructor, so -1 is what readers see
         * until a value is set.
         */
        private int feeling = -1;
        private String imageUrl;
        private List<Prepare> prepare;
        private List<Totals> totals;

        /**
         * Zero gives an empty string; any other value is grouped in threes with the default
         * locale's separator. For example, 1234567 becomes 1,234,567 and -1500 becomes -1,500
         * where that separator is a comma.
         */
        public String getAllnum() {
            if (allnum == 0) {
                return "";
            }
            DecimalFormat format = new DecimalFormat(",###");
            return format.format(allnum);
        }

        public void setAllnum(int allnum) {
            this.allnum = allnum;
        }

        /**
         * Same rule as getAllnum: 0 gives an empty string, so a real count of zero and an unset
         * count look the same.
         */
        public String getCurrnum() {
            if (currnum == 0) {
                return "";
            }
            DecimalFormat format = new DecimalFormat(",###");
            return format.format(currnum);
        }

        public void setCurrnum(int currnum) {
            this.currnum = currnum;
        }

        public int getFeeling() {
            return feeling;
        }

        public void setFeeling(int feeling) {
            this.feeling = feeling;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Creates and stores an empty list on first read when none is set, so callers never get
         * null and items they add are kept; getTotals works the same way.
         */
        public List<Prepare> getPrepare() {
            if (prepare == null) {
                prepare = new ArrayList<Prepare>();
            }
            return prepare;
        }

        public void setPrepare(List<Prepare> prepare) {
            this.prepare = prepare;
        }

        public List<Totals> getTotals() {
            if (totals == null) {
                totals = new ArrayList<Totals>();
            }
            return totals;
        }

        public void setTotals(List<Totals> totals) {
            this.totals = totals;
        }

        public boolean isResponse() {
            return Response;
        }

        public void setResponse(boolean response) {
            Response = response;
        }

        public String getResponseMsg() {
            return ResponseMsg;
        }

        public void setResponseMsg(String responseMsg) {
            ResponseMsg = responseMsg;
        }

        /**
         * Prints the raw fields, so it shows allnum=0 and prepare=null where the getters would
         * give an empty string and an empty list.
         */
        @Override
        public String toString() {
            return "CustomersNumResult [Response=" + Response + ", ResponseMsg="
                    + ResponseMsg + ", allnum=" + allnum + ", currnum="
                    + currnum + ", feeling=" + feeling + ", imageUrl="
                    + imageUrl + ", prepare=" + prepare + ", totals=" + totals
                    + "]";
        }

        public class Totals implements Serializable {
            private int month;
            private int year;

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            @Override
            public String toString() {
                return "Totals [month=" + month + ", year=" + year + "]";
            }

        }

        public class Prepare implements Serializable {
            private int houtian;
            private int torrow;

            /**
             * Turns the int into text by concatenation, so 0 becomes "0" here, unlike getAllnum,
             * which returns an empty string for zero.
             */
            public String getHoutian() {
                return houtian + "";
            }

            public void setHoutian(int houtian) {
                this.houtian = houtian;
            }

            public String getTorrow() {
                return torrow + "";
            }

            public void setTorrow(int torrow) {
                this.torrow = torrow;
            }

            @Override
            public String toString() {
                return "Prepare [houtian=" + houtian + ", torrow=" + torrow
                        + "]";
            }

        }
    }
}
