/*
 * Models an envelope of code, message and data. The data block carries a sales total, four channel
 * totals and a list of time-keyed rows, each splitting fees across the same four channels. Every
 * amount is text or an untyped value, and nothing here sums the rows or checks them against the
 * totals. The nested types are static, so each can be created on its own.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * 消费习惯 实体类
 */
public class ConsumptionHabitBean {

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
         * Four of the five totals are typed Object, so each holds whatever value is set, possibly
         * a number, a string or null. Callers must test the runtime type before doing arithmetic.
         * TotalSalesFee, by contrast, is declared String.
         */
        private Object TotalAlipayFee;
        private Object TotalCachFee;
        private String TotalSalesFee;
        private Object TotalUnionpayFee;
        private Object TotalWeChatFee;
        private List<ListBean> list;

        public Object getTotalAlipayFee() {
            return TotalAlipayFee;
        }

        public void setTotalAlipayFee(Object TotalAlipayFee) {
            this.TotalAlipayFee = TotalAlipayFee;
        }

        public Object getTotalCachFee() {
            return TotalCachFee;
        }

        public void setTotalCachFee(Object TotalCachFee) {
            this.TotalCachFee = TotalCachFee;
        }

        public String getTotalSalesFee() {
            return TotalSalesFee;
        }

        public void setTotalSalesFee(String TotalSalesFee) {
            this.TotalSalesFee = TotalSalesFee;
        }

        public Object getTotalUnionpayFee() {
            return TotalUnionpayFee;
        }

        public void setTotalUnionpayFee(Object TotalUnionpayFee) {
            this.TotalUnionpayFee = TotalUnionpayFee;
        }

        public Object getTotalWeChatFee() {
            return TotalWeChatFee;
        }

        public void setTotalWeChatFee(Object TotalWeChatFee) {
            this.TotalWeChatFee = TotalWeChatFee;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each row holds its four channel fees and a time label as strings. Totaling a channel
         * across rows means parsing every value first, and Double.parseDouble throws on null or
         * non-numeric text.
         */
        public static class ListBean {

            private String AlipayFee;
            private String CachFee;
            /**
             * Time is free text with no format enforced, so sorting rows by it orders strings, not
             * dates, unless it is parsed first.
             */
            private String Time;
            private String UnionpayFee;
            private String WeChatFee;

            public String getAlipayFee() {
                return AlipayFee;
            }

            public void setAlipayFee(String AlipayFee) {
                this.AlipayFee = AlipayFee;
            }

            public String getCachFee() {
                return CachFee;
            }

            public void setCachFee(String CachFee) {
                this.CachFee = CachFee;
            }

            public String getTime() {
                return Time;
            }

            public void setTime(String Time) {
                this.Time = Time;
            }

            public String getUnionpayFee() {
                return UnionpayFee;
            }

            public void setUnionpayFee(String UnionpayFee) {
                this.UnionpayFee = UnionpayFee;
            }

            public String getWeChatFee() {
                return WeChatFee;
            }

            public void setWeChatFee(String WeChatFee) {
                this.WeChatFee = WeChatFee;
            }
        }
    }
}
