/*
 * Follows the monitoring menu's second row to VideoLIstActivity, whose rows come from the videos
 * string array, each entry a comma-separated name, host and password. Tapping a row builds an RTSP
 * address from those fields and starts PreviewActivity. The preview is then driven through its
 * video bar: audio on and off, a snapshot and a recording, each reported in the msg_txt view. The
 * second test covers an entry with no host and a preview started with no url; both show the
 * empty-address toast, and the preview closes itself.
 */
package fensaro.xqsmanager.play;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.MainApplication;
import fensaro.xqsmanager.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera list opened from the monitoring menu, a tap on a camera, and its preview with the video bar. */
@RunWith(RobolectricTestRunner.class)
public class VideoLIstActivityTest {

    @Test
    public void listsTheCamerasAndPreviewsTheTappedOne() throws Exception {
        // Row 1 of the monitoring menu carries the videotype first_order.
        Intent listIntent = AppTestSupport.monitorRow(1);
        assertEquals("first_order", listIntent.getStringExtra("videotype"));

        VideoLIstActivity list = AppTestSupport.start(VideoLIstActivity.class, listIntent);
        ListView videos = list.findViewById(R.id.lv_video);
        ListAdapter adapter = videos.getAdapter();
        String[] cameras = list.getResources().getStringArray(R.array.videos);
        // There is one list row per array entry, with no header row.
        assertEquals(cameras.length, adapter.getCount());
        // the last camera names its own password: "name,host,password"
        String[] camera = cameras[cameras.length - 1].split(",");
        // Only the name field is shown in the row's text view.
        TextView row = (TextView) adapter.getView(cameras.length - 1, null, videos).findViewById(R.id.tv_list);
        assertEquals(camera[0], row.getText().toString());
        ((View) row.getParent()).performClick();
        Intent preview = shadowOf(list).getNextStartedActivity();
        // The expected url embeds the entry's host and password in a fixed template, so any change
        // to the port or stream parameters in the app breaks this check.
        assertEquals("rtsp://203.0.113.10:554/hikvision://" + camera[1]
                + ":8000:0:0?streamform=rtsp&username=admin&password=" + camera[2], preview.getStringExtra("url"));
        assertEquals(camera[0], preview.getStringExtra("tag"));

        PreviewActivity player = AppTestSupport.start(PreviewActivity.class, preview);
        TextView msg = player.findViewById(R.id.msg_txt);
        // Playback is asynchronous, so the message view is polled until it reports success.
        assertTrue(AppTestSupport.idleUntil(() -> "播放成功".contentEquals(msg.getText())));
        // The preview's action bar title comes from the tag extra.
        assertEquals(camera[0], player.getActionBar().getTitle().toString());
        player.findViewById(R.id.live_video_bar_enable_audio).performClick();
        assertEquals("声音已打开", msg.getText().toString());
        // The audio button toggles, so a second tap turns the sound back off.
        player.findViewById(R.id.live_video_bar_enable_audio).performClick();
        assertEquals("声音已关闭", msg.getText().toString());
        player.findViewById(R.id.live_video_bar_take_picture).performClick();
        // The saved file path follows the success prefix; with the prefix stripped, the path must
        // lie under MainApplication.sPicturePath and exist as a file.
        String picture = msg.getText().toString().replace("抓拍成功：", "");
        assertTrue(picture.startsWith(MainApplication.sPicturePath + "/") && new File(picture).isFile());
        // Recording toggles like audio: the first tap starts it and selects the button, and the
        // second stops it, saves the file under sMoviePath and deselects the button.
        player.findViewById(R.id.live_video_bar_record).performClick();
        assertEquals("正在录像...", msg.getText().toString());
        assertTrue(player.findViewById(R.id.live_video_bar_record).isSelected());
        player.findViewById(R.id.live_video_bar_record).performClick();
        String movie = msg.getText().toString().replace("录像已保存：", "");
        assertTrue(movie.startsWith(MainApplication.sMoviePath + "/") && new File(movie).isFile());
        assertFalse(player.findViewById(R.id.live_video_bar_record).isSelected());
    }

    @Test
    public void aCameraWithoutAddressOrAPreviewWithoutUrlShowsTheEmptyAddress() {
        // Built directly rather than from the menu, with only the videotype extra supplied.
        VideoLIstActivity list = Robolectric.buildActivity(VideoLIstActivity.class,
                new Intent().putExtra("videotype", "first_order")).setup().get();
        ListView videos = list.findViewById(R.id.lv_video);
        // an entry with no host field gives no address
        new VideoLIstAdapter(list, new String[] {"无地址"}).getView(0, null, videos).performClick();
        // The click on the host-less entry must toast instead of starting a preview.
        assertEquals("视频播放地址为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Reset so that the next toast check cannot pass on the list's earlier toast.
        ShadowToast.reset();
        PreviewActivity player = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("tag", "无地址")).setup().get();
        assertEquals("视频播放地址为空", ShadowToast.getTextOfLatestToast());
        // The preview finishes itself when no url is given.
        assertTrue(player.isFinishing());
    }
}
