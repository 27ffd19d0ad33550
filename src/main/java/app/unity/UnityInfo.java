package app.unity;

/**
 * Holds the name of the current Unity class, if one is known, and tells whether it is a Unity
 * class.
 */
public final class UnityInfo {
  public static final UnityInfo INSTANCE = new UnityInfo();
  /**
   * Volatile so every thread reads the latest value; this class never writes it.
   */
  private static volatile String className = null;

  private UnityInfo() {}

  /** Returns the stored class name, or null if none is known. */
  public static final String getClassName() {
    return className;
  }

  /** Returns whether the stored class name starts with "Unity.". */
  public static final boolean isUnityClass() {
    // Read once into a local so the null check and the prefix test see the same value.
    String name = className;
    return name != null && name.startsWith("Unity.");
  }
}
