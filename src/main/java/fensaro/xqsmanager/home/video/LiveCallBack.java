/*
 * Lets a player report integer status codes to its screen.
 */
package fensaro.xqsmanager.home.video;

public interface LiveCallBack {

    void onMessageCallback(int statusCode);
}
