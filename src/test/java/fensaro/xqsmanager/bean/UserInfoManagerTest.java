/*
 * Makes the same login call LoginActivity makes, using DataManager's listeners against the
 * replacement server. It reads the outcome from StatusManager and DataManager.loginbean. A right
 * and a wrong password both end in Status.ready and differ only in the bean's error status.
 */
package fensaro.xqsmanager.bean;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.data.DataManager;
import fensaro.xqsmanager.data.Status;
import fensaro.xqsmanager.data.StatusManager;
import fensaro.xqsmanager.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The login call as LoginActivity makes it reaches the replacement server's sign-in service. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    private static void login(String user, String password) {
        // Setting reading first gives the wait below something to detect. Without it, a ready
        // status left by an earlier login would end the wait before the new answer arrives.
        StatusManager.setLogin_status(Status.reading);
        UserInfoManager.getInstance().GetLoginInfo(DataManager.createLoginInfoSuccessListener(),
                DataManager.createLoginInfoErrorListener(), user, password);
        assertTrue(AppTestSupport.idleUntil(() -> StatusManager.getLogin_status() != Status.reading));
    }

    @Test
    public void checksThePasswordAndAnswersTheRights() throws Exception {
        AppTestSupport.startServer();
        // as LoginActivity does before it calls UserInfoManager
        Constants.SERVER_PATH = RuntimeEnvironment.getApplication()
                .getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE).getString("IP", "");
        login("admin", "admin123");
        assertEquals(Status.ready, StatusManager.getLogin_status());
        assertEquals(0, DataManager.loginbean.getErrStatus());
        // With status 0 the bean carries the admin account's menu rights, ten entries in the
        // server's records.
        assertEquals(10, DataManager.loginbean.getMenuList().size());

        login("admin", "wrong");
        assertEquals(Status.ready, StatusManager.getLogin_status());
        // A wrong password still gets an answer and does not fail the request. The listeners end
        // in ready with error status 1.
        assertEquals(1, DataManager.loginbean.getErrStatus());
    }
}
