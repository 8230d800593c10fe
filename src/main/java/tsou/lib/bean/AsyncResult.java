/*
 * Result of a list load; list is null whenever the load failed.
 */
package tsou.lib.bean;

import java.util.List;

public class AsyncResult<T> {
    public enum ResultType {
        SUCCESS, FAILED
    }

    public String msg;
    public List<T> list;
}
