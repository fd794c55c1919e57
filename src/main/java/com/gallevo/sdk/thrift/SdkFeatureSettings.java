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
 * Wraps one optional nested SdkFeature, with null meaning absent. The whole SdkFeature travels as
 * a nested struct inside field 1, written and read through SdkFeature.ADAPTER.
 */
public final class SdkFeatureSettings implements Struct {
  public static final Adapter<SdkFeatureSettings, Builder> ADAPTER = new SdkFeatureSettingsAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final SdkFeature feature;

  private SdkFeatureSettings(Builder builder) {
    // The reference is kept as is. SdkFeature has only final fields, so sharing it between builder
    // and struct cannot change either one.
    this.feature = builder.feature;
  }

  @Override
  public String toString() {
    // The nested value prints through SdkFeature.toString, for example
    // SdkFeatureSettings{feature=SdkFeature{enabled=true}}.
    return "SdkFeatureSettings{" + "feature=" + this.feature + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<SdkFeatureSettings> {
    private SdkFeature feature;

    public Builder() {
    }

    public Builder(SdkFeatureSettings struct) {
      this.feature = struct.feature;
    }

    /**
     * Accepts null, which marks the field absent so write omits it.
     */
    public Builder feature(SdkFeature feature) {
      this.feature = feature;
      return this;
    }

    @Override
    public SdkFeatureSettings build() {
      return new SdkFeatureSettings(this);
    }

    @Override
    public void reset() {
      this.feature = null;
    }
  }

  private static final class SdkFeatureSettingsAdapter implements Adapter<SdkFeatureSettings, Builder> {
    @Override
    public void write(Protocol protocol, SdkFeatureSettings struct) throws IOException {
      protocol.writeStructBegin("SdkFeatureSettings");
      if (struct.feature != null) {
        // The field is typed STRUCT. Between this begin and end, the nested adapter writes its own
        // fields and its own stop marker.
        protocol.writeFieldBegin("feature", 1, TType.STRUCT);
        SdkFeature.ADAPTER.write(protocol, struct.feature);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public SdkFeatureSettings read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            // The type is checked before recursing, so a field 1 of any other type is skipped
            // rather than parsed as SdkFeature.
            if (field.typeId == TType.STRUCT) {
              // The nested read always uses a fresh SdkFeature builder, so the inner value depends
              // only on this field's bytes.
              SdkFeature value = SdkFeature.ADAPTER.read(protocol);
              builder.feature(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            // Unrecognised ids are skipped with their whole payload, which keeps the stream
            // aligned for the next header.
            ProtocolUtil.skip(protocol, field.typeId);
          }
          break;
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // A stream with no field 1 yields feature null, unless the caller's builder already held
      // one.
      return builder.build();
    }

    @Override
    public SdkFeatureSettings read(Protocol protocol) throws IOException {
      // Decoding from an empty builder means a missing field reads back as null.
      return read(protocol, new Builder());
    }
  }
}
