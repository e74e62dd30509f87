/*
 * Models a hero ranking response for JSON binding: HeroRankDataModel wraps one
 * HeroRankMasterDataModel, which groups headline stats, equipment, partner and counter lists, and
 * a player ranking. HeroItemDataModel, an id paired with a rate, is the shared element of the
 * equipment list and of both HeroAgainstModel lists. All values are strings, so rates and counts
 * reach callers unparsed.
 */
package com.evvenix.lol.model;

import java.util.List;

public class HeroRankDataModel extends BaseModel {

    /**
     * Null until set, so a caller must check it before reading any section.
     */
    private HeroRankMasterDataModel data;

    public HeroRankMasterDataModel getData() {
        return data;
    }

    public void setData(HeroRankMasterDataModel data) {
        this.data = data;
    }

    /**
     * Each section is independent and stays null when absent from the source; a caller reading
     * hero_partner.getBest() must check both levels for null.
     */
    public static class HeroRankMasterDataModel {
        // 出场率
        private HeroDataModel hero_data;
        // 装备
        private List<HeroItemDataModel> hero_equip;
        // 搭档
        private HeroAgainstModel hero_partner;
        // 克制
        private HeroAgainstModel hero_against;
        // 战力排行
        private List<HeroPlayerRankItemModel> hero_player_rank;

        public HeroDataModel getHero_data() {
            return hero_data;
        }

        public void setHero_data(HeroDataModel hero_data) {
            this.hero_data = hero_data;
        }

        public List<HeroItemDataModel> getHero_equip() {
            return hero_equip;
        }

        public void setHero_equip(List<HeroItemDataModel> hero_equip) {
            this.hero_equip = hero_equip;
        }

        public HeroAgainstModel getHero_partner() {
            return hero_partner;
        }

        public void setHero_partner(HeroAgainstModel hero_partner) {
            this.hero_partner = hero_partner;
        }

        public HeroAgainstModel getHero_against() {
            return hero_against;
        }

        public void setHero_against(HeroAgainstModel hero_against) {
            this.hero_against = hero_against;
        }

        public List<HeroPlayerRankItemModel> getHero_player_rank() {
            return hero_player_rank;
        }

        public void setHero_player_rank(List<HeroPlayerRankItemModel> hero_player_rank) {
            this.hero_player_rank = hero_player_rank;
        }
    }

    /**
     * One row of the ranking list; win_rate and play_times are strings, so sorting or arithmetic
     * on them needs explicit parsing by the caller.
     */
    public static class HeroPlayerRankItemModel {

        private String name;
        private String server;
        private String icon;
        private String tier;
        private String play_times;
        private String win_rate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTier() {
            return tier;
        }

        public void setTier(String tier) {
            this.tier = tier;
        }

        public String getPlay_times() {
            return play_times;
        }

        public void setPlay_times(String play_times) {
            this.play_times = play_times;
        }

        public String getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }
    }

    /**
     * A single type used in three places, as an equipment entry, a partner entry or a counter
     * entry. rate is kept as raw text and is never formatted here, unlike the win ratio getter in
     * HeroDataEntity.
     */
    public static class HeroItemDataModel {
        private String id;
        private String rate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

    }

    /**
     * Headline figures for the hero; debut, win_rate and kda_avg are returned exactly as stored.
     */
    public static class HeroDataModel {

        private String debut;
        private String win_rate;
        private String kda_avg;

        public String getDebut() {
            return debut;
        }

        public void setDebut(String debut) {
            this.debut = debut;
        }

        public String getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }

        public String getKda_avg() {
            return kda_avg;
        }

        public void setKda_avg(String kda_avg) {
            this.kda_avg = kda_avg;
        }
    }

    /**
     * Shared by hero_partner and hero_against. best and worst have the same element type, and
     * which meaning applies depends only on the field that holds the instance.
     */
    public static class HeroAgainstModel {
        private List<HeroItemDataModel> best;
        private List<HeroItemDataModel> worst;

        public List<HeroItemDataModel> getBest() {
            return best;
        }

        public void setBest(List<HeroItemDataModel> best) {
            this.best = best;
        }

        public List<HeroItemDataModel> getWorst() {
            return worst;
        }

        public void setWorst(List<HeroItemDataModel> worst) {
            this.worst = worst;
        }
    }

}
