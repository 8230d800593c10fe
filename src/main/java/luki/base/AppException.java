/*
 * Checked exception that only wraps a lower-level cause, such as the failures that Protocol
 * reports.
 */
package luki.base;

public class AppException extends Exception {
    public AppException(Throwable cause) {
        super(cause);
    }
}
