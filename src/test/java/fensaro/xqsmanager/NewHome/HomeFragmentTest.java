/*
 * Hosts HomeFragment with AppTestSupport.host and checks its title bar, the four MagicIndicator
 * tab titles from the homeFragments string array, and that tapping a tab moves the ViewPager and
 * creates that page's fragment. The tab row is reached by walking the indicator's view tree with
 * casts, so a change in the navigator's layout breaks this test.
 */
package fensaro.xqsmanager.NewHome;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.BaseFragmentAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The operations overview with its four pages under the MagicIndicator tabs, hosted as a plain fragment. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsFourTabsAndATabTapOpensItsPage() {
        View view = AppTestSupport.host(new HomeFragment());
        assertEquals("运营概览", AppTestSupport.text(view, R.id.tv_title));
        // The return button is hidden with INVISIBLE, not GONE, so it still keeps its space in the
        // title bar.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.btn_return).getVisibility());

        // the indicator holds the navigator, whose first child is the row of tab titles
        ViewGroup navigator = (ViewGroup) ((ViewGroup) view.findViewById(R.id.magic_indicator)).getChildAt(0);
        // Child 0 of the navigator holds one TextView per title, in the order of the string array.
        ViewGroup tabs = (ViewGroup) navigator.getChildAt(0);
        String[] titles = view.getResources().getStringArray(R.array.homeFragments);
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(titles[i], tab.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, so each tab must carry an icon
            // above its title.
            assertNotNull(tab.getCompoundDrawables()[1]);
        }

        ViewPager pager = view.findViewById(R.id.viewPager);
        BaseFragmentAdapter pages = (BaseFragmentAdapter) pager.getAdapter();
        assertEquals(4, pages.getCount());
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        // The page's fragment has a view only after the pager's transaction has run, so the view
        // is polled for before the type is checked.
        assertTrue(AppTestSupport.idleUntil(() -> pages.getItem(3).getView() != null));
        assertTrue(pages.getItem(3) instanceof VehicleFlowrateFragment);
    }
}
