package support.core;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

/** Destination for bytes that can be flushed and closed. */
public interface ByteSink extends Closeable, Flushable {
  /** Writes {@code byteCount} bytes from {@code source} to this sink. */
  void write(Buffer source, long byteCount);

  @Override void flush() throws IOException;

  /** Returns the timeout for this sink. */
  Timeout timeout();

  /**
   * close is redeclared without IOException, so implementations cannot throw checked exceptions
   * from it.
   */
  @Override void close();
}
