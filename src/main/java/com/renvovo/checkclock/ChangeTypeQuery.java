/*
 * Describes a GraphQL query that fetches active change types and turns the response into immutable
 * value objects. A caller builds a query, which has no variables, through builder() or its
 * constructor. It hands the query to an Apollo client, or calls parse on a response body. Parsing
 * goes through SimpleOperationResponseParser, which uses the Data.Mapper from
 * responseFieldMapper() to read the one list field. Each list item is read by Changetype.Mapper.
 * Each value class can write itself back out through marshaller(), and caches its toString and
 * hashCode results after the first call.
 */
package com.renvovo.checkclock;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okio.BufferedSource;

/**
 * The query has no variables and its data type is its own result type, so one instance carries no
 * per-call state and can be reused.
 */
public final class ChangeTypeQuery implements Query<ChangeTypeQuery.Data, ChangeTypeQuery.Data, Operation.Variables> {
  /**
   * Fixed identifier returned by operationId(); it is a constant and is not computed from
   * QUERY_DOCUMENT at runtime.
   */
  public static final String OPERATION_ID = "c8166adaa279670c6ac7f86bbc96760142df93f44fd6d122551fa90611cd6610";

  /**
   * Minified once when the class loads. The selected fields must stay in step with
   * Changetype.$responseFields, which lists the same six fields in the same order. The active:
   * true argument here must match the argument map in Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
        "query ChangeTypeQuery {\n"
        + "  changetype(active: true) {\n"
        + "    __typename\n"
        + "    changetype_id\n"
        + "    changetype_name\n"
        + "    changetype_type\n"
        + "    changetype_description\n"
        + "    active\n"
        + "  }\n"
        + "}"
    );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ChangeTypeQuery";
    }
  };

  /**
   * The query declares no variables, so the library's shared empty instance is returned from
   * variables() and its value map has no entries.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A fresh mapper is made on each call, and each Data.Mapper owns one Changetype.Mapper that it
    // reuses for every list item.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // Data is both the raw and the wrapped result type, so no conversion is needed.
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // This query is passed in as the operation, so the parser reads the body with
    // responseFieldMapper() and the given scalar adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    // Uses the library's default adapters, which is enough because every selected field is a
    // built-in scalar.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static final class Builder {

    Builder() {
    }

    /**
     * There are no variables to check or copy, so build only creates a new instance.
     */
    public ChangeTypeQuery build() {
      return new ChangeTypeQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One list field with the argument active set to true; the optional flag true means the server
     * may return null for the whole list.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("changetype", "changetype", new UnmodifiableMapBuilder<String, Object>(1)
        .put("active", true)
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null when the response has no list, or empty when no change type matches.
     */
    final List<Changetype> changetype;

    /**
     * These three fields are caches for toString and hashCode. Being transient keeps them out of
     * Java serialization, and being volatile makes a value written by one thread visible to the
     * others. If two threads compute at once, both store the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<Changetype> changetype) {
      this.changetype = changetype;
    }

    /**
     * Returns List of changetype
     */
    public List<Changetype> changetype() {
      return this.changetype;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The list is written under the one field descriptor, and the writer calls back for the
          // items, which are written one by one through each item's own marshaller.
          writer.writeList($responseFields[0], changetype, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The callback receives a raw List, so it is cast back to the element type that was
              // passed in at the line above.
              for (Changetype $item : (List<Changetype>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "changetype=" + changetype
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe: two Data objects whose lists are both null are equal, and a null list never
        // equals a non-null one.
        return ((this.changetype == null) ? (that.changetype == null) : this.changetype.equals(that.changetype));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null list, h is 1 times 1000003, and XOR with 0 leaves 1000003, which is
      // then stored for later calls.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (changetype == null) ? 0 : changetype.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Changetype.Mapper changetypeFieldMapper = new Changetype.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the list reader once per element. Each element is read as a nested object
        // and handed to the shared Changetype.Mapper.
        final List<Changetype> changetype = reader.readList($responseFields[0], new ResponseReader.ListReader<Changetype>() {
          @Override
          public Changetype read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Changetype>() {
              @Override
              public Changetype read(ResponseReader reader) {
                return changetypeFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(changetype);
      }
    }
  }

  public static class Changetype {
    /**
     * Index order is relied on by marshaller() and Mapper.map. __typename and changetype_id are
     * marked non-optional, and the last four fields are optional and may hold null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("changetype_id", "changetype_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("changetype_name", "changetype_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("changetype_type", "changetype_type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("changetype_description", "changetype_description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("active", "active", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int changetype_id;

    final String changetype_name;

    final String changetype_type;

    final String changetype_description;

    final Boolean active;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Changetype(String __typename, int changetype_id, String changetype_name,
        String changetype_type, String changetype_description, Boolean active) {
      // __typename is the only reference field that must be present; a null value throws a
      // NullPointerException with the given message.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Stored as a primitive int, matching its non-optional descriptor, so there is no null case
      // for the id.
      this.changetype_id = changetype_id;
      this.changetype_name = changetype_name;
      this.changetype_type = changetype_type;
      this.changetype_description = changetype_description;
      this.active = active;
    }

    public String __typename() {
      return this.__typename;
    }

    public int changetype_id() {
      return this.changetype_id;
    }

    public String changetype_name() {
      return this.changetype_name;
    }

    public String changetype_type() {
      return this.changetype_type;
    }

    public String changetype_description() {
      return this.changetype_description;
    }

    public Boolean active() {
      return this.active;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes each field under the descriptor at the same index that Mapper.map reads it
          // from.
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], changetype_id);
          writer.writeString($responseFields[2], changetype_name);
          writer.writeString($responseFields[3], changetype_type);
          writer.writeString($responseFields[4], changetype_description);
          writer.writeBoolean($responseFields[5], active);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Changetype{"
          + "__typename=" + __typename + ", "
          + "changetype_id=" + changetype_id + ", "
          + "changetype_name=" + changetype_name + ", "
          + "changetype_type=" + changetype_type + ", "
          + "changetype_description=" + changetype_description + ", "
          + "active=" + active
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Changetype) {
        Changetype that = (Changetype) o;
        // __typename and the id are compared directly because neither can be null, and the four
        // nullable fields use null-safe comparisons.
        return this.__typename.equals(that.__typename)
         && this.changetype_id == that.changetype_id
         && ((this.changetype_name == null) ? (that.changetype_name == null) : this.changetype_name.equals(that.changetype_name))
         && ((this.changetype_type == null) ? (that.changetype_type == null) : this.changetype_type.equals(that.changetype_type))
         && ((this.changetype_description == null) ? (that.changetype_description == null) : this.changetype_description.equals(that.changetype_description))
         && ((this.active == null) ? (that.active == null) : this.active.equals(that.active));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, with a null
        // contributing 0; int multiplication wraps on overflow, so large intermediate values are
        // expected.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= changetype_id;
        h *= 1000003;
        h ^= (changetype_name == null) ? 0 : changetype_name.hashCode();
        h *= 1000003;
        h ^= (changetype_type == null) ? 0 : changetype_type.hashCode();
        h *= 1000003;
        h ^= (changetype_description == null) ? 0 : changetype_description.hashCode();
        h *= 1000003;
        h ^= (active == null) ? 0 : active.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Changetype> {
      @Override
      public Changetype map(ResponseReader reader) {
        // Reads the fields positionally from $responseFields, then builds the object, whose
        // constructor rejects a null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final int changetype_id = reader.readInt($responseFields[1]);
        final String changetype_name = reader.readString($responseFields[2]);
        final String changetype_type = reader.readString($responseFields[3]);
        final String changetype_description = reader.readString($responseFields[4]);
        final Boolean active = reader.readBoolean($responseFields[5]);
        return new Changetype(__typename, changetype_id, changetype_name, changetype_type, changetype_description, active);
      }
    }
  }
}
