/*
 * Read-only generic holder for an API answer; the fields have no setters here, and T fixes the
 * type of data.
 */
package com.soltenix.youyue.base;

/**
 * The envelope of every API answer: status ("1" on success), info text and data.
 */
public class DtoWrapper<T> {
	private String status;
	private String info;
	private T data;

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public T getData() {
		return data;
	}
}
