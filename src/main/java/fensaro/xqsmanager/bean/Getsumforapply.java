/*
 * Holds a result with a boolean flag, a message and a list of entries, each pairing a code and a
 * name with two integer counts and a date string. Every getter returns its field as stored, so
 * anything never set reads back as null, or as zero and false for the primitives. The entry type
 * sits two levels deep as non-static inner classes.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class Getsumforapply implements Serializable {
    private Getsumforapplyspotcode GetsumforapplyspotcodeResult;

    public Getsumforapplyspotcode getGetsumforapplyspotcodeResult() {
        return GetsumforapplyspotcodeResult;
    }

    public void setGetsumforapplyspotcodeResult(Getsumforapplyspotcode getsumforapplyspotcodeResult) {
        GetsumforapplyspotcodeResult = getsumforapplyspotcodeResult;
    }

    @Override
    public String toString() {
        return "Getsumforapply [GetsumforapplyspotcodeResult=" + GetsumforapplyspotcodeResult + "]";
    }

    /**
     * Non-static inner class, so an instance can only be created from an existing Getsumforapply,
     * for example outer.new Getsumforapplyspotcode().
     */
    public class Getsumforapplyspotcode implements Serializable {
        private boolean Response;
        private String ResponseMsg;
        private List<Sumforapply> sumforapplyspotcode;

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


        public List<Sumforapply> getSumforapplyspotcode() {
            return sumforapplyspotcode;
        }

        public void setSumforapplyspotcode(List<Sumforapply> sumforapplyspotcode) {
            this.sumforapplyspotcode = sumforapplyspotcode;
        }

        @Override
        public String toString() {
            return "Getsumforapplyspotcode [Response=" + Response + ", ResponseMsg=" + ResponseMsg
                    + ", sumforapplyspotcode=" + sumforapplyspotcode + "]";
        }


        /**
         * Being inner to an inner class, a Sumforapply needs a Getsumforapplyspotcode instance,
         * which in turn needs a Getsumforapply; serializing an entry also writes both enclosing
         * objects.
         */
        public class Sumforapply implements Serializable {
            private String ApplySpotCode;
            private int CheckInNumToday;
            private int CheckOutNumToday;
            private String FullName;
            /**
             * Kept as a plain string; nothing here parses it or checks its format.
             */
            private String StatisDate;


            public String getFullName() {
                return FullName;
            }

            public void setFullName(String fullName) {
                FullName = fullName;
            }

            /**
             * Defaults to zero when never set, so a real zero count cannot be told apart from a
             * missing one; the same holds for CheckOutNumToday.
             */
            public int getCheckInNumToday() {
                return CheckInNumToday;
            }

            public void setCheckInNumToday(int checkInNumToday) {
                CheckInNumToday = checkInNumToday;
            }

            public int getCheckOutNumToday() {
                return CheckOutNumToday;
            }

            public void setCheckOutNumToday(int checkOutNumToday) {
                CheckOutNumToday = checkOutNumToday;
            }

            public String getApplySpotCode() {
                return ApplySpotCode;
            }

            public void setApplySpotCode(String applySpotCode) {
                ApplySpotCode = applySpotCode;
            }

            public String getStatisDate() {
                return StatisDate;
            }

            public void setStatisDate(String statisDate) {
                StatisDate = statisDate;
            }

            @Override
            public String toString() {
                // Prints the fields in a different order from their declaration, with the two
                // counts first and FullName last.
                return "Sumforapply [CheckInNumToday=" + CheckInNumToday + ", CheckOutNumToday=" + CheckOutNumToday
                        + ", ApplySpotCode=" + ApplySpotCode + ", StatisDate=" + StatisDate + ", FullName=" + FullName +
                        "]";
            }

        }
    }
}
