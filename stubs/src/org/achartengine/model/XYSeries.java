// Stand-in for AChartEngine's XYSeries, written for this project from the app's call sites.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds points in two parallel lists, so index k gives the k-th point added.
 */
public class XYSeries {

    private final String mTitle;
    private final List<Double> mX = new ArrayList<Double>();
    private final List<Double> mY = new ArrayList<Double>();

    public XYSeries(String title) {
        mTitle = title;
    }

    public void add(double x, double y) {
        mX.add(x);
        mY.add(y);
    }

    public String getTitle() {
        return mTitle;
    }

    public int getItemCount() {
        return mX.size();
    }

    public double getX(int index) {
        return mX.get(index);
    }

    public double getY(int index) {
        return mY.get(index);
    }
}
