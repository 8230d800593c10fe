/*
 * Fills the special_item layout from the ImageListBean passed under "bean": the logo address is
 * downloaded into the image view, and the title and price are shown as text.
 */
package tsou.activity.zhangshangyandu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.lib.bean.ImageListBean;
import tsou.widget.XImageView;

/** A product's page: its image, title and price. */
public class ProductContentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_item);
        ImageListBean bean = (ImageListBean) getIntent().getSerializableExtra("bean");
        ((XImageView) findViewById(R.id.item_image)).setImageURL(bean.getLogo());
        ((TextView) findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.item_pirce)).setText("\uffe5" + bean.getPrice2());
    }
}
