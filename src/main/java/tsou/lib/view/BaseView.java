/*
 * Base for home-screen views. The constructor has the subclass build mContainer in initView and
 * then adds it. loadData fetches the channel list and hands a successful result to onDataAttached.
 * Subclasses handle clicks through onClick.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;

public abstract class BaseView extends FrameLayout implements View.OnClickListener {
    protected Context mContext;
    protected View mContainer;
    protected CommonAsyncTask mCommonAsyncTask;

    public BaseView(Context context) {
        super(context);
        mContext = context;
        mCommonAsyncTask = new CommonAsyncTask(context);
        // initView runs inside this constructor, before the subclass's field initializers have
        // run. It must set mContainer, which is added right after.
        initView();
        addView(mContainer);
    }

    protected View inflate(int resource, ViewGroup root) {
        // With a non-null root, the inflated layout is attached to that root.
        return LayoutInflater.from(mContext).inflate(resource, root);
    }

    protected abstract void initView();

    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result)
            throws Exception;

    /** Loads the channel list and hands it to onDataAttached. */
    public void loadData() {
        mCommonAsyncTask.taskChannel(new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result,
                    Async.LoadedFrom loadedFrom) {
                // A failed load calls nothing, and any error thrown by onDataAttached is only
                // printed.
                if (status == AsyncResult.ResultType.SUCCESS) {
                    try {
                        onDataAttached(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
