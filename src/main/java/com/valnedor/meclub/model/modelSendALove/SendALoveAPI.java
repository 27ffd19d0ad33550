/*
 * Gson maps the listing reply into this envelope. The "Data" key fills data, and inside it the
 * banner list, the items list and each Banner's fields are matched by field name.
 */
package com.valnedor.meclub.model.modelSendALove;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The send-a-love listing (listing_send_a_love/): a banner and the shows.
 */
@Keep
public class SendALoveAPI {
    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        /**
         * A key missing from the reply leaves its list null rather than empty, so callers check
         * before iterating.
         */
        private List<Banner> banner;
        private List<ItemSendALove> items;

        public List<Banner> getBanner() {
            return banner;
        }

        public List<ItemSendALove> getItems() {
            return items;
        }
    }

    @Keep
    public static class Banner {
        private String imgUrl;
        private String offer_name;
        private String offer_title;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getOfferName() {
            return offer_name;
        }

        public String getOfferTitle() {
            return offer_title;
        }
    }
}
