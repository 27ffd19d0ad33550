/*
 * Wraps a Bundle as optional Api options; toBundle hands out copies, and equality and hashing
 * follow the stored bundle.
 */
package app.auth.signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.Objects;

import android.os.Bundle;

public final class BundleOptions implements Api.ApiOptions.Optional, Api.ApiOptions {
  public static final BundleOptions DEFAULT = new BundleOptions(new Bundle(), null);
  private final Bundle bundle;

  BundleOptions(final Bundle bundle, final ExtraOptions extraOptions) {
    this.bundle = bundle;
  }

  /**
   * Returns a copy of the bundle related to this instance.
   */
  public final Bundle toBundle() {
    // Changes the caller makes to the returned bundle don't reach the bundle stored here.
    return new Bundle(bundle);
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof BundleOptions)) {
      return false;
    }
    final BundleOptions otherBundleOptions = (BundleOptions) obj;
    return Objects.checkBundlesEquality(bundle, otherBundleOptions.bundle);
  }

  @Override
  public final int hashCode() {
    // Hashes only the key set, so options whose bundles differ only in values share a hash code; a
    // null bundle hashes to 0.
    return bundle == null ? 0 : bundle.keySet().hashCode();
  }
}
