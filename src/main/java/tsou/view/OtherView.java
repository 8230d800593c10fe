/*
 * Builds a home-style screen once channel data arrives: an ad banner, a two-page pager of channel
 * buttons, a grid of one channel's children, a one-column channel strip, and a product grid loaded
 * over the network. onDataAttached drives it all: it stores result.msg and the channel list,
 * starts the ad load, looks up the pager dots, then builds each section through
 * getChannelGridView, which wraps a GridAdapter over a sublist. Sizes are given in a 640-wide
 * design space and scaled to the screen by lengthConvert. CompanyInfo then fills the shared
 * productList on a background thread and, back on the UI thread, adds a two-column
 * ProductGridAdapter grid to ll4.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import tsou.activity.zhangshangyandu.R;
import tsou.adapter.BtnsPageAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

@SuppressLint("SimpleDateFormat")
public class OtherView extends BaseView {
    /**
     * Top-level channels from result.list; onDataAttached reads indices 0 to 5 for the pager, the
     * children of index 6, and indices 7 and 8 for the strip, so it needs at least 9 entries.
     */
    private List<ChannelBean> channelBeans;
    /**
     * Looked up in initView and styled in typeAD's callback; typeAD dereferences it, so initView
     * must have run first.
     */
    private ADLayout adLayout;
    /**
     * Pager dots looked up by initViews; onPageSelected swaps their drawables to mark the current
     * page.
     */
    private ImageView btns_point_1;
    private ImageView btns_point_2;
    private String type;
    /**
     * Only ever cleared and refilled, never replaced, so adapters and click handlers that hold or
     * read it see the newest contents; filled by getProductList and read by position in both
     * product adapters.
     */
    private List<ImageListBean> productList = new ArrayList<ImageListBean>();

    public OtherView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // mContainer holds the inflated layout, and the later findViewById lookups for ll1,
        // viewpager, title1, ll2, ll3 and ll4 depend on it.
        mContainer = inflate(R.layout.other_layout, null);
        adLayout = (ADLayout)mContainer.findViewById(R.id.ad_lay);

    }

    private void initData() {

    }


    // /////////////////////// 广告栏 ///////////////////////////

    public View typeAD() throws Exception {
        // Starts the ad load and returns adLayout at once, before the listener runs; styling
        // happens only when the status is SUCCESS, so any other status leaves the banner unstyled.
        mCommonAsyncTask.taskInitAD(adLayout, null,
                new Async.TaskStatusListener<AsyncResult<ADBean>>() {

                    @Override
                    public void onResult(
                            AsyncResult.ResultType status,
                            AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {

                        if (status == AsyncResult.ResultType.SUCCESS) {// 成功
                            // Title, points and navigator are each toggled by their own config
                            // flag, but only in the adaptive mode.
                            if (TsouConfig.AD_COMPATIBLE) {// 自适应时，
                                // 提前为ADLayout控件配置样式

                                // 隐藏AD标题
                                if (!TsouConfig.AD_HAS_TITLE) {
                                    adLayout.hideTitle();
                                }

                                // 隐藏AD的标示
                                if (!TsouConfig.AD_HAS_POINTS) {
                                    adLayout.hidePoint();
                                }

                                // 底部标示的样式
                                if (TsouConfig.AD_NAV_ABLE) {
                                    adLayout.openNavigator();
                                }

                                // ==== 自适应后，需要对ADLayout中的对应的样式重新定义 =====

                                // 标示的位置
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout
                                        .getADPointLayout().getLayoutParams();
                                params.gravity = TsouConfig.AD_POINTS_POSITION;

                            }

                            // Checked outside the adaptive block, so auto scroll depends only on a
                            // successful load and this flag.
                            if (TsouConfig.AD_AUTO_SCROLL) {
                                adLayout.openAutoScroll();
                            }

                        }

                    }
                });
        return adLayout;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // ///////// Item Views
    // ///////////////////////////////////////////////////////////////////////
    // ==============================================


    private View getChannelGridView(int columnNum, int start, int end,
            AsyncResult<? extends TsouBean> result, int width, int height, List cb) {
        // Builds a grid over cb.subList(start, end) with end exclusive, so (3, 0, 3) shows items
        // 0, 1 and 2; end must not exceed cb.size(), since no clamping happens here. Width and
        // height are design units, passed to GridAdapter height first to match its constructor.
        View view = View.inflate(mContext, R.layout.multi_recommend_item0,
                null);

        MyGridView gvDirect;
        LinearLayout llDirect;
        XImageView imageView;

        gvDirect = (MyGridView)view.findViewById(R.id.gv_normal);
        llDirect = (LinearLayout)view.findViewById(R.id.ll_mygrid);
        imageView = (XImageView)view.findViewById(R.id.image0);
        // A BitmapDrawable with no bitmap draws nothing, so pressed cells show no selector
        // highlight.
        gvDirect.setSelector(new BitmapDrawable(mContext.getResources()));

        gvDirect.setNumColumns(columnNum);
        // INVISIBLE rather than GONE, so the header image still takes its space in the layout.
        imageView.setVisibility(XImageView.INVISIBLE);
        gvDirect.setAdapter(new GridAdapter(getContext(),
                cb.subList(start, end), lengthConvert(height), lengthConvert(width))
                .setType(result.msg, ""));
        // Grid width is the cell width times the column count in design units, e.g. 213 * 3 = 639;
        // WRAP_CONTENT is negative, so setParams leaves it unscaled.
        setParams(gvDirect, width*columnNum, ViewGroup.LayoutParams.WRAP_CONTENT);

        return view;
    }
    private int lengthConvert(int length) {

        // Multiplies before dividing so integer truncation happens once; with sWidth 720, 213
        // becomes 720 * 213 / 640 = 153360 / 640 = 239.
        return StaticConstant.sWidth * length / 640;
    }

    // /////////// Util Method ///////////////

    private void setParams(View v, int width, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Only positive sizes are scaled; 0, MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through
        // unchanged.
        lp.width = width > 0 ? lengthConvert(width) : width;
        lp.height = height > 0 ? lengthConvert(height) : height;
        v.setLayoutParams(lp);
    }

    /**
     * 设置同一排的view的参数；height可设为负值
     * 
     * @param w
     * @param h
     * @param v
     */
    private void setParams(int w, int h, View... v) {
        // Applies the same positive-only scaling rule as the single-view overload to every view
        // given.
        for (View vi : v) {
            ViewGroup.LayoutParams lp = vi.getLayoutParams();
            lp.width = w > 0 ? lengthConvert(w) : w;
            lp.height = h > 0 ? lengthConvert(h) : h;
            vi.setLayoutParams(lp);
        }
    }

    /**
     * Requires v's layout params to be LinearLayout.LayoutParams; note the argument order is top,
     * bottom, left, right.
     */
    private void setLLMargins(View v, int top, int bottom, int left,
            int right) {
        ((LinearLayout.LayoutParams)v.getLayoutParams()).topMargin = lengthConvert(top);
        ((LinearLayout.LayoutParams)v.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((LinearLayout.LayoutParams)v.getLayoutParams()).leftMargin = lengthConvert(left);
        ((LinearLayout.LayoutParams)v.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    /**
     * Same as setLLMargins but requires RelativeLayout.LayoutParams.
     */
    private void setRLMargins(View v, int top, int bottom, int left,
            int right) {
        ((RelativeLayout.LayoutParams)v.getLayoutParams()).topMargin = lengthConvert(top);
        ((RelativeLayout.LayoutParams)v.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((RelativeLayout.LayoutParams)v.getLayoutParams()).leftMargin = lengthConvert(left);
        ((RelativeLayout.LayoutParams)v.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    private void setPadding(View v, int t, int b, int l, int r) {
        // Reorders the top, bottom, left, right arguments into View.setPadding's left, top, right,
        // bottom order after scaling each.
        v.setPadding(lengthConvert(l), lengthConvert(t), lengthConvert(r), lengthConvert(b));
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result)
            throws Exception {
        // result.msg is kept in the type field so that CompanyInfo can pass it to
        // ProductGridAdapter.setType later.
        type = result.msg;
        // Unchecked cast; every later index lookup assumes result.list holds ChannelBean items.
        channelBeans = (List<ChannelBean>) result.list;

        typeAD();
        
        // Must run before any page change, because onPageSelected dereferences both dots.
        initViews();

        RelativeLayout ll1 = (RelativeLayout)findViewById(tsou.lib.R.id.ll1);
        // ////////////////////////////////////////////////////////////////////
        // ////////// ll1
        // ////////////////////////////////////////////////////////////////////
        setParams(ll1, 640, 150);

        ViewPager vp = (ViewPager)findViewById(R.id.viewpager);
        List<View> listv = new ArrayList<View>();

        LinearLayout ll = new LinearLayout(getContext());
        // First page shows channels 0 to 2; the second page below shows channels 3 to 5.
        View btnView = getChannelGridView(3, 0, 3, result, 213, 150, channelBeans);
        ll.addView(btnView);
        listv.add(ll);

        ll = new LinearLayout(getContext());
        View btnView2 = getChannelGridView(3, 3, 6, result, 213, 150, channelBeans);
        ll.addView(btnView2);
        listv.add(ll);

        BtnsPageAdapter btnsAdapter = new BtnsPageAdapter(listv);
        // A failure while setting the adapter or listener is only printed, and the rest of the
        // screen is still built.
        try {
            vp.setAdapter(btnsAdapter);
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only positions 0 and 1 are handled, matching the two pages added to listv;
                    // the selected dot gets btns_point_2.
                    if (position == 0) {
                        btns_point_1.setBackgroundResource(R.drawable.btns_point_2);
                        btns_point_2.setBackgroundResource(R.drawable.btns_point_1);
                    } else if (position == 1) {
                        btns_point_1.setBackgroundResource(R.drawable.btns_point_1);
                        btns_point_2.setBackgroundResource(R.drawable.btns_point_2);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ////////////////////////////////////////////////////////////////////
        // ////////// title1
        // ////////////////////////////////////////////////////////////////////
        XImageView title1 = (XImageView)findViewById(R.id.title1);
        // Header image spans the full 640 design width, 80 high.
        setParams(title1, 640, 80);

        LinearLayout ll2 = (LinearLayout)findViewById(tsou.lib.R.id.ll2);

        // Six children of channel 6 in three 214-by-261 columns, giving two rows; getSon() must
        // return at least six entries.
        View v2 = getChannelGridView(3, 0,6, result, 214, 261, channelBeans.get(6).getSon());
        ll2.addView(v2);

        // ////////////////////////////////////////////////////////////////////
        // ////////// ll3
        // ////////////////////////////////////////////////////////////////////

        LinearLayout ll3 = (LinearLayout)findViewById(tsou.lib.R.id.ll3);

        // One column showing channels 7 and 8, each 640 by 160 design units.
        View v3 = getChannelGridView(1, 7,9, result, 640, 160, channelBeans);
        ll3.addView(v3);

        // The product grid appears later, after the background fetch; each call to onDataAttached
        // starts a new task.
        new CompanyInfo().execute();

    }
    
    public void initViews() {
        btns_point_1 = (ImageView)findViewById(R.id.btns_point_1);
        btns_point_2 = (ImageView)findViewById(R.id.btns_point_2);
    }
    

    /**
     * Receives sizes already converted to pixels, height before width, and applies them to each
     * cell's image.
     */
    public class GridAdapter<T extends ChannelBean>
            extends TsouAdapter<T> {

        private LayoutInflater inflater;

        private int width;
        private int height;

        public GridAdapter(Context ctx, List<T> list,
                int height, int width) {
            super(ctx, list);
            inflater = LayoutInflater.from(ctx);
            this.width = width;
            this.height = height;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView viewHolder = null;
            // Size and holder are set only when a cell is first inflated; recycled cells keep
            // them, which holds because every cell of one adapter has the same size.
            if (convertView == null) {
                viewHolder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item,
                        null);
                viewHolder.imageView = (XImageView)convertView.findViewById(R.id.item_image);

                ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
                params.height = height;
                params.width = width;
                viewHolder.imageView.setLayoutParams(params);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HolderView)convertView.getTag();
            }

            ChannelBean bean = (ChannelBean) getItem(position);

            viewHolder.imageView.setBackgroundURL(bean.getLogo());

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the item at the position captured when the cell was bound and opens
                    // the list activity for that channel.
                    ChannelBean bean = (ChannelBean) getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }

            });

            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // Every id reaches the default branch, so any view routed here opens the list activity
        // with the ChannelBean held in its tag.
        ChannelBean bean = (ChannelBean)v.getTag();

        switch (v.getId()) {
            default:
                // skip TO List Activity
                new Skip(mContext).skipToListActivity(bean);
                break;
        }
    }
    
    public void getProductList() {

        try {

            Protocol pro = Protocol.getInstance(mContext);
            ServersPort serversPort = ServersPort.getInstance();

            // A blocking network read, so this must run off the UI thread; only AppException is
            // caught, and other exceptions, such as Gson parse errors, reach the caller.
            String companyListString = pro.getJsonData(serversPort.Pro_List("102267", 2));

            // A null, empty or "[]" response leaves productList holding its previous contents. The
            // list is cleared only when a new array is about to be parsed.
            if (companyListString != null && !companyListString.equals("")
                    && !companyListString.equals("[]")) {

                Type type = new TypeToken<ArrayList<ImageListBean>>() {
                }.getType();
                Gson gson = new Gson();
                productList.clear();
                productList.addAll(gson.fromJson(companyListString, type));
            }

        } catch (AppException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Unlike getChannelGridView, end is clamped to the list size, e.g. end 6 over 4 items becomes
     * subList(start, 4); start is not clamped.
     */
    private View getCompanyGridView(int columnNum, int start,int end, int width,
            int height, List<? extends TsouBean> list) {
        View view = View
                .inflate(mContext, R.layout.multi_recommend_item0, null);

        MyGridView gvDirect;
        LinearLayout llDirect;
        XImageView imageView;

        gvDirect = (MyGridView) view.findViewById(R.id.gv_normal);
        llDirect = (LinearLayout) view.findViewById(R.id.ll_mygrid);
        imageView = (XImageView) view.findViewById(R.id.image0);
        gvDirect.setSelector(new BitmapDrawable(mContext.getResources()));

        gvDirect.setNumColumns(columnNum);

        imageView.setVisibility(XImageView.INVISIBLE);
        
        // reset end
        end = end > list.size() ? list.size() : end;

        gvDirect.setAdapter(new CompanyGridAdapter(getContext(), list.subList(start,
                end), lengthConvert(height), lengthConvert(width)).setType(null, ""));
        
        return view;
    }
    
    /**
     * Cell images come from the adapter's own list, while the click handler looks up productList
     * at the same position.
     */
    public class CompanyGridAdapter<T extends ImageListBean> extends
            TsouAdapter<T> {
        private LayoutInflater inflater;

        private int width;
        private int height;

        public CompanyGridAdapter(Context ctx, List<T> list, int height, int width) {
            super(ctx, list);
            this.inflater = LayoutInflater.from(ctx);
            this.width = width;
            this.height = height;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            HolderView viewHolder = null;
            if (convertView == null) {
                viewHolder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item0, null);
                viewHolder.imageView = (XImageView) convertView
                        .findViewById(R.id.item_image);

                ViewGroup.LayoutParams params = viewHolder.imageView
                        .getLayoutParams();
                params.height = height;
                params.width = width;
                viewHolder.imageView.setLayoutParams(params);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HolderView) convertView.getTag();
            }

            ImageListBean bean = (ImageListBean) getItem(position);

            viewHolder.imageView.setImageURL(bean.getLogo());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String iid = productList.get(position).getIid();

                    new Skip(mContext).skipToProductContentActivity(iid,
                            TypeConstant.PRODUCT, "0", "", productList.get(position),
                            productList.get(position));
                }

            });
            return convertView;
        }
    }
    /**
     * Splits the product load across threads: the fetch runs in doInBackground and the grid is
     * built in onPostExecute.
     */
    public class CompanyInfo extends AsyncTask<Void, Void, Void> {
        @Override
        @SuppressLint("NewApi")
        protected Void doInBackground(Void... params) {

            // getProductList does its network read here, on the background thread. productList is
            // read later in onPostExecute, on the UI thread.
            getProductList();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // With no products, ll4 receives nothing and stays as inflated.
            if (productList.size() > 0) {
                View view = View.inflate(mContext,
                        R.layout.multi_recommend_item0, null);

                MyGridView gvDirect;
                LinearLayout llDirect;
                XImageView imageView;

                gvDirect = (MyGridView) view.findViewById(R.id.gv_normal);
                llDirect = (LinearLayout) view.findViewById(R.id.ll_mygrid);
                imageView = (XImageView) view.findViewById(R.id.image0);
                gvDirect.setSelector(new BitmapDrawable(mContext.getResources()));

                // Two 288-wide columns, 576 of the 640 design width.
                gvDirect.setNumColumns(2);

                imageView.setVisibility(XImageView.INVISIBLE);
               
                // ProductGridAdapter takes width before height, unlike GridAdapter. Both values are
                // 288 here, so the order does not affect the result.
                gvDirect.setAdapter(new ProductGridAdapter(getContext(), productList,
                        lengthConvert(288), lengthConvert(288))
                        .setType(type, ""));
                
                ((LinearLayout)findViewById(R.id.ll4)).addView(view);
            }

        }
    }
    
    /**
     * Takes width before height, and its rows and clicks both read productList by position rather
     * than the adapter's own list.
     */
    public class ProductGridAdapter<T extends ImageListBean>
    extends TsouAdapter<T> {

	private LayoutInflater inflater;

	private int width;
	private int height;
	
	public ProductGridAdapter(Context ctx, List<T> list,
			int width, int height) {
	super(ctx, list);
	inflater = LayoutInflater.from(ctx);
	this.height = height;
	this.width = width;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	ProductHolderView viewHolder = null;
	if (convertView == null) {
		  viewHolder = new ProductHolderView();
          convertView = View.inflate(mContext, R.layout.special_item,
                  null);
          viewHolder.imageView = (XImageView)convertView.findViewById(R.id.item_image);
          viewHolder.title = (TextView)convertView.findViewById(R.id.item_title);
          viewHolder.price = (TextView)convertView.findViewById(R.id.item_pirce);
          viewHolder.sales = (TextView)convertView.findViewById(R.id.item_count);
          viewHolder.rl = (RelativeLayout)convertView.findViewById(R.id.llItem);
          convertView.setTag(viewHolder);
      } else {
          viewHolder = (ProductHolderView)convertView.getTag();
      }
	// Size is applied on every bind, unlike the other adapters, which set it only when a cell is
	// inflated.
	ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
	params.height = height;
	params.width = width;
	viewHolder.imageView.setLayoutParams(params);
	// Rows read from productList rather than from the adapter's own list. These match only when
	// the adapter is built over productList, as it is in onPostExecute.
    viewHolder.imageView.setImageURL(productList.get(position).getLogo());
	viewHolder.title.setText(productList.get(position).getTitle());
    // Price gets a fixed prefix character and the sales count a fixed suffix before display.
    viewHolder.price.setText("\uffe5" + productList.get(position).getPrice2());
    viewHolder.sales.setText(productList.get(position).getNumsale()+"\u4eba\u8d2d\u4e70");
	
	convertView.setOnClickListener(new View.OnClickListener() {

	
	@Override
	public void onClick(View v) {
	// skip TO product content
	
	String iid = productList.get(position).getIid();
	
	
	new Skip(mContext)
	.skipToProductContentActivity(iid, TypeConstant.PRODUCT, "0",
	"", productList.get(position), productList.get(position));
	}
	
	 }); 
	
	 return convertView;
}
}
    /**
     * Holder for the channel and company grid cells; only imageView is assigned in this class.
     */
    class HolderView {
        XImageView imageView;
        LinearLayout bg_box;
        TextView tvView1;
        TextView tvView2;
    }
    
    /**
     * Holder for product cells; every field except imageViewUp is filled when a cell is inflated.
     */
    class ProductHolderView {
        XImageView imageView;
        XImageView imageViewUp;
        TextView title ;
        TextView price;
        TextView sales;
        RelativeLayout rl;
    }
}
