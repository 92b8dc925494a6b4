/*
 * Models a response envelope of a code, a message and a data block. The data block holds a total
 * count as text and a list of per-shop rows. Each row has discount and sales amounts as text and a
 * sales count as an int. The types nest as static classes, so rows can be built on their own
 * without an envelope. Values are stored unchecked, and Code and Msg are plain strings with no
 * success value defined here.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * 消费 实体类
 */
public class ConsumptionBean {

    private String Code;
    private DataBean Data;
    private String Msg;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public static class DataBean {

        /**
         * TotalCount is a string, not a number, and nothing ties it to list.size(); the two can
         * differ without any check.
         */
        private String TotalCount;
        private List<ListBean> list;

        public String getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(String TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String DiscountFee;
            private String SalesFee;
            /**
             * SalesNum is the only int in the row, so it reads 0 when absent while the string
             * amounts read null.
             */
            private int SalesNum;
            private String ShopId;
            private String ShopName;

            public String getDiscountFee() {
                return DiscountFee;
            }

            public void setDiscountFee(String DiscountFee) {
                this.DiscountFee = DiscountFee;
            }

            public String getSalesFee() {
                return SalesFee;
            }

            public void setSalesFee(String SalesFee) {
                this.SalesFee = SalesFee;
            }

            public int getSalesNum() {
                return SalesNum;
            }

            public void setSalesNum(int SalesNum) {
                this.SalesNum = SalesNum;
            }

            public String getShopId() {
                return ShopId;
            }

            public void setShopId(String ShopId) {
                this.ShopId = ShopId;
            }

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String ShopName) {
                this.ShopName = ShopName;
            }
        }
    }
}
