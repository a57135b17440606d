package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSAlertPanel;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSBundle;
import com.apple.cocoa.foundation.NSSystem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Base for per-site parsers: it holds the shared connection and reader state and supplies the
 * connect and end-of-parse steps.
 */
abstract class WebSiteParser {

    // ======================================================
    // =================== INSTANCE FIELDS ==================
    // ======================================================

    // Strings.

    protected static final String ALERT_TITLE = NSBundle.localizedString("DVDManager was unable to connect to the Internet.", "Alert");
    /**
     * Shown in the critical alert sheet when connect fails with an I/O error.
     */
    protected static final String ALERT_MESSAGE = NSBundle.localizedString("Please check your configuration and try again.", "Alert");
    // Various classes used for parsing.
    HttpURLConnection httpUrlConnection;
    /**
     * Host and path for connect; subclasses must set both before calling it.
     */
    String request;
    String baseURL;
    InputStream inputStream, previewInputStream;
    InputStreamReader inputStreamReader;
    BufferedReader bufferedReader;
    BufferedInputStream bufferedInputStream;
    // Line read.
    String line;

    // ===================================================
    // ===================== METHODS =====================
    // ===================================================

    // Returns true if and only if the Web site retrieved by this parser matches the URL provided.

    abstract boolean isForSite(String siteAddress);

    // Looks for entries to be retrieved from the Web site.

    abstract void lookForEntries(RetrieveController retrieveController, Object object);

    // Retrieves entries' values and returns the results.

    abstract NSArray retrieveEntries(RetrieveController retrieveController, Object object);

    // Connects to the URL defined by the baseURL and request fields. If a problem occurs,
    // displays an alert sheet describing the problem and returns false. Returns true otherwise.

    protected boolean connect(RetrieveController retrieveController, Object object) {
        // A malformed URL only logs and returns false, with no sheet shown and the progress
        // indicator not yet started.
        URL url;
        try {
            url = new URL("http", baseURL, request);
        } catch (MalformedURLException malformedURLException) {
            NSSystem.log("Malformed URL!");
            return false;
        }
        retrieveController.progressIndicator.startAnimation(object);
        httpUrlConnection = null;
        try {
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            // A desktop-browser User-Agent is sent, so sites serve the same pages a browser would.
            httpUrlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en) AppleWebKit/85.7 (KHTML, like Gecko) Safari/85.6");
            httpUrlConnection.connect();
            return true;
        } catch (IOException ioException) {
            NSSystem.log("An I/O error occurred!");
            NSAlertPanel.beginCriticalAlertSheet(ALERT_TITLE, "OK", null, null, retrieveController.sheet, this, null, null, null, ALERT_MESSAGE);
            // A connection opened before the failure is closed and cleared, so no half-open
            // connection remains on the parser.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
                httpUrlConnection = null;
            }
            retrieveController.progressIndicator.stopAnimation(object);
            return false;
        }
    }

    // Aborts the parsing process by stopping the progress indicator and reloading the outline view.

    protected void abortParsing(RetrieveController retrieveController, Object object) {
        // The field is cleared without calling disconnect.
        httpUrlConnection = null;
        retrieveController.progressIndicator.stopAnimation(object);
        RetrieveController.outlineView.reloadData();
    }

    // Ends the parsing process like abortParsing, then stops the modal session.

    protected void normalEndParsing(RetrieveController retrieveController, Object object) {
        abortParsing(retrieveController, object);
        // Stops the application's modal session; callers must be running inside one.
        Constants.sharedApplication.stopModal();
    }
}
