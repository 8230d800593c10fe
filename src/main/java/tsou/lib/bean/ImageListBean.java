/*
 * One product as parsed from the product list JSON. title, logo and price2 fill
 * ProductContentActivity, and title fills the rows of ChannelListActivity. All fields are strings,
 * so price2 is shown exactly as the server sends it.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean {
    private String iid;
    private String chid;
    private String title;
    private String logo;
    private String price2;
    private String numsale;

    public String getIid() {
        return iid;
    }

    public String getChid() {
        return chid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice2() {
        return price2;
    }

    public String getNumsale() {
        return numsale;
    }
}
