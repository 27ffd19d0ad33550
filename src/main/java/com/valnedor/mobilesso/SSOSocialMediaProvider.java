/*
 * Social sign-in providers, with Google One Tap kept apart from plain Google.
 */
package com.valnedor.mobilesso;

public enum SSOSocialMediaProvider {
  FACEBOOK,
  GOOGLE,
  APPLE,
  GOOGLE_ONE_TAP
}
