/*
 * Holds a result with a boolean flag, a message and a list of per-type counts with percentages.
 * Unlike the plain beans nearby, its getters fill in defaults on read: the outer result and the
 * list are each created empty the first time they are read while null, and a missing type yields a
 * fixed placeholder label.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Getcustomernum implements Serializable{
    private Getcustomernumfortype GetcustomernumfortypeResult;

    public Getcustomernumfortype getGetcustomernumfortypeResult() {
        // Lazily creates and stores an empty result, so this getter never returns null and later
        // calls return the same object; a caller writing into it changes this instance's state.
        if (GetcustomernumfortypeResult == null){
            GetcustomernumfortypeResult = new Getcustomernumfortype();
        }
        return GetcustomernumfortypeResult;
    }

    public void setGetcustomernumfortypeResult(Getcustomernumfortype getcustomernumfortypeResult) {
        GetcustomernumfortypeResult = getcustomernumfortypeResult;
    }

    @Override
    public String toString() {
        return "Getcustomernum [GetcustomernumfortypeResult=" + GetcustomernumfortypeResult + "]";
    }

    /**
     * Static, unlike the inner classes in several sibling beans, so it and CustomerNum can be
     * instantiated without an enclosing object.
     */
    public static class Getcustomernumfortype implements Serializable{
        private boolean Response;
        private String ResponseMsg;
        private List<CustomerNum> customernum;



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

        public List<CustomerNum> getCustomernum() {
            // Substitutes and keeps a new empty ArrayList when null, so items a caller adds to the
            // returned list stay attached to this result.
            if (customernum == null){
                customernum = new ArrayList<>();
            }
            return customernum;
        }

        public void setCustomernum(List<CustomerNum> customernum) {
            this.customernum = customernum;
        }

        @Override
        public String toString() {
            return "Getcustomernumfortype [Response=" + Response + ", ResponseMsg=" + ResponseMsg + ", customernum="
                    + customernum + "]";
        }

        public static class CustomerNum implements Serializable {
            private int Sum;
            private String Type;
            private float percentage;


            public int getSum() {
                return Sum;
            }

            public void setSum(int sum) {
                Sum = sum;
            }

            public String getType() {
                // Returns the placeholder without storing it, so toString below still prints null
                // for an unset Type.
                if (Type == null){
                    return "未知类型";
                }
                return Type;
            }

            public void setType(String type) {
                Type = type;
            }

            public float getPercentage() {
                return percentage;
            }

            public void setPercentage(float percentage) {
                this.percentage = percentage;
            }

            @Override
            public String toString() {
                return "CustomerNum{" +
                        "Sum=" + Sum +
                        ", Type='" + Type + '\'' +
                        ", percentage=" + percentage +
                        '}';
            }
        }
    }
}
