/*
 * Plain holder for a message header with a numeric code, a text and a session id, read and written
 * through getters and setters.
 */
package com.lanlatro.epark.aq.model;

public class ANS_MSG_HDRModel {

	/**
	 * This is a primitive int, so a code that was never set reads as 0 rather than null.
	 */
	private int MSG_CODE;
	private String MSG_TEXT;
	private String SESSION_ID;

	public int getMSG_CODE() {
		return MSG_CODE;
	}

	public void setMSG_CODE(int mSG_CODE) {
		MSG_CODE = mSG_CODE;
	}

	public String getMSG_TEXT() {
		return MSG_TEXT;
	}

	public void setMSG_TEXT(String mSG_TEXT) {
		MSG_TEXT = mSG_TEXT;
	}

	public String getSESSION_ID() {
		return SESSION_ID;
	}

	public void setSESSION_ID(String sESSION_ID) {
		SESSION_ID = sESSION_ID;
	}

	@Override
	public String toString() {
		// Like ANSWERSModel, this prints each field both directly and through its getter.
		return "ANS_MSG_HDRModel [MSG_CODE=" + MSG_CODE + ", MSG_TEXT=" + MSG_TEXT + ", SESSION_ID=" + SESSION_ID
				+ ", getMSG_CODE()=" + getMSG_CODE() + ", getMSG_TEXT()=" + getMSG_TEXT() + ", getSESSION_ID()="
				+ getSESSION_ID() + ", getClass()=" + String.valueOf(getClass()) + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

}
