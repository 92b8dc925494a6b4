/*
 * Forwards every page-change callback of a ViewPager to a MagicIndicator so the indicator tracks
 * swipes and selections. bind installs one anonymous listener that passes position, offset and
 * scroll state through unchanged.
 */
package fensaro.xqsmanager.ViewHelper;

import android.support.v4.view.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // setOnPageChangeListener holds a single listener, so binding replaces any listener set
        // earlier through this same call.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
