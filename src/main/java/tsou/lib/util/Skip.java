/*
 * Opens screens from a Context by putting the bean under the intent key "bean", which
 * ChannelListActivity and ProductContentActivity read back.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.activity.zhangshangyandu.ChannelListActivity;
import tsou.activity.zhangshangyandu.ProductContentActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;

public class Skip {
    private final Context mContext;

    public Skip(Context context) {
        mContext = context;
    }

    public void skipToListActivity(ChannelBean bean) {
        mContext.startActivity(new Intent(mContext, ChannelListActivity.class).putExtra("bean", bean));
    }

    /** Opens the product screen for bean, the product with the given id. */
    public void skipToProductContentActivity(String id, String type, String flag, String title,
            TsouBean bean, TsouBean content) {
        // The product screen casts this bean to ImageListBean and reads its title, price and image
        // from it.
        mContext.startActivity(new Intent(mContext, ProductContentActivity.class).putExtra("bean", bean));
    }
}
