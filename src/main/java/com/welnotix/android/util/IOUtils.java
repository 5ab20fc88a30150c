package com.welnotix.android.util;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

public class IOUtils {

  private IOUtils() {}

  /**
   * Parses the source byte array as BigInteger from the offset position up to length
   *
   * @param source      byte array to parse
   * @param offset      start offset
   * @param length      the bytes length to be parsed
   * @param reuseBuffer a fixed buffer to be filled by source; could be <b>null</b>
   * @return BigInteger parsed from the two's-complement buffer
   * @throws IllegalArgumentException when reuseBuffer is not <b>null</b> and is less than the provided length
   */
  public static BigInteger readBigInt(byte[] source, int offset, int length, byte[] reuseBuffer) {
    byte[] buffer;
    if (reuseBuffer == null) {
      // Without a reuse buffer, the top bit of source[offset] sets the sign: FF 01 reads as -255.
      buffer = new byte[length];
    } else if (reuseBuffer.length < length) {
      throw new IllegalArgumentException("buffer out of bound");
    } else {
      // Zeroing matters because bytes are right-aligned: FF 01 into a 4-byte buffer gives 00 00 FF
      // 01, which is 65281.
      Arrays.fill(reuseBuffer, (byte) 0);
      buffer = reuseBuffer;
    }
    // Out-of-range offset or length is caught only by arraycopy's own bounds check.
    System.arraycopy(source, offset, buffer, buffer.length - length, length);
    return new BigInteger(buffer);
  }

  public static int readInt(byte[] source, int offset) {
    if (offset + 4 > source.length) {
      throw new IllegalArgumentException("source out of bound");
    }
    // Big-endian; the first byte keeps its sign: 00 00 01 02 is 258, FF FF FF FE is -2.
    return (source[offset] << 24)
        + ((source[offset + 1] & 0xff) << 16)
        + ((source[offset + 2] & 0xff) << 8)
        + (source[offset + 3] & 0xff);
  }

  /**
   * safely close, ignoring any exceptions
   */
  public static void safeClose(java.io.Closeable... closeables) {
    // Null arrays and null elements are skipped; only IOException is swallowed.
    if (closeables != null) {
      for (java.io.Closeable closeable : closeables) {
        if (closeable != null) {
          try {
            closeable.close();
          } catch (IOException e) {
            // do nothing
          }
        }
      }
    }
  }
}
