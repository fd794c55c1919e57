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
 * Top-level struct: an optional int version plus eight optional nested structs, each null when
 * absent. Writing emits the present fields in id order 1 to 9 and hands each nested value to its
 * own type's ADAPTER. Reading accepts fields in any order and rebuilds the same tree through those
 * same adapters.
 */
public final class SdkConfig implements Struct {
  /**
   * Stateless, so one shared instance handles all encoding and decoding of this struct.
   */
  public static final Adapter<SdkConfig, Builder> ADAPTER = new SdkConfigAdapter();

  /**
   * A plain I32 number. Nothing here checks or compares it, so any int value round-trips.
   */
  @ThriftField(fieldId = 1, isOptional = true)
  public final Integer version;

  @ThriftField(fieldId = 2, isOptional = true)
  public final LoggingConfig loggingConfig;

  @ThriftField(fieldId = 3, isOptional = true)
  public final BaseConfig baseConfig;

  @ThriftField(fieldId = 4, isOptional = true)
  public final TripConfig tripConfig;

  @ThriftField(fieldId = 5, isOptional = true)
  public final SdkSettings settings;

  @ThriftField(fieldId = 6, isOptional = true)
  public final IntervalConfig intervalConfig;

  /**
   * The field named features holds a FeatureConfig, under id 7.
   */
  @ThriftField(fieldId = 7, isOptional = true)
  public final FeatureConfig features;

  @ThriftField(fieldId = 8, isOptional = true)
  public final LogUploadConfig logUploadConfig;

  @ThriftField(fieldId = 9, isOptional = true)
  public final DebugDataConfig debugDataConfig;

  /**
   * Copies references only. Every nested config object is shared with the builder's, not cloned.
   */
  private SdkConfig(Builder builder) {
    this.version = builder.version;
    this.loggingConfig = builder.loggingConfig;
    this.baseConfig = builder.baseConfig;
    this.tripConfig = builder.tripConfig;
    this.settings = builder.settings;
    this.intervalConfig = builder.intervalConfig;
    this.features = builder.features;
    this.logUploadConfig = builder.logUploadConfig;
    this.debugDataConfig = builder.debugDataConfig;
  }

  @Override
  public String toString() {
    // Nested structs print through their own toString, so the whole tree appears in one string.
    return "SdkConfig{" + "version=" + this.version + ", " + "loggingConfig=" + this.loggingConfig + ", " + "baseConfig=" + this.baseConfig + ", " + "tripConfig=" + this.tripConfig + ", " + "settings=" + this.settings + ", " + "intervalConfig=" + this.intervalConfig + ", " + "features=" + this.features + ", " + "logUploadConfig=" + this.logUploadConfig + ", " + "debugDataConfig=" + this.debugDataConfig + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<SdkConfig> {
    private Integer version;
    private LoggingConfig loggingConfig;
    private BaseConfig baseConfig;
    private TripConfig tripConfig;
    private SdkSettings settings;
    private IntervalConfig intervalConfig;
    private FeatureConfig features;
    private LogUploadConfig logUploadConfig;
    private DebugDataConfig debugDataConfig;

    public Builder() {
    }

    /**
     * Copies all nine references, so one section can be swapped. For example, new
     * Builder(cfg).intervalConfig(iv).build() keeps the other eight fields from cfg.
     */
    public Builder(SdkConfig struct) {
      this.version = struct.version;
      this.loggingConfig = struct.loggingConfig;
      this.baseConfig = struct.baseConfig;
      this.tripConfig = struct.tripConfig;
      this.settings = struct.settings;
      this.intervalConfig = struct.intervalConfig;
      this.features = struct.features;
      this.logUploadConfig = struct.logUploadConfig;
      this.debugDataConfig = struct.debugDataConfig;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder loggingConfig(LoggingConfig loggingConfig) {
      this.loggingConfig = loggingConfig;
      return this;
    }

    public Builder baseConfig(BaseConfig baseConfig) {
      this.baseConfig = baseConfig;
      return this;
    }

    public Builder tripConfig(TripConfig tripConfig) {
      this.tripConfig = tripConfig;
      return this;
    }

    public Builder settings(SdkSettings settings) {
      this.settings = settings;
      return this;
    }

    public Builder intervalConfig(IntervalConfig intervalConfig) {
      this.intervalConfig = intervalConfig;
      return this;
    }

    public Builder features(FeatureConfig features) {
      this.features = features;
      return this;
    }

    public Builder logUploadConfig(LogUploadConfig logUploadConfig) {
      this.logUploadConfig = logUploadConfig;
      return this;
    }

    public Builder debugDataConfig(DebugDataConfig debugDataConfig) {
      this.debugDataConfig = debugDataConfig;
      return this;
    }

    @Override
    public SdkConfig build() {
      return new SdkConfig(this);
    }

    @Override
    public void reset() {
      // Clears all nine fields, the same state as new Builder().
      this.version = null;
      this.loggingConfig = null;
      this.baseConfig = null;
      this.tripConfig = null;
      this.settings = null;
      this.intervalConfig = null;
      this.features = null;
      this.logUploadConfig = null;
      this.debugDataConfig = null;
    }
  }

  private static final class SdkConfigAdapter implements Adapter<SdkConfig, Builder> {
    @Override
    public void write(Protocol protocol, SdkConfig struct) throws IOException {
      protocol.writeStructBegin("SdkConfig");
      // A null version is omitted, and the check keeps writeI32's unboxing from throwing.
      if (struct.version != null) {
        protocol.writeFieldBegin("version", 1, TType.I32);
        protocol.writeI32(struct.version);
        protocol.writeFieldEnd();
      }
      if (struct.loggingConfig != null) {
        // A STRUCT header with the field id comes first. The nested adapter then writes its own
        // begin, fields and stop marker, and only after that does the outer writeFieldEnd follow.
        protocol.writeFieldBegin("loggingConfig", 2, TType.STRUCT);
        LoggingConfig.ADAPTER.write(protocol, struct.loggingConfig);
        protocol.writeFieldEnd();
      }
      if (struct.baseConfig != null) {
        protocol.writeFieldBegin("baseConfig", 3, TType.STRUCT);
        BaseConfig.ADAPTER.write(protocol, struct.baseConfig);
        protocol.writeFieldEnd();
      }
      if (struct.tripConfig != null) {
        protocol.writeFieldBegin("tripConfig", 4, TType.STRUCT);
        TripConfig.ADAPTER.write(protocol, struct.tripConfig);
        protocol.writeFieldEnd();
      }
      if (struct.settings != null) {
        protocol.writeFieldBegin("settings", 5, TType.STRUCT);
        SdkSettings.ADAPTER.write(protocol, struct.settings);
        protocol.writeFieldEnd();
      }
      if (struct.intervalConfig != null) {
        protocol.writeFieldBegin("intervalConfig", 6, TType.STRUCT);
        IntervalConfig.ADAPTER.write(protocol, struct.intervalConfig);
        protocol.writeFieldEnd();
      }
      if (struct.features != null) {
        protocol.writeFieldBegin("features", 7, TType.STRUCT);
        FeatureConfig.ADAPTER.write(protocol, struct.features);
        protocol.writeFieldEnd();
      }
      if (struct.logUploadConfig != null) {
        protocol.writeFieldBegin("logUploadConfig", 8, TType.STRUCT);
        LogUploadConfig.ADAPTER.write(protocol, struct.logUploadConfig);
        protocol.writeFieldEnd();
      }
      if (struct.debugDataConfig != null) {
        protocol.writeFieldBegin("debugDataConfig", 9, TType.STRUCT);
        DebugDataConfig.ADAPTER.write(protocol, struct.debugDataConfig);
        protocol.writeFieldEnd();
      }
      // The outer stop marker comes after all present fields. Without it, the reader would not
      // know where this struct ends.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public SdkConfig read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            // A version sent under any type other than I32 is skipped, and the field stays null.
            if (field.typeId == TType.I32) {
              // readI32 yields a primitive int, which is boxed into the Integer here.
              Integer value = protocol.readI32();
              builder.version(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 2: {
            if (field.typeId == TType.STRUCT) {
              // The nested read consumes through its own stop marker, so the loop resumes at the
              // next outer field.
              LoggingConfig value = LoggingConfig.ADAPTER.read(protocol);
              builder.loggingConfig(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 3: {
            if (field.typeId == TType.STRUCT) {
              BaseConfig value = BaseConfig.ADAPTER.read(protocol);
              builder.baseConfig(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 4: {
            if (field.typeId == TType.STRUCT) {
              TripConfig value = TripConfig.ADAPTER.read(protocol);
              builder.tripConfig(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 5: {
            if (field.typeId == TType.STRUCT) {
              SdkSettings value = SdkSettings.ADAPTER.read(protocol);
              builder.settings(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 6: {
            if (field.typeId == TType.STRUCT) {
              IntervalConfig value = IntervalConfig.ADAPTER.read(protocol);
              builder.intervalConfig(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 7: {
            if (field.typeId == TType.STRUCT) {
              // This read recurses further, because FeatureConfig decodes its own nested
              // EventDetectorConfig.
              FeatureConfig value = FeatureConfig.ADAPTER.read(protocol);
              builder.features(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 8: {
            if (field.typeId == TType.STRUCT) {
              // This nested read throws ThriftException on an unknown enum number, and the
              // exception is not caught here.
              LogUploadConfig value = LogUploadConfig.ADAPTER.read(protocol);
              builder.logUploadConfig(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 9: {
            if (field.typeId == TType.STRUCT) {
              DebugDataConfig value = DebugDataConfig.ADAPTER.read(protocol);
              builder.debugDataConfig(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          // Unknown ids are skipped whatever their type. For example, a field 10 holding a struct
          // is read past in full and dropped.
          default: {
            ProtocolUtil.skip(protocol, field.typeId);
          }
          break;
        }
        // Pairs with readFieldBegin for every field, skipped ones included, before the next header
        // is read.
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return builder.build();
    }

    @Override
    public SdkConfig read(Protocol protocol) throws IOException {
      // Starts from an empty builder, so only fields present in the stream are set.
      return read(protocol, new Builder());
    }
  }
}
