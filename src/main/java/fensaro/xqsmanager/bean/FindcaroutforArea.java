/*
 * Holds a list of per-province vehicle counts: the outer class keeps the list, and a static nested
 * bean holds one province name with its count; neither class is Serializable.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

public class FindcaroutforArea {
    /**
     * Static, so entries are created on their own and hold no reference to a FindcaroutforArea
     * instance.
     */
    public static class GetCarOutProvinceReportResultBean {
        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }

        private String Province;     //省份
        private int Quantity;          //车数量
    }

    private List<GetCarOutProvinceReportResultBean> GetCarOutProvinceReportResult;

    public List<GetCarOutProvinceReportResultBean> getGetCarOutProvinceReportResult() {
        return GetCarOutProvinceReportResult;
    }

    public void setGetCarOutProvinceReportResult(List<GetCarOutProvinceReportResultBean> getCarOutProvinceReportResult) {
        GetCarOutProvinceReportResult = getCarOutProvinceReportResult;
    }

}
