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
 * Immutable Thrift struct with two optional fields, each null when absent; it is made only through
 * Builder.build() or ADAPTER.read, since the constructor is private.
 */
public final class DebugDataConfig implements Struct {
  /**
   * A shared adapter without per-call state does all encoding and decoding; write(Protocol) just
   * delegates to it.
   */
  public static final Adapter<DebugDataConfig, Builder> ADAPTER = new DebugDataConfigAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final Boolean feedbackEnabled;

  /**
   * A nested struct, encoded and decoded by IdentifierList.ADAPTER inside this struct's field
   * framing.
   */
  @ThriftField(fieldId = 2, isOptional = true)
  public final IdentifierList debugTypeIds;

  private DebugDataConfig(Builder builder) {
    this.feedbackEnabled = builder.feedbackEnabled;
    this.debugTypeIds = builder.debugTypeIds;
  }

  @Override
  public String toString() {
    return "DebugDataConfig{" + "feedbackEnabled=" + this.feedbackEnabled + ", " + "debugTypeIds=" + this.debugTypeIds + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<DebugDataConfig> {
    private Boolean feedbackEnabled;
    private IdentifierList debugTypeIds;

    public Builder() {
    }

    /**
     * Starts from an existing struct's values, so changing one field and building gives a modified
     * copy while the original stays as it was.
     */
    public Builder(DebugDataConfig struct) {
      this.feedbackEnabled = struct.feedbackEnabled;
      this.debugTypeIds = struct.debugTypeIds;
    }

    public Builder feedbackEnabled(Boolean feedbackEnabled) {
      this.feedbackEnabled = feedbackEnabled;
      return this;
    }

    public Builder debugTypeIds(IdentifierList debugTypeIds) {
      this.debugTypeIds = debugTypeIds;
      return this;
    }

    @Override
    public DebugDataConfig build() {
      return new DebugDataConfig(this);
    }

    @Override
    public void reset() {
      // Setting both fields back to null makes the builder reusable for another read.
      this.feedbackEnabled = null;
      this.debugTypeIds = null;
    }
  }

  private static final class DebugDataConfigAdapter implements Adapter<DebugDataConfig, Builder> {
    @Override
    public void write(Protocol protocol, DebugDataConfig struct) throws IOException {
      // Writes only the fields that are non-null, then the stop marker read waits for; a struct
      // with both fields null writes just the struct framing and the stop.
      protocol.writeStructBegin("DebugDataConfig");
      if (struct.feedbackEnabled != null) {
        protocol.writeFieldBegin("feedbackEnabled", 1, TType.BOOL);
        protocol.writeBool(struct.feedbackEnabled);
        protocol.writeFieldEnd();
      }
      if (struct.debugTypeIds != null) {
        protocol.writeFieldBegin("debugTypeIds", 2, TType.STRUCT);
        // The nested struct is written inline between this field's begin and end, with its own
        // stop marker closing it.
        IdentifierList.ADAPTER.write(protocol, struct.debugTypeIds);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public DebugDataConfig read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      // Reads field headers until STOP and dispatches on field id; a matching id with an
      // unexpected wire type is skipped, not treated as an error.
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            if (field.typeId == TType.BOOL) {
              Boolean value = protocol.readBool();
              builder.feedbackEnabled(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 2: {
            if (field.typeId == TType.STRUCT) {
              // The nested read consumes everything up to and including the nested struct's own
              // stop marker, so this loop continues at the next field of the outer struct.
              IdentifierList value = IdentifierList.ADAPTER.read(protocol);
              builder.debugTypeIds(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            // Ids other than 1 and 2 are skipped by their wire type, so input with extra fields
            // still reads.
            ProtocolUtil.skip(protocol, field.typeId);
          }
          break;
        }
        // Needed after every field, whether it was read or skipped, to keep the framing in step.
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return builder.build();
    }

    @Override
    public DebugDataConfig read(Protocol protocol) throws IOException {
      // A fresh builder for each call keeps earlier reads from leaking values into this one.
      return read(protocol, new Builder());
    }
  }
}
