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
 * Immutable holder of an optional 16-bit minute count, null when absent, carried as a Thrift I16
 * under field id 1.
 */
public final class IntervalConfig implements Struct {
  public static final Adapter<IntervalConfig, Builder> ADAPTER = new IntervalConfigAdapter();

  /**
   * As a Short the value ranges from -32768 to 32767. Nothing here checks the range, so zero and
   * negative values pass through unchanged.
   */
  @ThriftField(fieldId = 1, isOptional = true)
  public final Short intervalMinutes;

  private IntervalConfig(Builder builder) {
    // Copies the boxed value from the builder, so later builder calls do not affect this instance.
    this.intervalMinutes = builder.intervalMinutes;
  }

  @Override
  public String toString() {
    return "IntervalConfig{" + "intervalMinutes=" + this.intervalMinutes + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<IntervalConfig> {
    private Short intervalMinutes;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing instance so a changed copy can be built.
     */
    public Builder(IntervalConfig struct) {
      this.intervalMinutes = struct.intervalMinutes;
    }

    public Builder intervalMinutes(Short intervalMinutes) {
      this.intervalMinutes = intervalMinutes;
      return this;
    }

    @Override
    public IntervalConfig build() {
      return new IntervalConfig(this);
    }

    @Override
    public void reset() {
      // Back to null, the same as a fresh Builder.
      this.intervalMinutes = null;
    }
  }

  private static final class IntervalConfigAdapter implements Adapter<IntervalConfig, Builder> {
    @Override
    public void write(Protocol protocol, IntervalConfig struct) throws IOException {
      protocol.writeStructBegin("IntervalConfig");
      // A null count writes no field, so it reads back as null rather than 0. The check also keeps
      // writeI16's unboxing from throwing.
      if (struct.intervalMinutes != null) {
        // The I16 type written here must match the reader's check in case 1, or readers will skip
        // the value.
        protocol.writeFieldBegin("intervalMinutes", 1, TType.I16);
        protocol.writeI16(struct.intervalMinutes);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public IntervalConfig read(Protocol protocol, Builder builder) throws IOException {
      // Reads into the given builder without clearing it. For a repeated field 1, the last value
      // read wins.
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            // An I32 or any other type under id 1 is skipped, not converted, so intervalMinutes
            // stays null.
            if (field.typeId == TType.I16) {
              // readI16 yields a primitive short, which is boxed into the Short here.
              Short value = protocol.readI16();
              builder.intervalMinutes(value);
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
    public IntervalConfig read(Protocol protocol) throws IOException {
      return read(protocol, new Builder());
    }
  }
}
