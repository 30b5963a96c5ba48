package support.core;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/** Destination for bytes that can be flushed and closed. */
public interface ByteSink extends Closeable, Flushable {
  /** Writes {@code byteCount} bytes from {@code source} to this sink. */
  void write(xi source, long byteCount);

  @Override void flush() throws IOException;

  /** Returns the timeout for this sink. */
  qx1 timeout();

  /**
   * close is redeclared without IOException, so implementations cannot throw checked exceptions
   * from it.
   */
  @Override void close();
}
