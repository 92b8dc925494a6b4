/*
 * A plain getter and setter holder for a parsed reply, with no logic of its own. result and its
 * province list stay null when the reply leaves them out, so readers must check both before they
 * iterate.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Visitors by source province: {code, result:{province:[{name,num}]}}; code 0 is success.
 */
public class Gettouristsource {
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
        private List<ProvinceBean> province;

        public List<ProvinceBean> getProvince() {
            return province;
        }

        public void setProvince(List<ProvinceBean> province) {
            this.province = province;
        }

        public static class ProvinceBean {
            private String name;
            /**
             * Unlike the text counts in the other beans this is an int, so a missing num reads as
             * 0.
             */
            private int num;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
