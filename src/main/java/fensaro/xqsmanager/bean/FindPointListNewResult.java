/*
 * Wraps one list of Cargps entries; unlike most beans here, it is not Serializable.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

public class FindPointListNewResult {
    private List<Cargps> cargps;

    public List<Cargps> getCargps() {
        return cargps;
    }
    public void setCargps(List<Cargps> cargps) {
        this.cargps = cargps;
    }
    @Override
    public String toString() {
        return "FindPointListNewResult [cargps=" + cargps + "]";
    }

}
