/*
 * Models an envelope of code, message and data. The data block holds a total count as text and a
 * list of goods rows, each with an id, a name and a sales count. It shares the envelope layout of
 * the other consumption beans but has its own static nested types. Rows from one bean therefore
 * cannot be placed in another bean's list.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * 消费级别 实体类
 */
public class ConsumptionLevelBean {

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

            private String GoodsID;
            private String GoodsName;
            /**
             * Reads 0 for a row whose count was never set, the same as a real zero.
             */
            private int SalesNum;

            public String getGoodsID() {
                return GoodsID;
            }

            public void setGoodsID(String GoodsID) {
                this.GoodsID = GoodsID;
            }

            public String getGoodsName() {
                return GoodsName;
            }

            public void setGoodsName(String GoodsName) {
                this.GoodsName = GoodsName;
            }

            public int getSalesNum() {
                return SalesNum;
            }

            public void setSalesNum(int SalesNum) {
                this.SalesNum = SalesNum;
            }
        }
    }
}
