/*
 * Hands out one shared Closeable whose close does nothing, the same instance whatever arguments
 * obtain receives.
 */
package app.util;

import java.io.Closeable;

public final class NoOpCloseable implements Closeable {
  private static final NoOpCloseable INSTANCE = new NoOpCloseable(false, null);

  public static NoOpCloseable obtain(boolean pretend, TraceMessage message) {
    return INSTANCE;
  }

  @Override public final void close() {}

  private NoOpCloseable(boolean pretend, TraceSpan span) {}
}
