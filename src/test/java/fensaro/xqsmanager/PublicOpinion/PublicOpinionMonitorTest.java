package fensaro.xqsmanager.PublicOpinion;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fensaro.xqsmanager.R;

import static org.junit.Assert.assertEquals;

/** J35: the public-opinion monitor placeholder, hosted as a plain fragment: its title bar only. */
@RunWith(RobolectricTestRunner.class)
public class PublicOpinionMonitorTest {

    @Test
    public void showsItsTitleWithoutAReturnButton() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PublicOpinionMonitor fragment = new PublicOpinionMonitor();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(host.getString(R.string.monitor),
                ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.INVISIBLE, fragment.getView().findViewById(R.id.btn_return).getVisibility());
    }
}
