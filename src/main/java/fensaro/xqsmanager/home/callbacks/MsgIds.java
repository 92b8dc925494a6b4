/*
 * Declares eleven int message ids, 0 through 10, each a distinct value. Names ending in SUC, FAIL
 * or FAILED split the ids into success and failure cases.
 */
package fensaro.xqsmanager.home.callbacks;

/**
 * 消息id的声明：
 *
 */
public interface MsgIds {

	public static final int GET_C_F_NONE_SUC = 0;

	public static final int GET_C_F_NONE_FAIL = 1;

	public static final int GET_CU_F_CU_FAIL = 2;

	public static final int GET_R_F_C_FAIL = 3;

	public static final int GET_C_F_C_FAIL = 4;

	public static final int GET_SUB_F_C_SUC = 5;
	public static final int GET_SUB_F_C_FAIL = 6;

	public static final int GET_R_F_R_FAIL = 7;
	public static final int GET_C_F_R_FAIL = 8;

	public static final int GET_SUB_F_R_SUC = 9;
	public static final int GET_SUB_F_R_FAILED = 10;

}
