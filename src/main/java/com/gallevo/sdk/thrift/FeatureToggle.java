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
 * Immutable holder of one optional Boolean, null when absent. It is made through Builder and
 * converted to and from a Thrift Protocol by ADAPTER.
 */
public final class FeatureToggle implements Struct {
  public static final Adapter<FeatureToggle, Builder> ADAPTER = new FeatureToggleAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final Boolean enabled;

  private FeatureToggle(Builder builder) {
    this.enabled = builder.enabled;
  }

  @Override
  public String toString() {
    // A never-set flag prints as "FeatureToggle{enabled=null}".
    return "FeatureToggle{" + "enabled=" + this.enabled + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<FeatureToggle> {
    private Boolean enabled;

    public Builder() {
    }

    /**
     * Copies the current value, so a modified copy can be built from an existing instance.
     */
    public Builder(FeatureToggle struct) {
      this.enabled = struct.enabled;
    }

    public Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public FeatureToggle build() {
      return new FeatureToggle(this);
    }

    @Override
    public void reset() {
      // Back to null, the same as a fresh Builder.
      this.enabled = null;
    }
  }

  private static final class FeatureToggleAdapter implements Adapter<FeatureToggle, Builder> {
    @Override
    public void write(Protocol protocol, FeatureToggle struct) throws IOException {
      protocol.writeStructBegin("FeatureToggle");
      // An unset flag writes no field at all, so it round-trips as null rather than false. The
      // check also keeps writeBool's unboxing from throwing.
      if (struct.enabled != null) {
        protocol.writeFieldBegin("enabled", 1, TType.BOOL);
        protocol.writeBool(struct.enabled);
        protocol.writeFieldEnd();
      }
      // The stop marker is what ends the reader's loop.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public FeatureToggle read(Protocol protocol, Builder builder) throws IOException {
      // Reads into the builder as passed, without clearing it. A value from earlier use survives
      // unless the stream sets field 1, and a repeated field 1 keeps the last value read.
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            // Field id 1 under another wire type is skipped, and enabled stays null.
            if (field.typeId == TType.BOOL) {
              Boolean value = protocol.readBool();
              builder.enabled(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          // Unknown ids are skipped, so extra fields do not break decoding.
          default: {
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
    public FeatureToggle read(Protocol protocol) throws IOException {
      return read(protocol, new Builder());
    }
  }
}
