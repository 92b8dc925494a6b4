package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Visitor bookings per period: {code, result:{data:[...], xAxis:[...]}}; code 0 is success.
 * data holds numbers as text, xAxis the matching labels.
 */
public class GettouristBook {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<String> data;
        private List<String> xAxis;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public List<String> getXAxis() {
            return xAxis;
        }

        public void setXAxis(List<String> xAxis) {
            this.xAxis = xAxis;
        }
    }
}
