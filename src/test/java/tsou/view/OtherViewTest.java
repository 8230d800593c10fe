/*
 * Robolectric tests of the home screen that MainActivity builds, run against the server at
 * ServersPort.HOST. They cover the channel grids and page points, the ad banner and its TsouConfig
 * switches, failed loads, and the screens that clicks open. AsyncTasks run inline and the main
 * looper is drained by hand, so every load finishes before its assertions run.
 */
package tsou.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tsou.activity.zhangshangyandu.ChannelListActivity;
import tsou.activity.zhangshangyandu.MainActivity;
import tsou.activity.zhangshangyandu.ProductContentActivity;
import tsou.activity.zhangshangyandu.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.ServersPort;

@RunWith(RobolectricTestRunner.class)
public class OtherViewTest {
    /**
     * Saved so that restoreSettings can undo a test that points the app at another server.
     */
    private final String host = ServersPort.HOST;

    @Before
    public void runTasksAtOnce() {
        // Runs each AsyncTask's background work at once on the calling thread; its onPostExecute
        // still waits on the main looper until idle is called.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restoreSettings() {
        // Static settings outlive a test, so they are put back to their defaults, which are true
        // for all four switches.
        ServersPort.HOST = host;
        TsouConfig.AD_HAS_TITLE = TsouConfig.AD_HAS_POINTS = TsouConfig.AD_NAV_ABLE = TsouConfig.AD_AUTO_SCROLL = true;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, including the load results that the AsyncTasks
        // post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity start() {
        // Creates and resumes MainActivity, whose onCreate calls loadData; idle then delivers the
        // load results.
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> screen, Activity from) {
        // Takes the next intent the activity started and checks that it targets the expected
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen is built from that same intent, so its extras arrive as Skip put them,
        // and idle lets the screen's own loads finish.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static GridView grid(View container) {
        // Each section holds its grid under the same id, so the search is limited to one
        // container.
        return container.findViewById(R.id.gv_normal);
    }

    private static String titles(GridView grid) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The items must be ChannelBeans, and their titles are joined by single spaces: News,
            // Food and Travel give "News Food Travel".
            titles.append(((ChannelBean) grid.getAdapter().getItem(i)).getTitle()).append(' ');
        }
        return titles.toString().trim();
    }

    private static int resId(View point) {
        // Asks the shadow for the drawable resource that the point's background was created from.
        return shadowOf(point.getBackground()).getCreatedFromResId();
    }

    @Test
    public void homeScreenShowsChannels() {
        Activity a = start();
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("News Food Travel", titles(grid(pager.getChildAt(0))));
        assertEquals("Sport Music Books", titles(grid(pager.getChildAt(1))));
        // ll2 is expected to list six channels in three columns, and ll3 two channels in one
        // column.
        GridView sons = grid(a.findViewById(R.id.ll2));
        assertEquals(3, sons.getNumColumns());
        assertEquals("Tea Fruit Toys Shoes Bags Gifts", titles(sons));
        GridView ll3 = grid(a.findViewById(R.id.ll3));
        assertEquals(1, ll3.getNumColumns());
        assertEquals("Events Jobs", titles(ll3));
        assertNotNull(sons.getChildAt(5).findViewById(R.id.item_image).getBackground());
    }

    @Test
    public void pagePointsFollowThePager() {
        Activity a = start();
        ViewPager pager = a.findViewById(R.id.viewpager);
        View point1 = a.findViewById(R.id.btns_point_1), point2 = a.findViewById(R.id.btns_point_2);
        // Moving to page 1 gives the second point btns_point_2 and the first point btns_point_1;
        // moving back swaps them.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.btns_point_1, resId(point1));
        assertEquals(R.drawable.btns_point_2, resId(point2));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.btns_point_2, resId(point1));
        assertEquals(R.drawable.btns_point_1, resId(point2));
    }

    @Test
    public void adBannerShowsTheAdsAndMovesOn() {
        ViewGroup ad = start().findViewById(R.id.ad_lay);
        // The children are read by index in ADLayout's add order: pager 0, strip 1, title 2,
        // points 3.
        ViewPager pager = (ViewPager) ad.getChildAt(0);
        TextView title = (TextView) ad.getChildAt(2);
        ViewGroup points = (ViewGroup) ad.getChildAt(3);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, points.getChildCount());
        assertEquals("Spring sale", title.getText().toString());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        assertEquals(View.VISIBLE, ad.getChildAt(1).getVisibility());
        // The points row must use the configured gravity instead of the centred gravity that
        // ADLayout sets.
        assertEquals(TsouConfig.AD_POINTS_POSITION, ((FrameLayout.LayoutParams) points.getLayoutParams()).gravity);
        // Four seconds is one auto-scroll tick: item (0 + 1) % 3 = 1, so the second ad's title and
        // point become current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("New arrivals", title.getText().toString());
        assertEquals(R.drawable.btns_point_2, shadowOf(((ImageView) points.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void adBannerStyleFollowsTsouConfig() {
        // With every switch off, the strip, title and points are hidden, and the pager stays on
        // item 0 after one tick.
        TsouConfig.AD_HAS_TITLE = TsouConfig.AD_HAS_POINTS = TsouConfig.AD_NAV_ABLE = TsouConfig.AD_AUTO_SCROLL = false;
        ViewGroup ad = start().findViewById(R.id.ad_lay);
        assertEquals(View.GONE, ad.getChildAt(1).getVisibility());
        assertEquals(View.GONE, ad.getChildAt(2).getVisibility());
        assertEquals(View.GONE, ad.getChildAt(3).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, ((ViewPager) ad.getChildAt(0)).getCurrentItem());
    }

    @Test
    public void unreachableServerKeepsBannerAndProductsAsTheyWere() throws Exception {
        // Points the app at an address where the test expects no answer, so every load reports
        // FAILED.
        ServersPort.HOST = "http://127.0.0.1:9/";
        OtherView view = new OtherView(Robolectric.setupActivity(Activity.class));
        ViewGroup ad = (ViewGroup) view.typeAD();
        view.new CompanyInfo().execute();
        idle();
        // A failed ad load never reaches setData, so the pager has no adapter and the strip stays
        // hidden.
        assertNull(((ViewPager) ad.getChildAt(0)).getAdapter());
        assertEquals(View.GONE, ad.getChildAt(1).getVisibility());
        // The product area ll4 gets no children when its load fails.
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.ll4)).getChildCount());
    }

    @Test
    public void channelTileAndTaggedViewOpenTheChannelList() {
        Activity a = start();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Clicking the first tile of the first page should open the News channel list, whose rows
        // come from its first product page.
        grid(pager.getChildAt(0)).getChildAt(0).performClick();
        ChannelListActivity list = open(ChannelListActivity.class, a);
        assertEquals("News", list.getTitle().toString());
        ListView rows = list.getListView();
        assertEquals("Town news", rows.getAdapter().getItem(0));
        assertEquals("City news", rows.getAdapter().getItem(1));

        OtherView home = (OtherView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        View tagged = new View(a);
        // onClick is expected to open the channel stored in the clicked view's tag, here the
        // second ll3 item, Jobs.
        tagged.setTag(grid(a.findViewById(R.id.ll3)).getAdapter().getItem(1));
        home.onClick(tagged);
        assertEquals("Jobs", open(ChannelListActivity.class, a).getTitle().toString());
    }

    @Test
    public void recommendedProductsShowPageTwoAndOpenTheProduct() {
        Activity a = start();
        GridView products = grid(a.findViewById(R.id.ll4));
        // The recommended products are expected in two columns, with three items, and the first
        // item showing a title, a price and a sale count.
        assertEquals(2, products.getNumColumns());
        assertEquals(3, products.getAdapter().getCount());
        View first = products.getChildAt(0);
        assertEquals("Walnuts", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        assertEquals("\uffe533.00", ((TextView) first.findViewById(R.id.item_pirce)).getText().toString());
        assertEquals("21\u4eba\u8d2d\u4e70", ((TextView) first.findViewById(R.id.item_count)).getText().toString());
        // The click should open ProductContentActivity, showing the same product's title, the same
        // price and a loaded image.
        first.performClick();
        ProductContentActivity product = open(ProductContentActivity.class, a);
        assertEquals("Walnuts", ((TextView) product.findViewById(R.id.item_title)).getText().toString());
        assertEquals("\uffe533.00", ((TextView) product.findViewById(R.id.item_pirce)).getText().toString());
        assertNotNull(((ImageView) product.findViewById(R.id.item_image)).getDrawable());
    }
}
