/*
 * Defines a GraphQL query that looks up one product by barcode for a given principal and store,
 * together with the typed model its response is mapped into. A query is created through the
 * constructor or the Builder, and both keep the three arguments in a Variables object. The Apollo
 * runtime then sends queryDocument(), operationId() and the output of the variables' marshaller,
 * and turns the JSON reply into Data through responseFieldMapper() or parse(). Mapping walks down
 * a chain of nested Mapper classes: Data, then ProductByBarcode, Products, Subgroups and Groups,
 * each reading the fields listed in its own $responseFields array. The model objects are
 * immutable, cache toString and hashCode on first use, and can write themselves back out through
 * marshaller().
 */
package com.renvovo.checkclock;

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
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;
import com.renvovo.checkclock.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;

public final class BarcodeProductQuery implements Query<BarcodeProductQuery.Data, BarcodeProductQuery.Data, BarcodeProductQuery.Variables> {
  /**
   * Returned unchanged by operationId(); nothing in this class derives it from QUERY_DOCUMENT, so
   * editing the query text leaves this value as it is.
   */
  public static final String OPERATION_ID = "93a091ea097af251cb6887f0c397ed0ce453dc17f1caaeba646108b9d77cf28b";

  /**
   * Compacted once when the class loads. The three $ variables declared here must match the keys
   * written by Variables.marshaller() and the variable names in Data.$responseFields. Each
   * selected field needs a matching entry, at the index its Mapper uses, in the $responseFields
   * array of the class that maps that level.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query BarcodeProductQuery($barcode: String!, $principalId: String!, $storeId: Int!) {\n"
        + "  productByBarcode(barcode:$barcode, principal_id:$principalId, store_id:$storeId) {\n"
        + "    __typename\n"
        + "    productstore_id\n"
        + "    product_qty\n"
        + "    store_price\n"
        + "    distributor_price_local\n"
        + "    bottomstock_local\n"
        + "    description\n"
        + "    products {\n"
        + "      __typename\n"
        + "      subgroups {\n"
        + "        __typename\n"
        + "        subgroup_name\n"
        + "        subgroup_detail\n"
        + "        groups {\n"
        + "          __typename\n"
        + "          group_name\n"
        + "        }\n"
        + "      }\n"
        + "      distributor_price_global\n"
        + "      bottomstock_global\n"
        + "      sku_number\n"
        + "      barcode\n"
        + "      product_detail\n"
        + "      product_id\n"
        + "      product_name\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance, so every call to name() returns the same object with the same fixed name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "BarcodeProductQuery";
    }
  };

  /**
   * Set once in the constructor from arguments that were already null-checked; variables() hands
   * out this same instance every time.
   */
  private final Variables variables;

  /**
   * Rejects a null barcode or principalId before Variables is built. storeId is a primitive, so
   * any int, including 0 and negative values, passes without a check.
   */
  public BarcodeProductQuery(String barcode, String principalId,
      int storeId) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(barcode, "barcode == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(principalId, "principalId == null");
    variables = new Variables(barcode, principalId, storeId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Returns a fresh Mapper on each call; that Mapper creates its nested mappers in its own
    // fields, so no mapper state is shared between calls.
    return new Data.Mapper();
  }

  /**
   * Use this instead of the constructor when the arguments are gathered one at a time; the same
   * null rules apply, but they are checked in build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    // Uses the default scalar adapters. Callers that need specific adapters for the BIGINT fields
    // pass their own through the two-argument overload.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Hands the JSON stream to the Apollo parser, which reads the data through this query's
    // responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Data wrapData(Data data){
    // Data is both the raw and the wrapped type in this Query's type parameters, so the value is
    // returned as is.
    return data;
  }

  /**
   * Setters return this for chaining and can be called in any order or more than once, with the
   * last value winning. No check runs until build().
   */
  public static final class Builder {
    private String barcode;

    private String principalId;

    /**
     * Stays 0 if storeId(...) is never called, and build() cannot tell an unset storeId from an
     * explicit 0.
     */
    private int storeId;

    Builder() {
    }

    public Builder barcode(String barcode) {
      this.barcode = barcode;
      return this;
    }

    public Builder principalId(String principalId) {
      this.principalId = principalId;
      return this;
    }

    public Builder storeId(int storeId) {
      this.storeId = storeId;
      return this;
    }

    /**
     * A missing barcode or principalId is reported here, before the constructor repeats the same
     * checks.
     */
    public BarcodeProductQuery build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(barcode, "barcode == null");
      com.apollographql.apollo.api.internal.Utils.checkNotNull(principalId, "principalId == null");
      return new BarcodeProductQuery(barcode, principalId, storeId);
    }
  }

  /**
   * Holds the query arguments in two forms: typed getters for application code, and a
   * name-to-value map plus a marshaller for the Apollo runtime.
   */
  public static final class Variables extends Operation.Variables {
    private final String barcode;

    private final String principalId;

    private final int storeId;

    /**
     * Transient and filled only in the constructor. LinkedHashMap keeps the order barcode,
     * principalId, storeId, and storeId is stored boxed, so storeId 7 appears as Integer 7.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String barcode, String principalId, int storeId) {
      this.barcode = barcode;
      this.principalId = principalId;
      this.storeId = storeId;
      this.valueMap.put("barcode", barcode);
      this.valueMap.put("principalId", principalId);
      this.valueMap.put("storeId", storeId);
    }

    public String barcode() {
      return barcode;
    }

    public String principalId() {
      return principalId;
    }

    public int storeId() {
      return storeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add, remove or replace arguments through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Each argument is written under the $ variable name declared in QUERY_DOCUMENT. If a key
      // here differs from the declared name, the value is sent under a name the query does not
      // declare.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("barcode", barcode);
          writer.writeString("principalId", principalId);
          writer.writeInt("storeId", storeId);
        }
      };
    }
  }

  /**
   * Root of the response. Its only field is productByBarcode, which is null when the response
   * carries null there, because its ResponseField is marked optional.
   */
  public static class Data implements Operation.Data {
    /**
     * Each GraphQL argument name maps to a Variable reference by variable name; for example,
     * store_id points at storeId and principal_id at principalId. This lets the runtime resolve
     * the values from Variables.valueMap(). The true flag marks the field as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("productByBarcode", "productByBarcode", new UnmodifiableMapBuilder<String, Object>(3)
        .put("barcode", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "barcode")
        .build())
        .put("principal_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "principalId")
        .build())
        .put("store_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "storeId")
        .build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final ProductByBarcode productByBarcode;

    /**
     * Caches for toString and hashCode. They are volatile so that a value computed by one thread
     * is visible to others. If two threads race, both compute the same result because every field
     * is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash and cannot stand for "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(ProductByBarcode productByBarcode) {
      this.productByBarcode = productByBarcode;
    }

    public ProductByBarcode productByBarcode() {
      return this.productByBarcode;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the field is null, null is passed instead of a nested marshaller, so no call is
          // made on a missing object.
          writer.writeObject($responseFields[0], productByBarcode != null ? productByBarcode.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once and reused; the text includes productByBarcode's own toString, which covers the
      // whole nested tree.
      if ($toString == null) {
        $toString = "Data{"
          + "productByBarcode=" + productByBarcode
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
        // Two Data objects with a null productByBarcode count as equal; otherwise equality is
        // delegated to ProductByBarcode.equals.
        return ((this.productByBarcode == null) ? (that.productByBarcode == null) : this.productByBarcode.equals(that.productByBarcode));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Same folding scheme as the nested classes. With a null productByBarcode, the result is 1
        // * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (productByBarcode == null) ? 0 : productByBarcode.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every map() call on that mapper.
       */
      final ProductByBarcode.Mapper productByBarcodeFieldMapper = new ProductByBarcode.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested ObjectReader receives a reader positioned on the productByBarcode object and
        // passes it to ProductByBarcode.Mapper; the result, possibly null, becomes the Data's only
        // field.
        final ProductByBarcode productByBarcode = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ProductByBarcode>() {
          @Override
          public ProductByBarcode read(ResponseReader reader) {
            return productByBarcodeFieldMapper.map(reader);
          }
        });
        return new Data(productByBarcode);
      }
    }
  }

  /**
   * Store-level record for the scanned product: identifiers, quantity, two BIGINT price values, a
   * stock level, a description and the nested Products object.
   */
  public static class ProductByBarcode {
    /**
     * Mapper.map and marshaller() refer to entries by these positions. __typename is the only
     * field marked non-optional (false); all the others are nullable. Entries 3 and 4 are BIGINT
     * custom scalars, so their Java type depends on the ScalarTypeAdapters passed to parse.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("productstore_id", "productstore_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("product_qty", "product_qty", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("store_price", "store_price", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("distributor_price_local", "distributor_price_local", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("bottomstock_local", "bottomstock_local", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("products", "products", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer productstore_id;

    final Integer product_qty;

    /**
     * Declared as Object because the BIGINT adapter decides the runtime type. equals and hashCode
     * rely on that object's own implementations.
     */
    final Object store_price;

    final Object distributor_price_local;

    final Integer bottomstock_local;

    final String description;

    final Products products;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ProductByBarcode(String __typename, Integer productstore_id, Integer product_qty, Object store_price, Object distributor_price_local, Integer bottomstock_local, String description, Products products) {
      // __typename is the only constructor argument rejected when null; this lets equals and
      // hashCode use it without a null check.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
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

    /**
     * Writes the fields in $responseFields order, using the same indices the Mapper reads. The
     * casts for entries 3 and 4 succeed only because those entries were built with forCustomType.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], productstore_id);
          writer.writeInt($responseFields[2], product_qty);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], store_price);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], distributor_price_local);
          writer.writeInt($responseFields[5], bottomstock_local);
          writer.writeString($responseFields[6], description);
          // A null products object is written as null instead of calling marshaller() on it.
          writer.writeObject($responseFields[7], products != null ? products.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Computed once and cached. Null fields print as "null", and products expands through its
        // own toString.
        $toString = "ProductByBarcode{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof ProductByBarcode) {
        ProductByBarcode that = (ProductByBarcode) o;
        // __typename is compared directly because the constructor guarantees it is set. For every
        // other field, two nulls count as equal, and a null on one side only makes the objects
        // unequal.
        return this.__typename.equals(that.__typename)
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
        // Each field is folded in as h = (h * 1000003) ^ fieldHash, with null counting as 0 and
        // int overflow wrapping. For example, if __typename's hash is 5, the first steps give
        // 1000003 ^ 5 = 1000006.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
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

    public static final class Mapper implements ResponseFieldMapper<ProductByBarcode> {
      /**
       * Created once per mapper instance and reused for every nested products object it reads.
       */
      final Products.Mapper productsFieldMapper = new Products.Mapper();

      @Override
      public ProductByBarcode map(ResponseReader reader) {
        // Each read uses the index of its field in $responseFields. Mixing up an index would read
        // a field with the wrong name or type.
        final String __typename = reader.readString($responseFields[0]);
        final Integer productstore_id = reader.readInt($responseFields[1]);
        final Integer product_qty = reader.readInt($responseFields[2]);
        // The CustomTypeField cast lets the reader convert the raw JSON value through the BIGINT
        // adapter.
        final Object store_price = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Object distributor_price_local = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Integer bottomstock_local = reader.readInt($responseFields[5]);
        final String description = reader.readString($responseFields[6]);
        final Products products = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Products>() {
          @Override
          public Products read(ResponseReader reader) {
            return productsFieldMapper.map(reader);
          }
        });
        // Passing a null __typename here makes the constructor's null check fail, so a response
        // without __typename at this level does not map.
        return new ProductByBarcode(__typename, productstore_id, product_qty, store_price, distributor_price_local, bottomstock_local, description, products);
      }
    }
  }

  /**
   * Catalogue-level product details reached through ProductByBarcode.products(), with a nested
   * subgroups object and a BIGINT global price.
   */
  public static class Products {
    /**
     * Entry 1 is the nested subgroups object and entry 2 the BIGINT custom scalar. Mapper.map and
     * marshaller() both depend on these positions.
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

    public Products(String __typename, Subgroups subgroups, Object distributor_price_global, Integer bottomstock_global, String sku_number, String barcode, String product_detail, Integer product_id, String product_name) {
      // Only __typename is rejected when null; subgroups and every value field may be null.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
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
          // Same null guard as in the other marshallers: a missing subgroups object is written as
          // null without touching its marshaller.
          writer.writeObject($responseFields[1], subgroups != null ? subgroups.marshaller() : null);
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
        // Field-by-field comparison in declaration order, with two nulls counting as equal. The
        // subgroups comparison recurses into Subgroups.equals and from there into Groups.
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
        // Folds nine fields in declaration order with the multiply-then-xor step. Reordering these
        // lines changes the hash values but keeps equal objects hashing equally.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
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

    public static final class Mapper implements ResponseFieldMapper<Products> {
      /**
       * Reused for every subgroups object this mapper reads.
       */
      final Subgroups.Mapper subgroupsFieldMapper = new Subgroups.Mapper();

      @Override
      public Products map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Subgroups is read before the scalar fields to follow $responseFields order; each field
        // is looked up by its own ResponseField.
        final Subgroups subgroups = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Subgroups>() {
          @Override
          public Subgroups read(ResponseReader reader) {
            return subgroupsFieldMapper.map(reader);
          }
        });
        // Converted through the BIGINT adapter in the same way as the prices in ProductByBarcode.
        final Object distributor_price_global = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer bottomstock_global = reader.readInt($responseFields[3]);
        final String sku_number = reader.readString($responseFields[4]);
        final String barcode = reader.readString($responseFields[5]);
        final String product_detail = reader.readString($responseFields[6]);
        final Integer product_id = reader.readInt($responseFields[7]);
        final String product_name = reader.readString($responseFields[8]);
        return new Products(__typename, subgroups, distributor_price_global, bottomstock_global, sku_number, barcode, product_detail, product_id, product_name);
      }
    }
  }

  /**
   * Subgroup information attached to a product, with the parent group nested in groups.
   */
  public static class Subgroups {
    /**
     * __typename is the only field marked non-optional; entry 3 is the nested groups object, read
     * and written through Groups.Mapper and Groups.marshaller().
     */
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

    public Subgroups(String __typename, String subgroup_name, String subgroup_detail, Groups groups) {
      // Enforces the non-null __typename that equals and hashCode depend on.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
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

    /**
     * Writes the four fields in array order; a null groups is written as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], subgroup_name);
          writer.writeString($responseFields[2], subgroup_detail);
          writer.writeObject($responseFields[3], groups != null ? groups.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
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
        // Nullable fields compare equal when both are null; groups recurses into Groups.equals.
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
        // For example, if __typename's hash is 5 and all other fields are null, the steps give
        // 1000006, then multiply by 1000003 with wrapping for each of the three remaining fields.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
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
       * Created once per Subgroups.Mapper and reused for every groups object it reads.
       */
      final Groups.Mapper groupsFieldMapper = new Groups.Mapper();

      @Override
      public Subgroups map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String subgroup_name = reader.readString($responseFields[1]);
        final String subgroup_detail = reader.readString($responseFields[2]);
        // The nested reader is positioned on the groups object and delegates to Groups.Mapper.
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
   * Leaf of the response tree, holding only the type name and the group's name.
   */
  public static class Groups {
    /**
     * Two entries: the required __typename, then the nullable group_name.
     */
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
      // A null __typename is rejected here; a null group_name is accepted.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.group_name = group_name;
    }

    public String __typename() {
      return this.__typename;
    }

    public String group_name() {
      return this.group_name;
    }

    /**
     * Writes both fields in array order; there are no nested objects, so no null guard is needed.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], group_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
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
        // __typename is compared directly; two null group_name values count as equal.
        return this.__typename.equals(that.__typename)
         && ((this.group_name == null) ? (that.group_name == null) : this.group_name.equals(that.group_name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: __typename hash 5 and group_name null. Then h = 1000003, 1000003 ^ 5 =
        // 1000006, 1000006 * 1000003 wraps to -718379950 as an int, and ^ 0 leaves -718379950.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (group_name == null) ? 0 : group_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no nested objects, so it needs no sub-mapper fields and keeps no state between calls.
     */
    public static final class Mapper implements ResponseFieldMapper<Groups> {
      @Override
      public Groups map(ResponseReader reader) {
        // A missing __typename comes back as null here and is then rejected by the Groups
        // constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String group_name = reader.readString($responseFields[1]);
        return new Groups(__typename, group_name);
      }
    }
  }
}
