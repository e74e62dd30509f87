/*
 * Mutable Serializable holder for one coin record, returned by getMyCoinRecord and shown through
 * TaskView.showCoinRecords; it has no logic beyond getters and setters that keep the fields'
 * snake_case names.
 */
package com.pelrodex.user.task.entity;

import java.io.Serializable;

public class CoinRecordItemBean implements Serializable {
    private int coin_type;
    /**
     * count and create_time are long, so an unset value reads as 0 rather than null, unlike the
     * String fields.
     */
    private long count;
    private long create_time;
    private String deal_number;
    private String desc;
    private String game_name;
    private int id;
    /**
     * Plain int with no range check; a record that never sets it reads as 0.
     */
    private int in_or_ex;

    public int getCoin_type() {
        return this.coin_type;
    }

    public long getCount() {
        return this.count;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public String getDeal_number() {
        return this.deal_number;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getGame_name() {
        return this.game_name;
    }

    public int getId() {
        return this.id;
    }

    public int getIn_or_ex() {
        return this.in_or_ex;
    }

    public void setCoin_type(int coin_type) {
        this.coin_type = coin_type;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDeal_number(String deal_number) {
        this.deal_number = deal_number;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIn_or_ex(int in_or_ex) {
        this.in_or_ex = in_or_ex;
    }
}
