/*
 * Static wrappers over android.os.Trace; each beginTrace needs an endTrace on the same thread.
 */
package app.trace;

import android.os.Trace;

public final class TraceSections {

  public static void beginTrace(String name) {
    Trace.beginSection(name); }

  public static void endTrace() {
    Trace.endSection(); } }
