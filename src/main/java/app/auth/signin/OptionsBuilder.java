/*
 * Mutable holder for the two fields RequestOptions copies in its constructor; a new builder starts
 * with forceSaveDialog false and no log session id.
 */
package app.auth.signin;

@Deprecated
public final class OptionsBuilder {
  protected Boolean forceSaveDialog;
  protected String logSessionId;

  public OptionsBuilder() {
    forceSaveDialog = false;
  }

  public final OptionsBuilder setLogSessionId(final String logSessionId) {
    this.logSessionId = logSessionId;
    return this;
  }

  /**
   * Seeds a builder from existing options through RequestOptions' package-level getters.
   */
  public OptionsBuilder(final RequestOptions requestOptions) {
    final String consumerPackage = RequestOptions.getConsumerPackage(requestOptions);
    this.forceSaveDialog = RequestOptions.getForceSaveDialog(requestOptions);
    this.logSessionId = RequestOptions.getLogSessionId(requestOptions);
  }
}
