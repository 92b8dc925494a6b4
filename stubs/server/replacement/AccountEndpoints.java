/*
 * Replacement server: the sign-in service (LoginAuth), the configuration service (GetConfig, from
 * data/configs.json) and the update check with its APK download.
 * The sign-in is a stand-in for the real user service: it checks data/users.json and answers that user's status
 * and menu rights.
 */
package replacement;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountEndpoints {

    static final class User {
        String loginName;
        String password;
        int errStatus;
        String userId;
        String userName;
        List<String> menus;
    }

    static final class Menu {
        String MenuId;
        String MenuName;
        int MenuSequence;
        String MenuUrl;
        String ParentId;
    }

    static final class Version {
        String appName;
        int versionCode;
        String versionName;
        String apk;
    }

    static final String APK_PATH = "/apkadmin/apk/";

    private AccountEndpoints() {
    }

    static void register(ReplacementServer server) {
        Records records = server.records;
        List<Version> versions = records.load("versions.json", new TypeToken<List<Version>>() { }.getType());
        server.route("/SOAS_Host/UserService/LoginAuth", call -> {
            List<User> users = records.load("users.json", new TypeToken<List<User>>() { }.getType());
            List<Menu> menus = records.load("menus.json", new TypeToken<List<Menu>>() { }.getType());
            String name = call.param("loginName", "");
            String password = call.param("password", "");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("ErrStatus", 1);
            reply.put("UserId", "");
            reply.put("UserName", "");
            reply.put("MenuList", new ArrayList<>());
            for (User user : users) {
                if (user.loginName.equals(name) && user.password.equals(password)) {
                    reply.put("ErrStatus", user.errStatus);
                    if (user.errStatus == 0) {
                        List<Menu> granted = new ArrayList<>();
                        for (Menu menu : menus) {
                            if (user.menus.contains(menu.MenuUrl)) {
                                granted.add(menu);
                            }
                        }
                        reply.put("UserId", user.userId);
                        reply.put("UserName", user.userName);
                        reply.put("MenuList", granted);
                    }
                }
            }
            return ReplacementServer.Reply.json(reply);
        });
        server.route("/SOAS_Host/Configuration/ConfigurationService.svc/rest/GetConfig", call -> {
            Map<String, String> configs = records.load("configs.json", new TypeToken<Map<String, String>>() { }.getType());
            String key = call.param("key", "");
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("ConfigKey", key);
            config.put("ConfigValue", configs.get(key));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("GetConfigResult", configs.containsKey(key) ? config : null);
            return ReplacementServer.Reply.json(reply);
        });
        server.route("/apkadmin/admin/version/getApk/checkVersion.jhtml", call -> {
            String appName = call.param("appName", "");
            int current = Integer.parseInt(call.param("appVersion", "0"));
            Version newest = null;
            for (Version version : versions) {
                if (version.appName.equals(appName) && (newest == null || version.versionCode > newest.versionCode)) {
                    newest = version;
                }
            }
            Map<String, Object> message = new LinkedHashMap<>();
            Map<String, Object> reply = new LinkedHashMap<>();
            boolean update = newest != null && newest.versionCode > current;
            message.put("type", newest == null ? "error" : "success");
            message.put("content", newest == null ? "未找到该应用" : update ? "发现新版本" + newest.versionName : "已是最新版本");
            reply.put("message", message);
            reply.put("versionUpdate", update);
            reply.put("url", update ? "http://" + call.host + APK_PATH + newest.apk : "");
            return ReplacementServer.Reply.json(reply);
        });
        for (Version version : versions) {
            server.route(APK_PATH + version.apk, call -> ReplacementServer.Reply.bytes(
                    "application/vnd.android.package-archive", records.bytes(version.apk)));
        }
    }
}
