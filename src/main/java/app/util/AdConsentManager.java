package app.util;

import android.app.Activity;
import android.content.Context;

import app.consent.ConsentDebugOptions;
import app.consent.ConsentError;
import app.consent.ConsentPlatform;
import app.consent.ConsentRequestOptions;
import app.consent.ConsentState;

public class AdConsentManager {

    private final ConsentState consentInformation;
    private static AdConsentManager instance;

    /**
     * Consent state comes from the context given on the first getInstance call.
     */
    private AdConsentManager(Context context) {
        consentInformation = ConsentPlatform.getConsentState(context);
    }

    /**
     * Get a singleton instance of the AdConsentManager.
     */
    public static AdConsentManager getInstance(Context context) {
        // Not synchronized; concurrent first calls can create separate instances.
        if (instance == null) {
            instance = new AdConsentManager(context);
        }
        return instance;
    }

    /**
     * Returns whether or not ads may be requested.
     */
    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /**
     * Interface to listen for consent result.
     */
    public interface ConsentResultListener {
        void onConsentResult(ConsentError errorMessage);
    }

    /**
     * Requests an update for user consent information and shows the consent form if required.
     */
    public void requestConsent(Activity activity, ConsentResultListener listener) {
        // Debug options are built with no extra settings.
        ConsentDebugOptions debugSettings = new ConsentDebugOptions.Builder(activity)
                .build();

        ConsentRequestOptions params = new ConsentRequestOptions.Builder()
                .setDebugOptions(debugSettings)
                .build();

        // After a successful update the form is shown only if required; the listener gets one
        // result either way, the form error or the update error.
        consentInformation.requestUpdate(activity, params,
                () ->
                        ConsentPlatform.showFormIfRequired(
                            activity,
                            loadAndShowError -> {
                                listener.onConsentResult(loadAndShowError);
                            }
                        ),
                requestConsentError -> {
                    listener.onConsentResult(requestConsentError);
                });
    }
}
