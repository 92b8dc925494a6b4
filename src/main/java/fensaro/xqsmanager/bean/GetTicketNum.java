/*
 * Wraps a per-channel ticket result: a response flag and message with a rank list whose entries
 * each give a name, a ticket count and a sum. The outer class only holds and prints the result.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class GetTicketNum implements Serializable {
    private GetTicketNumForChannel GetTicketNumForChannelResult;

    public GetTicketNumForChannel getGetTicketNumForChannelResult() {
        return GetTicketNumForChannelResult;
    }

    public void setGetTicketNumForChannelResult(
            GetTicketNumForChannel getTicketNumForChannelResult) {
        GetTicketNumForChannelResult = getTicketNumForChannelResult;
    }

    @Override
    public String toString() {
        return "GetTicketNum [GetTicketNumForChannelResult="
                + GetTicketNumForChannelResult + "]";
    }

    /**
     * Non-static inner class, as is RankBean inside it, so a RankBean is built as forChannel.new
     * RankBean() and keeps references up to the GetTicketNum.
     */
    public class GetTicketNumForChannel implements Serializable {
        private boolean Response;
        private String ResponseMsg;
        private List<RankBean> rank;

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
         * Returns the stored list or null; it is handed back as is, so a caller's edits change
         * this result.
         */
        public List<RankBean> getRank() {
            return rank;
        }

        public void setRank(List<RankBean> rank) {
            this.rank = rank;
        }

        @Override
        public String toString() {
            return "GetTicketNumForChannel [Response=" + Response
                    + ", ResponseMsg=" + ResponseMsg + ", rank=" + rank + "]";
        }

        public class RankBean implements Serializable {
            /**
             * Sum is text while TicketNum is an int; any arithmetic on Sum needs a parse first,
             * and an unset TicketNum reads as 0.
             */
            private String Sum;
            private int TicketNum;
            /**
             * The only field in this bean that starts with a lower-case letter; anything that keys
             * on field names sees name, not Name.
             */
            private String name;

            public String getSum() {
                return Sum;
            }

            public void setSum(String sum) {
                Sum = sum;
            }

            public int getTicketNum() {
                return TicketNum;
            }

            public void setTicketNum(int ticketNum) {
                TicketNum = ticketNum;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return "RankBean [Sum=" + Sum + ", TicketNum=" + TicketNum
                        + ", name=" + name + "]";
            }

        }
    }
}
