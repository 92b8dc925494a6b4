/*
 * Stand-in for MagicIndicator's indicator contract, written for this project: the navigator tells the
 * indicator which title view belongs to the selected page.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    void onPageSelected(View selectedTitle);
}
