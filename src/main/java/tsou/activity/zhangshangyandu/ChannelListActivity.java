/*
 * Shows one channel's product list. The ChannelBean passed under the intent key "bean" gives the
 * screen title and the id whose first product page is fetched through CommonAsyncTask.load. When
 * the load succeeds, each product's title becomes one row of a plain text list. On failure no
 * adapter is set, so the list stays empty.
 */
package tsou.activity.zhangshangyandu;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.util.ServersPort;

/** A channel's list screen: its title and the titles of its products' first page. */
public class ChannelListActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be started with a ChannelBean under "bean", as Skip.skipToListActivity does;
        // without it the getTitle call throws.
        ChannelBean bean = (ChannelBean) getIntent().getSerializableExtra("bean");
        setTitle(bean.getTitle());
        new CommonAsyncTask(this).load(ServersPort.getInstance().Pro_List(bean.getId(), 1),
                new TypeToken<List<ImageListBean>>() {
                }.getType(), new Async.TaskStatusListener<AsyncResult<ImageListBean>>() {
                    @Override
                    public void onResult(AsyncResult.ResultType status,
                            AsyncResult<ImageListBean> result, Async.LoadedFrom loadedFrom) {
                        // FAILED means the JSON could not be fetched or parsed, so no rows are
                        // shown.
                        if (status == AsyncResult.ResultType.SUCCESS) {
                            List<String> titles = new ArrayList<String>();
                            for (ImageListBean product : result.list) {
                                titles.add(product.getTitle());
                            }
                            setListAdapter(new ArrayAdapter<String>(ChannelListActivity.this,
                                    android.R.layout.simple_list_item_1, titles));
                        }
                    }
                });
    }
}
