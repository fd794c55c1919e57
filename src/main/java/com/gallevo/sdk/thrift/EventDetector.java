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
 * Immutable Thrift struct of six optional fields: three strings, two Booleans and an EventType
 * enum; any of them may be null, and instances come only from Builder.build() or ADAPTER.read
 * because the constructor is private.
 */
public final class EventDetector implements Struct {
  /**
   * A shared adapter without per-call state; this struct's write(Protocol) and
   * EventDetectorConfig's list handling both go through it.
   */
  public static final Adapter<EventDetector, Builder> ADAPTER = new EventDetectorAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final String name;

  /**
   * Sent on the wire as the enum's i32 code; a code that EventType.findByValue does not know fails
   * the read.
   */
  @ThriftField(fieldId = 2, isOptional = true)
  public final EventType eventType;

  @ThriftField(fieldId = 3, isOptional = true)
  public final Boolean enabled;

  @ThriftField(fieldId = 4, isOptional = true)
  public final String note;

  @ThriftField(fieldId = 5, isOptional = true)
  public final Boolean prod;

  @ThriftField(fieldId = 6, isOptional = true)
  public final String extraData;

  /**
   * Values are stored as given; String, Boolean and the enum are immutable, so no wrapping is
   * needed to keep the struct immutable.
   */
  private EventDetector(Builder builder) {
    this.name = builder.name;
    this.eventType = builder.eventType;
    this.enabled = builder.enabled;
    this.note = builder.note;
    this.prod = builder.prod;
    this.extraData = builder.extraData;
  }

  @Override
  public String toString() {
    return "EventDetector{" + "name=" + this.name + ", " + "eventType=" + this.eventType + ", " + "enabled=" + this.enabled + ", " + "note=" + this.note + ", " + "prod=" + this.prod + ", " + "extraData=" + this.extraData + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<EventDetector> {
    private String name;
    private EventType eventType;
    private Boolean enabled;
    private String note;
    private Boolean prod;
    private String extraData;

    public Builder() {
    }

    /**
     * Loads all six fields from an existing detector, so changing one setter and calling build()
     * gives a modified copy.
     */
    public Builder(EventDetector struct) {
      this.name = struct.name;
      this.eventType = struct.eventType;
      this.enabled = struct.enabled;
      this.note = struct.note;
      this.prod = struct.prod;
      this.extraData = struct.extraData;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder eventType(EventType eventType) {
      this.eventType = eventType;
      return this;
    }

    public Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder note(String note) {
      this.note = note;
      return this;
    }

    public Builder prod(Boolean prod) {
      this.prod = prod;
      return this;
    }

    public Builder extraData(String extraData) {
      this.extraData = extraData;
      return this;
    }

    @Override
    public EventDetector build() {
      return new EventDetector(this);
    }

    @Override
    public void reset() {
      // All six fields go back to null so one builder can serve several reads.
      this.name = null;
      this.eventType = null;
      this.enabled = null;
      this.note = null;
      this.prod = null;
      this.extraData = null;
    }
  }

  private static final class EventDetectorAdapter implements Adapter<EventDetector, Builder> {
    @Override
    public void write(Protocol protocol, EventDetector struct) throws IOException {
      // Each non-null field is written with its id and wire type in id order, and null fields are
      // left out entirely, so readers see them as absent.
      protocol.writeStructBegin("EventDetector");
      if (struct.name != null) {
        protocol.writeFieldBegin("name", 1, TType.STRING);
        protocol.writeString(struct.name);
        protocol.writeFieldEnd();
      }
      if (struct.eventType != null) {
        protocol.writeFieldBegin("eventType", 2, TType.I32);
        // The enum's numeric code is written, not its name; for example HardBrake is written as
        // the i32 2.
        protocol.writeI32(struct.eventType.value);
        protocol.writeFieldEnd();
      }
      if (struct.enabled != null) {
        protocol.writeFieldBegin("enabled", 3, TType.BOOL);
        // The Boolean is unboxed here, which is only reached when it is non-null.
        protocol.writeBool(struct.enabled);
        protocol.writeFieldEnd();
      }
      if (struct.note != null) {
        protocol.writeFieldBegin("note", 4, TType.STRING);
        protocol.writeString(struct.note);
        protocol.writeFieldEnd();
      }
      if (struct.prod != null) {
        protocol.writeFieldBegin("prod", 5, TType.BOOL);
        protocol.writeBool(struct.prod);
        protocol.writeFieldEnd();
      }
      if (struct.extraData != null) {
        protocol.writeFieldBegin("extraData", 6, TType.STRING);
        protocol.writeString(struct.extraData);
        protocol.writeFieldEnd();
      }
      // The stop marker ends the struct; both read here and any outer list read depend on it to
      // know where this detector ends.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public EventDetector read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      // Loops over field headers until STOP and switches on field id; each case checks the wire
      // type and skips the value on a mismatch instead of failing.
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            if (field.typeId == TType.STRING) {
              String value = protocol.readString();
              builder.name(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 2: {
            if (field.typeId == TType.I32) {
              int i32_value = protocol.readI32();
              // Maps the code back to the enum: 5 gives OverSpeeding, while 9 matches no case and
              // yields null.
              EventType value = EventType.findByValue(i32_value);
              if (value == null) {
                // A null lookup throws PROTOCOL_ERROR, which also ends any enclosing read, such as
                // an EventDetectorConfig list that contains this detector.
                throw new ThriftException(ThriftException.Kind.PROTOCOL_ERROR, "Unexpected value for enum-type EventType: " + i32_value);
              }
              builder.eventType(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 3: {
            if (field.typeId == TType.BOOL) {
              // The primitive boolean from readBool is boxed so it fits the nullable Boolean
              // field.
              Boolean value = protocol.readBool();
              builder.enabled(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 4: {
            if (field.typeId == TType.STRING) {
              String value = protocol.readString();
              builder.note(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 5: {
            if (field.typeId == TType.BOOL) {
              Boolean value = protocol.readBool();
              builder.prod(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 6: {
            if (field.typeId == TType.STRING) {
              String value = protocol.readString();
              // As with the other cases, a repeated field id overwrites the earlier value, so the
              // last one read wins.
              builder.extraData(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            // Unknown field ids are skipped using their wire type, so extra fields in the input do
            // not break the read.
            ProtocolUtil.skip(protocol, field.typeId);
          }
          break;
        }
        // Runs after each field, read or skipped, to keep the framing in step.
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // Fields missing from the input keep the builder's current values, which are null for a new
      // builder.
      return builder.build();
    }

    @Override
    public EventDetector read(Protocol protocol) throws IOException {
      // Creates a new Builder for each call so one read's values never reach the next.
      return read(protocol, new Builder());
    }
  }
}
