// Stand-in for MPAndroidChart's ComponentBase (v3.0.x API), written for this project: the shared
// enabled flag of Description, Legend and the axes.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
