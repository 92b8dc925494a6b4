package fensaro.xqsmanager.home.resource;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

import fensaro.xqsmanager.home.callbacks.MsgCallback;
import fensaro.xqsmanager.home.callbacks.MsgIds;
import fensaro.xqsmanager.home.video.Config;
import fensaro.xqsmanager.home.video.TempData;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one level of the video platform's resource tree. reqResList blocks (call it off the UI
 * thread) and reports through the callback with the MsgIds codes; a success carries the
 * List<Object> of ControlUnitInfo/RegionInfo/CameraInfo.
 */
public class ResourceControl {

    /** Resources asked for per request (first page only). */
    private static final int NUM_PER_PAGE = 100;

    private MsgCallback callback;

    public void setCallback(MsgCallback callback) {
        this.callback = callback;
    }

    /**
     * @param resType Constants.Resource.TYPE_CTRL_UNIT: children of control unit id;
     *                TYPE_REGION: children of region id; anything else: the regions of the root
     *                control units
     */
    public void reqResList(int resType, int id) {
        if (resType == Constants.Resource.TYPE_CTRL_UNIT) {
            reqSubFromCtrlUnit(id);
        } else if (resType == Constants.Resource.TYPE_REGION) {
            reqSubFromRegion(id);
        } else {
            reqRootCtrlUnits();
        }
    }

    /**
     * The top level is MonitorActivity's region list (its adapter's mode 0 turns a region tap into
     * NEXT_ACTIVITY): the regions directly under the root control units.
     */
    private void reqRootCtrlUnits() {
        try {
            VMSNetSDK sdk = VMSNetSDK.getInstance();
            List<ControlUnitInfo> units = new ArrayList<ControlUnitInfo>();
            if (!sdk.getControlUnitList(servAddr(), sessionID(), 0, NUM_PER_PAGE, 1, units)) {
                callback.onMsg(MsgIds.GET_C_F_NONE_FAIL, null);
                return;
            }
            List<Object> regions = new ArrayList<Object>();
            for (ControlUnitInfo unit : units) {
                if (!sdk.getRegionListFromCtrlUnit(servAddr(), sessionID(), unit.getControlUnitID(), NUM_PER_PAGE, 1,
                        regions)) {
                    callback.onMsg(MsgIds.GET_C_F_NONE_FAIL, null);
                    return;
                }
            }
            callback.onMsg(MsgIds.GET_C_F_NONE_SUC, regions);
        } catch (Exception e) {
            LogUtil.e("获取控制中心列表失败: " + e);
            callback.onMsg(MsgIds.GET_C_F_NONE_FAIL, null);
        }
    }

    private void reqSubFromCtrlUnit(int ctrlUnitId) {
        try {
            VMSNetSDK sdk = VMSNetSDK.getInstance();
            List<ControlUnitInfo> units = new ArrayList<ControlUnitInfo>();
            if (!sdk.getControlUnitList(servAddr(), sessionID(), ctrlUnitId, NUM_PER_PAGE, 1, units)) {
                callback.onMsg(MsgIds.GET_CU_F_CU_FAIL, null);
                return;
            }
            List<RegionInfo> regions = new ArrayList<RegionInfo>();
            if (!sdk.getRegionListFromCtrlUnit(servAddr(), sessionID(), ctrlUnitId, NUM_PER_PAGE, 1, regions)) {
                callback.onMsg(MsgIds.GET_R_F_C_FAIL, null);
                return;
            }
            List<CameraInfo> cameras = new ArrayList<CameraInfo>();
            if (!sdk.getCameraListFromCtrlUnit(servAddr(), sessionID(), ctrlUnitId, NUM_PER_PAGE, 1, cameras)) {
                callback.onMsg(MsgIds.GET_C_F_C_FAIL, null);
                return;
            }
            List<Object> data = new ArrayList<Object>(units);
            data.addAll(regions);
            data.addAll(cameras);
            callback.onMsg(MsgIds.GET_SUB_F_C_SUC, data);
        } catch (Exception e) {
            LogUtil.e("获取控制中心下的资源失败: " + e);
            callback.onMsg(MsgIds.GET_SUB_F_C_FAIL, null);
        }
    }

    private void reqSubFromRegion(int regionId) {
        try {
            VMSNetSDK sdk = VMSNetSDK.getInstance();
            List<RegionInfo> regions = new ArrayList<RegionInfo>();
            if (!sdk.getRegionListFromRegion(servAddr(), sessionID(), regionId, NUM_PER_PAGE, 1, regions)) {
                callback.onMsg(MsgIds.GET_R_F_R_FAIL, null);
                return;
            }
            List<CameraInfo> cameras = new ArrayList<CameraInfo>();
            if (!sdk.getCameraListFromRegion(servAddr(), sessionID(), regionId, NUM_PER_PAGE, 1, cameras)) {
                callback.onMsg(MsgIds.GET_C_F_R_FAIL, null);
                return;
            }
            List<Object> data = new ArrayList<Object>(regions);
            data.addAll(cameras);
            callback.onMsg(MsgIds.GET_SUB_F_R_SUC, data);
        } catch (Exception e) {
            LogUtil.e("获取区域下的资源失败: " + e);
            callback.onMsg(MsgIds.GET_SUB_F_R_FAILED, null);
        }
    }

    private String servAddr() {
        return Config.getIns().getServerAddr();
    }

    /** Throws (reported as a failure) when nobody has logged in. */
    private String sessionID() {
        return TempData.getIns().getLoginData().getSessionID();
    }
}
