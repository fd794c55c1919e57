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
 * Immutable wrapper around one optional String, null when absent. Builder constructs it and
 * ADAPTER moves it to and from a Thrift Protocol.
 */
public final class Identifier implements Struct {
  /**
   * IdentifierList's adapter reads and writes each list element through this instance.
   */
  public static final Adapter<Identifier, Builder> ADAPTER = new IdentifierAdapter();

  @ThriftField(fieldId = 1, isOptional = true)
  public final String id;

  private Identifier(Builder builder) {
    this.id = builder.id;
  }

  @Override
  public String toString() {
    // A missing id prints as "Identifier{id=null}".
    return "Identifier{" + "id=" + this.id + "}";
  }

  @Override
  public void write(Protocol protocol) throws IOException {
    ADAPTER.write(protocol, this);
  }

  public static final class Builder implements StructBuilder<Identifier> {
    private String id;

    public Builder() {
    }

    /**
     * Copies the id, so a changed copy can be built from an existing instance.
     */
    public Builder(Identifier struct) {
      this.id = struct.id;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public Identifier build() {
      return new Identifier(this);
    }

    @Override
    public void reset() {
      this.id = null;
    }
  }

  private static final class IdentifierAdapter implements Adapter<Identifier, Builder> {
    @Override
    public void write(Protocol protocol, Identifier struct) throws IOException {
      protocol.writeStructBegin("Identifier");
      // Only null is left out. An empty string is non-null, so it is written as a STRING field.
      if (struct.id != null) {
        protocol.writeFieldBegin("id", 1, TType.STRING);
        protocol.writeString(struct.id);
        protocol.writeFieldEnd();
      }
      // The stop marker lets the reader, including IdentifierList's element loop, know where this
      // struct ends.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public Identifier read(Protocol protocol, Builder builder) throws IOException {
      // Decodes into the given builder without clearing it. For a repeated field 1, the last value
      // wins.
      protocol.readStructBegin();
      while (true) {
        FieldMetadata field = protocol.readFieldBegin();
        if (field.typeId == TType.STOP) {
          break;
        }
        switch (field.fieldId) {
          case 1: {
            // A field 1 with a non-STRING wire type is skipped, and id stays null.
            if (field.typeId == TType.STRING) {
              String value = protocol.readString();
              builder.id(value);
            } else {
              ProtocolUtil.skip(protocol, field.typeId);
            }
          }
          break;
          // Unknown ids are read past and ignored.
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
    public Identifier read(Protocol protocol) throws IOException {
      return read(protocol, new Builder());
    }
  }
}
