/*
 * Carries one device's name with its in and out counts, a direction code and a change type, all
 * stored as given without checks. toString prints every field on one line.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape. Adding or removing a
 * field can then stop older serialized copies from loading.
 */
public class CarChannel implements Serializable {
	
	private String DEV_NAME;
	private int InCount;
	private int NOWDIRECTION;
	private int OutCount;
	private int ChangeType;
	
	public int getChangeType() {
		return ChangeType;
	}

	public void setChangeType(int changeType) {
		ChangeType = changeType;
	}

	public String getDEV_NAME() {
		return DEV_NAME;
	}

	public void setDEV_NAME(String dEV_NAME) {
		DEV_NAME = dEV_NAME;
	}

	public int getInCount() {
		return InCount;
	}

	public void setInCount(int inCount) {
		InCount = inCount;
	}

	public int getNOWDIRECTION() {
		return NOWDIRECTION;
	}

	public void setNOWDIRECTION(int nOWDIRECTION) {
		NOWDIRECTION = nOWDIRECTION;
	}

	public int getOutCount() {
		return OutCount;
	}

	public void setOutCount(int outCount) {
		OutCount = outCount;
	}

	@Override
	public String toString() {
		return "CarChannel [DEV_NAME=" + DEV_NAME + ", InCount=" + InCount
				+ ", NOWDIRECTION=" + NOWDIRECTION + ", OutCount=" + OutCount
				+ ", ChangeType=" + ChangeType + "]";
	}
	
	

}
