/*
 * Runs JSON list loads off the main thread. load fetches a URL through Protocol, parses the body
 * with Gson into the given list type, and reports SUCCESS or FAILED to a listener on the main
 * thread. taskChannel and taskInitAD only choose the ServersPort address and the element type.
 * taskInitAD also fills an ADLayout before passing the result on.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

public class CommonAsyncTask {
    private final Context mContext;

    public CommonAsyncTask(Context context) {
        mContext = context;
    }

    /** Loads the channel list. */
    public void taskChannel(Async.TaskStatusListener<AsyncResult<ChannelBean>> listener) {
        load(ServersPort.getInstance().Channel_List(),
                new TypeToken<List<ChannelBean>>() {
                }.getType(), listener);
    }

    /** Loads the ads into adLayout; chid would select the ads of one channel. */
    public void taskInitAD(final ADLayout adLayout, String chid,
            final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
        // On success the banner is filled before the caller's listener runs, so that listener
        // already sees the ads in place. On failure the banner is left as it was, and the listener
        // still runs.
        load(ServersPort.getInstance().AD_List(), new TypeToken<List<ADBean>>() {
        }.getType(), new Async.TaskStatusListener<AsyncResult<ADBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result,
                    Async.LoadedFrom loadedFrom) {
                if (status == AsyncResult.ResultType.SUCCESS) {
                    adLayout.setData(result.list);
                }
                listener.onResult(status, result, loadedFrom);
            }
        });
    }

    /** Reads the JSON list at url in the background and hands it to listener. */
    public <T> void load(final String url, final Type type,
            final Async.TaskStatusListener<AsyncResult<T>> listener) {
        // type must describe a List whose elements are T, as the callers' TypeTokens do, because
        // Gson's result is stored unchecked in result.list.
        new AsyncTask<Void, Void, AsyncResult<T>>() {
            @Override
            protected AsyncResult<T> doInBackground(Void... params) {
                AsyncResult<T> result = new AsyncResult<T>();
                try {
                    result.list = new Gson().fromJson(
                            Protocol.getInstance(mContext).getJsonData(url), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(AsyncResult<T> result) {
                // Success is judged only by a non-null list, so an empty JSON array also counts as
                // SUCCESS.
                listener.onResult(result.list != null ? AsyncResult.ResultType.SUCCESS
                        : AsyncResult.ResultType.FAILED, result, Async.LoadedFrom.NETWORK);
            }
        }.execute();
    }
}
