/*
 * Base list adapter over a list the caller supplies. The count and items come straight from mList,
 * and an item's id is its position. Subclasses supply the row views and may read the type and
 * channel id set through setType, which returns the adapter for chaining.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class TsouAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected String type;
    protected String chid;

    public TsouAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public TsouAdapter<T> setType(String type, String chid) {
        this.type = type;
        this.chid = chid;
        return this;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
