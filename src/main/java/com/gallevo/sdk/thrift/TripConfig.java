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
 * Three optional trip settings: two flags and a nested FeatureConfig, each absent on the wire when
 * null. write emits them in id order 1, 2, 3, while read takes them in any order and matches on id
 * alone.
 */
public final class TripConfig implements Struct {
  public static final Adapter<TripConfig, Builder> ADAPTER = new TripConfigAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final Boolean tripFlagEnabled;

  @ThriftField(fieldId = 2, isOptional = true)
  public final Boolean osFeatureEnabled;

  @ThriftField(fieldId = 3, isOptional = true)
  public final FeatureConfig featureConfig;

  /**
   * Copies all three values from the builder as they are, with no defaults filled in, so unset
   * fields stay null.
   */
  private TripConfig(Builder builder) {
    this.tripFlagEnabled = builder.tripFlagEnabled;
    this.osFeatureEnabled = builder.osFeatureEnabled;
    this.featureConfig = builder.featureConfig;
  }

  @Override
  public String toString() {
    // Unset fields print as null, for example TripConfig{tripFlagEnabled=true,
    // osFeatureEnabled=null, featureConfig=null}.
    return "TripConfig{" + "tripFlagEnabled=" + this.tripFlagEnabled + ", " + "osFeatureEnabled=" + this.osFeatureEnabled + ", " + "featureConfig=" + this.featureConfig + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<TripConfig> {
    private Boolean tripFlagEnabled;
    private Boolean osFeatureEnabled;
    private FeatureConfig featureConfig;

    public Builder() {
    }

    /**
     * Allows a single change to an existing config. new
     * Builder(old).osFeatureEnabled(false).build() leaves the other two fields as they were in
     * old.
     */
    public Builder(TripConfig struct) {
      this.tripFlagEnabled = struct.tripFlagEnabled;
      this.osFeatureEnabled = struct.osFeatureEnabled;
      this.featureConfig = struct.featureConfig;
    }

    /**
     * Each setter returns the builder for chaining, and passing null marks that field absent.
     */
    public Builder tripFlagEnabled(Boolean tripFlagEnabled) {
      this.tripFlagEnabled = tripFlagEnabled;
      return this;
    }

    public Builder osFeatureEnabled(Boolean osFeatureEnabled) {
      this.osFeatureEnabled = osFeatureEnabled;
      return this;
    }

    public Builder featureConfig(FeatureConfig featureConfig) {
      this.featureConfig = featureConfig;
      return this;
    }

    @Override
    public TripConfig build() {
      return new TripConfig(this);
    }

    @Override
    public void reset() {
      // Clears all three fields so a reused builder cannot leak values into the next struct.
      this.tripFlagEnabled = null;
      this.osFeatureEnabled = null;
      this.featureConfig = null;
    }
  }

  private static final class TripConfigAdapter implements Adapter<TripConfig, Builder> {
    @Override
    public void write(Protocol protocol, TripConfig struct) throws IOException {
      protocol.writeStructBegin("TripConfig");
      // Each field is guarded separately. A config with all three null writes only the struct
      // begin, the stop marker and the struct end.
      if (struct.tripFlagEnabled != null) {
        protocol.writeFieldBegin("tripFlagEnabled", 1, TType.BOOL);
        protocol.writeBool(struct.tripFlagEnabled);
        protocol.writeFieldEnd();
      }
      if (struct.osFeatureEnabled != null) {
        protocol.writeFieldBegin("osFeatureEnabled", 2, TType.BOOL);
        protocol.writeBool(struct.osFeatureEnabled);
        protocol.writeFieldEnd();
      }
      if (struct.featureConfig != null) {
        protocol.writeFieldBegin("featureConfig", 3, TType.STRUCT);
        // FeatureConfig encodes itself through its own adapter inside this STRUCT field, stop
        // marker included.
        FeatureConfig.ADAPTER.write(protocol, struct.featureConfig);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public TripConfig read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        // Dispatch uses only the numeric id and wire type. The field names given to
        // writeFieldBegin play no part in decoding here.
        switch (field.fieldId) {
          case 1: {
            // A flag sent with the wrong type, for example as an I32, is skipped, and
            // tripFlagEnabled keeps the builder's value.
            if (field.typeId == TType.BOOL) {
              Boolean value = protocol.readBool();
              builder.tripFlagEnabled(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 2: {
            // Field 2 follows the same rule as field 1: only BOOL is accepted.
            if (field.typeId == TType.BOOL) {
              Boolean value = protocol.readBool();
              builder.osFeatureEnabled(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 3: {
            // The nested read starts from a fresh FeatureConfig builder, and a non-STRUCT field 3
            // is skipped instead.
            if (field.typeId == TType.STRUCT) {
              FeatureConfig value = FeatureConfig.ADAPTER.read(protocol);
              builder.featureConfig(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            // Ids above 3 are skipped whole, so extra fields are dropped without derailing the
            // loop.
            ProtocolUtil.skip(protocol, field.typeId);
          }
          break;
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // build does no validation. From an empty builder, a stream holding only field 2 = true
      // gives tripFlagEnabled null, osFeatureEnabled true and featureConfig null.
      return builder.build();
    }

    @Override
    public TripConfig read(Protocol protocol) throws IOException {
      // An empty builder makes every field that is missing from the stream come back null.
      return read(protocol, new Builder());
    }
  }
}
