/*
 * Models a ticket-sales reply as a wrapper whose one field holds the result: a success flag, a
 * message, money and group figures as text, and a list of month and year totals. The getters for
 * the result and for totals create missing parts on first read, so callers can chain
 * getGetTicketSaleResult().getTotals() without null checks. Every class here is Serializable, so
 * the whole tree can be Java-serialized.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetTicketSale implements Serializable {
    /**
     * Stays null until the setter or the first getter call fills it.
     */
    private TicketSaleResult GetTicketSaleResult;

    /**
     * The first read creates and stores an empty result, so a missing result reads as empty
     * texts and an empty totals list.
     */
    public TicketSaleResult getGetTicketSaleResult() {
        if (GetTicketSaleResult == null) {
            // The new object is stored, so later reads and changes through the getter share it.
            GetTicketSaleResult = new TicketSaleResult();
        }
        return GetTicketSaleResult;
    }

    public void setGetTicketSaleResult(TicketSaleResult getTicketSaleResult) {
        // Null is accepted here; the next get replaces it with an empty result.
        GetTicketSaleResult = getTicketSaleResult;
    }

    @Override
    public String toString() {
        // Reads the field directly, so it prints null when the getter was never called and never
        // creates the empty result.
        return "GetTicketSale [GetTicketSaleResult=" + GetTicketSaleResult + "]";
    }

    public static class TicketSaleResult implements Serializable {
        /**
         * False by default, so a reply without this flag reads as false.
         */
        private boolean Response;
        private String ResponseMsg;

        /**
         * These figures stay as received text with no parsing here; each is null when the reply
         * lacks it.
         */
        private String money;
        private String groupTotals;
        private String groupTicketNum;
        private List<Totals> totals;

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGroupTotals() {
            return groupTotals;
        }

        public void setGroupTotals(String groupTotals) {
            this.groupTotals = groupTotals;
        }

        public String getGroupTicketNum() {
            return groupTicketNum;
        }

        public void setGroupTicketNum(String groupTicketNum) {
            this.groupTicketNum = groupTicketNum;
        }

        /**
         * Creates and stores an empty list on the first call, so the result is never null.
         */
        public List<Totals> getTotals() {
            if (totals == null) {
                totals = new ArrayList<Totals>();
            }
            return totals;
        }

        public void setTotals(List<Totals> totals) {
            // A null here is replaced by an empty list on the next getTotals call.
            this.totals = totals;
        }

        @Override
        public String toString() {
            // Uses the totals field directly, so printing never creates the empty list.
            return "TicketSaleResult [Response=" + Response + ", ResponseMsg=" + ResponseMsg
                    + ", money=" + money + ", groupTotals=" + groupTotals
                    + ", groupTicketNum=" + groupTicketNum + ", totals=" + totals + "]";
        }

        /**
         * Month-to-date and year-to-date sales. Kept as text, so a JSON number or string both
         * parse; the caller turns them into integers.
         */
        public static class Totals implements Serializable {
            private String month;
            private String year;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            @Override
            public String toString() {
                return "Totals [month=" + month + ", year=" + year + "]";
            }
        }
    }
}
