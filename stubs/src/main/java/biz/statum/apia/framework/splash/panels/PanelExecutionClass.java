/*
 * Stand-in for the host program's home-page panel framework (biz.statum.apia.framework.splash.panels):
 * the base of a panel class. The host (here the runner) sets the viewing user, then calls the hooks.
 */
package biz.statum.apia.framework.splash.panels;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jfree.chart.JFreeChart;

import biz.statum.apia.xml.ajax.AjaxFunction;
import biz.statum.sdk.xml.BaseXml;

import com.dogma.UserData;

public abstract class PanelExecutionClass {

    /** What a panel action answers; the project's panel answers none. */
    public static class Result {
    }

    private static final AtomicInteger COUNT = new AtomicInteger();

    private final String uniqueId = "panel" + COUNT.incrementAndGet();
    private UserData userData;
    private boolean mustCallRefreshOnStartup;
    private boolean mustCallRefreshOnDraw;

    public abstract void init();

    public abstract void configure();

    public abstract String draw();

    public abstract String writeCSS();

    public abstract String writeJS();

    public abstract AjaxFunction refresh(boolean forceRefresh);

    public abstract Result configurationApply();

    public abstract Result action(HashMap<String, String> params);

    public abstract Result newLocation();

    public abstract BaseXml generateXml();

    public abstract JFreeChart generateJFreeChart();

    public String getUniqueId() {
        return uniqueId;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public boolean isMustCallRefreshOnStartup() {
        return mustCallRefreshOnStartup;
    }

    public void setMustCallRefreshOnStartup(boolean mustCallRefreshOnStartup) {
        this.mustCallRefreshOnStartup = mustCallRefreshOnStartup;
    }

    public boolean isMustCallRefreshOnDraw() {
        return mustCallRefreshOnDraw;
    }

    public void setMustCallRefreshOnDraw(boolean mustCallRefreshOnDraw) {
        this.mustCallRefreshOnDraw = mustCallRefreshOnDraw;
    }
}
