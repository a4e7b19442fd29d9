/*
 * Describes one GraphQL mutation for the Apollo client: it sends a list of product orders and a
 * store id, and reads back the created record's type name and nota_number. A caller builds the
 * operation through the constructor or Builder, which wraps the inputs in Variables. Variables
 * serializes them under the names the query document declares. Apollo parses the reply through
 * parse, which feeds Data.Mapper and then CreateOrderProductOrder.Mapper in turn. The resulting
 * immutable values cache their string form and hash code on first use.
 */
package com.renvovo.checkclock;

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
import com.renvovo.checkclock.type.ProductOrderInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

public final class CreateOrderMutation implements Mutation<CreateOrderMutation.Data, CreateOrderMutation.Data, CreateOrderMutation.Variables> {
  /**
   * Returned by operationId() as this operation's fixed identifier; it is used as is and never
   * derived from the query text.
   */
  public static final String OPERATION_ID = "39a3534050ff6099b7b5042280a54b09ac2a8f1692485332f0eaf8c639cc47ac";

  /**
   * The variable names $productOrder and $storeId must match the keys Variables writes, and the
   * argument map in Data.$responseFields, or the server will not bind them.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CreateOrderMutation($productOrder:[ProductOrderInput!]!, $storeId:Int!) {\n"
        + "  createOrderProductOrder(ProductOrderInput: $productOrder, store_id:$storeId) {\n"
        + "    __typename\n"
        + "    nota_number\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared instance returned by name(), so every call sees the same operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateOrderMutation";
    }
  };

  private final CreateOrderMutation.Variables variables;

  /**
   * Only the list is null-checked, because storeId is a primitive; the list is stored by
   * reference, so later changes to it show up in variables().
   */
  public CreateOrderMutation(List<ProductOrderInput> productOrder, int storeId) {
    Utils.checkNotNull(productOrder, "productOrder == null");
    variables = new CreateOrderMutation.Variables(productOrder, storeId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is used for both the raw and the wrapped result type, so no conversion is needed.
   */
  @Override
  public CreateOrderMutation.Data wrapData(CreateOrderMutation.Data data) {
    return data;
  }

  @Override
  public CreateOrderMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateOrderMutation.Data> responseFieldMapper() {
    // A fresh mapper is built on each call; mappers hold no per-response state, so this is only an
    // allocation.
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser drives responseFieldMapper() over the JSON in source and uses scalarTypeAdapters
    // for any custom scalars.
    return SimpleOperationResponseParser.parse(source, CreateOrderMutation.this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(final BufferedSource source) throws IOException {
    // Falls back to the default adapters, which suffice here because the response holds only
    // strings.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static final class Variables extends Operation.Variables {
    private final List<ProductOrderInput> productOrder;

    private final int storeId;

    /**
     * A LinkedHashMap keeps insertion order, so valueMap() lists productOrder before storeId; it
     * is transient and is rebuilt only by the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(List<ProductOrderInput> productOrder, int storeId) {
      this.productOrder = productOrder;
      this.storeId = storeId;
      this.valueMap.put("productOrder", productOrder);
      this.valueMap.put("storeId", storeId);
    }

    public List<ProductOrderInput> productOrder() {
      return productOrder;
    }

    public int storeId() {
      return storeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the variables cannot be changed through the map after
      // construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The list is written first and storeId second; a null element becomes a null object
          // entry rather than being skipped, so list positions are preserved.
          writer.writeList("productOrder", new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (final ProductOrderInput $item : productOrder) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          });
          writer.writeInt("storeId", storeId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single top-level field passes both arguments as variable references, so their values
     * come from Variables at request time; the true flag marks the field optional, meaning the
     * server may return null for it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createOrderProductOrder", "createOrderProductOrder", new UnmodifiableMapBuilder<String, Object>(2)
        .put("ProductOrderInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "productOrder")
        .build())
      .put("store_id", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "storeId")
        .build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final CreateOrderProductOrder createOrderProductOrder;

    /**
     * These lazily filled caches are volatile so that other threads see them. A race only
     * recomputes the same value, because every input field is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(CreateOrderProductOrder createOrderProductOrder) {
      this.createOrderProductOrder = createOrderProductOrder;
    }

    public CreateOrderProductOrder createOrderProductOrder() {
      return this.createOrderProductOrder;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], createOrderProductOrder != null ? createOrderProductOrder.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Computed once and reused; this stays correct because createOrderProductOrder never changes
      // after construction.
      if ($toString == null) {
        $toString = "Data{"
          + "createOrderProductOrder=" + createOrderProductOrder
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateOrderMutation.Data) {
        CreateOrderMutation.Data that = (CreateOrderMutation.Data) o;
        // Treats two nulls as equal and otherwise delegates to CreateOrderProductOrder.equals.
        return ((this.createOrderProductOrder == null) ? (that.createOrderProductOrder == null) : this.createOrderProductOrder.equals(that.createOrderProductOrder));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null child the hash is 1 * 1000003 XOR 0 = 1000003; otherwise it is
      // 1000003 XOR the child's hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createOrderProductOrder == null) ? 0 : createOrderProductOrder.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateOrderMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for every nested read.
       */
      final CreateOrderProductOrder.Mapper createOrderProductOrderFieldMapper = new CreateOrderProductOrder.Mapper();

      @Override
      public CreateOrderMutation.Data map(ResponseReader reader) {
        // The nested reader is positioned on the createOrderProductOrder object, so the inner
        // mapper reads its fields relative to it.
        final CreateOrderProductOrder createOrderProductOrder = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateOrderProductOrder>() {
          @Override
          public CreateOrderProductOrder read(ResponseReader reader) {
            return createOrderProductOrderFieldMapper.map(reader);
          }
        });
        return new CreateOrderMutation.Data(createOrderProductOrder);
      }
    }
  }

  public static class CreateOrderProductOrder {
    /**
     * Both fields are marked non-optional, matching the null checks in the constructor below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("nota_number", "nota_number", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String nota_number;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateOrderProductOrder(String __typename, String nota_number) {
      // A missing __typename or nota_number in the response makes Mapper.map fail here instead of
      // producing a half-filled object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.nota_number = Utils.checkNotNull(nota_number, "nota_number == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String nota_number() {
      return this.nota_number;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], nota_number);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateOrderProductOrder{"
          + "__typename=" + __typename + ", "
          + "nota_number=" + nota_number
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateOrderProductOrder) {
        CreateOrderProductOrder that = (CreateOrderProductOrder) o;
        // There is no null guard, because the constructor guarantees that both strings are
        // present.
        return this.__typename.equals(that.__typename)
         && this.nota_number.equals(that.nota_number);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: h = ((1 * 1000003) XOR __typename.hashCode()) * 1000003 XOR
      // nota_number.hashCode(), with int overflow wrapping silently.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= nota_number.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateOrderProductOrder> {
      @Override
      public CreateOrderProductOrder map(ResponseReader reader) {
        // The reads follow the order of $responseFields, which is the order the query requests the
        // fields.
        final String __typename = reader.readString($responseFields[0]);
        final String nota_number = reader.readString($responseFields[1]);
        return new CreateOrderProductOrder(__typename, nota_number);
      }
    }
  }

  public static final class Builder {
    private List<ProductOrderInput> productOrder;

    /**
     * Left at 0 if storeId(int) is never called, and build() does not reject that.
     */
    private int storeId;

    Builder() {
    }

    public Builder productOrder(List<ProductOrderInput> productOrder) {
      this.productOrder = productOrder;
      return this;
    }

    public Builder storeId(int storeId) {
      this.storeId = storeId;
      return this;
    }

    public CreateOrderMutation build() {
      // Only productOrder is required, so a missing list fails here with a clear message before
      // the constructor runs.
      Utils.checkNotNull(productOrder, "productOrder == null");
      return new CreateOrderMutation(productOrder, storeId);
    }
  }
}
