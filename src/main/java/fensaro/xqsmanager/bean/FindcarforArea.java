/*
 * Holds a list of per-city vehicle counts: the outer class keeps the list, and a static nested
 * bean holds one city name with its count.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class FindcarforArea implements Serializable {
    /**
     * Static, so an entry can be created on its own, without an enclosing FindcarforArea instance,
     * and holds no reference to one.
     */
    public static class GetCarInProvinceReportResultBean {
        private String City;     //城市
        private int Quantity;          //车数量

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }
    }

    private List<GetCarInProvinceReportResultBean> GetCarInProvinceReportResult;

    public List<GetCarInProvinceReportResultBean> getGetCarInProvinceReportResult() {
        return GetCarInProvinceReportResult;
    }

    public void setGetCarInProvinceReportResult(List<GetCarInProvinceReportResultBean> getCarInProvinceReportResult) {
        GetCarInProvinceReportResult = getCarInProvinceReportResult;
    }
}
