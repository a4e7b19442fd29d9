/*
 * Defines a GraphQL query with no variables that fetches the current user's form records, along
 * with the immutable model that holds the result. parse hands the source and this operation to
 * SimpleOperationResponseParser. The mapper chain starts at the Data.Mapper returned by
 * responseFieldMapper(). Data.Mapper reads the top-level list and hands each element to
 * GetFormRecordsByUser.Mapper, which passes the nested forms and stores objects to Forms.Mapper
 * and Stores.Mapper. Each model class pairs a static $responseFields table with a Mapper that
 * reads it and a marshaller that writes it back, both using the same indices in the same order.
 * Each model class also caches its toString and hashCode after the first call.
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
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;
import com.renvovo.checkclock.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetFormRecordQuery implements Query<GetFormRecordQuery.Data, GetFormRecordQuery.Data, Operation.Variables> {
  public static final String OPERATION_ID = "03a312176f5db0166556da6ccc5739054c1c66d11f340ec228b929084a14e30d";

  /**
   * The query text is minified once when the class loads. Every field selected here, each
   * __typename included, has a matching entry in one of the $responseFields tables below. Edit the
   * two together so the mappers read the names the server returns.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetFormRecordQuery {\n"
        + "  getFormRecordsByUser {\n"
        + "    __typename\n"
        + "    formrecord_id\n"
        + "    created_at\n"
        + "    forms {\n"
        + "      __typename\n"
        + "      title\n"
        + "    }\n"
        + "    stores {\n"
        + "      __typename\n"
        + "      id\n"
        + "      name\n"
        + "      address\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared by every instance through name(). It reports the same operation name that
   * QUERY_DOCUMENT declares.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetFormRecordQuery";
    }
  };

  /**
   * The query declares no variables, so every instance uses the library's empty Variables object.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call. That mapper creates its child mappers in its own
   * fields, so separate calls share no mapper state.
   */
  @Override
  public ResponseFieldMapper<GetFormRecordQuery.Data> responseFieldMapper() {
    return new GetFormRecordQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The whole read is delegated to the library parser. The scalar adapters passed here decide how
   * the DATE custom field created_at becomes a Java object.
   */
  @Override
  public Response<GetFormRecordQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetFormRecordQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data is both the data type and the wrapped type of this operation, so the parsed value passes
   * through unchanged.
   */
  @Override
  public GetFormRecordQuery.Data wrapData(GetFormRecordQuery.Data data) {
    return data;
  }

  /**
   * The nested forms object of a record: a required __typename and an optional title.
   */
  public static class Forms {
    /**
     * Index 0 is __typename (not optional) and index 1 is title (optional). Mapper.map and
     * marshaller() both address fields by these indices, so reordering the array means updating
     * both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String title;

    /**
     * Lazily built caches for toString and hashCode. transient keeps them out of Java
     * serialization, and volatile makes a stored value visible to other threads. They cannot go
     * stale because every data field is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename is null-checked and construction fails with the given message if it is null.
     * title may be null.
     */
    public Forms(@NotNull String __typename, @Nullable String title) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.title = title;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String title() {
      return this.title;
    }

    /**
     * Writes the fields in $responseFields order, mirroring the order in which Mapper.map reads
     * them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], title);
        }
      };
    }

    @Override
    public String toString() {
      // The first call builds and stores the string, and later calls return the stored one.
      if ($toString == null) {
        $toString = "Forms{"
          + "__typename=" + __typename + ", "
          + "title=" + title
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Forms) {
        Forms that = (Forms) o;
        // __typename is compared directly because the constructor forbids null. title uses a
        // null-safe check, so two null titles count as equal.
        return (this.__typename.equals(that.__typename))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Seeds h at 1, then for each field multiplies by 1000003 and XORs in the field's hash, with
      // null counting as 0. For a null title the result is (1000003 ^ __typename.hashCode()) *
      // 1000003, since XOR with 0 changes nothing. The int multiplication wraps silently on
      // overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads both fields by the same indices the marshaller writes. If the response has a null
     * __typename, the constructor rejects it.
     */
    public static final class Mapper implements ResponseFieldMapper<Forms> {
      @Override
      public Forms map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        return new Forms(__typename, title);
      }
    }
  }

  /**
   * The nested stores object: a required __typename, an int id, a required name and an optional
   * address.
   */
  public static class Stores {
    /**
     * Only address is marked optional, and id is declared with forInt rather than forString.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int id;

    final @NotNull String name;

    final @Nullable String address;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename and name are null-checked. id is a primitive and address may be null.
     */
    public Stores(@NotNull String __typename, int id, @NotNull String name, @Nullable String address) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = Utils.checkNotNull(name, "name == null");
      this.address = address;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int id() {
      return this.id;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @Nullable String address() {
      return this.address;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // id goes through writeInt, unlike the string fields around it.
          writer.writeInt($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], address);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Stores{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "address=" + address
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Stores) {
        Stores that = (Stores) o;
        // id is compared with == as a primitive. name is compared directly because the constructor
        // guarantees it is not null.
        return (this.__typename.equals(that.__typename))
         && (this.id == that.id)
         && (this.name.equals(that.name))
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // The int id is XORed in as-is, which equals Integer.hashCode of the same value; for
        // example, an id of 7 XORs in 7.
        h ^= id;
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the four fields in table order and builds a Stores. The constructor rejects a null
     * __typename or name.
     */
    public static final class Mapper implements ResponseFieldMapper<Stores> {
      @Override
      public Stores map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int id = reader.readInt($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String address = reader.readString($responseFields[3]);
        return new Stores(__typename, id, name, address);
      }
    }
  }

  /**
   * One element of the top-level result list: a record id, a creation date, and optional nested
   * forms and stores objects.
   */
  public static class GetFormRecordsByUser {
    /**
     * formrecord_id, created_at, forms and stores are all optional. created_at uses the DATE
     * custom type, so its value comes from the scalar adapters. forms and stores are object fields
     * read through their own mappers.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("formrecord_id", "formrecord_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_at", "created_at", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("forms", "forms", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("stores", "stores", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Boxed Integer because the field is optional and may be null.
     */
    final @Nullable Integer formrecord_id;

    /**
     * Typed as Object because the Java type of the custom scalar is decided by the scalar adapters
     * at parse time.
     */
    final @Nullable Object created_at;

    final @Nullable Forms forms;

    final @Nullable Stores stores;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GetFormRecordsByUser(@NotNull String __typename, @Nullable Integer formrecord_id, @Nullable Object created_at, @Nullable Forms forms, @Nullable Stores stores) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.formrecord_id = formrecord_id;
      this.created_at = created_at;
      this.forms = forms;
      this.stores = stores;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer formrecord_id() {
      return this.formrecord_id;
    }

    public @Nullable Object created_at() {
      return this.created_at;
    }

    public @Nullable Forms forms() {
      return this.forms;
    }

    public @Nullable Stores stores() {
      return this.stores;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], formrecord_id);
          // The cast to CustomTypeField is needed for writeCustom, since the array holds entries
          // as plain ResponseField.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], created_at);
          // A null nested object is written with a null marshaller rather than calling
          // marshaller() on null. The same applies to stores below.
          writer.writeObject($responseFields[3], forms != null ? forms.marshaller() : null);
          writer.writeObject($responseFields[4], stores != null ? stores.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetFormRecordsByUser{"
          + "__typename=" + __typename + ", "
          + "formrecord_id=" + formrecord_id + ", "
          + "created_at=" + created_at + ", "
          + "forms=" + forms + ", "
          + "stores=" + stores
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetFormRecordsByUser) {
        GetFormRecordsByUser that = (GetFormRecordsByUser) o;
        // Every field except __typename uses a null-safe comparison. forms and stores are compared
        // through their own equals.
        return (this.__typename.equals(that.__typename))
         && ((this.formrecord_id == null) ? (that.formrecord_id == null) : this.formrecord_id.equals(that.formrecord_id))
         && ((this.created_at == null) ? (that.created_at == null) : this.created_at.equals(that.created_at))
         && ((this.forms == null) ? (that.forms == null) : this.forms.equals(that.forms))
         && ((this.stores == null) ? (that.stores == null) : this.stores.equals(that.stores));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-and-XOR scheme, with nested forms and stores adding their own
      // memoized hashes. When all four optional fields are null, h ends as (1000003 ^
      // __typename.hashCode()) * 1000003^4, wrapped to int.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (formrecord_id == null) ? 0 : formrecord_id.hashCode();
        h *= 1000003;
        h ^= (created_at == null) ? 0 : created_at.hashCode();
        h *= 1000003;
        h ^= (forms == null) ? 0 : forms.hashCode();
        h *= 1000003;
        h ^= (stores == null) ? 0 : stores.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetFormRecordsByUser> {
      /**
       * The child mappers are created once per Mapper and reused for every record in the list.
       */
      final Forms.Mapper formsFieldMapper = new Forms.Mapper();

      final Stores.Mapper storesFieldMapper = new Stores.Mapper();

      @Override
      public GetFormRecordsByUser map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Kept as a nullable Integer to match the optional field.
        final Integer formrecord_id = reader.readInt($responseFields[1]);
        final Object created_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // readObject passes a reader for the nested object to this callback, which delegates to
        // the shared Forms.Mapper. The stores field below works the same way.
        final Forms forms = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Forms>() {
          @Override
          public Forms read(ResponseReader reader) {
            return formsFieldMapper.map(reader);
          }
        });
        final Stores stores = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Stores>() {
          @Override
          public Stores read(ResponseReader reader) {
            return storesFieldMapper.map(reader);
          }
        });
        return new GetFormRecordsByUser(__typename, formrecord_id, created_at, forms, stores);
      }
    }
  }

  /**
   * Root of the response: the list of form records, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * A single optional list field that takes no arguments.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getFormRecordsByUser", "getFormRecordsByUser", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable List<GetFormRecordsByUser> getFormRecordsByUser;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<GetFormRecordsByUser> getFormRecordsByUser) {
      this.getFormRecordsByUser = getFormRecordsByUser;
    }

    public @Nullable List<GetFormRecordsByUser> getFormRecordsByUser() {
      return this.getFormRecordsByUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Elements come from the raw List the writer supplies. Each is cast and written as an
          // object through its own marshaller, keeping list order.
          writer.writeList($responseFields[0], getFormRecordsByUser, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Iterator it = items.iterator(); it.hasNext();) {
                GetFormRecordsByUser item = (GetFormRecordsByUser) it.next();
                listItemWriter.writeObject(item.marshaller());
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
          + "getFormRecordsByUser=" + getFormRecordsByUser
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetFormRecordQuery.Data) {
        GetFormRecordQuery.Data that = (GetFormRecordQuery.Data) o;
        return ((this.getFormRecordsByUser == null) ? (that.getFormRecordsByUser == null) : this.getFormRecordsByUser.equals(that.getFormRecordsByUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null list, h stays 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getFormRecordsByUser == null) ? 0 : getFormRecordsByUser.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Top of the mapper chain, returned by responseFieldMapper().
     */
    public static final class Mapper implements ResponseFieldMapper<GetFormRecordQuery.Data> {
      final GetFormRecordsByUser.Mapper getFormRecordsByUserFieldMapper = new GetFormRecordsByUser.Mapper();

      @Override
      public GetFormRecordQuery.Data map(ResponseReader reader) {
        // Each list item is read as an object and mapped by the one GetFormRecordsByUser.Mapper
        // held in this mapper's field.
        final List<GetFormRecordsByUser> getFormRecordsByUser = reader.readList($responseFields[0], new ResponseReader.ListReader<GetFormRecordsByUser>() {
          @Override
          public GetFormRecordsByUser read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetFormRecordsByUser>() {
              @Override
              public GetFormRecordsByUser read(ResponseReader reader) {
                return getFormRecordsByUserFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetFormRecordQuery.Data(getFormRecordsByUser);
      }
    }
  }

  /**
   * There is nothing to set because the query takes no variables, so build() only creates a new
   * instance.
   */
  public static final class Builder {
    /**
     * Package-private, so code outside the package gets a Builder from
     * GetFormRecordQuery.builder().
     */
    Builder() {
    }

    public GetFormRecordQuery build() {
      return new GetFormRecordQuery();
    }
  }
}
