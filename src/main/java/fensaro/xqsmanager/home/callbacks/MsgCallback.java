/*
 * Interface for passing an int message id together with an untyped payload.
 */
package fensaro.xqsmanager.home.callbacks;

/**
 * 消息回调方法
 *
 */
public interface MsgCallback {

	public void onMsg(int msgId, Object msgInfo);

}
