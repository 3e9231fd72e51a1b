/*
 * Generic response holder that pairs a header object with a list of data items of type T. It only
 * stores and prints them.
 */
package com.lanlatro.epark.aq.model;

import java.util.List;

public class ANSWERSModel<T> {
	private List<T> ANS_COMM_DATA;
	private ANS_MSG_HDRModel ANS_MSG_HDR;

	public List<T> getANS_COMM_DATA() {
		return this.ANS_COMM_DATA;
	}

	public void setANS_COMM_DATA(List<T> ansCommData) {
		this.ANS_COMM_DATA = ansCommData;
	}

	public ANS_MSG_HDRModel getANS_MSG_HDR() {
		return this.ANS_MSG_HDR;
	}

	public void setANS_MSG_HDR(ANS_MSG_HDRModel ansMsgHdr) {
		this.ANS_MSG_HDR = ansMsgHdr;
	}

	@Override
	public String toString() {
		// Each field appears twice, once directly and once through its getter. The class, the
		// identity hash and Object's own string form follow.
		return "ANSWERSModel [ANS_COMM_DATA=" + this.ANS_COMM_DATA + ", ANS_MSG_HDR=" + this.ANS_MSG_HDR
				+ ", getANS_COMM_DATA()=" + getANS_COMM_DATA() + ", getANS_MSG_HDR()=" + getANS_MSG_HDR()
				+ ", getClass()=" + String.valueOf(getClass()) + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
}
