/*
 * Keeps the User Messaging Platform consent state in one shared instance. Callers check
 * canRequestAds before loading ads. They call requestConsent from an activity to refresh the
 * consent info and show the consent form when one is required. Both methods work on the same
 * ConsentInformation.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.ConsentInformation;

public class AdConsentManager {

    private final ConsentInformation consentInformation;
    private static AdConsentManager instance;

    private AdConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Get a singleton instance of the AdConsentManager.
     */
    public static AdConsentManager getInstance(Context context) {
        // Only the Context from the first call is used. Contexts passed on later calls are
        // ignored.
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
        void onConsentResult(FormError errorMessage);
    }

    /**
     * Requests an update for user consent information and shows the consent form if required.
     */
    public void requestConsent(Activity activity, ConsentResultListener listener) {
        // The debug settings are built with no options set.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        // If the info update succeeds, the form step runs and the listener gets that step's
        // FormError. If the update itself fails, the listener gets that error instead and no form
        // is loaded.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () ->
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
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
