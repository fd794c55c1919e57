// Thrift type of the SDK's configuration and data, in the form thrifty-runtime 2.1.2's generated Java has.
package com.gallevo.sdk.thrift;

import com.microsoft.thrifty.Adapter;
import com.microsoft.thrifty.Struct;
import com.microsoft.thrifty.StructBuilder;
import com.microsoft.thrifty.TType;
import com.microsoft.thrifty.ThriftException;
import com.microsoft.thrifty.ThriftField;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.ListMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.util.ProtocolUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable Thrift struct with three optional fields, each null when it was never set or was
 * absent from the input; the private constructor means instances come only from Builder.build() or
 * from ADAPTER.read, which fills a Builder and builds it.
 */
public final class BaseConfig implements Struct {
  /**
   * One shared adapter holds no per-call state and does all encoding and decoding; write(Protocol)
   * below delegates to it, and the nested featureToggle is handled by FeatureToggle.ADAPTER from
   * inside it.
   */
  public static final Adapter<BaseConfig, Builder> ADAPTER = new BaseConfigAdapter();

  /**
   * Enum values go over the wire as their i32 codes inside a list; a present but empty list is
   * written with size 0 and so differs from null, which omits the field entirely.
   */
  @ThriftField(fieldId = 1, isOptional = true)
  public final List<SupportedType> supportedTypes;

  @ThriftField(fieldId = 2, isOptional = true)
  public final FeatureToggle featureToggle;

  @ThriftField(fieldId = 3, isOptional = true)
  public final Boolean flagEnabled;

  private BaseConfig(Builder builder) {
    // Collections.unmodifiableList makes a read-only view, not a copy, so the list handed to the
    // builder is still the backing store; null passes through unchanged.
    this.supportedTypes = builder.supportedTypes == null ? null : Collections.unmodifiableList(builder.supportedTypes);
    this.featureToggle = builder.featureToggle;
    this.flagEnabled = builder.flagEnabled;
  }

  @Override
  public String toString() {
    return "BaseConfig{" + "supportedTypes=" + this.supportedTypes + ", " + "featureToggle=" + this.featureToggle + ", " + "flagEnabled=" + this.flagEnabled + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<BaseConfig> {
    private List<SupportedType> supportedTypes;
    private FeatureToggle featureToggle;
    private Boolean flagEnabled;

    public Builder() {
    }

    /**
     * Takes the struct's references as they are, so the builder starts with the struct's read-only
     * list; to change elements, pass a new list through supportedTypes(...).
     */
    public Builder(BaseConfig struct) {
      this.supportedTypes = struct.supportedTypes;
      this.featureToggle = struct.featureToggle;
      this.flagEnabled = struct.flagEnabled;
    }

    public Builder supportedTypes(List<SupportedType> supportedTypes) {
      this.supportedTypes = supportedTypes;
      return this;
    }

    public Builder featureToggle(FeatureToggle featureToggle) {
      this.featureToggle = featureToggle;
      return this;
    }

    public Builder flagEnabled(Boolean flagEnabled) {
      this.flagEnabled = flagEnabled;
      return this;
    }

    @Override
    public BaseConfig build() {
      return new BaseConfig(this);
    }

    @Override
    public void reset() {
      // Clearing every field to null lets one builder be reused for another read(protocol,
      // builder) without carrying over values.
      this.supportedTypes = null;
      this.featureToggle = null;
      this.flagEnabled = null;
    }
  }

  private static final class BaseConfigAdapter implements Adapter<BaseConfig, Builder> {
    @Override
    public void write(Protocol protocol, BaseConfig struct) throws IOException {
      // Only non-null fields are written, so null means absent on the wire; each present field is
      // framed by writeFieldBegin and writeFieldEnd with its id and wire type, in field-id order.
      protocol.writeStructBegin("BaseConfig");
      if (struct.supportedTypes != null) {
        protocol.writeFieldBegin("supportedTypes", 1, TType.LIST);
        // The list header gives element type I32 and the count, then each enum is written as its
        // value; for example a two-item list writes size 2 followed by two i32 codes.
        protocol.writeListBegin(TType.I32, struct.supportedTypes.size());
        for (SupportedType item0 : struct.supportedTypes) {
          protocol.writeI32(item0.value);
        }
        protocol.writeListEnd();
        protocol.writeFieldEnd();
      }
      if (struct.featureToggle != null) {
        protocol.writeFieldBegin("featureToggle", 2, TType.STRUCT);
        FeatureToggle.ADAPTER.write(protocol, struct.featureToggle);
        protocol.writeFieldEnd();
      }
      if (struct.flagEnabled != null) {
        protocol.writeFieldBegin("flagEnabled", 3, TType.BOOL);
        protocol.writeBool(struct.flagEnabled);
        protocol.writeFieldEnd();
      }
      // The stop marker is required: read keeps reading field headers until it meets TType.STOP.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public BaseConfig read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      // Loops over field headers until STOP and dispatches on field id; a known id with the wrong
      // wire type is skipped instead of failing, and unknown ids are skipped too, so extra fields
      // in the input do no harm.
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            if (field.typeId == TType.LIST) {
              ListMetadata listMetadata_value = protocol.readListBegin();
              // Pre-sizes the list with the count taken from the list header.
              List<SupportedType> value = new ArrayList<SupportedType>(listMetadata_value.size);
              for (int i0 = 0; i0 < listMetadata_value.size; ++i0) {
                int i32_item0 = protocol.readI32();
                SupportedType item0 = SupportedType.findByValue(i32_item0);
                // A code that findByValue does not know aborts the whole read with a
                // PROTOCOL_ERROR instead of dropping that one element.
                if (item0 == null) {
                  throw new ThriftException(ThriftException.Kind.PROTOCOL_ERROR, "Unexpected value for enum-type SupportedType: " + i32_item0);
                }
                value.add(item0);
              }
              protocol.readListEnd();
              // If the same field id appears twice, the setter simply replaces the value, so the
              // last occurrence wins.
              builder.supportedTypes(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 2: {
            if (field.typeId == TType.STRUCT) {
              FeatureToggle value = FeatureToggle.ADAPTER.read(protocol);
              builder.featureToggle(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 3: {
            if (field.typeId == TType.BOOL) {
              Boolean value = protocol.readBool();
              builder.flagEnabled(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            ProtocolUtil.skip(protocol, field.typeId);
          }
          break;
        }
        // Called after every field, the skipped ones included, to keep the protocol's framing in
        // step.
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // Fields never seen stay at whatever the passed builder held, which is null only for a fresh
      // or reset builder.
      return builder.build();
    }

    @Override
    public BaseConfig read(Protocol protocol) throws IOException {
      // A new Builder for each call keeps values from one read out of the next.
      return read(protocol, new Builder());
    }
  }
}
