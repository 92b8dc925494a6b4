/*
 * Application entry point that sets up the app's shared services once per process before any
 * activity runs: the request queue, image cache, status and data managers, HTTP utility, video
 * player library and crash handler. It also keeps the instance in a static field for getIns and
 * derives the paths for picture and movie files.
 */
package fensaro.xqsmanager;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;

import fensaro.xqsmanager.data.DataManager;
import fensaro.xqsmanager.data.StatusManager;
import fensaro.xqsmanager.imagecache.ImageCacheManager;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.CrashHandler;
import fensaro.xqsmanager.util.HttpUtils;

/**
 * 程序入口的Application从这里开始的
 */
public class MainApplication extends Application {
    private static final float HEAP_UTILIZATION = 0.75f;

    private static final int MIN_HEAP_SIZE = 6 * 1048576;
    // 缓存图片格式
    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    // 缓存文件容量大小
    private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;
    // 缓存图片质量
    private static int DISK_IMAGECACHE_QUALITY = 100;
    private String TAG = "MainApplication";

    private static MainApplication ins;

    public static String sPicturePath;
    public static String sMoviePath;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so getIns already returns this instance while the initialisers run.
        ins = this;
        init();
        // 程序崩溃时触发线程
        CrashHandler.getInstance().init(getApplicationContext());
        // Both paths are subfolders of the app's own external files directories.
        sPicturePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/EasyPlayer";
        sMoviePath = getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/EasyPlayer";
    }

    private void init() {
        RequestManager.init(this);
        createImageCache();
        StatusManager.init();
        DataManager.init();
        HttpUtils.getInstance().init(this);
        HikVideoPlayerFactory.initLib(null, true);
    }

    /**
     * 创建缓存图片
     */
    private void createImageCache() {
        // The cache is created with the MEMORY cache type, so the disk size, format and quality
        // settings are passed alongside it.
        ImageCacheManager.getInstance().init(this, this.getPackageCodePath(),
                DISK_IMAGECACHE_SIZE, DISK_IMAGECACHE_COMPRESS_FORMAT,
                DISK_IMAGECACHE_QUALITY, ImageCacheManager.CacheType.MEMORY);
    }

    /**
     * 获取本类实例
     * @return 本类实例
     */
    public static MainApplication getIns() {
        return ins;
    }

}
