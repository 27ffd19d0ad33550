/*
 * Static guard methods that throw IllegalArgumentException with a message built from the caller's
 * text when a condition is false or a reference is null, and otherwise return the checked value so
 * calls can be used inline.
 */
package app.checks;

public final class Preconditions {

    public static void checkState(String errorMessage, boolean requirement) {
        if(!requirement) throw new IllegalArgumentException("state should be: " + errorMessage);
    }

    public static <T> T checkStateReturn(String errorMessage, T requirement, boolean condition) {
        if(!condition) throw new IllegalArgumentException("state should be: " + errorMessage);
        return requirement;
    }

    public static <T> T checkNotNull(String errorMessage, T reference) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage + " can not be null");
        }
        return reference;
    }
}
