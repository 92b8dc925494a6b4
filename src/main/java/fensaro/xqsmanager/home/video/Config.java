package fensaro.xqsmanager.home.video;

/**
 * Process-wide holder of the video platform's server address ("http://host"), which the SDK
 * requests take as their first argument.
 */
public final class Config {

    private static Config ins = new Config();

    private String serverAddr;

    public static Config getIns() {
        return ins;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public String getServerAddr() {
        return serverAddr;
    }
}
