/*
 * Generic wrapper that holds a list of ANSWERSModel<T> in the field ANSWERS.
 */
package com.lanlatro.epark.aq.model;

import java.util.List;

public class JsonModel<T> {

	private List<ANSWERSModel<T>> ANSWERS;

	public List<ANSWERSModel<T>> getANSWERS() {
		return ANSWERS;
	}

	public void setANSWERS(List<ANSWERSModel<T>> ANSWERS) {
		this.ANSWERS = ANSWERS;
	}

	@Override
	public String toString() {
		// The list appears twice, once directly and once through getANSWERS(), followed by the
		// class, the hash code and Object's default string.
		return "JsonModel [ANSWERS=" + ANSWERS + ", getANSWERS()="
				+ getANSWERS() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}

}
