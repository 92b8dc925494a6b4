package fensaro.xqsmanager.data;

/***
 * Description: 模式状态常量类
 ***/
public class Status {
	public static final int init = 0;//起动模式，模式
	public static final int reading = 1;//读取资料中
	public static final int ready=2;//读取完成
	public static final int error=3;//读取过程异常
	public static final int outofdate=4;//读取资料已经过期
}
