/*
 * Records the screen width in StaticConstant before the home OtherView is constructed, then shows
 * that view and calls its loadData.
 */
package tsou.activity.zhangshangyandu;

import android.app.Activity;
import android.os.Bundle;

import tsou.lib.config.StaticConstant;
import tsou.view.OtherView;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
        OtherView view = new OtherView(this);
        setContentView(view);
        view.loadData();
    }
}
