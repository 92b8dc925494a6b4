// Stand-in for MPAndroidChart's Easing (v3.0.x API), written for this project from the app's call sites.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
