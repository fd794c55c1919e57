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
 * Immutable set of four optional settings, one Boolean and three enums. Each enum travels as its
 * int value in a Thrift I32 field, and decoding maps the number back, aborting on a number it does
 * not know.
 */
public final class LogUploadConfig implements Struct {
  public static final Adapter<LogUploadConfig, Builder> ADAPTER = new LogUploadConfigAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final Boolean saveConfig;

  /**
   * Encoded as LogLevel.value, so Debug goes on the wire as 1 and Error as 4.
   */
  @ThriftField(fieldId = 2, isOptional = true)
  public final LogLevel logLevel;

  /**
   * Written as uploadPolicy.value, so only the number, not the constant's name, is stored.
   */
  @ThriftField(fieldId = 3, isOptional = true)
  public final UploadPolicy uploadPolicy;

  @ThriftField(fieldId = 4, isOptional = true)
  public final AlternateUploadPolicy alternateUploadPolicy;

  /**
   * Copies the builder's references, so later builder calls leave this instance unchanged.
   */
  private LogUploadConfig(Builder builder) {
    this.saveConfig = builder.saveConfig;
    this.logLevel = builder.logLevel;
    this.uploadPolicy = builder.uploadPolicy;
    this.alternateUploadPolicy = builder.alternateUploadPolicy;
  }

  @Override
  public String toString() {
    return "LogUploadConfig{" + "saveConfig=" + this.saveConfig + ", " + "logLevel=" + this.logLevel + ", " + "uploadPolicy=" + this.uploadPolicy + ", " + "alternateUploadPolicy=" + this.alternateUploadPolicy + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<LogUploadConfig> {
    private Boolean saveConfig;
    private LogLevel logLevel;
    private UploadPolicy uploadPolicy;
    private AlternateUploadPolicy alternateUploadPolicy;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing instance so a copy with one setting changed can be built.
     */
    public Builder(LogUploadConfig struct) {
      this.saveConfig = struct.saveConfig;
      this.logLevel = struct.logLevel;
      this.uploadPolicy = struct.uploadPolicy;
      this.alternateUploadPolicy = struct.alternateUploadPolicy;
    }

    public Builder saveConfig(Boolean saveConfig) {
      this.saveConfig = saveConfig;
      return this;
    }

    public Builder logLevel(LogLevel logLevel) {
      this.logLevel = logLevel;
      return this;
    }

    public Builder uploadPolicy(UploadPolicy uploadPolicy) {
      this.uploadPolicy = uploadPolicy;
      return this;
    }

    public Builder alternateUploadPolicy(AlternateUploadPolicy alternateUploadPolicy) {
      this.alternateUploadPolicy = alternateUploadPolicy;
      return this;
    }

    @Override
    public LogUploadConfig build() {
      return new LogUploadConfig(this);
    }

    @Override
    public void reset() {
      // Clears all four fields, the same state as new Builder().
      this.saveConfig = null;
      this.logLevel = null;
      this.uploadPolicy = null;
      this.alternateUploadPolicy = null;
    }
  }

  private static final class LogUploadConfigAdapter implements Adapter<LogUploadConfig, Builder> {
    @Override
    public void write(Protocol protocol, LogUploadConfig struct) throws IOException {
      protocol.writeStructBegin("LogUploadConfig");
      // Every field is written only when non-null. An absent one reads back as null, and the check
      // also keeps the unboxing or the .value access from throwing.
      if (struct.saveConfig != null) {
        protocol.writeFieldBegin("saveConfig", 1, TType.BOOL);
        protocol.writeBool(struct.saveConfig);
        protocol.writeFieldEnd();
      }
      if (struct.logLevel != null) {
        protocol.writeFieldBegin("logLevel", 2, TType.I32);
        // Only the number is written. For example, Warning becomes I32 3.
        protocol.writeI32(struct.logLevel.value);
        protocol.writeFieldEnd();
      }
      if (struct.uploadPolicy != null) {
        protocol.writeFieldBegin("uploadPolicy", 3, TType.I32);
        protocol.writeI32(struct.uploadPolicy.value);
        protocol.writeFieldEnd();
      }
      if (struct.alternateUploadPolicy != null) {
        protocol.writeFieldBegin("alternateUploadPolicy", 4, TType.I32);
        protocol.writeI32(struct.alternateUploadPolicy.value);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public LogUploadConfig read(Protocol protocol, Builder builder) throws IOException {
      // Decodes into the given builder without clearing it. Fields may come in any order, and a
      // repeated id keeps the last value read.
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            if (field.typeId == TType.BOOL) {
              Boolean value = protocol.readBool();
              builder.saveConfig(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 2: {
            if (field.typeId == TType.I32) {
              int i32_value = protocol.readI32();
              // LogLevel.findByValue maps 1 to 4 onto Debug through Error and gives null for
              // anything else, such as 7.
              LogLevel value = LogLevel.findByValue(i32_value);
              if (value == null) {
                // An unknown number aborts the whole read with a protocol error, unlike a wrong
                // wire type, which is only skipped. Fields already set on the passed builder stay
                // set.
                throw new ThriftException(ThriftException.Kind.PROTOCOL_ERROR, "Unexpected value for enum-type LogLevel: " + i32_value);
              }
              builder.logLevel(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 3: {
            if (field.typeId == TType.I32) {
              int i32_value = protocol.readI32();
              // A null result from this lookup is handled below as an unknown number and ends the
              // read with an exception.
              UploadPolicy value = UploadPolicy.findByValue(i32_value);
              if (value == null) {
                throw new ThriftException(ThriftException.Kind.PROTOCOL_ERROR, "Unexpected value for enum-type UploadPolicy: " + i32_value);
              }
              builder.uploadPolicy(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 4: {
            if (field.typeId == TType.I32) {
              int i32_value = protocol.readI32();
              // Same rule as the other two enums: a null lookup result throws instead of leaving
              // the field unset.
              AlternateUploadPolicy value = AlternateUploadPolicy.findByValue(i32_value);
              if (value == null) {
                throw new ThriftException(ThriftException.Kind.PROTOCOL_ERROR, "Unexpected value for enum-type AlternateUploadPolicy: " + i32_value);
              }
              builder.alternateUploadPolicy(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            // Unknown field ids are read past and dropped, so extra fields do not break decoding.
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
    public LogUploadConfig read(Protocol protocol) throws IOException {
      return read(protocol, new Builder());
    }
  }
}
