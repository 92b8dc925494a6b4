/*
 * Stand-in for the VMS (video management server) SDK, written for this project. Nothing goes over the
 * network and no address is used: login and every lookup answer from the stand-in's data file
 * com/hikvision/vmsnetsdk/vms-data.properties on the class path. Login checks the account there and issues
 * a session id; the other calls fail (return false / null) for any other session id. Lists are paged,
 * page 1 first, and ordered by id.
 */
package com.hikvision.vmsnetsdk;

import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class VMSNetSDK {

    private static final String DATA_FILE = "vms-data.properties";
    private static final VMSNetSDK INSTANCE = new VMSNetSDK();

    private Properties mData;
    private volatile String mSessionId;

    public static VMSNetSDK getInstance() {
        return INSTANCE;
    }

    /** Fills servInfo and returns true when user and password match the account in the data file. */
    public boolean login(String servAddr, String userName, String password, String macAddress, ServInfo servInfo) {
        Properties data = data();
        if (servAddr == null || servInfo == null || userName == null
                || !userName.equals(data.getProperty("login.user"))
                || password == null || !password.equals(data.getProperty("login.password"))) {
            return false;
        }
        mSessionId = UUID.randomUUID().toString();
        servInfo.sessionID = mSessionId;
        servInfo.appNetId = intOf(data, "server.appNetId");
        servInfo.userAuthority = intOf(data, "server.userAuthority");
        servInfo.internet = Boolean.parseBoolean(data.getProperty("server.internet"));
        MagServer magServer = new MagServer();
        magServer.magStreamSerAddr = data.getProperty("mag.streamSerAddr");
        magServer.magStreamSerPort = intOf(data, "mag.streamSerPort");
        servInfo.magServer = magServer;
        return true;
    }

    /** The control units whose parent is controlUnitId (0: the root units). */
    public boolean getControlUnitList(String servAddr, String sessionId, int controlUnitId, int numPerPage,
                                      int curPage, List<? super ControlUnitInfo> controlUnitList) {
        if (!valid(sessionId) || controlUnitList == null) {
            return false;
        }
        Properties data = data();
        List<ControlUnitInfo> all = new ArrayList<ControlUnitInfo>();
        for (String id : ids(data, "controlUnit.")) {
            if (intOf(data, "controlUnit." + id + ".parentId") == controlUnitId) {
                ControlUnitInfo info = new ControlUnitInfo();
                info.controlUnitID = Integer.parseInt(id);
                info.parentID = controlUnitId;
                info.name = data.getProperty("controlUnit." + id + ".name");
                all.add(info);
            }
        }
        controlUnitList.addAll(page(all, numPerPage, curPage));
        return true;
    }

    /** The regions directly under control unit controlUnitId. */
    public boolean getRegionListFromCtrlUnit(String servAddr, String sessionId, int controlUnitId, int numPerPage,
                                             int curPage, List<? super RegionInfo> regionList) {
        return regions(sessionId, controlUnitId, 0, numPerPage, curPage, regionList);
    }

    /** The regions whose parent is region regionId. */
    public boolean getRegionListFromRegion(String servAddr, String sessionId, int regionId, int numPerPage,
                                           int curPage, List<? super RegionInfo> regionList) {
        return regions(sessionId, -1, regionId, numPerPage, curPage, regionList);
    }

    /** The cameras directly under control unit controlUnitId (in no region). */
    public boolean getCameraListFromCtrlUnit(String servAddr, String sessionId, int controlUnitId, int numPerPage,
                                             int curPage, List<? super CameraInfo> cameraList) {
        return cameras(sessionId, controlUnitId, 0, numPerPage, curPage, cameraList);
    }

    /** The cameras in region regionId. */
    public boolean getCameraListFromRegion(String servAddr, String sessionId, int regionId, int numPerPage,
                                           int curPage, List<? super CameraInfo> cameraList) {
        return cameras(sessionId, -1, regionId, numPerPage, curPage, cameraList);
    }

    /** Fills cameraInfoEx (id, name, device id, device network id, cascade flag) of camera cameraId. */
    public boolean getCameraInfoEx(String servAddr, String sessionId, String cameraId, CameraInfoEx cameraInfoEx) {
        Properties data = data();
        String key = "camera." + cameraId;
        if (!valid(sessionId) || cameraInfoEx == null || data.getProperty(key + ".name") == null) {
            return false;
        }
        cameraInfoEx.setId(cameraId);
        cameraInfoEx.name = data.getProperty(key + ".name");
        cameraInfoEx.deviceId = data.getProperty(key + ".deviceId");
        cameraInfoEx.deviceNetId = intOf(data, key + ".deviceNetId");
        cameraInfoEx.cascadeFlag = intOf(data, key + ".cascadeFlag");
        return true;
    }

    /** Fills deviceInfo with the login name and password of device deviceId. */
    public boolean getDeviceInfo(String servAddr, String sessionId, String deviceId, DeviceInfo deviceInfo) {
        Properties data = data();
        String key = "device." + deviceId;
        if (!valid(sessionId) || deviceInfo == null || data.getProperty(key + ".loginName") == null) {
            return false;
        }
        deviceInfo.setLoginName(data.getProperty(key + ".loginName"));
        deviceInfo.setLoginPsw(data.getProperty(key + ".loginPsw"));
        return true;
    }

    /** A stream token for the session (the same for the same session), or null for an unknown session. */
    public String getPlayToken(String sessionId) {
        if (!valid(sessionId)) {
            return null;
        }
        return UUID.nameUUIDFromBytes(("token:" + sessionId).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
    }

    private boolean regions(String sessionId, int controlUnitId, int parentId, int numPerPage, int curPage,
                            List<? super RegionInfo> out) {
        if (!valid(sessionId) || out == null) {
            return false;
        }
        Properties data = data();
        List<RegionInfo> all = new ArrayList<RegionInfo>();
        for (String id : ids(data, "region.")) {
            String key = "region." + id;
            int unit = intOf(data, key + ".controlUnitId");
            if ((controlUnitId < 0 || unit == controlUnitId) && intOf(data, key + ".parentId") == parentId) {
                RegionInfo info = new RegionInfo();
                info.regionID = Integer.parseInt(id);
                info.controlUnitID = unit;
                info.parentID = parentId;
                info.name = data.getProperty(key + ".name");
                all.add(info);
            }
        }
        out.addAll(page(all, numPerPage, curPage));
        return true;
    }

    private boolean cameras(String sessionId, int controlUnitId, int regionId, int numPerPage, int curPage,
                            List<? super CameraInfo> out) {
        if (!valid(sessionId) || out == null) {
            return false;
        }
        Properties data = data();
        List<CameraInfo> all = new ArrayList<CameraInfo>();
        for (String id : ids(data, "camera.")) {
            String key = "camera." + id;
            if ((controlUnitId < 0 || intOf(data, key + ".controlUnitId") == controlUnitId)
                    && intOf(data, key + ".regionId") == regionId) {
                CameraInfo info = new CameraInfo();
                info.id = id;
                info.name = data.getProperty(key + ".name");
                all.add(info);
            }
        }
        out.addAll(page(all, numPerPage, curPage));
        return true;
    }

    private boolean valid(String sessionId) {
        return sessionId != null && sessionId.equals(mSessionId);
    }

    /** Page curPage (from 1; below 1 reads as 1) of numPerPage entries; numPerPage below 1 means all. */
    private static <T> List<T> page(List<T> all, int numPerPage, int curPage) {
        if (numPerPage < 1) {
            return all;
        }
        long from = (long) (Math.max(curPage, 1) - 1) * numPerPage;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList((int) from, (int) Math.min(from + numPerPage, all.size()));
    }

    /** The ids of the entries "<prefix><id>.name"; numeric ids in number order, the rest in text order. */
    private static List<String> ids(Properties data, String prefix) {
        List<String> ids = new ArrayList<String>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith(prefix) && key.endsWith(".name")) {
                ids.add(key.substring(prefix.length(), key.length() - ".name".length()));
            }
        }
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (a.length() != b.length() && a.matches("\\d+") && b.matches("\\d+")) {
                    return a.length() - b.length();
                }
                return a.compareTo(b);
            }
        });
        return ids;
    }

    private static int intOf(Properties data, String key) {
        String value = data.getProperty(key);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    private synchronized Properties data() {
        if (mData == null) {
            InputStream in = VMSNetSDK.class.getResourceAsStream(DATA_FILE);
            if (in == null) {
                throw new IllegalStateException("com/hikvision/vmsnetsdk/" + DATA_FILE + " is not on the class path");
            }
            Properties data = new Properties();
            try {
                data.load(new InputStreamReader(in, Charset.forName("UTF-8")));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + DATA_FILE, e);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            mData = data;
        }
        return mData;
    }
}
