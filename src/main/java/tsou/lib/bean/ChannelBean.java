/*
 * One channel as parsed from the channel list JSON. Its id selects the channel's product pages,
 * and son holds nested child channels of the same form.
 */
package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

public class ChannelBean extends TsouBean {
    private String id;
    private String title;
    private String logo;
    private List<ChannelBean> son;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public List<ChannelBean> getSon() {
        return son;
    }
}
