/*
 * A getter and setter holder for the channel sales reply, with no logic of its own; data stays
 * null when the reply leaves it out.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Sales by channel test data: {data:[{name,num,price}]}.
 */
public class SalesTestBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * num and price are kept as text, so any arithmetic needs them parsed first, and a null or
         * non-numeric value has to be handled there.
         */
        private String num;
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
