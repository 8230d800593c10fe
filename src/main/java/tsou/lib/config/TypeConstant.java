/*
 * Holds the shared type key string used for products.
 */
package tsou.lib.config;

public class TypeConstant {
    public static final String PRODUCT = "product";
}
