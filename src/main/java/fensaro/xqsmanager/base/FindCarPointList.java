/*
 * Serializable wrapper for a list of PointResult entries, held in a field named
 * FindCarPointList2Result whose accessors carry the same name; toString prints that list.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;
import java.util.List;

public class FindCarPointList implements Serializable{

    private List<PointResult> FindCarPointList2Result;

    public List<PointResult> getFindCarPointList2Result() {
        return FindCarPointList2Result;
    }

    public void setFindCarPointList2Result(List<PointResult> findCarPointList2Result) {
        FindCarPointList2Result = findCarPointList2Result;
    }

    @Override
    public String toString() {
        return "FindCarPointList [FindCarPointList2Result=" + FindCarPointList2Result + "]";
    }

}
