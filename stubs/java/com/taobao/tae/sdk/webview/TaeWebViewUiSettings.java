/* Stand-in for the trade SDK's web page settings. */
package com.taobao.tae.sdk.webview;

public class TaeWebViewUiSettings {
    public String title;
}
