/*
 * Serializable wrapper around a list of FindLedPointResult. The field shares the element type's
 * name, so inside this class the bare name FindLedPointResult used in an expression refers to the
 * field.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;
import java.util.List;

public class FindLedPointBean implements Serializable{

    private List<FindLedPointResult> FindLedPointResult;

    public List<FindLedPointResult> getFindLedPointResult() {
        return FindLedPointResult;
    }

    public void setFindLedPointResult(List<FindLedPointResult> findLedPointResult) {
        FindLedPointResult = findLedPointResult;
    }

    @Override
    public String toString() {
        return "FindLedPointBean [FindLedPointResult=" + FindLedPointResult + "]";
    }


}
