// Stand-in for MPAndroidChart's Description (v3.0.x API), written for this project from the app's call sites.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
