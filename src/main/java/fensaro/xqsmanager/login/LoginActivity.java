/*
 * Runs the login screen. On creation it binds the views, registers a receiver for download
 * results, starts the download service and, if a network is up, checks for a newer APK off the
 * main thread. Volley callbacks, the download receiver and the login thread all report back as
 * message codes to one Handler, which shows dialogs, opens the installer after a signature match,
 * or opens the home screen. Login runs on a worker thread that marks a shared status as reading,
 * sends the request and polls that status every 200 ms. It then saves the user and menu data.
 * Server addresses come from the preference files that SetActivity writes, with defaults filled in
 * when they are empty.
 */
package fensaro.xqsmanager.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.LoginResult;
import fensaro.xqsmanager.bean.UserInfoManager;
import fensaro.xqsmanager.bean.VersionUpdate;
import fensaro.xqsmanager.data.DataManager;
import fensaro.xqsmanager.data.Status;
import fensaro.xqsmanager.data.StatusManager;
import fensaro.xqsmanager.server.DownloadServer;
import fensaro.xqsmanager.util.CacheHelper;
import fensaro.xqsmanager.util.CommonUtils;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.SharedPreferencesUtils;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;

public class LoginActivity extends ActivityEx implements View.OnClickListener{
    @BindView(id = R.id.et_login_user)
    private EditText et_admin;
    @BindView(id = R.id.et_login_pwd)
    private EditText et_pwd;
    @BindView(id = R.id.btn_login)
    private Button btn_login;
    @BindView(id = R.id.btn_set)
    private TextView btn_set; //设置ip
    @BindView(id = R.id.tv_version)
    private TextView versionView;
    /**
     * Filled from the trimmed input fields on each login click, then read by the worker thread in
     * Login().
     */
    private String user = "";
    private String pwd = "";
    /**
     * Allows one silent retry: the first MSG_LOGIN_FAIL clears it and logs in again, and later
     * failures show a toast.
     */
    boolean isLogin = true;
    /**
     * Set by the worker thread just before MSG_LOGIN_SUCCEED, then passed to the home screen.
     */
    String time;
    private boolean isExit = false;
    private Activity act;
    private RequestQueue MyQueue;
    private BroadcastReceiver mInstallReceiver;
    /**
     * Set when the user accepts an update, and read later when the download-result broadcast
     * arrives.
     */
    private String filepath; //apk保存路径
    private String downloadUrl;

    /**
     * Codes for msg.what; each one selects a branch in Myhandler.handleMessage.
     */
    private final int GetAppNewVersionSucess = 1,GetAppNewVersionFill = 2,MSG_UPDATE_CHECK_FAIL = 3,MSG_CLIENT_NOTNEED_UPDATE = 4,MSG_CLIENT_NEED_UPDATE = 5,MSG_FILE_DOWN_SUCCEED = 6,
            MSG_FILE_DOWN_FAIL = 7,MSG_LOGIN_SUCCEED = 8, MSG_LOGIN_null = 9, MSG_LOGIN_FAIL = 10, MSG_LOGIN_FAIL_REASON=11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the task already exists and is only being brought to the front, this new instance
        // closes at once, so a second login screen is not stacked on it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        act = LoginActivity.this;
        setContentView(R.layout.activity_login);
        ExitApplication.getInstance().addActivity(this);
        // Must run after setContentView, because the annotated fields are looked up in the
        // inflated layout.
        AnnotateUtil.initBindView(this);
        mInstallReceiver = new InstallReceiver();
        IntentFilter filter = new IntentFilter("com.zhongjinghetian.install.www");
        // Registered with the activity context; onDestroy unregisters it.
        registerReceiver(mInstallReceiver, filter); // 安装 apk
        startService(new Intent(act, DownloadServer.class));
        initView();
    }

    // *------------------------------------- 自动检查版本更新 ------------------------------------*
    private void initView() {
        // The queue has to exist before getAppNewVersion() below, because getVersion() adds its
        // request to it.
        MyQueue = Volley.newRequestQueue(act);
        btn_login.setOnClickListener(this);
        btn_set.setOnClickListener(this);
        // These locals shadow the user/pwd fields and only prefill the inputs; the fields are set
        // on the login click.
        String user = (String) SharedPreferencesUtils.getParam(mContext,"user","");
        String pwd = (String) SharedPreferencesUtils.getParam(mContext,"password","");
        // Prefills only when both a saved user and a saved password exist.
        if(!user.equals("") && !pwd.equals("")){
            et_admin.setText(user);
            et_pwd.setText(pwd);
        }
        getAppNewVersion();
        try {
            // If the lookup fails, the failure is only logged and the label keeps its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String appVersionName = packageInfo.versionName; // 版本名
            versionView.setText("版本号：" + appVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * @Description: 检查网络状态
     */
    private void getAppNewVersion() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active or available network, the update check is skipped with a toast, and it is
        // not retried here.
        if (info == null || !info.isAvailable()) {
            Toast.makeText(LoginActivity.this, "未连接网络，请连接网络后再试。", Toast.LENGTH_SHORT).show();
        } else {
            this.CheckUpData(); //自动检查版本更新
        }
    }

    /**
     * @Description:启动版本更新检查线程
     */
    private void CheckUpData() {
        // The thread only builds and queues a Volley request, so it ends quickly; Volley does the
        // network work on its own threads.
        new Thread() {
            public void run() {
                getVersion();
                super.run();
            }
        }.start();
    }

    /**
     * @Description: 联网查询新版本
     */
    private void getVersion() {
        // The app name string is used as the apk type sent to the update endpoint.
        String apkType = getString(R.string.app_name);   //apk类型
        // Stays 0 if the package lookup fails, so a URL is still built and the check still runs.
        int curVersionCode = 0;
        try {
            curVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String methodPath = Constants.getApkUrl(apkType, curVersionCode); //请求apk版本更新的接口地址
        LogUtil.e("methodPath="+methodPath);

        /**
         * 1.创建RequestQueue对象
         * 2.创建StringRequest对象
         * 3.将StringRequest对象添加到RequestQueue中
         */
        //实现接口
        Response.Listener<String> success = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {       //result :服务器返回的结果
                LogUtil.e("result=" + result);
                // Gson returns null for an empty body, and the null check below then skips all
                // handling.
                VersionUpdate versionUpdate = new Gson().fromJson(result, VersionUpdate.class);
                if (versionUpdate != null) {
                    VersionUpdate.Message message = versionUpdate.getMessage();
                    String type = message.getType();    //检测结果说明
                    String upDateContent = message.getContent(); //检测结果说明
                    //a.判断服务器返回码
                    if ("success".equals(type)) {
                        //b.判断是否需要版本升级
                        if (versionUpdate.isVersionUpdate()) {
                            String updateUrl = versionUpdate.getUrl(); //apk下载链接
                            // The download URL travels to the handler as msg.obj.
                            Myhandler.sendMessage(Myhandler.obtainMessage(MSG_CLIENT_NEED_UPDATE, updateUrl)); //客户端需要更新
                        }
                    } else {
                        LogUtil.e("upDateContent=" + upDateContent); //检测结果说明
                    }
                }
            }
        };
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.e(volleyError.toString());
                // A failed check is only logged by the handler; the user sees nothing.
                Myhandler.sendEmptyMessage(MSG_UPDATE_CHECK_FAIL);
            }
        };
        StringRequest request = new StringRequest(methodPath, success, error);
        MyQueue.add(request);
    }
    //***********************************自动检查版本更新 ***********************-

    private Handler Myhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_CHECK_FAIL: //服务器返回错误时
                    LogUtil.e("获取更新失败");
                    break;
                case MSG_CLIENT_NOTNEED_UPDATE: //已经是最新版本
                    AlertDialog.Builder NotneedBuilder = new AlertDialog.Builder(LoginActivity.this);  //先得到构造器
                    NotneedBuilder.setTitle(R.string.menu_checkupdate);
                    NotneedBuilder.setMessage(R.string.notneedupdate);
                    NotneedBuilder.setPositiveButton(R.string.OK, null);  // 提示框的确定按钮
                    NotneedBuilder.create().show();
                    break;
                case MSG_CLIENT_NEED_UPDATE:   //需要版本更新
                    String url = (String) msg.obj;
                    // An update flagged with no URL is shown as a failed check and offers no
                    // dialog.
                    if (TextUtils.isEmpty(url)) {
                        showToast("检查更新失败");
                        return;
                    }
                    // Kept in a field because the dialog's click listener runs later and reads it
                    // from there.
                    downloadUrl = url;
                    AlertDialog.Builder NeedBuilder = new AlertDialog.Builder(LoginActivity.this);  //先得到构造器
                    NeedBuilder.setTitle(R.string.menu_checkupdate);
                    NeedBuilder.setMessage(R.string.needupdate);
                    NeedBuilder.setPositiveButton(R.string.updatenow, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Any old file at the target path is removed first, so the later
                            // signature check reads only the newly downloaded archive.
                            filepath = CommonUtils.getUpdateFile(LoginActivity.this.act, downloadUrl);   //apk保存路径，已存在的旧文件先删除
                            File tempFile = new File(filepath);
                            if (tempFile.exists() && tempFile.isFile()) {
                                tempFile.delete();
                            }
                            LogUtil.e("保存路径" + filepath);
                            LogUtil.e("下载路径" + downloadUrl);
                            Intent it = new Intent();
                            it.setAction("com.zhongjinghetian.download.www");
                            Bundle bundle = new Bundle();
                            bundle.putString("downloadUrl", downloadUrl);
                            bundle.putString("filepath", filepath);
                            it.putExtra("downloadInfo", bundle);
                            // The URL and the save path travel together in the "downloadInfo"
                            // bundle. A local broadcast reaches only receivers inside this app.
                            LocalBroadcastManager.getInstance(act).sendBroadcast(it);        //主线程发广播，只发给本应用
                            Toast.makeText(act, "请在任务栏查看下载进度", Toast.LENGTH_SHORT).show();
                        }
                    });
                    NeedBuilder.setNegativeButton(R.string.updatenexttime, null);
                    NeedBuilder.create().show();
                    break;
                case MSG_FILE_DOWN_SUCCEED:   //下载完成，打开安装界面
                    // The installer opens only if the archive matches this app's package name and
                    // signature set; otherwise the case is treated as a failed download.
                    if (!hasOwnSignature(filepath)) {
                        closeProgressDialog();
                        showToast("下载失败，稍后再试");
                        break;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(act,  "fensaro.xqsmanager.fileprovider", new File(filepath));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(contentUri, act.getContentResolver().getType(contentUri));
                    } else {
                        intent.setDataAndType(Uri.fromFile(new File(filepath)),
                                "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                    break;
                case MSG_FILE_DOWN_FAIL:
                    closeProgressDialog();
                    showToast("下载失败，稍后再试");
                    break;
                case MSG_LOGIN_SUCCEED:
                    closeProgressDialog();
                    // loginbean was assigned by the worker thread before it sent this message.
                    ExitApplication.getInstance().SetLoginResult(loginbean); //存用户信息
                    Intent next = new Intent(mContext, HomeActiivty.class);
                    next.putExtra("username", et_admin.getText().toString());
                    next.putExtra("time", time);
                    startActivity(next);
                    finish();
                    break;
                case MSG_LOGIN_null:
                    closeProgressDialog();
                    if (loginbean.getErrStatus()==1) {
                        showToast("用户名密码错误");
                    } else {
                        showToast("链接服务器失败");
                    }
                    break;
                // First failure: one automatic retry. Because isLogin stays false after that, any
                // later failure in this instance shows the toast instead.
                case MSG_LOGIN_FAIL:
                    closeProgressDialog();
                    if (isLogin) {
                        isLogin = false;
                        getLoginData();
                    } else {
                        showToast("网络不佳，请稍后重试");
                    }
                    break;
                // Login() sends this code only for errStatus 1 to 4, and each value maps to its
                // own message.
                case MSG_LOGIN_FAIL_REASON:
                    closeProgressDialog();
                    if (DataManager.loginbean.getErrStatus()==1) {
                        showToast("用户名或密码错误！");
                    } else if (DataManager.loginbean.getErrStatus()==2) {
                        showToast("用户名已失效");
                    } else if (DataManager.loginbean.getErrStatus()==3){
                        showToast("该用户名已暂停使用");
                    }  else if (DataManager.loginbean.getErrStatus()==4){
                        showToast("首次登陆修改密码");
                    }
                    break;
            }
        }
    };
    /**
     * Compares signatures as sets, which ignores order and duplicates. For example, an archive
     * with the same package name but one signature different from the installed app gives unequal
     * sets, and the method returns false. It also returns false for a missing path, a file that is
     * not an archive, or an archive with no signatures.
     */
    private boolean hasOwnSignature(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && own.signatures.length > 0
                    && new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**********************下载结果广播接收器******************/
    public class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String downloadResult = intent.getStringExtra("msg");  //下载结果
            if (downloadResult.equals("OK")) {
                Myhandler.sendEmptyMessage(MSG_FILE_DOWN_SUCCEED);
            } else{
                Myhandler.sendEmptyMessage(MSG_FILE_DOWN_FAIL);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Trimmed values are stored in fields so the login worker thread can read them.
                user = et_admin.getText().toString().trim();
                pwd = et_pwd.getText().toString().trim();

                if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {
                    SharedPreferences userSettings = getSharedPreferences(
                            "USER_CONFIG", Context.MODE_PRIVATE);
                    SharedPreferences mapSettings = getSharedPreferences("MAP_BASIC_CONFIG", Context.MODE_PRIVATE);
                    // Loads the three server addresses into the static Constants fields, from the
                    // preference files and keys that SetActivity writes.
                    Constants.SERVER_PATH = userSettings.getString("IP", "");
                    Constants.MAP_SERVER_PATH = mapSettings.getString("mapbasicip","");
                    SharedPreferences videoSettings = getSharedPreferences( "VIDEO_BASIC_CONFIG", Context.MODE_PRIVATE);
                    Constants.baseVideoUrl = videoSettings.getString("video", "");
                    if (!TextUtils.isEmpty(Constants.SERVER_PATH) && !TextUtils.isEmpty(Constants.MAP_SERVER_PATH)&& !TextUtils.isEmpty(Constants.baseVideoUrl)) {
                        showProgressDialog(R.string.Login);
                        getLoginData();
                    } else { //初始值 ，一次加入SP中；已设置的地址保持不变
                        // Only the empty addresses get defaults; the main server IP is then saved
                        // back so later launches find it.
                        if (TextUtils.isEmpty(Constants.SERVER_PATH))
                            Constants.SERVER_PATH = getString(R.string.server_ip);
                        if (TextUtils.isEmpty(Constants.MAP_SERVER_PATH))
                            Constants.MAP_SERVER_PATH = getString(R.string.server_ip);
                        if (TextUtils.isEmpty(Constants.baseVideoUrl))
                            Constants.baseVideoUrl = "http://203.0.113.47:8012";

                        userSettings.edit().putString("IP", Constants.SERVER_PATH).commit();
                        showProgressDialog(R.string.Login);
                        getLoginData();
                    }
                } else {
                    showToast("请输入用户名或密码");
                }
                break;
            case R.id.btn_set:
                // Opens the settings screen where the three addresses are edited.
                skipActivity(this, SetActivity.class);
                break;
        }
    }

    // *----------------------多线程：登陆验证-------------------------------------------------*
    public LoginResult loginbean;
    /**
     * Resets the status to init first, so a status left at ready by an earlier attempt cannot skip
     * the request and reuse the old result.
     */
    private void getLoginData(){
        new Thread(){
            public void run() {
                StatusManager.setLogin_status(Status.init); //初始化登陆状态，为登陆前
                Login();
                super.run();
            }
        }.start();
    }
    private void Login(){
        // If a login is already in progress or has finished, no new request is sent; the code
        // below just waits for, or uses, that result.
        if (Status.reading==StatusManager.getLogin_status() || Status.ready==StatusManager.getLogin_status()){ //有正在登陆或登陆成功,不再登陆
        }else {
            StatusManager.setLogin_status(Status.reading); //登陆中
            // The loop below ends only when the status moves away from reading; this code relies
            // on the DataManager listeners to change it and to fill DataManager.loginbean.
            UserInfoManager.getInstance().GetLoginInfo(DataManager.createLoginInfoSuccessListener(), DataManager.createLoginInfoErrorListener(), user, pwd);
        }
        //登陆验证
        while (Status.reading==StatusManager.getLogin_status()){ //登陆中
            try {
                Thread.sleep(200); //延时200毫秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // ready means the server answered; errStatus values 1 to 4 are rejections, and anything
        // else counts as accepted.
        if(Status.ready==StatusManager.getLogin_status()){ //登陆成功
            loginbean = DataManager.loginbean;
            Message msg = new Message();
            int errStatus = loginbean.getErrStatus();
            if (errStatus == 1 || errStatus == 2 || errStatus == 3 || errStatus == 4) {
                msg.what = MSG_LOGIN_FAIL_REASON;
                Myhandler.sendMessage(msg);
            } else {
                // Saving the credentials lets initView prefill them on the next launch; the menu
                // list is cached as JSON under "list".
                SharedPreferencesUtils.setParam(mContext,"user",user);
                SharedPreferencesUtils.setParam(mContext,"password",pwd);
                SharedPreferencesUtils.setParam(mContext,"UserId",loginbean.getUserId());
                SharedPreferencesUtils.setParam(mContext,"UserName",loginbean.getUserName());
                Gson gson = new Gson();
                String strJson = gson.toJson(loginbean.getMenuList());
                CacheHelper.init(mContext).setJson("list",strJson);
                // The format has minute precision, for example "yyyy-MM-dd HH:mm". java.sql.Date
                // extends java.util.Date, so the formatter accepts it.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date datetime = new Date(System.currentTimeMillis()); //获取当前的
                time = sdf.format(datetime); //时间
                msg.what = MSG_LOGIN_SUCCEED;
                Myhandler.sendMessage(msg);
            }
        }else{
            // Any status other than ready after polling ends here, and the handler allows one
            // retry.
            Message msg = new Message();
            msg.what = MSG_LOGIN_FAIL;
            Myhandler.sendMessage(msg);
        }
    }
    //----------------------------------------多线程：登陆验证---------------------------*


    //*******************************退出操作**************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning without calling super stops the default back handling from closing the screen,
        // so exit() decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出操作
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two-step exit: the first press only sets the flag and shows a hint. A later press finishes
     * this screen and calls ExitApplication.exit(). The flag is never cleared by a timer.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出示例景区智慧管理App", Toast.LENGTH_SHORT).show();
        } else {
            this.finish();
            ExitApplication.getInstance().exit();
        }
    }
    //******************************版本比较******************************
    private boolean Compare(String[] current, String[] apk) {
        boolean needupdate = false;
        if(current.length == apk.length){
            for (int i = 0; i < current.length; i++) {
                if (!current[i].equals(apk[i])) {
                    needupdate = Integer.parseInt(current[i])> Integer.parseInt(apk[i]);
                }
            }
        }
        return needupdate;
    }

    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early-finish path in onCreate, which returns before the
        // receiver is created.
        if (null != mInstallReceiver) {
            unregisterReceiver(mInstallReceiver);  //  解除安装 apk 广播接收器
        }
    }
}
