/*
 * Holds app-wide values: server base paths and endpoint names that callers join into request URLs,
 * integer message codes, the broadcast actions shared by the download and install flow, a chart
 * color palette, and slash-separated section keys. Many fields are mutable static Strings, so any
 * code can replace them at runtime. Fields built from baseUrl are concatenated once, when the
 * class is initialized. getApkUrl builds the version-check query.
 */
package fensaro.xqsmanager.util;

import android.graphics.Canvas;
import android.graphics.Color;

public class Constants {

    /**
     * Empty by default; URLs built from the relative paths below have no host until something
     * assigns a value here.
     */
    public static String SERVER_PATH = "";
    public static String MAP_SERVER_PATH = "";

    public interface Resource {
        int TYPE_CTRL_UNIT = 1;
        int TYPE_REGION = 2;
        int TYPE_UNKNOWN = 3;
    }

    /**
     * The codes are not contiguous (5 is unused and LOGIN_FAILED is 105), so handlers must compare
     * against these names rather than a numeric range.
     */
    public interface Login {
        int GET_LINE_SUCCESS = 0;
        int GET_LINE_FAILED = 1;
        int SHOW_LOGIN_PROGRESS = 2;
        int CANCEL_LOGIN_PROGRESS = 3;
        int LOGIN_SUCCESS = 4;
        int GET_LINE_IN_PROCESS = 6;
        int LOGIN_FAILED = 105;
    }

    /**
     * Returns the shared canvas, which is null until setCanvas is called.
     */
    public static Canvas getCanvas() {
        return canvas;
    }

    public static void setCanvas(Canvas canvas) {
        Constants.canvas = canvas;
    }

    private static Canvas canvas;
    public static final int NEXT_ACTIVITY = 24;

    /**
     * Values run 0, 1, 2, 3, 6 and 7, skipping 4 and 5.
     */
    public static final int state01 = 0;
    public static final int state02 = 1;
    public static final int state03 = 2;
    public static final int state04 = 3;
    public static final int state05 = 6;
    public static final int state06 = 7;
    public static String LOG_TAG = "ivmsdemo";

    public static String baseVideoUrl = "";

    public interface IntentKey {
        String CAMERA_ID = "camera_id";
        String CONTROL_UNIT_ID = "control_unit_id";
        String REGION_ID = "region_id";
        String DEVICE_ID = "device_id";
    }

    // 刷新
    public static final int refresh = 4;

    public static final String TourBus = "/CarDispatchConfig.svc/rest/";

    /**
     * Must match the action that DownloadServer filters on; it is delivered through
     * LocalBroadcastManager.
     */
    public static final String downloadAction = "com.zhongjinghetian.download.www";

    public static String Base = "http://203.0.113.10:8010/service/AfarPosService.svc/";

    public static final String FINDCARINFOBYPHONE = "FindCarInfoByPhone";
    public static final String FINDSTATIONINFOBYPHONE = "GetStationRealtimeData";
    public static final String GETALLSTATIONINFO = "GetAllStationInfo";
    public static final String BaseServer = "";

    public static final String FINDREALTIMEPOINTLIST = "getcarrealtimedata";
    public static final String GETCARLEDCONTENTBYGPSNO = "GetCarLedContentByGpsNo";

    //游览车地址接口
    public static final String TourBusMorePath = "/CarDispatchConfig.svc/rest/";

    public  static final  String MP_ISTATIONSERVICE="IStationService.asmx";

    //访问游览车服务器
    public static final String TourBusCachePath = "http://203.0.113.20:6868/RealtimeData/rest/";

    //获取apk信息
    public static final String GetNewAPKUrl = "http://web.vendor.example/apkadmin/admin/version/getApk/checkVersion.jhtml";

    public static final String FindCarList = "FindCarList";
    public static final String FindPointListNew ="FindPointListNew";
    //公众-检查更新
    public static final String MN_CHECK_UPDATE = "CheckForUpdates";

    public static final String FindCarPoint = "FindCarPointList2";
    public static final String StationInfo = "/CarDispatchConfig.svc/rest/GetAllTodayInStationInfo?stationName=";
    /**
     * Action of the result that DownloadServer sends globally, with "msg" set to "OK" or "false".
     */
    public static final String InstallAction = "com.zhongjinghetian.install.www";

    private static final String apkBaseUrl = "http://web.vendor.example/apkadmin";

    /**
     * getApkUrl("abc", 3) gives GetNewAPKUrl + "?appName=abc&appVersion=3"; EncodeUrl encodes only
     * Chinese characters, curly quotes and spaces, so an "&" in appName passes through unencoded.
     */
    public static String getApkUrl(String appName, int appVersion){
        return Constants.GetNewAPKUrl + "?appName=" + EncodeUrl.getInstance().Encode(appName) + "&appVersion=" + appVersion;
    }

    public static String SITE_ANNOUNCEMENT = "http://api.announce.example:8089/AppService.svc/Announcement";

    /**
     * Each field below that concatenates baseUrl is built at class initialization, so changing
     * baseUrl later does not update them.
     */
    public static String baseUrl = "/Scenic_Host/TicketStatConfig.svc/rest/";

    public static String LoginBaseUrl = "/SOAS_Host/UserService/";
    public static String LoginAuth = "LoginAuth";
    // ticketStatService base中的url
    public static String GetCustomersNum = baseUrl + "GetCustomersNum";
    public static String GetTicketSale = baseUrl + "GetTicketSale";
    public static String test = "http://203.0.113.30:8091/ZZS200_ThirdPartySale/TicketStatService.svc/rest/GetTicketSale";
    public static String Getcontacts = baseUrl + "Getcontacts";
    public static String GetData = baseUrl + "GetData";
    public static String Getticketsaletrend = baseUrl + "Getticketsaletrend";
    public static String Getticketchannel = baseUrl + "Getticketchannel";
    // 游客流向
    public static String FindAreasByHeat = "/MapMain.aspx?marks=HotView&showtoggle=0";
    public static String Gettouristsource = "http://tourist.example/api/index/region";
    public static String GettouristBook = "http://tourist.example/api/index/get-booking";
    public static String FindCarForArea = baseUrl + "GetCarInProvinceReport";
    // 出游省份
    public static String FindCaroutForArea = baseUrl + "GetCarOutProvinceReport";
    public static String getStayTime = baseUrl + "GetWifiStayTime90Report";
    public static String getTurnBack = baseUrl + "GetUserTurnBackPercentageReport";
    public static String GetStoreDiscount = "GetStoreDiscount";
    public static String GetGoodsSale = "GetGoodsSale";
    public static String GetDaySaleRatio = "GetDaySaleRatio";
    // 在园车辆
    public static String FindCarForRCStatis = baseUrl + "FindCarForRCStatis";
    public static String FindCarForRCDay = baseUrl + "FindCarForRCDay";
    public static String GetTicketNumForChannel = baseUrl + "GetTicketNumForChannel";
    public static String Getcustomernum = baseUrl + "Getcustomernumfortype";
    public static String Getsumforapply = baseUrl + "Getsumforapplyspotcode";
    public static String GetCarChannel = baseUrl + "GetCarChannelForDetails";

    public static String ChangeDireciton = baseUrl + "GetUpdateInfoByChangeDireciton";
    public static String LockDireciton = baseUrl + "GetUpdateInfoByLockDireciton";
    public static String UnLockDireciton = baseUrl + "GetUpdateInfoByUnLockDireciton";

    //今日车内人数
    public static String GetToday = baseUrl + "GetTodayCarPassenger";
    //历史车内人数
    public static String GetHistory = baseUrl + "GetHistoryCarPassenger";

    /**
     * Relative path; like the other "/..._Host" paths, it needs a server prefix.
     */
    public static final String terribleUrl = "/SOAS_Host/ConfigurationService.svc/rest/GetConfig?key=keygather";
    public static final String testUrl = "http://203.0.113.30:8093/switch/dev_bj_app/TSTC_Host/CarDispatchConfig.svc/rest/FindPointListNew?dtbefore=2016-07-16&dtend=2016-07-17&phone=20160322001";

    /**
     * Starts at -1, below any valid list index; it is shared mutable state.
     */
    public static int playPosition = -1;
    public static String LogTag = "XiHuiManager";

    /**
     * Ten colors are parsed at class load, so indexes run 0 to 9; callers with more series must
     * wrap the index, or access throws ArrayIndexOutOfBoundsException.
     */
    public static int[] colors = new int[]{
            Color.parseColor("#2ec7c9"),
            Color.parseColor("#b6a2de"),
            Color.parseColor("#5ab1ef"),
            Color.parseColor("#ffb980"),
            Color.parseColor("#d87a80"),
            Color.parseColor("#8d98b3"),
            Color.parseColor("#e5cf0d"),
            Color.parseColor("#97b552"),
            Color.parseColor("#95706d"),
            Color.parseColor("#dc69aa")
    };

    /**
     * The keys form a hierarchy: each child starts with its parent plus "/", for example cars is
     * monitored + "/cars" and monitoredbtn sits under in.
     */
    public static final String monitored = "monitored";
    public static final String cars = "monitored/cars";
    public static final String in = "monitored/in";
    public static final String monitoredbtn = "monitored/in/btn";
    public static final String passagers = "monitored/passagers";
    public static final String video = "monitored/video";
    public static final String operative = "operative";
    public static final String traffic = "operative/traffic";
    public static final String sales = "operative/sales";
    public static final String travelling = "operative/travelling";
    public static final String reports = "reports";
    public static final String contacts = "contacts";
}
