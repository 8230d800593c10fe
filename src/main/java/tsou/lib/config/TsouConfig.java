/*
 * Global switches for the home ad banner. They are plain mutable statics, and the tests expect the
 * banner to follow them.
 */
package tsou.lib.config;

import android.view.Gravity;

/** The ad banner's settings. */
public class TsouConfig {
    public static boolean AD_COMPATIBLE = true;
    public static boolean AD_HAS_TITLE = true;
    public static boolean AD_HAS_POINTS = true;
    public static boolean AD_NAV_ABLE = true;
    public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
    public static boolean AD_AUTO_SCROLL = true;
}
