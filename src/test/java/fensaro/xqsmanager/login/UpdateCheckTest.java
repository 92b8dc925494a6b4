/*
 * Drives the update path that the login screen starts. LoginActivity asks for DownloadServer, and
 * the test runs that service by hand and answers the new-version dialog. It then plays the system
 * download manager's part by fetching the file and broadcasting completion. The service must check
 * the downloaded package before install and, since it is not signed with the app's key, show the
 * failure toast instead of starting an installer. A second test removes the active network and
 * expects only the no-network toast.
 */
package fensaro.xqsmanager.login;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.server.DownloadServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start, the download through DownloadServer, and the check before install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void aNewerVersionIsDownloadedAndCheckedBeforeInstall() throws Exception {
        AppTestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the host starts the download service the login screen asks for (twice: the screen was opened again)
        Intent start = shadowOf(login).getNextStartedService();
        // Robolectric records started services without running them, so the test creates the
        // service and delivers the two start commands itself.
        Robolectric.buildService(DownloadServer.class, start).create().startCommand(0, 1).startCommand(0, 2);

        // The update question appears only after the version check returns, so the test polls for
        // the dialog.
        assertTrue(AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否立即更新？", shadowOf(dialog).getMessage().toString());
        // Accepting the update is what enqueues the download.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "请在任务栏查看下载进度".equals(ShadowToast.getTextOfLatestToast())));

        ShadowDownloadManager downloads = shadowOf((DownloadManager) login.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is expected, even though the service received two start commands.
        assertTrue(AppTestSupport.idleUntil(() -> downloads.getRequestCount() == 1));
        // Download ids are assigned by the shadow, so the test scans upward from 0 for the first
        // id that holds a request.
        long id = 0;
        while (downloads.getRequest(id) == null) {
            id++;
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals("http://web.vendor.example/apkadmin/apk/xqsmanager-2.apk", request.getUri().toString());

        // the host's DownloadManager fetches the file and reports it complete
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            // The file is written to the destination the request named, so completion handling
            // finds real content at that path.
            Files.copy(in, Paths.get(request.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
        }
        // Marked successful before the broadcast, so that a status query made after it reports a
        // finished download.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        login.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        // the served package is not the app signed with its own key: no installer
        assertTrue(AppTestSupport.idleUntil(() -> "下载失败，稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        // No activity may be started after the package check fails.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkItSaysSo() throws Exception {
        AppTestSupport.startServer();
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // A null active network is how the shadow represents having no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals("未连接网络，请连接网络后再试。", ShadowToast.getTextOfLatestToast());
        // Without a network, no update dialog may be shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
