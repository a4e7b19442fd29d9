/*
 * Defines a GraphQL query for the getUpdateStockHistories field and turns the JSON response into a
 * tree of immutable value objects. A caller builds the query through Builder, which wraps each of
 * the two arguments in an Input: an argument never set is left out of the request, while one that
 * is set, even to null, is sent. queryDocument and variables give the request, and parse passes
 * the response to Data.Mapper. That mapper reads each list element through
 * GetUpdateStockHistory.Mapper, and down through the nested mappers for change types, product
 * stores, stores, products, subgroups, groups and users. Each value class keeps a $responseFields
 * array that its Mapper reads and its marshaller writes by index, so the array, the query text,
 * the mapper and the marshaller must stay in step. Every value class caches its toString text and
 * hash code after first use; all of their data fields are final.
 */
package com.renvovo.checkclock;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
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
import com.renvovo.checkclock.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

/**
 * Data serves as both the raw and the wrapped result type, which is why wrapData can return its
 * argument unchanged; Variables carries the two optional query arguments.
 */
public final class UpdateStockHistoriesQuery implements Query<UpdateStockHistoriesQuery.Data, UpdateStockHistoriesQuery.Data, UpdateStockHistoriesQuery.Variables> {
  /**
   * Returned as-is by operationId(); it must correspond to QUERY_DOCUMENT wherever the operation
   * is looked up by id rather than by its text.
   */
  public static final String OPERATION_ID = "4260617e87844d774939bf6a5927d109853201412ff68e807f0cc8b547961c72";

  /**
   * Minified once at class load, so every instance shares one string. Each selection set here must
   * match, field for field, the $responseFields array of the class that reads it. If a field is
   * added to the text but not to the array, it is never read; if it is added to the array but not
   * to the text, the reader looks for a key the server was never asked for.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query UpdateStockHistoriesQuery($productstore_id: Int, $my_own_data: Boolean) {\n"
        + "  getUpdateStockHistories(productstore_id: $productstore_id, my_own_data:$my_own_data) {\n"
        + "    __typename\n"
        + "    salesrecord_id\n"
        + "    productstore_id\n"
        + "    salestype\n"
        + "    changetype_id\n"
        + "    changetypes {\n"
        + "      __typename\n"
        + "      changetype_id\n"
        + "      changetype_name\n"
        + "      changetype_type\n"
        + "      changetype_description\n"
        + "    }\n"
        + "    device_time\n"
        + "    created_at\n"
        + "    store_price\n"
        + "    distributor_price\n"
        + "    productstores {\n"
        + "      __typename\n"
        + "      stores {\n"
        + "        __typename\n"
        + "        name\n"
        + "        address\n"
        + "      }\n"
        + "      productstore_id\n"
        + "      product_qty\n"
        + "      store_price\n"
        + "      distributor_price_local\n"
        + "      bottomstock_local\n"
        + "      description\n"
        + "      products {\n"
        + "        __typename\n"
        + "        subgroups {\n"
        + "          __typename\n"
        + "          subgroup_name\n"
        + "          subgroup_detail\n"
        + "          groups {\n"
        + "            __typename\n"
        + "            group_name\n"
        + "          }\n"
        + "        }\n"
        + "        distributor_price_global\n"
        + "        bottomstock_global\n"
        + "        sku_number\n"
        + "        barcode\n"
        + "        product_detail\n"
        + "        product_id\n"
        + "        product_name\n"
        + "      }\n"
        + "    }\n"
        + "    amount_changed\n"
        + "    users {\n"
        + "      __typename\n"
        + "      id\n"
        + "      name\n"
        + "      email\n"
        + "      employee_mongo_id\n"
        + "      code\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance; name() returns it for every query object, and its text matches the
   * operation name in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateStockHistoriesQuery";
    }
  };

  /**
   * Built once in the constructor and never replaced, so a query object always sends the same
   * arguments.
   */
  private final UpdateStockHistoriesQuery.Variables variables;

  /**
   * Both parameters must be non-null Input objects; pass Input.absent() to leave an argument out
   * of the request. Builder supplies absent inputs for any argument that is not set.
   */
  public UpdateStockHistoriesQuery(Input<Integer> productstore_id,
      Input<Boolean> my_own_data) {
    // Fails fast with a NullPointerException carrying this message, before any Variables object
    // exists.
    Utils.checkNotNull(productstore_id, "productstore_id == null");
    Utils.checkNotNull(my_own_data, "my_own_data == null");
    variables = new UpdateStockHistoriesQuery.Variables(productstore_id, my_own_data);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateStockHistoriesQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateStockHistoriesQuery.Data> responseFieldMapper() {
    // A fresh Data.Mapper is made on each call. Its child mapper fields are created with it and
    // keep no state between reads.
    return new Data.Mapper();
  }

  /**
   * The new builder starts with both arguments absent, so build() with no setters gives a query
   * that sends no variables.
   */
  public static UpdateStockHistoriesQuery.Builder builder() {
    return new UpdateStockHistoriesQuery.Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UpdateStockHistoriesQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Parsing is delegated to Apollo's SimpleOperationResponseParser. It drives
    // responseFieldMapper() over the JSON read from source, and uses scalarTypeAdapters to turn
    // DATE and BIGINT custom scalars into Java objects.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateStockHistoriesQuery.Data> parse(BufferedSource source) throws
      IOException {
    // Convenience overload that uses Apollo's default adapters; pass custom ScalarTypeAdapters
    // through the other overload if DATE or BIGINT values need a specific Java type.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public UpdateStockHistoriesQuery.Data wrapData(UpdateStockHistoriesQuery.Data data) {
    // Identity, since the raw and wrapped data types are the same class.
    return data;
  }

  /**
   * Holds the two Input arguments and exposes them two ways: as a name-to-value map, and as a
   * marshaller that writes them to the request. Both views include only the inputs whose defined
   * flag is set.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap, so the map's iteration order is productstore_id then my_own_data, matching
     * the order of the puts below. It is transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<Integer> productstore_id;

    private final Input<Boolean> my_own_data;

    /**
     * Package-private, so callers go through the query constructor or Builder. Example:
     * productstore_id set to 5 and my_own_data absent gives valueMap {productstore_id=5}. With
     * productstore_id set to null through Builder, the key is present with a null value, because
     * that input is defined.
     */
    Variables(Input<Integer> productstore_id, Input<Boolean> my_own_data) {
      this.productstore_id = productstore_id;
      this.my_own_data = my_own_data;
      // The defined flag, not the value, decides inclusion; this is how an omitted argument is
      // told apart from an explicit null.
      if (productstore_id.defined) {
        this.valueMap.put("productstore_id", productstore_id.value);
      }
      if (my_own_data.defined) {
        this.valueMap.put("my_own_data", my_own_data.value);
      }
    }

    public Input<Integer> productstore_id() {
      return productstore_id;
    }

    public Input<Boolean> my_own_data() {
      return my_own_data;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the internal map; any attempt to modify the view throws
      // UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // A new marshaller is made on each call. It reads the Input fields, not valueMap, but tests
      // the same defined flags, so the request holds exactly the keys that valueMap holds.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (UpdateStockHistoriesQuery.Variables.this.productstore_id.defined) {
            // The value may be null when the input was defined with null, so the writer receives
            // an explicit null for this variable.
            writer.writeInt("productstore_id", UpdateStockHistoriesQuery.Variables.this.productstore_id.value);
          }
          if (UpdateStockHistoriesQuery.Variables.this.my_own_data.defined) {
            // Same rule as above: a defined but null Boolean is written as an explicit null, and
            // an undefined one is skipped entirely.
            writer.writeBoolean("my_own_data", UpdateStockHistoriesQuery.Variables.this.my_own_data.value);
          }
        }
      };
    }
  }

  /**
   * Mutable, single-use-per-build helper. Each setter replaces a field with a new Input object
   * rather than changing one, so queries already built are unaffected by later setter calls on the
   * same builder.
   */
  public static final class Builder {
    /**
     * Absent by default, so an unset argument is omitted from the request instead of being sent as
     * null.
     */
    private Input<Integer> productstore_id = Input.absent();

    private Input<Boolean> my_own_data = Input.absent();

    Builder() {
    }

    public UpdateStockHistoriesQuery.Builder productstore_id(Integer productstore_id) {
      // Input.fromNullable marks the input as defined even for a null argument. Calling
      // productstore_id(null) therefore sends an explicit null, unlike never calling the setter.
      this.productstore_id = Input.fromNullable(productstore_id);
      return this;
    }

    public UpdateStockHistoriesQuery.Builder my_own_data(Boolean my_own_data) {
      // Same as the productstore_id setter: a null Boolean is sent as an explicit null, not
      // omitted.
      this.my_own_data = Input.fromNullable(my_own_data);
      return this;
    }

    public UpdateStockHistoriesQuery.Builder productstore_idInput(Input<Integer> productstore_id) {
      // Lets a caller pass a ready-made Input, including Input.absent() to undo an earlier setter
      // call. A null Input reference throws a NullPointerException at once instead of failing
      // later in build().
      this.productstore_id = Utils.checkNotNull(productstore_id, "productstore_id == null");
      return this;
    }

    public UpdateStockHistoriesQuery.Builder my_own_dataInput(Input<Boolean> my_own_data) {
      // Same contract as productstore_idInput: the Input itself must not be null, though it may
      // hold a null value.
      this.my_own_data = Utils.checkNotNull(my_own_data, "my_own_data == null");
      return this;
    }

    public UpdateStockHistoriesQuery build() {
      // Each call creates a new, independent query holding the builder's current inputs.
      return new UpdateStockHistoriesQuery(productstore_id, my_own_data);
    }
  }

  /**
   * Root of the response: holds the getUpdateStockHistories list, which may be null because its
   * field is marked optional.
   */
  public static class Data implements Operation.Data {
    /**
     * The single entry describes a list field whose arguments are not literals but references, by
     * variable name, to the operation's variables. The argument map's keys and variableName values
     * must match the variable names in QUERY_DOCUMENT and in Variables.valueMap. The true flag
     * marks the list as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getUpdateStockHistories", "getUpdateStockHistories", new UnmodifiableMapBuilder<String, Object>(2)
        .put("productstore_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "productstore_id")
        .build()
        )
        .put("my_own_data", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "my_own_data")
        .build()
        )
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Stored as given, without a copy. Equality and hashing use this list's own equals and
     * hashCode, which compare the elements in order.
     */
    final List<GetUpdateStockHistory> getUpdateStockHistories;

    /**
     * Lazily filled by toString(); volatile so a text built by one thread is seen complete by
     * others.
     */
    private transient volatile String $toString;

    /**
     * Holds the cached hash code; meaningful only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written. A thread that reads true here also sees the finished
     * hash, because the volatile write comes after it.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<GetUpdateStockHistory> getUpdateStockHistories) {
      this.getUpdateStockHistories = getUpdateStockHistories;
    }

    public List<GetUpdateStockHistory> getUpdateStockHistories() {
      return this.getUpdateStockHistories;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the list under the same field descriptor the mapper reads from, handing each
          // element's own marshaller to the list item writer.
          writer.writeList($responseFields[0], getUpdateStockHistories, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The ListWriter callback receives a raw List, so the cast restores the element
              // type; each element must be a GetUpdateStockHistory.
              for (GetUpdateStockHistory item : (List<GetUpdateStockHistory>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built once on first call. The field is final, so the cached text stays valid, though the
      // list's contents are read only at that first call.
      if ($toString == null) {
        $toString = "Data{"
          + "getUpdateStockHistories=" + getUpdateStockHistories
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      // Fast path: the same instance is always equal to itself.
      if (o == this) {
        return true;
      }
      // Any Data, including a subclass, can compare equal here, since the test is instanceof
      // rather than an exact class match.
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two null lists are equal; a null list is never equal to a non-null one, even an empty
        // one.
        return ((this.getUpdateStockHistories == null) ? (that.getUpdateStockHistories == null) : this.getUpdateStockHistories.equals(that.getUpdateStockHistories));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A race between threads at most computes the same value twice, since the inputs are final.
      if (!$hashCodeMemoized) {
        int h = 1;
        // The same multiply-then-xor step is used in every class in this file. The int multiply
        // wraps silently: 1000003 * 1000003 wraps to -721379959.
        h *= 1000003;
        h ^= (getUpdateStockHistories == null) ? 0 : getUpdateStockHistories.hashCode();
        // Order matters: the hash is stored before the flag is raised, so no reader sees the flag
        // set with a stale hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the root list; each element is built by the single GetUpdateStockHistory mapper held
     * in the field below.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper is reused for every list element; that works because mapping keeps no
       * state between calls.
       */
      final GetUpdateStockHistory.Mapper getUpdateStockHistoryFieldMapper = new GetUpdateStockHistory.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList walks the JSON array and calls this ListReader once per element; a null list in
        // the response yields null here.
        final List<GetUpdateStockHistory> getUpdateStockHistories = reader.readList($responseFields[0], new ResponseReader.ListReader<GetUpdateStockHistory>() {
          @Override
          public GetUpdateStockHistory read(ResponseReader.ListItemReader listItemReader) {
            // Each element is read as an object; the nested reader given to the callback is scoped
            // to that one element's fields.
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetUpdateStockHistory>() {
              @Override
              public GetUpdateStockHistory read(ResponseReader reader) {
                return getUpdateStockHistoryFieldMapper.map(reader);
              }
            });
          }
        });
        // The list returned by readList is stored as-is in the new Data.
        return new Data(getUpdateStockHistories);
      }
    }
  }

  /**
   * One element of the result list: identifiers, prices, an amount changed, two DATE custom-scalar
   * timestamps, and three optional nested objects.
   */
  public static class GetUpdateStockHistory {
    /**
     * The order of entries is fixed by index use in the Mapper and the marshaller. Only __typename
     * and salesrecord_id are marked non-null (false); all other fields are optional. Entries 6 and
     * 7 are custom-type fields and must stay so, because the code casts them to CustomTypeField.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("salesrecord_id", "salesrecord_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("productstore_id", "productstore_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("salestype", "salestype", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("changetype_id", "changetype_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("changetypes", "changetypes", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("device_time", "device_time", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_at", "created_at", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("store_price", "store_price", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("distributor_price", "distributor_price", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("productstores", "productstores", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("amount_changed", "amount_changed", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("users", "users", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * A primitive int, matching the non-null flag at index 1; the mapper unboxes readInt's Integer
     * into it, so the response must carry a value here.
     */
    final int salesrecord_id;

    final Integer productstore_id;

    final String salestype;

    final Integer changetype_id;

    final Changetypes changetypes;

    /**
     * Typed as Object because the Java form of a DATE value depends on the adapter that parse was
     * given.
     */
    final Object device_time;

    final Object created_at;

    /**
     * Read as a plain Int here, while the nested Productstores.store_price is read as the BIGINT
     * custom type.
     */
    final Integer store_price;

    final Integer distributor_price;

    final Productstores productstores;

    final Integer amount_changed;

    final Users users;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is null-checked; every other reference argument may be null, and
     * salesrecord_id is primitive.
     */
    public GetUpdateStockHistory(String __typename, int salesrecord_id,
        Integer productstore_id, String salestype, Integer changetype_id, Changetypes changetypes,
        Object device_time, Object created_at, Integer store_price, Integer distributor_price,
        Productstores productstores, Integer amount_changed, Users users) {
      // Guards the one non-null string field; a response without __typename fails here with a
      // NullPointerException.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.salesrecord_id = salesrecord_id;
      this.productstore_id = productstore_id;
      this.salestype = salestype;
      this.changetype_id = changetype_id;
      this.changetypes = changetypes;
      this.device_time = device_time;
      this.created_at = created_at;
      this.store_price = store_price;
      this.distributor_price = distributor_price;
      this.productstores = productstores;
      this.amount_changed = amount_changed;
      this.users = users;
    }

    public String __typename() {
      return this.__typename;
    }

    public int salesrecord_id() {
      return this.salesrecord_id;
    }

    public Integer productstore_id() {
      return this.productstore_id;
    }

    public String salestype() {
      return this.salestype;
    }

    public Integer changetype_id() {
      return this.changetype_id;
    }

    public Changetypes changetypes() {
      return this.changetypes;
    }

    public Object device_time() {
      return this.device_time;
    }

    public Object created_at() {
      return this.created_at;
    }

    public Integer store_price() {
      return this.store_price;
    }

    public Integer distributor_price() {
      return this.distributor_price;
    }

    public Productstores productstores() {
      return this.productstores;
    }

    public Integer amount_changed() {
      return this.amount_changed;
    }

    public Users users() {
      return this.users;
    }

    /**
     * Writes the fields back in array order. Each nested object is written through its own
     * marshaller, or as null when absent, so the output follows the shape the mapper reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], salesrecord_id);
          writer.writeInt($responseFields[2], productstore_id);
          writer.writeString($responseFields[3], salestype);
          writer.writeInt($responseFields[4], changetype_id);
          // The null test is needed because calling marshaller() on a missing nested object would
          // throw a NullPointerException.
          writer.writeObject($responseFields[5], changetypes != null ? changetypes.marshaller() : null);
          // The cast matches the forCustomType entry at index 6; the writer serializes the value
          // through the adapter for that custom type.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], device_time);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], created_at);
          writer.writeInt($responseFields[8], store_price);
          writer.writeInt($responseFields[9], distributor_price);
          writer.writeObject($responseFields[10], productstores != null ? productstores.marshaller() : null);
          writer.writeInt($responseFields[11], amount_changed);
          writer.writeObject($responseFields[12], users != null ? users.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Cached once. Nested objects contribute their own cached toString text, so the first call
      // on a deep tree builds the text for the whole tree.
      if ($toString == null) {
        $toString = "GetUpdateStockHistory{"
          + "__typename=" + __typename + ", "
          + "salesrecord_id=" + salesrecord_id + ", "
          + "productstore_id=" + productstore_id + ", "
          + "salestype=" + salestype + ", "
          + "changetype_id=" + changetype_id + ", "
          + "changetypes=" + changetypes + ", "
          + "device_time=" + device_time + ", "
          + "created_at=" + created_at + ", "
          + "store_price=" + store_price + ", "
          + "distributor_price=" + distributor_price + ", "
          + "productstores=" + productstores + ", "
          + "amount_changed=" + amount_changed + ", "
          + "users=" + users
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetUpdateStockHistory) {
        GetUpdateStockHistory that = (GetUpdateStockHistory) o;
        // __typename is compared directly because the constructor guarantees it is non-null, and
        // the primitive id uses ==. Every optional field uses the null-safe pattern, where two
        // nulls count as equal.
        return this.__typename.equals(that.__typename)
         && this.salesrecord_id == that.salesrecord_id
         && ((this.productstore_id == null) ? (that.productstore_id == null) : this.productstore_id.equals(that.productstore_id))
         && ((this.salestype == null) ? (that.salestype == null) : this.salestype.equals(that.salestype))
         && ((this.changetype_id == null) ? (that.changetype_id == null) : this.changetype_id.equals(that.changetype_id))
         && ((this.changetypes == null) ? (that.changetypes == null) : this.changetypes.equals(that.changetypes))
         && ((this.device_time == null) ? (that.device_time == null) : this.device_time.equals(that.device_time))
         && ((this.created_at == null) ? (that.created_at == null) : this.created_at.equals(that.created_at))
         && ((this.store_price == null) ? (that.store_price == null) : this.store_price.equals(that.store_price))
         && ((this.distributor_price == null) ? (that.distributor_price == null) : this.distributor_price.equals(that.distributor_price))
         && ((this.productstores == null) ? (that.productstores == null) : this.productstores.equals(that.productstores))
         && ((this.amount_changed == null) ? (that.amount_changed == null) : this.amount_changed.equals(that.amount_changed))
         && ((this.users == null) ? (that.users == null) : this.users.equals(that.users));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Follows the same field order as equals, so equal objects get equal hashes. Each null
        // optional field contributes 0 before the next multiply.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // The primitive int is xored in directly rather than through Integer.hashCode, which gives
        // the same value.
        h ^= salesrecord_id;
        h *= 1000003;
        h ^= (productstore_id == null) ? 0 : productstore_id.hashCode();
        h *= 1000003;
        h ^= (salestype == null) ? 0 : salestype.hashCode();
        h *= 1000003;
        h ^= (changetype_id == null) ? 0 : changetype_id.hashCode();
        h *= 1000003;
        h ^= (changetypes == null) ? 0 : changetypes.hashCode();
        h *= 1000003;
        h ^= (device_time == null) ? 0 : device_time.hashCode();
        h *= 1000003;
        h ^= (created_at == null) ? 0 : created_at.hashCode();
        h *= 1000003;
        h ^= (store_price == null) ? 0 : store_price.hashCode();
        h *= 1000003;
        h ^= (distributor_price == null) ? 0 : distributor_price.hashCode();
        h *= 1000003;
        h ^= (productstores == null) ? 0 : productstores.hashCode();
        h *= 1000003;
        h ^= (amount_changed == null) ? 0 : amount_changed.hashCode();
        h *= 1000003;
        h ^= (users == null) ? 0 : users.hashCode();
        $hashCode = h;
        // Raised only after $hashCode holds the finished value; see the Data class for why this
        // order matters.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper per nested object type, made once with this mapper and reused for every
     * element it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<GetUpdateStockHistory> {
      final Changetypes.Mapper changetypesFieldMapper = new Changetypes.Mapper();

      final Productstores.Mapper productstoresFieldMapper = new Productstores.Mapper();

      final Users.Mapper usersFieldMapper = new Users.Mapper();

      @Override
      public GetUpdateStockHistory map(ResponseReader reader) {
        // Fields are read by index from $responseFields in the same order as the array; keep
        // indexes here in step with the array when editing it.
        final String __typename = reader.readString($responseFields[0]);
        // readInt returns an Integer that is unboxed into int here, so a null in this field would
        // throw instead of yielding a record.
        final int salesrecord_id = reader.readInt($responseFields[1]);
        final Integer productstore_id = reader.readInt($responseFields[2]);
        final String salestype = reader.readString($responseFields[3]);
        final Integer changetype_id = reader.readInt($responseFields[4]);
        // readObject passes a reader scoped to the nested object; when the response holds no
        // object here, changetypes ends up null.
        final Changetypes changetypes = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Changetypes>() {
          @Override
          public Changetypes read(ResponseReader reader) {
            return changetypesFieldMapper.map(reader);
          }
        });
        // The casts rely on indexes 6 and 7 being forCustomType entries; moving a plain field
        // there would throw a ClassCastException.
        final Object device_time = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Object created_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Integer store_price = reader.readInt($responseFields[8]);
        final Integer distributor_price = reader.readInt($responseFields[9]);
        // Delegates to the reused Productstores mapper, which in turn reads the nested stores and
        // products objects.
        final Productstores productstores = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<Productstores>() {
          @Override
          public Productstores read(ResponseReader reader) {
            return productstoresFieldMapper.map(reader);
          }
        });
        final Integer amount_changed = reader.readInt($responseFields[11]);
        final Users users = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Users>() {
          @Override
          public Users read(ResponseReader reader) {
            return usersFieldMapper.map(reader);
          }
        });
        // Argument order must match the constructor's parameter order; several neighbours share a
        // type (Integer, Object), so a swap would still compile.
        return new GetUpdateStockHistory(__typename, salesrecord_id, productstore_id, salestype, changetype_id, changetypes, device_time, created_at, store_price, distributor_price, productstores, amount_changed, users);
      }
    }
  }

  /**
   * Nested change-type object of a history record: a required numeric id plus optional name, type
   * and description strings.
   */
  public static class Changetypes {
    /**
     * Index 1 is non-null, matching the primitive changetype_id below; the three string fields are
     * optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("changetype_id", "changetype_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("changetype_name", "changetype_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("changetype_type", "changetype_type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("changetype_description", "changetype_description", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int changetype_id;

    final String changetype_name;

    final String changetype_type;

    final String changetype_description;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Changetypes(String __typename, int changetype_id, String changetype_name,
        String changetype_type, String changetype_description) {
      // Only __typename is checked; a missing name, type or description stays null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.changetype_id = changetype_id;
      this.changetype_name = changetype_name;
      this.changetype_type = changetype_type;
      this.changetype_description = changetype_description;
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in array order, mirroring Changetypes.Mapper.
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], changetype_id);
          writer.writeString($responseFields[2], changetype_name);
          writer.writeString($responseFields[3], changetype_type);
          writer.writeString($responseFields[4], changetype_description);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once from final fields and reused on later calls.
        $toString = "Changetypes{"
          + "__typename=" + __typename + ", "
          + "changetype_id=" + changetype_id + ", "
          + "changetype_name=" + changetype_name + ", "
          + "changetype_type=" + changetype_type + ", "
          + "changetype_description=" + changetype_description
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Changetypes) {
        Changetypes that = (Changetypes) o;
        // changetype_id is compared with == as a primitive, while the strings use null-safe
        // equals.
        return this.__typename.equals(that.__typename)
         && this.changetype_id == that.changetype_id
         && ((this.changetype_name == null) ? (that.changetype_name == null) : this.changetype_name.equals(that.changetype_name))
         && ((this.changetype_type == null) ? (that.changetype_type == null) : this.changetype_type.equals(that.changetype_type))
         && ((this.changetype_description == null) ? (that.changetype_description == null) : this.changetype_description.equals(that.changetype_description));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same wrapping multiply-xor scheme as the other classes, over the same fields that equals
        // compares.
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless: it reads the five fields in array order and has no nested objects to delegate to.
     */
    public static final class Mapper implements ResponseFieldMapper<Changetypes> {
      @Override
      public Changetypes map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Unboxed into int, so the response must carry a non-null changetype_id.
        final int changetype_id = reader.readInt($responseFields[1]);
        final String changetype_name = reader.readString($responseFields[2]);
        final String changetype_type = reader.readString($responseFields[3]);
        final String changetype_description = reader.readString($responseFields[4]);
        return new Changetypes(__typename, changetype_id, changetype_name, changetype_type, changetype_description);
      }
    }
  }

  /**
   * Nested product-store object: stock quantity, local prices and bottom stock, plus optional
   * nested stores and products objects.
   */
  public static class Productstores {
    /**
     * Indexes 4 and 5 are BIGINT custom-type fields and are cast to CustomTypeField by both the
     * Mapper and the marshaller. Every field other than __typename is optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("stores", "stores", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("productstore_id", "productstore_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("product_qty", "product_qty", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("store_price", "store_price", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("distributor_price_local", "distributor_price_local", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("bottomstock_local", "bottomstock_local", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("products", "products", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Stores stores;

    final Integer productstore_id;

    final Integer product_qty;

    /**
     * Object, not Integer, because it is read as a BIGINT custom scalar whose Java form depends on
     * the registered adapter.
     */
    final Object store_price;

    final Object distributor_price_local;

    final Integer bottomstock_local;

    final String description;

    final Products products;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Productstores(String __typename, Stores stores, Integer productstore_id,
        Integer product_qty, Object store_price, Object distributor_price_local,
        Integer bottomstock_local, String description, Products products) {
      // __typename is the only required field; both nested objects may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.stores = stores;
      this.productstore_id = productstore_id;
      this.product_qty = product_qty;
      this.store_price = store_price;
      this.distributor_price_local = distributor_price_local;
      this.bottomstock_local = bottomstock_local;
      this.description = description;
      this.products = products;
    }

    public String __typename() {
      return this.__typename;
    }

    public Stores stores() {
      return this.stores;
    }

    public Integer productstore_id() {
      return this.productstore_id;
    }

    public Integer product_qty() {
      return this.product_qty;
    }

    public Object store_price() {
      return this.store_price;
    }

    public Object distributor_price_local() {
      return this.distributor_price_local;
    }

    public Integer bottomstock_local() {
      return this.bottomstock_local;
    }

    public String description() {
      return this.description;
    }

    public Products products() {
      return this.products;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A missing stores object is written as null rather than calling marshaller() on null.
          writer.writeObject($responseFields[1], stores != null ? stores.marshaller() : null);
          writer.writeInt($responseFields[2], productstore_id);
          writer.writeInt($responseFields[3], product_qty);
          // These two writes go through the custom-type path so BIGINT values are serialized by
          // their adapter, not as plain ints.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], store_price);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], distributor_price_local);
          writer.writeInt($responseFields[6], bottomstock_local);
          writer.writeString($responseFields[7], description);
          writer.writeObject($responseFields[8], products != null ? products.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached after first call; it includes the nested stores and products text as it stood at
        // that time, which never changes since all fields are final.
        $toString = "Productstores{"
          + "__typename=" + __typename + ", "
          + "stores=" + stores + ", "
          + "productstore_id=" + productstore_id + ", "
          + "product_qty=" + product_qty + ", "
          + "store_price=" + store_price + ", "
          + "distributor_price_local=" + distributor_price_local + ", "
          + "bottomstock_local=" + bottomstock_local + ", "
          + "description=" + description + ", "
          + "products=" + products
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Productstores) {
        Productstores that = (Productstores) o;
        // The null-safe pattern lets two objects that both lack stores or products still compare
        // equal.
        return this.__typename.equals(that.__typename)
         && ((this.stores == null) ? (that.stores == null) : this.stores.equals(that.stores))
         && ((this.productstore_id == null) ? (that.productstore_id == null) : this.productstore_id.equals(that.productstore_id))
         && ((this.product_qty == null) ? (that.product_qty == null) : this.product_qty.equals(that.product_qty))
         && ((this.store_price == null) ? (that.store_price == null) : this.store_price.equals(that.store_price))
         && ((this.distributor_price_local == null) ? (that.distributor_price_local == null) : this.distributor_price_local.equals(that.distributor_price_local))
         && ((this.bottomstock_local == null) ? (that.bottomstock_local == null) : this.bottomstock_local.equals(that.bottomstock_local))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.products == null) ? (that.products == null) : this.products.equals(that.products));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Hash order follows the field order used in equals; a null nested object contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (stores == null) ? 0 : stores.hashCode();
        h *= 1000003;
        h ^= (productstore_id == null) ? 0 : productstore_id.hashCode();
        h *= 1000003;
        h ^= (product_qty == null) ? 0 : product_qty.hashCode();
        h *= 1000003;
        h ^= (store_price == null) ? 0 : store_price.hashCode();
        h *= 1000003;
        h ^= (distributor_price_local == null) ? 0 : distributor_price_local.hashCode();
        h *= 1000003;
        h ^= (bottomstock_local == null) ? 0 : bottomstock_local.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (products == null) ? 0 : products.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps reusable mappers for the two nested object types read below.
     */
    public static final class Mapper implements ResponseFieldMapper<Productstores> {
      final Stores.Mapper storesFieldMapper = new Stores.Mapper();

      final Products.Mapper productsFieldMapper = new Products.Mapper();

      @Override
      public Productstores map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read second, right after __typename, matching index 1 of the array.
        final Stores stores = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Stores>() {
          @Override
          public Stores read(ResponseReader reader) {
            return storesFieldMapper.map(reader);
          }
        });
        final Integer productstore_id = reader.readInt($responseFields[2]);
        final Integer product_qty = reader.readInt($responseFields[3]);
        // Each cast requires the entry at index 4 or 5 to remain a custom-type field.
        final Object store_price = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object distributor_price_local = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Integer bottomstock_local = reader.readInt($responseFields[6]);
        final String description = reader.readString($responseFields[7]);
        final Products products = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Products>() {
          @Override
          public Products read(ResponseReader reader) {
            return productsFieldMapper.map(reader);
          }
        });
        // Argument order must follow the constructor; store_price and distributor_price_local are
        // both Object, so swapping them would compile silently.
        return new Productstores(__typename, stores, productstore_id, product_qty, store_price, distributor_price_local, bottomstock_local, description, products);
      }
    }
  }

  /**
   * Nested product object: catalogue strings, a global BIGINT price, a global bottom stock, and an
   * optional subgroups object.
   */
  public static class Products {
    /**
     * Index 2 is the only custom-type entry; __typename is the only required field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("subgroups", "subgroups", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("distributor_price_global", "distributor_price_global", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("bottomstock_global", "bottomstock_global", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("sku_number", "sku_number", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("barcode", "barcode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("product_detail", "product_detail", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("product_id", "product_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("product_name", "product_name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Subgroups subgroups;

    final Object distributor_price_global;

    final Integer bottomstock_global;

    final String sku_number;

    final String barcode;

    final String product_detail;

    final Integer product_id;

    final String product_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Products(String __typename, Subgroups subgroups, Object distributor_price_global,
        Integer bottomstock_global, String sku_number, String barcode, String product_detail,
        Integer product_id, String product_name) {
      // Only __typename is checked; product_id is a nullable Integer here, unlike the primitive
      // ids in other classes.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.subgroups = subgroups;
      this.distributor_price_global = distributor_price_global;
      this.bottomstock_global = bottomstock_global;
      this.sku_number = sku_number;
      this.barcode = barcode;
      this.product_detail = product_detail;
      this.product_id = product_id;
      this.product_name = product_name;
    }

    public String __typename() {
      return this.__typename;
    }

    public Subgroups subgroups() {
      return this.subgroups;
    }

    public Object distributor_price_global() {
      return this.distributor_price_global;
    }

    public Integer bottomstock_global() {
      return this.bottomstock_global;
    }

    public String sku_number() {
      return this.sku_number;
    }

    public String barcode() {
      return this.barcode;
    }

    public String product_detail() {
      return this.product_detail;
    }

    public Integer product_id() {
      return this.product_id;
    }

    public String product_name() {
      return this.product_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The null test avoids calling marshaller() on a missing subgroups object.
          writer.writeObject($responseFields[1], subgroups != null ? subgroups.marshaller() : null);
          // Goes through the custom-type path so the BIGINT value is written by its adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], distributor_price_global);
          writer.writeInt($responseFields[3], bottomstock_global);
          writer.writeString($responseFields[4], sku_number);
          writer.writeString($responseFields[5], barcode);
          writer.writeString($responseFields[6], product_detail);
          writer.writeInt($responseFields[7], product_id);
          writer.writeString($responseFields[8], product_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached once from final fields; the nested subgroups text is captured at that first call.
        $toString = "Products{"
          + "__typename=" + __typename + ", "
          + "subgroups=" + subgroups + ", "
          + "distributor_price_global=" + distributor_price_global + ", "
          + "bottomstock_global=" + bottomstock_global + ", "
          + "sku_number=" + sku_number + ", "
          + "barcode=" + barcode + ", "
          + "product_detail=" + product_detail + ", "
          + "product_id=" + product_id + ", "
          + "product_name=" + product_name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Products) {
        Products that = (Products) o;
        // Nine comparisons, one per field, in the same order as the hash below.
        return this.__typename.equals(that.__typename)
         && ((this.subgroups == null) ? (that.subgroups == null) : this.subgroups.equals(that.subgroups))
         && ((this.distributor_price_global == null) ? (that.distributor_price_global == null) : this.distributor_price_global.equals(that.distributor_price_global))
         && ((this.bottomstock_global == null) ? (that.bottomstock_global == null) : this.bottomstock_global.equals(that.bottomstock_global))
         && ((this.sku_number == null) ? (that.sku_number == null) : this.sku_number.equals(that.sku_number))
         && ((this.barcode == null) ? (that.barcode == null) : this.barcode.equals(that.barcode))
         && ((this.product_detail == null) ? (that.product_detail == null) : this.product_detail.equals(that.product_detail))
         && ((this.product_id == null) ? (that.product_id == null) : this.product_id.equals(that.product_id))
         && ((this.product_name == null) ? (that.product_name == null) : this.product_name.equals(that.product_name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Nullable Integer and Object fields hash through their own hashCode, or 0 when null.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (subgroups == null) ? 0 : subgroups.hashCode();
        h *= 1000003;
        h ^= (distributor_price_global == null) ? 0 : distributor_price_global.hashCode();
        h *= 1000003;
        h ^= (bottomstock_global == null) ? 0 : bottomstock_global.hashCode();
        h *= 1000003;
        h ^= (sku_number == null) ? 0 : sku_number.hashCode();
        h *= 1000003;
        h ^= (barcode == null) ? 0 : barcode.hashCode();
        h *= 1000003;
        h ^= (product_detail == null) ? 0 : product_detail.hashCode();
        h *= 1000003;
        h ^= (product_id == null) ? 0 : product_id.hashCode();
        h *= 1000003;
        h ^= (product_name == null) ? 0 : product_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Delegates the nested subgroups object to one reused mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Products> {
      final Subgroups.Mapper subgroupsFieldMapper = new Subgroups.Mapper();

      @Override
      public Products map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Subgroups subgroups = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Subgroups>() {
          @Override
          public Subgroups read(ResponseReader reader) {
            return subgroupsFieldMapper.map(reader);
          }
        });
        // Requires index 2 to stay a custom-type entry for the cast to succeed.
        final Object distributor_price_global = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer bottomstock_global = reader.readInt($responseFields[3]);
        final String sku_number = reader.readString($responseFields[4]);
        final String barcode = reader.readString($responseFields[5]);
        final String product_detail = reader.readString($responseFields[6]);
        final Integer product_id = reader.readInt($responseFields[7]);
        final String product_name = reader.readString($responseFields[8]);
        // The strings sku_number, barcode, product_detail and product_name share a type, so their
        // order here must be checked against the constructor by eye.
        return new Products(__typename, subgroups, distributor_price_global, bottomstock_global, sku_number, barcode, product_detail, product_id, product_name);
      }
    }
  }

  /**
   * Nested subgroup of a product: two optional strings and an optional groups object.
   */
  public static class Subgroups {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subgroup_name", "subgroup_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subgroup_detail", "subgroup_detail", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("groups", "groups", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String subgroup_name;

    final String subgroup_detail;

    final Groups groups;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Subgroups(String __typename, String subgroup_name, String subgroup_detail,
        Groups groups) {
      // __typename is required; the name, detail and groups may all be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.subgroup_name = subgroup_name;
      this.subgroup_detail = subgroup_detail;
      this.groups = groups;
    }

    public String __typename() {
      return this.__typename;
    }

    public String subgroup_name() {
      return this.subgroup_name;
    }

    public String subgroup_detail() {
      return this.subgroup_detail;
    }

    public Groups groups() {
      return this.groups;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], subgroup_name);
          writer.writeString($responseFields[2], subgroup_detail);
          // Writes a missing groups object as null rather than calling its marshaller.
          writer.writeObject($responseFields[3], groups != null ? groups.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Includes the groups object's own cached text once groups is non-null.
        $toString = "Subgroups{"
          + "__typename=" + __typename + ", "
          + "subgroup_name=" + subgroup_name + ", "
          + "subgroup_detail=" + subgroup_detail + ", "
          + "groups=" + groups
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Subgroups) {
        Subgroups that = (Subgroups) o;
        // Null-safe comparison of the three optional fields after the required __typename.
        return this.__typename.equals(that.__typename)
         && ((this.subgroup_name == null) ? (that.subgroup_name == null) : this.subgroup_name.equals(that.subgroup_name))
         && ((this.subgroup_detail == null) ? (that.subgroup_detail == null) : this.subgroup_detail.equals(that.subgroup_detail))
         && ((this.groups == null) ? (that.groups == null) : this.groups.equals(that.groups));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same multiply-xor scheme; groups contributes 0 when absent.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (subgroup_name == null) ? 0 : subgroup_name.hashCode();
        h *= 1000003;
        h ^= (subgroup_detail == null) ? 0 : subgroup_detail.hashCode();
        h *= 1000003;
        h ^= (groups == null) ? 0 : groups.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Subgroups> {
      /**
       * A single reused mapper for the nested groups object.
       */
      final Groups.Mapper groupsFieldMapper = new Groups.Mapper();

      @Override
      public Subgroups map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String subgroup_name = reader.readString($responseFields[1]);
        final String subgroup_detail = reader.readString($responseFields[2]);
        // Read last, matching index 3 of the array.
        final Groups groups = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Groups>() {
          @Override
          public Groups read(ResponseReader reader) {
            return groupsFieldMapper.map(reader);
          }
        });
        return new Subgroups(__typename, subgroup_name, subgroup_detail, groups);
      }
    }
  }

  /**
   * Innermost object of the product branch: just an optional group_name.
   */
  public static class Groups {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("group_name", "group_name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String group_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Groups(String __typename, String group_name) {
      // __typename must be present; group_name may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.group_name = group_name;
    }

    public String __typename() {
      return this.__typename;
    }

    public String group_name() {
      return this.group_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the two fields in the order the mapper reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], group_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached on first call from the two final fields.
        $toString = "Groups{"
          + "__typename=" + __typename + ", "
          + "group_name=" + group_name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Groups) {
        Groups that = (Groups) o;
        // group_name is compared null-safely; two Groups with null names and the same type name
        // are equal.
        return this.__typename.equals(that.__typename)
         && ((this.group_name == null) ? (that.group_name == null) : this.group_name.equals(that.group_name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // With group_name null the last xor adds 0, so the hash is (1000003 ^ typename hash) *
        // 1000003, wrapping in int arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (group_name == null) ? 0 : group_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper with no nested objects.
     */
    public static final class Mapper implements ResponseFieldMapper<Groups> {
      @Override
      public Groups map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String group_name = reader.readString($responseFields[1]);
        return new Groups(__typename, group_name);
      }
    }
  }

  /**
   * Store reference inside a product store: a required name and an optional address.
   */
  public static class Stores {
    /**
     * Unlike most objects here, name at index 1 is marked non-null, matching the constructor's
     * check.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String name;

    final String address;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Stores(String __typename, String name, String address) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A response with a null store name fails here with a NullPointerException, so the whole
      // parse fails rather than yielding a Stores with no name.
      this.name = Utils.checkNotNull(name, "name == null");
      this.address = address;
    }

    public String __typename() {
      return this.__typename;
    }

    public String name() {
      return this.name;
    }

    public String address() {
      return this.address;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes all three fields in array order; only address may be null.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], address);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached once from the final fields.
        $toString = "Stores{"
          + "__typename=" + __typename + ", "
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
        // name is compared directly, without a null test, because the constructor guarantees it is
        // non-null.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // name hashes directly for the same reason; only address needs the null-to-0 branch.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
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
     * Reads the three string fields in array order; the constructor enforces the two non-null
     * ones.
     */
    public static final class Mapper implements ResponseFieldMapper<Stores> {
      @Override
      public Stores map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String address = reader.readString($responseFields[2]);
        return new Stores(__typename, name, address);
      }
    }
  }

  /**
   * User attached to a history record: a required numeric id and optional name, email, code and an
   * identifier string.
   */
  public static class Users {
    /**
     * Indexes 0 and 1 are required, matching the checked __typename and the primitive id; the rest
     * are optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("employee_mongo_id", "employee_mongo_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int id;

    final String name;

    final String email;

    final String employee_mongo_id;

    final String code;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Users(String __typename, int id, String name, String email, String employee_mongo_id,
        String code) {
      // Only __typename is null-checked; id is primitive, and the four strings may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.email = email;
      this.employee_mongo_id = employee_mongo_id;
      this.code = code;
    }

    public String __typename() {
      return this.__typename;
    }

    public int id() {
      return this.id;
    }

    public String name() {
      return this.name;
    }

    public String email() {
      return this.email;
    }

    public String employee_mongo_id() {
      return this.employee_mongo_id;
    }

    public String code() {
      return this.code;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The int id is boxed for the writer; the optional strings may be written as null.
          writer.writeInt($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], email);
          writer.writeString($responseFields[4], employee_mongo_id);
          writer.writeString($responseFields[5], code);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached on first call; every field is final, so the text never goes stale.
        $toString = "Users{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "email=" + email + ", "
          + "employee_mongo_id=" + employee_mongo_id + ", "
          + "code=" + code
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Users) {
        Users that = (Users) o;
        // id is compared with == as a primitive; the four optional strings use the null-safe
        // pattern.
        return this.__typename.equals(that.__typename)
         && this.id == that.id
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && ((this.employee_mongo_id == null) ? (that.employee_mongo_id == null) : this.employee_mongo_id.equals(that.employee_mongo_id))
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same wrapping multiply-xor scheme, with id xored in directly as an int.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id;
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (employee_mongo_id == null) ? 0 : employee_mongo_id.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless; reads six fields in array order with no nested objects.
     */
    public static final class Mapper implements ResponseFieldMapper<Users> {
      @Override
      public Users map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Unboxed into int, so the response must carry a non-null id.
        final int id = reader.readInt($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String email = reader.readString($responseFields[3]);
        final String employee_mongo_id = reader.readString($responseFields[4]);
        final String code = reader.readString($responseFields[5]);
        return new Users(__typename, id, name, email, employee_mongo_id, code);
      }
    }
  }
}
