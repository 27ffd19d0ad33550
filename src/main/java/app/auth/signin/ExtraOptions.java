package app.auth.signin;

/**
 * Extra settings a BundleOptions may be made with; the bundle alone carries the options, so this
 * holds nothing (BundleOptions.DEFAULT passes none).
 */
final class ExtraOptions {
}
