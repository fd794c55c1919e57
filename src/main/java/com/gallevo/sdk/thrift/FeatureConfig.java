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
 * Immutable value with four optional fields, each null when absent. Instances come only from
 * Builder, because the constructor is private, and ADAPTER converts them to and from a Thrift
 * Protocol stream in both directions.
 */
public final class FeatureConfig implements Struct {
  /**
   * The adapter holds no state, so one shared instance serves every read and write. SdkConfig's
   * adapter also uses it for its features field.
   */
  public static final Adapter<FeatureConfig, Builder> ADAPTER = new FeatureConfigAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final Boolean enabled;

  @ThriftField(fieldId = 2, isOptional = true)
  public final Boolean allowed;

  @ThriftField(fieldId = 3, isOptional = true)
  public final String key;

  /**
   * The nested struct is kept as given. Encoding and decoding go through
   * EventDetectorConfig.ADAPTER.
   */
  @ThriftField(fieldId = 4, isOptional = true)
  public final EventDetectorConfig detectorConfig;

  /**
   * Copies the builder's references, so later builder calls do not change a built instance. The
   * nested detectorConfig object is shared, not cloned.
   */
  private FeatureConfig(Builder builder) {
    this.enabled = builder.enabled;
    this.allowed = builder.allowed;
    this.key = builder.key;
    this.detectorConfig = builder.detectorConfig;
  }

  @Override
  public String toString() {
    // Unset fields print as "null", and detectorConfig prints through its own toString.
    return "FeatureConfig{" + "enabled=" + this.enabled + ", " + "allowed=" + this.allowed + ", " + "key=" + this.key + ", " + "detectorConfig=" + this.detectorConfig + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<FeatureConfig> {
    private Boolean enabled;
    private Boolean allowed;
    private String key;
    private EventDetectorConfig detectorConfig;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing instance, so one field can be changed in a new copy. For
     * example, new Builder(cfg).key("x").build() keeps enabled, allowed and detectorConfig from
     * cfg.
     */
    public Builder(FeatureConfig struct) {
      this.enabled = struct.enabled;
      this.allowed = struct.allowed;
      this.key = struct.key;
      this.detectorConfig = struct.detectorConfig;
    }

    public Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder allowed(Boolean allowed) {
      this.allowed = allowed;
      return this;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder detectorConfig(EventDetectorConfig detectorConfig) {
      this.detectorConfig = detectorConfig;
      return this;
    }

    @Override
    public FeatureConfig build() {
      return new FeatureConfig(this);
    }

    /**
     * Puts every field back to null, the same state as new Builder().
     */
    @Override
    public void reset() {
      this.enabled = null;
      this.allowed = null;
      this.key = null;
      this.detectorConfig = null;
    }
  }

  private static final class FeatureConfigAdapter implements Adapter<FeatureConfig, Builder> {
    @Override
    public void write(Protocol protocol, FeatureConfig struct) throws IOException {
      protocol.writeStructBegin("FeatureConfig");
      // A null field is left out of the stream, so a reader sees it as absent and leaves it null.
      // The check also keeps the unboxing in writeBool from throwing.
      if (struct.enabled != null) {
        protocol.writeFieldBegin("enabled", 1, TType.BOOL);
        protocol.writeBool(struct.enabled);
        protocol.writeFieldEnd();
      }
      if (struct.allowed != null) {
        protocol.writeFieldBegin("allowed", 2, TType.BOOL);
        protocol.writeBool(struct.allowed);
        protocol.writeFieldEnd();
      }
      if (struct.key != null) {
        protocol.writeFieldBegin("key", 3, TType.STRING);
        protocol.writeString(struct.key);
        protocol.writeFieldEnd();
      }
      if (struct.detectorConfig != null) {
        // Field id 4 with type STRUCT must match the check in read's case 4, or a reader will skip
        // the value.
        protocol.writeFieldBegin("detectorConfig", 4, TType.STRUCT);
        EventDetectorConfig.ADAPTER.write(protocol, struct.detectorConfig);
        protocol.writeFieldEnd();
      }
      // The stop marker ends the field list. read() loops until it meets this marker, so without
      // it the reader would run on into whatever follows.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public FeatureConfig read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            // A matching id with a different wire type is skipped rather than failing, and the
            // field stays unset.
            if (field.typeId == TType.BOOL) {
              Boolean value = protocol.readBool();
              builder.enabled(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 2: {
            if (field.typeId == TType.BOOL) {
              Boolean value = protocol.readBool();
              builder.allowed(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 3: {
            if (field.typeId == TType.STRING) {
              String value = protocol.readString();
              builder.key(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 4: {
            if (field.typeId == TType.STRUCT) {
              // Recurses into the nested struct's own field loop, which reads through its stop
              // marker before this loop resumes.
              EventDetectorConfig value = EventDetectorConfig.ADAPTER.read(protocol);
              builder.detectorConfig(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          // Unknown field ids are read past and dropped, so a stream with extra fields still
          // decodes.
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
    public FeatureConfig read(Protocol protocol) throws IOException {
      // Starts from an empty builder, so only fields present in the stream end up set.
      return read(protocol, new Builder());
    }
  }
}
