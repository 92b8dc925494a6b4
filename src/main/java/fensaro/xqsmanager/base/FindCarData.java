/*
 * Serializable wrapper that holds one list of Result entries; toString embeds the list's own
 * string form, or null when the list was never set.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;
import java.util.List;

public class FindCarData implements Serializable{
    private List<Result> FindCarListResult;

    public List<Result> getFindCarListResult() {
        return FindCarListResult;
    }

    public void setFindCarListResult(List<Result> findCarListResult) {
        FindCarListResult = findCarListResult;
    }

    @Override
    public String toString() {
        return "FindCarData [FindCarListResult=" + FindCarListResult + "]";
    }


}
