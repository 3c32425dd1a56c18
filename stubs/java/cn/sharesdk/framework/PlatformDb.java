/* Stand-in for ShareSDK's platform record; the misspelt getter is the name its callers use. */
package cn.sharesdk.framework;

public class PlatformDb {
    private final String name;

    PlatformDb(String name) {
        this.name = name;
    }

    public String getPlatformNname() {
        return name;
    }
}
