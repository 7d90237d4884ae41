/*
 * Holds public mutable settings; every flag starts off, both strings start empty, and the
 * installer package has a preset name.
 */
package unnamed;

public class BillingConfig {
    public boolean sendAnalytics = false;
    public boolean logEnabled = false;
    public boolean crashReporting = false;
    public String userAgent = "";
    public boolean verbose = false;
    public String sessionId = "";
    public String installerPackage = "com.android.vending";
    public boolean debuggable = false;
    public boolean testMode = false;
}
