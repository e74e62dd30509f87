package com.evvenix.lol.model;

/** Answer of the discount request: the address of the discount page. */
public class DiscountHeroModel extends BaseModel {
    private DiscountHeroMasterModel data;

    public DiscountHeroMasterModel getData() {
        return data;
    }

    public void setData(DiscountHeroMasterModel data) {
        this.data = data;
    }

    public static class DiscountHeroMasterModel {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
