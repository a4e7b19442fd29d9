/*
 * Defines a GraphQL mutation that sends up to four variables to the updateStock field and reads
 * back that field's __typename and salesrecord_id. Callers fill in a Builder, or pass Input
 * wrappers to the constructor, and the values are packed into Variables. The Apollo runtime sends
 * QUERY_DOCUMENT along with the output of Variables' marshaller. It parses the reply through
 * parse, which hands the reader to Data.Mapper, and that mapper passes the nested object on to
 * UpdateStock.Mapper. Each mapper and marshaller indexes the same static $responseFields arrays,
 * so reading and writing share one field order.
 */
package com.renvovo.checkclock;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;

/**
 * Data fills both the response-data and wrapped-data type slots, which is why wrapData can return
 * its argument unchanged.
 */
public final class UpdateStockMutation implements Mutation<UpdateStockMutation.Data, UpdateStockMutation.Data, UpdateStockMutation.Variables> {
  public static final String OPERATION_ID = "fe3b9d2c87694569fb7170cc3939a48638b3e2eec8d912d8ea3972d4453c26ee";

  /**
   * Minified once at class load. No variable is marked with !, so every variable is nullable,
   * matching the Input wrappers. The two selected fields are the two entries of
   * UpdateStock.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateStockMutation($productstore_id: Int, $changetype_id: Int, $salestype: String, $amount_changed: Int) {\n"
        + "  updateStock(productstore_id:$productstore_id, changetype_id: $changetype_id, salestype: $salestype, amount_changed: $amount_changed) {\n"
        + "    __typename\n"
        + "    salesrecord_id\n"
        + "  }\n"
        + "}"
  );

  /**
   * One anonymous instance is shared by every mutation object and returned by name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateStockMutation";
    }
  };

  private final UpdateStockMutation.Variables variables;

  /**
   * Each argument must be a non-null Input wrapper. An absent Input leaves the variable out of the
   * request, which is different from an Input that carries null.
   */
  public UpdateStockMutation(Input<Integer> productstore_id,
      Input<Integer> changetype_id, Input<String> salestype,
      Input<Integer> amount_changed) {
    Utils.checkNotNull(productstore_id, "productstore_id == null");
    Utils.checkNotNull(changetype_id, "changetype_id == null");
    Utils.checkNotNull(salestype, "salestype == null");
    Utils.checkNotNull(amount_changed, "amount_changed == null");
    variables = new UpdateStockMutation.Variables(productstore_id, changetype_id, salestype, amount_changed);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateStockMutation.Data wrapData(UpdateStockMutation.Data data) {
    return data;
  }

  @Override
  public UpdateStockMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateStockMutation.Data> responseFieldMapper() {
    return new UpdateStockMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The parser drives the mapper returned by responseFieldMapper(), so parsing always goes through
   * Data.Mapper.
   */
  @Override
  public Response<UpdateStockMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Uses the default adapters, since the document uses only the built-in Int and String scalars.
   */
  @Override
  public Response<UpdateStockMutation.Data> parse(BufferedSource source) throws
      IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Every field starts absent, so any variable never set is left out of both valueMap and the
   * marshalled variables.
   */
  public static final class Builder {
    private Input<Integer> productstore_id = Input.absent();

    private Input<Integer> changetype_id = Input.absent();

    private Input<String> salestype = Input.absent();

    private Input<Integer> amount_changed = Input.absent();

    Builder() {
    }

    /**
     * The plain setters wrap with Input.fromNullable. Passing null therefore marks the variable as
     * defined with a null value, which sends an explicit null rather than omitting it.
     */
    public Builder productstore_id(Integer productstore_id) {
      this.productstore_id = Input.fromNullable(productstore_id);
      return this;
    }

    public Builder changetype_id(Integer changetype_id) {
      this.changetype_id = Input.fromNullable(changetype_id);
      return this;
    }

    public Builder salestype(String salestype) {
      this.salestype = Input.fromNullable(salestype);
      return this;
    }

    public Builder amount_changed(Integer amount_changed) {
      this.amount_changed = Input.fromNullable(amount_changed);
      return this;
    }

    /**
     * These setters store the wrapper as given, which lets a caller reset a variable to
     * Input.absent(). A null wrapper is rejected at once rather than at build time.
     */
    public Builder productstore_idInput(Input<Integer> productstore_id) {
      this.productstore_id = Utils.checkNotNull(productstore_id, "productstore_id == null");
      return this;
    }

    public Builder changetype_idInput(Input<Integer> changetype_id) {
      this.changetype_id = Utils.checkNotNull(changetype_id, "changetype_id == null");
      return this;
    }

    public Builder salestypeInput(Input<String> salestype) {
      this.salestype = Utils.checkNotNull(salestype, "salestype == null");
      return this;
    }

    public Builder amount_changedInput(Input<Integer> amount_changed) {
      this.amount_changed = Utils.checkNotNull(amount_changed, "amount_changed == null");
      return this;
    }

    /**
     * Can be called repeatedly. Each call creates a new mutation from the current values, and the
     * Input objects are shared by reference.
     */
    public UpdateStockMutation build() {
      return new UpdateStockMutation(productstore_id, changetype_id, salestype, amount_changed);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<Integer> productstore_id;

    private final Input<Integer> changetype_id;

    private final Input<String> salestype;

    private final Input<Integer> amount_changed;

    /**
     * The LinkedHashMap keeps insertion order: productstore_id, changetype_id, salestype,
     * amount_changed. Being transient, it is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<Integer> productstore_id, Input<Integer> changetype_id,
        Input<String> salestype, Input<Integer> amount_changed) {
      this.productstore_id = productstore_id;
      this.changetype_id = changetype_id;
      this.salestype = salestype;
      this.amount_changed = amount_changed;
      // Only defined inputs get a key. For example, a builder with only amount_changed(5) yields
      // {amount_changed=5}, while salestype(null) adds salestype with a null value.
      if (productstore_id.defined) {
        this.valueMap.put("productstore_id", productstore_id.value);
      }
      if (changetype_id.defined) {
        this.valueMap.put("changetype_id", changetype_id.value);
      }
      if (salestype.defined) {
        this.valueMap.put("salestype", salestype.value);
      }
      if (amount_changed.defined) {
        this.valueMap.put("amount_changed", amount_changed.value);
      }
    }

    public Input<Integer> productstore_id() {
      return productstore_id;
    }

    public Input<Integer> changetype_id() {
      return changetype_id;
    }

    public Input<String> salestype() {
      return salestype;
    }

    public Input<Integer> amount_changed() {
      return amount_changed;
    }

    /**
     * Returns a read-only view. The map is filled only in the constructor.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Follows the same rule and order as valueMap: each defined variable is written, and absent
     * ones are skipped entirely.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (productstore_id.defined) {
            writer.writeInt("productstore_id", productstore_id.value);
          }
          if (changetype_id.defined) {
            writer.writeInt("changetype_id", changetype_id.value);
          }
          if (salestype.defined) {
            writer.writeString("salestype", salestype.value);
          }
          if (amount_changed.defined) {
            writer.writeInt("amount_changed", amount_changed.value);
          }
        }
      };
    }
  }

  public static class UpdateStock {
    /**
     * The order matters because marshaller and Mapper index [0] and [1] directly. The false flag
     * marks both fields as non-null in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("salesrecord_id", "salesrecord_id", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Stored as a primitive, so the Integer read by Mapper is unboxed on construction.
     */
    final int salesrecord_id;

    /**
     * These caches are volatile so a value computed by one thread is seen by others. A race only
     * computes the same value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateStock(String __typename, int salesrecord_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.salesrecord_id = salesrecord_id;
    }

    public String __typename() {
      return this.__typename;
    }

    public int salesrecord_id() {
      return this.salesrecord_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], salesrecord_id);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and reused afterwards, which is valid because both fields are final.
      if ($toString == null) {
        $toString = "UpdateStock{"
          + "__typename=" + __typename + ", "
          + "salesrecord_id=" + salesrecord_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateStock) {
        UpdateStock that = (UpdateStock) o;
        // __typename is never null here, since the constructor rejects null, so it can be compared
        // without a null check.
        return this.__typename.equals(that.__typename)
         && this.salesrecord_id == that.salesrecord_id;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starting from h = 1, each field is mixed in by multiplying by 1000003 and then XOR-ing its
      // hash. For salesrecord_id = 0 the result is (1000003 ^ typeHash) * 1000003, with int
      // overflow wrapping silently.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= salesrecord_id;
        // The value is stored before the flag is set, so a thread that sees $hashCodeMemoized as
        // true reads the finished hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateStock> {
      @Override
      public UpdateStock map(ResponseReader reader) {
        // Reads in the same order as $responseFields, then builds an UpdateStock, which repeats
        // the non-null check on __typename.
        final String __typename = reader.readString($responseFields[0]);
        final int salesrecord_id = reader.readInt($responseFields[1]);
        return new UpdateStock(__typename, salesrecord_id);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Each argument is recorded as a Variable reference by name rather than as a literal, so it
     * resolves against the values in Variables. The true flag marks updateStock as nullable, which
     * matches the null checks in this class.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateStock", "updateStock", new UnmodifiableMapBuilder<String, Object>(4)
        .put("productstore_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "productstore_id")
        .build())
        .put("changetype_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "changetype_id")
        .build())
        .put("salestype", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "salestype")
        .build())
        .put("amount_changed", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "amount_changed")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final UpdateStock updateStock;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Accepts null, for a response where updateStock came back null.
     */
    public Data(UpdateStock updateStock) {
      this.updateStock = updateStock;
    }

    public UpdateStock updateStock() {
      return this.updateStock;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When updateStock is null, a null marshaller is passed so the writer records a null
          // object.
          writer.writeObject($responseFields[0], updateStock != null ? updateStock.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateStock=" + updateStock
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
        // Two Data objects that both hold null are equal. Otherwise equality falls through to
        // UpdateStock.equals.
        return (this.updateStock == null) ? (that.updateStock == null) : this.updateStock.equals(that.updateStock);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null child contributes 0, so the result is then 1000003.
        h ^= (updateStock == null) ? 0 : updateStock.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Holds no state, so one child mapper is created per Data.Mapper and reused on every map
       * call.
       */
      final UpdateStock.Mapper updateStockFieldMapper = new UpdateStock.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader is given a reader scoped to the nested updateStock object, and the
        // child mapper reads its two fields from that reader.
        final UpdateStock updateStock = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateStock>() {
          @Override
          public UpdateStock read(ResponseReader reader) {
            return updateStockFieldMapper.map(reader);
          }
        });
        return new Data(updateStock);
      }
    }
  }
}
