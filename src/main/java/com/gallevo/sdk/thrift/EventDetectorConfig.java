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
 * Immutable Thrift struct with two optional lists of EventDetector; each list is null when absent,
 * and instances come only from Builder.build() or ADAPTER.read.
 */
public final class EventDetectorConfig implements Struct {
  /**
   * A shared adapter without per-call state; every list element is handed to EventDetector.ADAPTER
   * for its own encoding and decoding.
   */
  public static final Adapter<EventDetectorConfig, Builder> ADAPTER = new EventDetectorConfigAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final List<EventDetector> detectors;

  /**
   * Same element type and encoding as detectors, but a separate field with id 2; each list is
   * written, read and nulled on its own.
   */
  @ThriftField(fieldId = 2, isOptional = true)
  public final List<EventDetector> motorcycleDetectors;

  private EventDetectorConfig(Builder builder) {
    // Each list is wrapped in a read-only view, not copied, and null stays null; so an empty list,
    // written with size 0, still differs from an absent field.
    this.detectors = builder.detectors == null ? null : Collections.unmodifiableList(builder.detectors);
    this.motorcycleDetectors = builder.motorcycleDetectors == null ? null : Collections.unmodifiableList(builder.motorcycleDetectors);
  }

  @Override
  public String toString() {
    return "EventDetectorConfig{" + "detectors=" + this.detectors + ", " + "motorcycleDetectors=" + this.motorcycleDetectors + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<EventDetectorConfig> {
    private List<EventDetector> detectors;
    private List<EventDetector> motorcycleDetectors;

    public Builder() {
    }

    public Builder(EventDetectorConfig struct) {
      // Reuses the struct's read-only lists; to change their contents, give the builder new lists
      // through the setters.
      this.detectors = struct.detectors;
      this.motorcycleDetectors = struct.motorcycleDetectors;
    }

    public Builder detectors(List<EventDetector> detectors) {
      this.detectors = detectors;
      return this;
    }

    public Builder motorcycleDetectors(List<EventDetector> motorcycleDetectors) {
      this.motorcycleDetectors = motorcycleDetectors;
      return this;
    }

    @Override
    public EventDetectorConfig build() {
      return new EventDetectorConfig(this);
    }

    @Override
    public void reset() {
      // Both lists go back to null so the builder can be reused for another read.
      this.detectors = null;
      this.motorcycleDetectors = null;
    }
  }

  private static final class EventDetectorConfigAdapter implements Adapter<EventDetectorConfig, Builder> {
    @Override
    public void write(Protocol protocol, EventDetectorConfig struct) throws IOException {
      // A list is written only when non-null; the stop marker after the fields is what read looks
      // for.
      protocol.writeStructBegin("EventDetectorConfig");
      if (struct.detectors != null) {
        protocol.writeFieldBegin("detectors", 1, TType.LIST);
        // The header gives element type STRUCT and the list size; each element then writes its own
        // fields and stop marker, so two detectors produce size 2 and two complete nested structs.
        protocol.writeListBegin(TType.STRUCT, struct.detectors.size());
        for (EventDetector item0 : struct.detectors) {
          EventDetector.ADAPTER.write(protocol, item0);
        }
        protocol.writeListEnd();
        protocol.writeFieldEnd();
      }
      if (struct.motorcycleDetectors != null) {
        protocol.writeFieldBegin("motorcycleDetectors", 2, TType.LIST);
        // Same encoding as the detectors list, under field id 2.
        protocol.writeListBegin(TType.STRUCT, struct.motorcycleDetectors.size());
        for (EventDetector item0 : struct.motorcycleDetectors) {
          EventDetector.ADAPTER.write(protocol, item0);
        }
        protocol.writeListEnd();
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public EventDetectorConfig read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      // Reads field headers until STOP; a list id whose wire type is not LIST is skipped instead
      // of raising an error.
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            if (field.typeId == TType.LIST) {
              ListMetadata listMetadata_value = protocol.readListBegin();
              // Pre-sizes the list from the element count given in the list header.
              List<EventDetector> value = new ArrayList<EventDetector>(listMetadata_value.size);
              for (int i0 = 0; i0 < listMetadata_value.size; ++i0) {
                // Each element is read in full, through its own stop marker; an unknown EventType
                // code inside one element aborts the whole config read.
                EventDetector item0 = EventDetector.ADAPTER.read(protocol);
                value.add(item0);
              }
              protocol.readListEnd();
              // A repeated field id replaces the earlier list rather than appending to it.
              builder.detectors(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          case 2: {
            if (field.typeId == TType.LIST) {
              ListMetadata listMetadata_value = protocol.readListBegin();
              List<EventDetector> value = new ArrayList<EventDetector>(listMetadata_value.size);
              for (int i0 = 0; i0 < listMetadata_value.size; ++i0) {
                EventDetector item0 = EventDetector.ADAPTER.read(protocol);
                value.add(item0);
              }
              protocol.readListEnd();
              // Same steps as for field 1, stored as the motorcycle list.
              builder.motorcycleDetectors(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            // Ids other than 1 and 2 are skipped by wire type, so input with extra fields still
            // reads.
            ProtocolUtil.skip(protocol, field.typeId);
          }
          break;
        }
        // Needed after every field, read or skipped, to keep the framing in step.
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // A list absent from the input stays null when the builder is fresh.
      return builder.build();
    }

    @Override
    public EventDetectorConfig read(Protocol protocol) throws IOException {
      // A fresh builder for each call keeps earlier reads from leaking their lists into this one.
      return read(protocol, new Builder());
    }
  }
}
