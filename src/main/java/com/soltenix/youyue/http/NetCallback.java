/*
 * Receives a request's outcome: onSuccess once result data is set, or onFailure with a message.
 */
package com.soltenix.youyue.http;

public interface NetCallback {

    void onSuccess();

    void onFailure(String str);

}
