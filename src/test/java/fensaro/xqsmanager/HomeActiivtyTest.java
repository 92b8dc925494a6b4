/*
 * Signs in through AppTestSupport.home and drives the home activity with its tab radio buttons and
 * the back key, checking which ViewPager page each tab selects. The user's cached menu rights
 * decide which tabs open a page, which tab is shown first, and which only show a refusal toast.
 */
package fensaro.xqsmanager;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home shell's four tabs, opened after signing in, gated by the menu rights the login cached. */
@RunWith(RobolectricTestRunner.class)
public class HomeActiivtyTest {

    @Test
    public void opensTheFirstAllowedPageAndExitsOnTheSecondBack() throws Exception {
        HomeActiivty home = AppTestSupport.home("admin", "admin123");
        ViewPager pager = home.findViewById(R.id.viewpager_main);
        home.findViewById(R.id.rg_main_contact).performClick();
        // The first page switch is polled with idleUntil instead of asserted at once. The
        // statement tab's move to page 3 is then checked directly.
        assertTrue(AppTestSupport.idleUntil(() -> pager.getCurrentItem() == 2));
        home.findViewById(R.id.rg_main_statement).performClick();
        assertEquals(3, pager.getCurrentItem());

        // The first back press only shows the confirmation toast. A second press straight after
        // finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void deniedTabsShowNoRightAndStartOnTheFirstAllowedPage() throws Exception {
        HomeActiivty home = AppTestSupport.home("viewer", "viewer123");
        ViewPager pager = home.findViewById(R.id.viewpager_main);
        // the viewer may see contacts and reports only: start opens contacts (page 2)
        assertTrue(AppTestSupport.idleUntil(() -> pager.getCurrentItem() == 2));
        // The map tab is one the viewer lacks a right for. Tapping it shows the refusal toast and
        // leaves the pager on the contacts page.
        home.findViewById(R.id.rg_main_map).performClick();
        assertEquals("暂无权限查看", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getCurrentItem());
    }
}
