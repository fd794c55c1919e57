package com.gallevo.sdk.diagnostics;

import com.gallevo.sdk.data.UploadableRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * This class handles the serialization of data points to compressed bytes.
 */
public class DataPointSerializer {

  /***
   * Method to gzip a byte array.
   * @param bytes is the byte array.
   * @return the gzipped byte array, or null if compression fails.
   */
  private byte[] gzipBytes(byte[] bytes) {
    byte[] gzipBytes = null;
    try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
      GZIPOutputStream gzipOutputStream = new GZIPOutputStream(baos);
      gzipOutputStream.write(bytes);
      // Closing the gzip stream writes its trailer. It must happen before toByteArray, or the
      // output is truncated.
      gzipOutputStream.close();
      gzipBytes = baos.toByteArray();
    } catch (IOException e) {
      return null;
    }
    return gzipBytes;
  }


  /**
   * Method to serialize data point objects to byte array.
   * @param dataPoints is the list of data points objects
   * @return the gzipped serialized bytes.
   */
  public <T extends UploadableRecord> byte[] serializeDataPoints(List<T> dataPoints) {
    List<Object> list = new ArrayList<>();
    for (T rawDataPoint : dataPoints) {
      list.add(rawDataPoint.asMapForUpload());
    }
    Map<String, Object> map = new HashMap<>();
    map.put("data_points", list);

    // The buffer capacity is 36 bytes plus two per character of the map's text form. For example,
    // a length of 100 gives 236 bytes.
    ByteBuffer buffer = ByteBuffer.allocate(36 + (map.toString().length() * 2))
        .order(ByteOrder.LITTLE_ENDIAN);
    SerializerType.EMBEDDED.getSerializer().serialize(buffer, map);

    ((Buffer) buffer).flip();
    // After the flip, the limit equals the bytes written, so the array holds only the serialized
    // output.
    byte[] serializedBytes = new byte[buffer.limit()];
    buffer.get(serializedBytes);

    return gzipBytes(serializedBytes);
  }

  public byte[] compressString(String st) {
    // Fixing UTF-8 keeps the output independent of the platform default charset.
    return gzipBytes(st.getBytes(StandardCharsets.UTF_8));
  }
}
