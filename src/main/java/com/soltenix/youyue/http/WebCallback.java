/*
 * Screen-side receiver; MainService passes the task's UrlEnum, a success flag, then data or error
 * text.
 */
package com.soltenix.youyue.http;

public interface WebCallback {
	
	public void refresh(Object... param);
}
