/*
 * Holds one eagerly created, process-wide instance for the VMS login result and camera objects.
 * MonitorActivity stores the login ServInfo here after a successful login. getIns and getInstance
 * return the same object, and the fields are plain references with no synchronization.
 */
package fensaro.xqsmanager.home.video;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.ServInfo;

public final class TempData {

    private static TempData ins = new TempData();

    private ServInfo loginData;

    private CameraInfo cameraInfo;

    private CameraInfoEx cameraInfoEx;

    public static TempData getIns() {
        return ins;
    }

    public static TempData getInstance() {
        return ins;
    }

    public void setLoginData(ServInfo loginData) {
        this.loginData = loginData;
    }

    public ServInfo getLoginData() {
        return loginData;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfoEx(CameraInfoEx cameraInfoEx) {
        this.cameraInfoEx = cameraInfoEx;
    }

    public CameraInfoEx getCameraInfoEx() {
        return cameraInfoEx;
    }

}
