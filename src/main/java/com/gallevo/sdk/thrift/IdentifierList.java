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
 * Immutable wrapper around an optional list of Identifier structs, carried under field id 1 as a
 * Thrift LIST whose elements are STRUCTs.
 */
public final class IdentifierList implements Struct {
  public static final Adapter<IdentifierList, Builder> ADAPTER = new IdentifierListAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final List<Identifier> identifiers;

  private IdentifierList(Builder builder) {
    // unmodifiableList gives a read-only view, not a copy. Callers cannot change the list through
    // this field, but changes made to the list handed to the builder still show through. Null
    // stays null, so an absent list round-trips as absent.
    this.identifiers = builder.identifiers == null ? null : Collections.unmodifiableList(builder.identifiers);
  }

  @Override
  public String toString() {
    return "IdentifierList{" + "identifiers=" + this.identifiers + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<IdentifierList> {
    private List<Identifier> identifiers;

    public Builder() {
    }

    public Builder(IdentifierList struct) {
      // Reuses the read-only view. build() then wraps it again, which works because the view is
      // only read from.
      this.identifiers = struct.identifiers;
    }

    /**
     * Stored by reference, so the list passed here is the one the built instance will view.
     */
    public Builder identifiers(List<Identifier> identifiers) {
      this.identifiers = identifiers;
      return this;
    }

    @Override
    public IdentifierList build() {
      return new IdentifierList(this);
    }

    @Override
    public void reset() {
      this.identifiers = null;
    }
  }

  private static final class IdentifierListAdapter implements Adapter<IdentifierList, Builder> {
    @Override
    public void write(Protocol protocol, IdentifierList struct) throws IOException {
      protocol.writeStructBegin("IdentifierList");
      if (struct.identifiers != null) {
        protocol.writeFieldBegin("identifiers", 1, TType.LIST);
        // The header count is the list's size at this moment, and each element follows as a full
        // struct. A null element would throw inside Identifier's writer when it reads the id.
        protocol.writeListBegin(TType.STRUCT, struct.identifiers.size());
        for (Identifier item0 : struct.identifiers) {
          Identifier.ADAPTER.write(protocol, item0);
        }
        protocol.writeListEnd();
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public IdentifierList read(Protocol protocol, Builder builder) throws IOException {
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            if (field.typeId == TType.LIST) {
              // Example: a header with size 3 gives an ArrayList presized to 3, then three
              // Identifier reads in stream order.
              ListMetadata listMetadata_value = protocol.readListBegin();
              List<Identifier> value = new ArrayList<Identifier>(listMetadata_value.size);
              for (int i0 = 0; i0 < listMetadata_value.size; ++i0) {
                // Each element is read as a complete Identifier struct, through its own stop
                // marker.
                Identifier item0 = Identifier.ADAPTER.read(protocol);
                value.add(item0);
              }
              protocol.readListEnd();
              // The decoded list is a mutable ArrayList, but the built instance exposes it only
              // through the read-only wrapper.
              builder.identifiers(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          default: {
            // Unknown ids are skipped, so extra fields do not break decoding.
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
    public IdentifierList read(Protocol protocol) throws IOException {
      return read(protocol, new Builder());
    }
  }
}
