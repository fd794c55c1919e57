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
 * Root of a three-level chain: field 1 holds SdkFeatureSettings, whose field 1 holds SdkFeature.
 * Writing and reading recurse through each type's ADAPTER in that order, and every level treats
 * null as absent.
 */
public final class SdkSettings implements Struct {
  public static final Adapter<SdkSettings, Builder> ADAPTER = new SdkSettingsAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final SdkFeatureSettings featureSettings;

  private SdkSettings(Builder builder) {
    this.featureSettings = builder.featureSettings;
  }

  @Override
  public String toString() {
    // Nested values print recursively, for example
    // SdkSettings{featureSettings=SdkFeatureSettings{feature=SdkFeature{enabled=false}}}.
    return "SdkSettings{" + "featureSettings=" + this.featureSettings + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<SdkSettings> {
    private SdkFeatureSettings featureSettings;

    public Builder() {
    }

    /**
     * Copies the reference to the nested settings. Those settings have only final fields, so the
     * copy and the original cannot affect each other through it.
     */
    public Builder(SdkSettings struct) {
      this.featureSettings = struct.featureSettings;
    }

    /**
     * Chainable, and null marks the field absent.
     */
    public Builder featureSettings(SdkFeatureSettings featureSettings) {
      this.featureSettings = featureSettings;
      return this;
    }

    @Override
    public SdkSettings build() {
      return new SdkSettings(this);
    }

    @Override
    public void reset() {
      // Clears the nested settings reference so the builder starts empty again.
      this.featureSettings = null;
    }
  }

  private static final class SdkSettingsAdapter implements Adapter<SdkSettings, Builder> {
    @Override
    public void write(Protocol protocol, SdkSettings struct) throws IOException {
      protocol.writeStructBegin("SdkSettings");
      // An SdkFeatureSettings whose feature is null is still written, as a field holding only a
      // stop marker. It reads back as a present object with feature null, not as null.
      if (struct.featureSettings != null) {
        protocol.writeFieldBegin("featureSettings", 1, TType.STRUCT);
        SdkFeatureSettings.ADAPTER.write(protocol, struct.featureSettings);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public SdkSettings read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            // Only a STRUCT-typed field 1 is decoded as SdkFeatureSettings. Other types are
            // skipped so the reader stays in step.
            if (field.typeId == TType.STRUCT) {
              SdkFeatureSettings value = SdkFeatureSettings.ADAPTER.read(protocol);
              builder.featureSettings(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            // Any other id is skipped along with its whole value, including nested structs and
            // containers.
            ProtocolUtil.skip(protocol, field.typeId);
          }
          break;
        }
        // Each field, decoded or skipped, is closed before the next header is read.
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // Decoding goes no deeper than the chain's three levels. A missing field 1 leaves
      // featureSettings null when the builder started empty.
      return builder.build();
    }

    @Override
    public SdkSettings read(Protocol protocol) throws IOException {
      // A fresh builder keeps every read independent of the previous one.
      return read(protocol, new Builder());
    }
  }
}
