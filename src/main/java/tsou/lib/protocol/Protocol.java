/*
 * One shared fetcher. getJsonData blocks while it reads the whole HTTP response body as UTF-8
 * text, so it belongs on a background thread, as in CommonAsyncTask.load.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import luki.base.AppException;

public class Protocol {
    private static final Protocol INSTANCE = new Protocol();

    /**
     * The context is ignored, and every caller gets the same instance.
     */
    public static Protocol getInstance(Context context) {
        return INSTANCE;
    }

    /** An HTTP GET of url; returns the body. */
    public String getJsonData(String url) throws AppException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            throw new AppException(e);
        }
    }
}
