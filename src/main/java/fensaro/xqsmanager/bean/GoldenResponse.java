/*
 * Holds a result with a boolean flag, a message and a list of entries, each with a name, a percent
 * value of unfixed type and a count kept as a string. Unlike most sibling beans it is not
 * Serializable and defines no toString, so printing it shows only the class name and hash code.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

public class GoldenResponse {

    private GetHolidayCustomerNumByConditionResultBean GetHolidayCustomerNumByConditionResult;

    public GetHolidayCustomerNumByConditionResultBean getGetHolidayCustomerNumByConditionResult() {
        return GetHolidayCustomerNumByConditionResult;
    }

    public void setGetHolidayCustomerNumByConditionResult(GetHolidayCustomerNumByConditionResultBean GetHolidayCustomerNumByConditionResult) {
        this.GetHolidayCustomerNumByConditionResult = GetHolidayCustomerNumByConditionResult;
    }

    /**
     * Static nested classes, so each level can be instantiated on its own without an enclosing
     * object.
     */
    public static class GetHolidayCustomerNumByConditionResultBean {

        private boolean Response;
        private String ResponseMsg;
        private List<FacilityBean> Facility;

        public boolean isResponse() {
            return Response;
        }

        public void setResponse(boolean Response) {
            this.Response = Response;
        }

        public String getResponseMsg() {
            return ResponseMsg;
        }

        public void setResponseMsg(String ResponseMsg) {
            this.ResponseMsg = ResponseMsg;
        }

        public List<FacilityBean> getFacility() {
            return Facility;
        }

        public void setFacility(List<FacilityBean> Facility) {
            this.Facility = Facility;
        }

        public static class FacilityBean {

            private String CatorgName;
            /**
             * Typed as Object, so it holds whatever object was set, and a reader must check its
             * runtime type, and null, before using it as a number or text.
             */
            private Object Percent;
            private String PersonNums;

            public String getCatorgName() {
                return CatorgName;
            }

            public void setCatorgName(String CatorgName) {
                this.CatorgName = CatorgName;
            }

            public Object getPercent() {
                return Percent;
            }

            public void setPercent(Object Percent) {
                this.Percent = Percent;
            }

            public String getPersonNums() {
                return PersonNums;
            }

            public void setPersonNums(String PersonNums) {
                this.PersonNums = PersonNums;
            }
        }
    }
}
