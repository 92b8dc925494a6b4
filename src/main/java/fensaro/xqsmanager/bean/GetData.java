/*
 * Wraps one statistics result: a response flag and message plus six lists. Five of the lists hold
 * date-and-total pairs for different periods, and the daily list's entries carry a max, a warning
 * count and their own list of date-and-total pairs. All nested types are non-static inner classes,
 * so an object deep in the tree keeps a hidden chain of references up to the GetData that owns it,
 * and serializing any inner object drags its enclosing objects along. No getter creates a default,
 * so every list is null until something sets it.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class GetData implements Serializable {
    /**
     * Null until set; getGetDataResult returns it unchanged, so callers must check for null before
     * reading the lists.
     */
    private DataResult GetDataResult;

    public DataResult getGetDataResult() {
        return GetDataResult;
    }

    public void setGetDataResult(DataResult getDataResult) {
        GetDataResult = getDataResult;
    }

    @Override
    public String toString() {
        return "GetData [GetDataResult=" + GetDataResult + "]";
    }

    /**
     * Non-static inner class; outside code builds it as getData.new DataResult(), and the deeper
     * types follow the same pattern one level at a time.
     */
    public class DataResult implements Serializable {
        private boolean Response;
        private String ResponseMsg;

        /**
         * Each getter returns the stored list itself, so a caller's additions or removals change
         * this result directly.
         */
        private List<Days> day;//****最大数，报警数，每10分钟的数**
        private List<Guoqing> guoqing;//***国庆数*
        private List<Month> month;//***每月数*
        private List<Year> year;//****每年数*
        private List<Years> years;//****十年数***
        private List<Yuandan> yuandan;//***元旦数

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

        public List<Days> getDay() {
            return day;
        }

        public void setDay(List<Days> day) {
            this.day = day;
        }

        public List<Guoqing> getGuoqing() {
            return guoqing;
        }

        public void setGuoqing(List<Guoqing> guoqing) {
            this.guoqing = guoqing;
        }

        public List<Month> getMonth() {
            return month;
        }

        public void setMonth(List<Month> month) {
            this.month = month;
        }

        public List<Year> getYear() {
            return year;
        }

        public void setYear(List<Year> year) {
            this.year = year;
        }

        public List<Years> getYears() {
            return years;
        }

        public void setYears(List<Years> years) {
            this.years = years;
        }

        public List<Yuandan> getYuandan() {
            return yuandan;
        }

        public void setYuandan(List<Yuandan> yuandan) {
            this.yuandan = yuandan;
        }

        @Override
        public String toString() {
            // Prints all six lists in full, so the text grows with every nested entry, including
            // each Days entry's readings.
            return "DataResult [Response=" + Response + ", ResponseMsg="
                    + ResponseMsg + ", day=" + day + ", guoqing=" + guoqing
                    + ", month=" + month + ", year=" + year + ", years="
                    + years + ", yuandan=" + yuandan + "]";
        }

        /**
         * Yuandan, Years, Year, Month, Guoqing and Currents share one shape: a StatisDate string
         * and a Totals string. Because Totals is text, summing or ranking entries needs each value
         * parsed first; Integer.parseInt, for example, throws on a blank or non-numeric value.
         */
        public class Yuandan implements Serializable {
            /**
             * StatisDate stays a string; nothing here parses it, so ordering or grouping by date
             * is up to the caller.
             */
            private String StatisDate;
            private String Totals;

            public String getStatisDate() {
                return StatisDate;
            }

            public void setStatisDate(String statisDate) {
                StatisDate = statisDate;
            }

            public String getTotals() {
                return Totals;
            }

            public void setTotals(String totals) {
                Totals = totals;
            }

            @Override
            public String toString() {
                return "Yuandan [StatisDate=" + StatisDate + ", Totals="
                        + Totals + "]";
            }
        }

        /**
         * Same fields as Yuandan; the distinct type only tells the lists apart, since the classes
         * are not related by inheritance.
         */
        public class Years implements Serializable {
            private String StatisDate;
            private String Totals;

            public String getStatisDate() {
                return StatisDate;
            }

            public void setStatisDate(String statisDate) {
                StatisDate = statisDate;
            }

            public String getTotals() {
                return Totals;
            }

            public void setTotals(String totals) {
                Totals = totals;
            }

            @Override
            public String toString() {
                return "Years [StatisDate=" + StatisDate + ", Totals=" + Totals
                        + "]";
            }

        }

        public class Year implements Serializable {
            private String StatisDate;
            private String Totals;

            public String getStatisDate() {
                return StatisDate;
            }

            public void setStatisDate(String statisDate) {
                StatisDate = statisDate;
            }

            public String getTotals() {
                return Totals;
            }

            public void setTotals(String totals) {
                Totals = totals;
            }

            @Override
            public String toString() {
                return "Year [StatisDate=" + StatisDate + ", Totals=" + Totals
                        + "]";
            }

        }

        public class Month implements Serializable {
            private String StatisDate;
            private String Totals;

            public String getStatisDate() {
                return StatisDate;
            }

            public void setStatisDate(String statisDate) {
                StatisDate = statisDate;
            }

            public String getTotals() {
                return Totals;
            }

            public void setTotals(String totals) {
                Totals = totals;
            }

            @Override
            public String toString() {
                return "Month [StatisDate=" + StatisDate + ", Totals=" + Totals
                        + "]";
            }

        }

        public class Guoqing implements Serializable {
            private String StatisDate;
            private String Totals;

            public String getStatisDate() {
                return StatisDate;
            }

            public void setStatisDate(String statisDate) {
                StatisDate = statisDate;
            }

            public String getTotals() {
                return Totals;
            }

            public void setTotals(String totals) {
                Totals = totals;
            }

            @Override
            public String toString() {
                return "Guoqing [StatisDate=" + StatisDate + ", Totals="
                        + Totals + "]";
            }

        }

        /**
         * Unlike the other period types, max and warning are ints, which read 0 when unset, while
         * the per-interval readings sit in the nested current list.
         */
        public class Days implements Serializable {
            private int max;
            private int warning;
            private List<Currents> current;

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public int getWarning() {
                return warning;
            }

            public void setWarning(int warning) {
                this.warning = warning;
            }

            /**
             * Returns the stored list or null; no empty default is made, unlike the list getters
             * in GetCustomersNum.
             */
            public List<Currents> getCurrent() {
                return current;
            }

            public void setCurrent(List<Currents> current) {
                this.current = current;
            }

            /**
             * Printing a Days also prints every Currents entry through List.toString, so output
             * length grows with the number of readings.
             */
            @Override
            public String toString() {
                return "Days [max=" + max + ", warning=" + warning
                        + ", current=" + current + "]";
            }

            /**
             * Nested two levels deep: each Currents holds a reference to its Days, which holds one
             * to its DataResult, so it is built as days.new Currents() from an existing Days.
             */
            public class Currents implements Serializable {
                private String StatisDate;
                private String Totals;

                public String getStatisDate() {
                    return StatisDate;
                }

                public void setStatisDate(String statisDate) {
                    StatisDate = statisDate;
                }

                public String getTotals() {
                    return Totals;
                }

                public void setTotals(String totals) {
                    Totals = totals;
                }

                @Override
                public String toString() {
                    return "Currents [StatisDate=" + StatisDate + ", Totals="
                            + Totals + "]";
                }
            }

        }
    }

}
