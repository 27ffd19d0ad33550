/*
 * Holds immutable credential request settings copied from an OptionsBuilder and flattens them into
 * a Bundle under three string keys. Package-level static getters let OptionsBuilder read the
 * fields back. equals and hashCode cover the same three fields, so equal options hash alike.
 */
package app.auth.signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.Objects;

import android.os.Bundle;

@Deprecated
public final class RequestOptions implements Api.ApiOptions.Optional, Api.ApiOptions {
  public static final RequestOptions DEFAULT;

  /**
   * Never assigned anywhere else, so toBundle always writes a null consumer_package entry and
   * equality on this field always holds.
   */
  private final String consumerPackage = null;

  private final boolean forceSaveDialog;
  private final String logSessionId;

  public RequestOptions(final OptionsBuilder builder) {
    // The builder holds a Boolean; unboxing it throws NullPointerException if it was set to null.
    this.forceSaveDialog = builder.forceSaveDialog;
    this.logSessionId = builder.logSessionId;
  }

  static String getConsumerPackage(final RequestOptions options) {
    final String consumerPackage = options.consumerPackage;
    return null;
  }

  static String getLogSessionId(final RequestOptions options) {
    return options.logSessionId;
  }

  static boolean getForceSaveDialog(final RequestOptions options) {
    return options.forceSaveDialog;
  }

  /**
   * Builds a fresh Bundle on each call; a null logSessionId is stored as a null string value, not
   * left out.
   */
  public final Bundle toBundle() {
    final Bundle bundle = new Bundle();

    bundle.putString("consumer_package", consumerPackage);
    bundle.putBoolean("force_save_dialog", forceSaveDialog);
    bundle.putString("log_session_id", logSessionId);

    return bundle;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RequestOptions)) {
      return false;
    }
    final RequestOptions otherOptions = (RequestOptions) obj;
    return Objects.equal(consumerPackage, otherOptions.consumerPackage)
        && forceSaveDialog == otherOptions.forceSaveDialog
        && Objects.equal(logSessionId, otherOptions.logSessionId);
  }

  @Override
  public final int hashCode() {
    return Objects.hashCode(consumerPackage, forceSaveDialog, logSessionId);
  }

  static {
    // Default options: forceSaveDialog false, logSessionId null.
    DEFAULT = new RequestOptions(new OptionsBuilder());
  }
}
