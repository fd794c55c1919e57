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
 * Immutable pair of an optional log level and an optional 16-bit day count, each null when absent.
 * The level travels as its int value in an I32 field and the count as an I16.
 */
public final class LoggingConfig implements Struct {
  public static final Adapter<LoggingConfig, Builder> ADAPTER = new LoggingConfigAdapter();

  /**
   * Stored on the wire as logLevel.value. For example, Info is written as 2.
   */
  @ThriftField(fieldId = 1, isOptional = true)
  public final LogLevel logLevel;

  /**
   * The Short range is -32768 to 32767. No check is made, so zero and negative counts pass through
   * unchanged.
   */
  @ThriftField(fieldId = 2, isOptional = true)
  public final Short retentionDays;

  /**
   * Copies references from the builder, so the instance does not change when the builder does.
   */
  private LoggingConfig(Builder builder) {
    this.logLevel = builder.logLevel;
    this.retentionDays = builder.retentionDays;
  }

  @Override
  public String toString() {
    // Unset fields print as "null"; the level prints as its constant name, such as Debug.
    return "LoggingConfig{" + "logLevel=" + this.logLevel + ", " + "retentionDays=" + this.retentionDays + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<LoggingConfig> {
    private LogLevel logLevel;
    private Short retentionDays;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing instance, so one setting can be changed in a new copy.
     */
    public Builder(LoggingConfig struct) {
      this.logLevel = struct.logLevel;
      this.retentionDays = struct.retentionDays;
    }

    public Builder logLevel(LogLevel logLevel) {
      this.logLevel = logLevel;
      return this;
    }

    public Builder retentionDays(Short retentionDays) {
      this.retentionDays = retentionDays;
      return this;
    }

    @Override
    public LoggingConfig build() {
      return new LoggingConfig(this);
    }

    @Override
    public void reset() {
      // Both fields return to null, matching a fresh Builder.
      this.logLevel = null;
      this.retentionDays = null;
    }
  }

  private static final class LoggingConfigAdapter implements Adapter<LoggingConfig, Builder> {
    @Override
    public void write(Protocol protocol, LoggingConfig struct) throws IOException {
      protocol.writeStructBegin("LoggingConfig");
      // An absent level writes nothing, and a reader leaves it null. The check also prevents
      // reading .value on null.
      if (struct.logLevel != null) {
        protocol.writeFieldBegin("logLevel", 1, TType.I32);
        protocol.writeI32(struct.logLevel.value);
        protocol.writeFieldEnd();
      }
      if (struct.retentionDays != null) {
        // I16 here must match the reader's case 2 check, or the count is skipped on read.
        protocol.writeFieldBegin("retentionDays", 2, TType.I16);
        protocol.writeI16(struct.retentionDays);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public LoggingConfig read(Protocol protocol, Builder builder) throws IOException {
      // Reads into the given builder without clearing it. Fields can arrive in either order, and a
      // repeated id keeps the last value read.
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            if (field.typeId == TType.I32) {
              int i32_value = protocol.readI32();
              // findByValue returns null for any number outside 1 to 4, for example 0 or 5.
              LogLevel value = LogLevel.findByValue(i32_value);
              if (value == null) {
                // An unknown level ends the whole decode with a protocol error. A caller such as
                // SdkConfig's reader then loses the entire outer struct too.
                throw new ThriftException(ThriftException.Kind.PROTOCOL_ERROR, "Unexpected value for enum-type LogLevel: " + i32_value);
              }
              builder.logLevel(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 2: {
            if (field.typeId == TType.I16) {
              // readI16 gives a primitive short that is boxed here.
              Short value = protocol.readI16();
              builder.retentionDays(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            // Unknown field ids are read past and dropped.
            ProtocolUtil.skip(protocol, field.typeId);
          }
          break;
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return builder.build();
    }

    @Override
    public LoggingConfig read(Protocol protocol) throws IOException {
      return read(protocol, new Builder());
    }
  }
}
