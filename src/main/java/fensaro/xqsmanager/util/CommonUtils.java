package fensaro.xqsmanager.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Where the downloaded APK is saved: a fixed file in the app's external Download folder,
     * which the FileProvider paths cover. Never null.
     */
    public static String getUpdateFile(Context context, String downloadUrl) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, context.getPackageName() + ".apk").getAbsolutePath();
    }
}
