/*
 * Provides string helpers for pulling a query value out of app links, checking for blank text and
 * testing for a plain decimal number.
 */
package app.util;

import android.webkit.URLUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class StringUtils {
    public static String extractQueryValue(String value) {
        String queryValueString = value;

        try {
            if (URLUtil.isValidUrl(value)) {
                URI url = new URI(value);
                // Only URLs whose scheme and host appear inside BASE_URL are parsed. Any other
                // input, or an invalid URI, is returned unchanged.
                if (AppGlobalUrl.BASE_URL.contains(url.getScheme() + "://" + url.getHost())) {
                    String query = url.getQuery();
                    if (query != null) {
                        // Splitting on "=" returns the second piece. For example, "id=42" gives
                        // "42", but "a=1&b=2" gives "1&b".
                        String[] params = query.split("=");
                        if (params.length > 1) {
                            queryValueString = params[1];
                        }
                    }
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return queryValueString;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotBlank(String value) {
        return value != null && value.trim().length() != 0;
    }

    public static Boolean isNumeric(String value) {
        // Matches digits with an optional fraction ("12", "12.", "3.5") or a leading dot (".5").
        // Signs, exponents and empty strings fail to match, and null throws.
        Pattern isNumeric = Pattern.compile("^((\\d+(\\.\\d*)?)|(\\.\\d+))$");
        return isNumeric.matcher(value).matches();
    }
}
