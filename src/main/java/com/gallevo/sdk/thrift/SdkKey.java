// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

import com.microsoft.thrifty.Adapter;
import com.microsoft.thrifty.Struct;
import com.microsoft.thrifty.StructBuilder;
import com.microsoft.thrifty.TType;
import com.microsoft.thrifty.ThriftException;
import com.microsoft.thrifty.ThriftField;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.util.ProtocolUtil;
import java.io.IOException;

/**
 * Carries one optional key string, with null meaning absent. There is no length or format check,
 * so an empty string is written and read back as a present field.
 */
public final class SdkKey implements Struct {
  public static final Adapter<SdkKey, Builder> ADAPTER = new SdkKeyAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final String key;

  private SdkKey(Builder builder) {
    this.key = builder.key;
  }

  @Override
  public String toString() {
    // The key text appears verbatim, so anything that logs this struct shows it.
    return "SdkKey{" + "key=" + this.key + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<SdkKey> {
    private String key;

    public Builder() {
    }

    /**
     * Copies the existing struct's key, so a changed copy can be built while the original stays as
     * it was.
     */
    public Builder(SdkKey struct) {
      this.key = struct.key;
    }

    /**
     * Passing null clears the key, and write then omits field 1 entirely.
     */
    public Builder key(String key) {
      this.key = key;
      return this;
    }

    @Override
    public SdkKey build() {
      return new SdkKey(this);
    }

    @Override
    public void reset() {
      // Clears the key so the builder can be reused for another struct.
      this.key = null;
    }
  }

  private static final class SdkKeyAdapter implements Adapter<SdkKey, Builder> {
    @Override
    public void write(Protocol protocol, SdkKey struct) throws IOException {
      protocol.writeStructBegin("SdkKey");
      // Only a non-null key is written. A null would otherwise reach writeString.
      if (struct.key != null) {
        protocol.writeFieldBegin("key", 1, TType.STRING);
        protocol.writeString(struct.key);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public SdkKey read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            // Field 1 is accepted only as STRING. Any other type is skipped, and the key stays as
            // the builder had it.
            if (field.typeId == TType.STRING) {
              String value = protocol.readString();
              builder.key(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            // Extra field ids are skipped so that decoding continues at the next field header.
            ProtocolUtil.skip(protocol, field.typeId);
          }
          break;
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // If field 1 appears twice, the last string read wins, because each one overwrites the
      // builder.
      return builder.build();
    }

    @Override
    public SdkKey read(Protocol protocol) throws IOException {
      // Starts from an empty builder, so an absent key decodes to null.
      return read(protocol, new Builder());
    }
  }
}
