/*
 * Hosts PublicOpinionMonitor as a fragment and checks only its title bar: the monitor string and
 * an invisible return button.
 */
package fensaro.xqsmanager.PublicOpinion;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;

import static org.junit.Assert.assertEquals;

/** The public-opinion monitor placeholder, hosted as a plain fragment: its title bar only. */
@RunWith(RobolectricTestRunner.class)
public class PublicOpinionMonitorTest {

    @Test
    public void showsItsTitleWithoutAReturnButton() {
        View view = AppTestSupport.host(new PublicOpinionMonitor());
        // Comparing with the resource string rather than a literal keeps the check valid for any
        // locale's strings.
        assertEquals(view.getContext().getString(R.string.monitor), AppTestSupport.text(view, R.id.tv_title));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.btn_return).getVisibility());
    }
}
