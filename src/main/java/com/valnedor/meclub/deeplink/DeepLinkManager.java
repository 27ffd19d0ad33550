/*
 * Routes app deep links to registered listeners: a link from an Activity intent or a string is
 * accepted only if it begins with PREFIX, then either dispatched at once or held until a listener
 * exists. Dispatch parses the string into a Uri and asks each DeepLink constant, in declaration
 * order, to claim it. The first constant whose page name occurs in the Uri path collects the id,
 * type and surveyLink query parameters and calls every listener. All state lives in the shared
 * Instance: the listener list and at most one pending link, so a screen should call addListener
 * and then checkRegisterDeepLinks to receive a link that arrived earlier.
 */
package com.valnedor.meclub.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeepLinkManager {
    public static final String TAG = "DeepLinkManager";

    /**
     * Single shared instance; the DeepLink constants call back into it to validate Uris and notify
     * listeners.
     */
    public static final DeepLinkManager Instance = new DeepLinkManager();

    private List<DeepLinkListener> mListeners = new ArrayList<>();
    /**
     * Pending link kept while no listener is registered; an empty string means none, and a newer
     * link replaces an older one.
     */
    private String mRegisterDeepLink = "";

    public static final String PREFIX = "app://merewards";
    public static final String PARAM_ID = "id";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_SURVEY_LINK = "surveyLink";

    /**
     * Reads the Uri that launched the activity; an intent without data or with a Uri that has no
     * path is ignored.
     */
    public void registerDeepLink(Activity activity) {
        Uri uri = activity.getIntent().getData();
        if (!isValidUri(uri)) {
            return;
        }
        registerDeepLink(activity, uri.toString());
    }

    public void registerDeepLink(Context context, String deepLink) {
        // Links with any other start are dropped; deepLink must not be null, since startsWith is
        // called on it.
        if (!deepLink.startsWith(PREFIX)) return;
        if (mListeners.size() > 0) {
            parseDeepLink(context, deepLink);
        } else {
            mRegisterDeepLink = deepLink;
        }
    }

    public void checkRegisterDeepLinks(Context context) {
        // deliver a deep link that was stored while no listener was registered
        if (mListeners.size() > 0 && !TextUtils.isEmpty(mRegisterDeepLink)) {
            parseDeepLink(context, mRegisterDeepLink);
            // Cleared after delivery so a later call does not dispatch the same link a second
            // time.
            mRegisterDeepLink = "";
        }
    }

    private void parseDeepLink(Context context, String deepLink) {
        Uri uri = null;
        try {
            uri = Uri.parse(deepLink);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (!isValidUri(uri)) {
            return;
        }

        // The first match wins, so constant order decides which page gets a path holding several
        // page names; home never matches.
        for (DeepLink d : DeepLink.values()) {
            if (d.handleUri(context, uri)) {
                return;
            }
        }
    }

    public void addListener(DeepLinkListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(DeepLinkListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Calls each listener in registration order; the params passed from handleUri are never null
     * but may be empty.
     */
    public void notifyListeners(DeepLink deepLink, @Nullable Map<String, String> params) {
        for (DeepLinkListener listener : mListeners) {
            listener.deepLinkNavigateTo(deepLink, params);
        }
    }

    /**
     * A Uri counts as usable only when it has a path, since the page matching in handleUri
     * searches that path.
     */
    public boolean isValidUri(@Nullable Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns the path of the intent's data Uri, or null when the intent or its data is missing.
     */
    @Nullable
    private String getPath(@Nullable Intent intent) {
        if (intent == null || intent.getData() == null) {
            return null;
        }
        return intent.getData().getPath();
    }

    /**
     * Each constant carries a page string that is searched for in the link path; getPage returns
     * it.
     */
    public enum DeepLink {
        /**
         * home always declines, so dispatch never routes a link to it.
         */
        home("home") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return false;
            }
        },
        oneForOne("oneForOne") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        bookTable("bookTable") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        hotel("hotel") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        flight("flight") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        brandsAndStores("brandsAndStores") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        valnedorStore("valnedorStore") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        storiesFood("storiesFood") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        storiesTravel("storiesTravel") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        storiesShop("storiesShop") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        earnPage("earnPage") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        earnSurvey("earnSurvey") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        surveyDetail("surveyDetail") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        redeemCashback("redeemCashback") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        redeemMakeAWish("redeemMakeAWish") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },
        redeemSendALove("redeemSendALove") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },

        coupon("coupon") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        },

        newYearEvent("newYearEvent") {
            @Override
            boolean canHandleUri(Context context, Uri uri) {
                return handleUri(context, uri, this);
            }
        };

        private String page;

        DeepLink(String page) {
            this.page = page;
        }

        public String getPage() {
            return page;
        }

        abstract boolean canHandleUri(Context context, Uri uri);

        /**
         * Entry point used by parseDeepLink: rejects a Uri without a path, then defers to the
         * constant's own canHandleUri.
         */
        boolean handleUri(Context context, Uri uri) {
            if (!DeepLinkManager.Instance.isValidUri(uri)) {
                return false;
            }

            return canHandleUri(context, uri);
        }

        boolean handleUri(Context context, Uri uri, DeepLink deepLink) {
            if (!DeepLinkManager.Instance.isValidUri(uri)) {
                return false;
            }

            // A substring test, not equality, so a path such as /x/bookTable/y also matches
            // bookTable.
            if (!uri.getPath().contains(getPage())) {
                return false;
            }

            // notify listeners with the query parameters
            Map<String, String> params = new HashMap<>();
            // Only parameters present in the query are added, so absent keys are missing from the
            // map rather than mapped to null.
            String id = uri.getQueryParameter(PARAM_ID);
            if (id != null) {
                params.put("id", id);
            }

            String type = uri.getQueryParameter(PARAM_TYPE);
            if (type != null) {
                params.put("type", type);
            }

            String surveyLink = uri.getQueryParameter(PARAM_SURVEY_LINK);
            if (surveyLink != null) {
                params.put("surveyLink", surveyLink);
            }

            // Returning true ends the search in parseDeepLink, so at most one constant notifies
            // listeners per link.
            DeepLinkManager.Instance.notifyListeners(deepLink, params);
            return true;
        }
    }

    public interface DeepLinkListener {
        void deepLinkNavigateTo(DeepLink deepLink, @Nullable Map<String, String> params);
    }
}
