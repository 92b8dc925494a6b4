// Stand-in for MPAndroidChart's Highlight (v3.0.x API), written for this project from the app's call sites.
// The app uses it only as a parameter type.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
