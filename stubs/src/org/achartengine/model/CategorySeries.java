// Stand-in for AChartEngine's CategorySeries, written for this project from the app's call sites.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

    private final String mTitle;
    private final List<String> mCategories = new ArrayList<String>();
    private final List<Double> mValues = new ArrayList<Double>();

    public CategorySeries(String title) {
        mTitle = title;
    }

    /** Adds a value with no category text. */
    public void add(double value) {
        add(null, value);
    }

    public void add(String category, double value) {
        mCategories.add(category);
        mValues.add(value);
    }

    public String getTitle() {
        return mTitle;
    }

    public int getItemCount() {
        return mValues.size();
    }

    public String getCategory(int index) {
        return mCategories.get(index);
    }

    public double getValue(int index) {
        return mValues.get(index);
    }

    /** The k-th value (from 0) comes out at x = k + 1, under the same title. */
    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries(mTitle);
        for (int k = 0; k < mValues.size(); k++) {
            series.add(k + 1, mValues.get(k));
        }
        return series;
    }
}
