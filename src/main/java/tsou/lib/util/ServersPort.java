/*
 * Builds the server addresses by appending paths to HOST, which is read at each call. HOST must
 * therefore end in "/", and a changed HOST affects all later loads.
 */
package tsou.lib.util;

public class ServersPort {
    /** The content server; stubs/server.py stands in for it here. */
    public static String HOST = "http://127.0.0.1:8765/";
    private static final ServersPort INSTANCE = new ServersPort();

    public static ServersPort getInstance() {
        return INSTANCE;
    }

    public String Channel_List() {
        return HOST + "channels";
    }

    public String AD_List() {
        return HOST + "ads";
    }

    public String Pro_List(String id, int page) {
        // For example, id "7" and page 2 give HOST + "products?id=7&page=2".
        return HOST + "products?id=" + id + "&page=" + page;
    }
}
