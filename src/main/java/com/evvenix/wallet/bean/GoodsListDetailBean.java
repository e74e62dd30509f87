/*
 * Read-only record of one shop item as strings; GoodsGridAdapter shows its name and price, the
 * price as given rather than as a number.
 */
package com.evvenix.wallet.bean;

/** One goods item of the shop grid. */
public class GoodsListDetailBean {
    private String goods_id, raid_define_id, sort, name, pic_url, price;

    public String getGoods_id() { return goods_id; }
    public String getRaid_define_id() { return raid_define_id; }
    public String getSort() { return sort; }
    public String getName() { return name; }
    public String getPic_url() { return pic_url; }
    public String getPrice() { return price; }
}
