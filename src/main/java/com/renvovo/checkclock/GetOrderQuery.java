/*
 * Describes one GraphQL read that fetches the orderByUser list for an optional store id and turns
 * the JSON response into a tree of immutable value objects. A caller creates the query through
 * Builder or the constructor, and the client sends QUERY_DOCUMENT along with the values held by
 * Variables. parse hands the response to Data.Mapper, which descends through OrderByUser, Store,
 * Productorder, Productstores, Products, Subgroups and Groups. Each Mapper reads its fields in the
 * order of its class's $responseFields array, and each marshaller() writes them back through that
 * same array, so a field's index must stay the same in all three places. Every value class caches
 * its toString and hashCode after the first call.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetOrderQuery implements Query<GetOrderQuery.Data, GetOrderQuery.Data, GetOrderQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(). It is kept as a literal rather than computed from
   * the query text, so editing QUERY_DOCUMENT leaves this value unchanged.
   */
  public static final String OPERATION_ID = "79444542f4b002b8951cfb1a9d4511cc9fcdacbb52ba14d48e5612b62496e2ac";

  /**
   * The selection is minified once, at class load. Every name a nested Mapper reads must appear
   * here, because each $responseFields entry is looked up in the response by that name. __typename
   * is requested at every level because every value class requires it to be non-null.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetOrderQuery($storeId:Int) {\n"
        + "  orderByUser(store_id:$storeId) {\n"
        + "    __typename\n"
        + "    order_id\n"
        + "    resi_number\n"
        + "    nota_number\n"
        + "    store {\n"
        + "      __typename\n"
        + "      name\n"
        + "      address\n"
        + "    }\n"
        + "    created_at\n"
        + "    order_status\n"
        + "    productorders {\n"
        + "      __typename\n"
        + "      out_of_stock\n"
        + "      productstores {\n"
        + "        __typename\n"
        + "        productstore_id\n"
        + "        product_qty\n"
        + "        store_price\n"
        + "        distributor_price_local\n"
        + "        bottomstock_local\n"
        + "        description\n"
        + "        store_id\n"
        + "        products {\n"
        + "          __typename\n"
        + "          product_id\n"
        + "          subgroups {\n"
        + "            __typename\n"
        + "            subgroup_name\n"
        + "            subgroup_detail\n"
        + "            groups {\n"
        + "              __typename\n"
        + "              group_name\n"
        + "            }\n"
        + "          }\n"
        + "          distributor_price_global\n"
        + "          bottomstock_global\n"
        + "          sku_number\n"
        + "          barcode\n"
        + "          product_detail\n"
        + "          product_id\n"
        + "          product_name\n"
        + "        }\n"
        + "      }\n"
        + "      productorder_id\n"
        + "      order_id\n"
        + "      order_qty\n"
        + "      receive_qty\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance, returned by name(); its string matches the operation name written in the
   * document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "GetOrderQuery";
    }
  };

  /**
   * Created once in the constructor and returned unchanged by variables().
   */
  private final GetOrderQuery.Variables variables;

  /**
   * Only a null wrapper is rejected. An absent Input, or a defined one holding null, passes, and
   * Variables then decides whether storeId is sent at all.
   */
  public GetOrderQuery(@NotNull Input<Integer> storeId) {
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new GetOrderQuery.Variables(storeId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetOrderQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetOrderQuery.Data> responseFieldMapper() {
    // Builds a fresh mapper tree on each call. Each Mapper creates its child mappers as fields, so
    // one call yields one instance for every nesting level.
    return new GetOrderQuery.Data.Mapper();
  }

  public static Builder builder() {
    // The Builder starts with storeId absent, so build() with no setter calls produces a query
    // that omits the variable.
    return new Builder();
  }

  @Override public OperationName name() {
    return OPERATION_NAME;
  }

  @Override public Response<GetOrderQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Delegates to the library parser, which reads the JSON from source and maps the data part
    // through responseFieldMapper(). The adapters passed in decide how the BIGINT and DATE custom
    // fields become Java objects.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override public Response<GetOrderQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses the library's default scalar adapters, so the Object values of fields such as
    // store_price and created_at are whatever those defaults produce.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override public String operationId() {
    return OPERATION_ID;
  }

  @Override public GetOrderQuery.Data wrapData(GetOrderQuery.Data data) {
    // Data already is the operation's result type, so it is returned without wrapping.
    return data;
  }

  /**
   * Innermost value object, nested under Subgroups, with a required __typename and an optional
   * group_name.
   */
  public static class Groups {
    /**
     * Index 0 is __typename and index 1 is group_name, and marshaller() and Mapper use those same
     * indexes. The fourth argument marks optionality: false makes __typename required, while true
     * lets group_name be absent.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("group_name", "group_name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String group_name;

    /**
     * Caches the string built on the first call. volatile makes a written value visible to other
     * threads, and because the fields it reads are final, two racing threads can only build equal
     * strings. transient keeps the cache out of Java serialization.
     */
    private transient volatile String $toString;

    /**
     * $hashCode is trusted only once $hashCodeMemoized is true. hashCode() writes the value first
     * and the flag second, so a thread that sees the flag also sees the value.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Groups(@NotNull String __typename, @Nullable String group_name) {
      // A missing type name fails here, with the message "__typename == null". group_name is
      // stored as given, including null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.group_name = group_name;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String group_name() {
      return this.group_name;
    }

    /**
     * Writes under the same $responseFields entries the Mapper reads, so the written form has the
     * shape Mapper expects.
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
      // Built lazily. A null group_name prints as the text null.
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
        // __typename is compared directly because the constructor forbids null. The nullable field
        // treats two nulls as equal.
        return (this.__typename.equals(that.__typename))
         && ((this.group_name == null) ? (that.group_name == null) : this.group_name.equals(that.group_name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1, and for each field multiplies by 1000003 and then XORs in the field's hash,
        // with int overflow wrapping. For __typename "A" (hash 65) and a null group_name: 1 ×
        // 1000003 = 1000003, XOR 65 gives 999938, × 1000003 wraps to -786380154, and XOR 0 leaves
        // -786380154.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= (group_name == null) ? 0 : group_name.hashCode();
        $hashCode = h$;
        // The flag is set after the value, so a concurrent reader that sees the flag never pairs
        // it with a stale zero.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the fields in $responseFields order and passes them to the constructor. A response
     * without __typename therefore fails construction instead of producing a partial object.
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
   * Value object for a subgroup: optional name and detail strings, plus an optional nested Groups
   * that is read through Groups.Mapper and written through Groups.marshaller().
   */
  public static class Subgroups {
    /**
     * Index 3 is an object field, so it is read through an ObjectReader rather than as a scalar.
     * Its optional flag lets the whole nested Groups be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subgroup_name", "subgroup_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subgroup_detail", "subgroup_detail", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("groups", "groups", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String subgroup_name;

    final @Nullable String subgroup_detail;

    final @Nullable Groups groups;

    /**
     * Same lazy caches as in Groups. Here the cached string also includes the nested Groups' own
     * cached string.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Subgroups(@NotNull String __typename, @Nullable String subgroup_name,
        @Nullable String subgroup_detail, @Nullable Groups groups) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.subgroup_name = subgroup_name;
      this.subgroup_detail = subgroup_detail;
      this.groups = groups;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String subgroup_name() {
      return this.subgroup_name;
    }

    public @Nullable String subgroup_detail() {
      return this.subgroup_detail;
    }

    public @Nullable Groups groups() {
      return this.groups;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], subgroup_name);
          writer.writeString($responseFields[2], subgroup_detail);
          // A missing groups object is written as null, instead of calling marshaller() on a null
          // reference.
          writer.writeObject($responseFields[3], groups != null ? groups.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // String concatenation calls groups.toString() when groups is present and prints null
        // otherwise, so this string covers the whole subtree below.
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
        // Equality recurses into Groups.equals, so two Subgroups match only if their nested groups
        // also match field by field.
        return (this.__typename.equals(that.__typename))
         && ((this.subgroup_name == null) ? (that.subgroup_name == null) : this.subgroup_name.equals(that.subgroup_name))
         && ((this.subgroup_detail == null) ? (that.subgroup_detail == null) : this.subgroup_detail.equals(that.subgroup_detail))
         && ((this.groups == null) ? (that.groups == null) : this.groups.equals(that.groups));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= (subgroup_name == null) ? 0 : subgroup_name.hashCode();
        h$ *= 1000003;
        h$ ^= (subgroup_detail == null) ? 0 : subgroup_detail.hashCode();
        h$ *= 1000003;
        // The nested Groups contributes its own memoized hash, so hashing a deep tree computes
        // each level's hash only once.
        h$ ^= (groups == null) ? 0 : groups.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Subgroups> {
      /**
       * One child mapper is created with this mapper and reused for every Subgroups it maps.
       * Groups.Mapper has no fields, so reuse carries nothing from one call to the next.
       */
      final Groups.Mapper groupsFieldMapper = new Groups.Mapper();

      @Override
      public Subgroups map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String subgroup_name = reader.readString($responseFields[1]);
        final String subgroup_detail = reader.readString($responseFields[2]);
        // The ObjectReader runs only when a groups object is present. A null groups value gives
        // null here, which the constructor accepts.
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
   * Value object for a product: nine fields covering ids, stock and price numbers, text, and an
   * optional Subgroups. Every field except __typename may be null.
   */
  public static class Products {
    /**
     * Index 3 is a BIGINT custom scalar, which is why its field is typed Object: the concrete Java
     * type depends on the adapter the parser uses. product_id appears once here even though the
     * document selects it twice, because GraphQL merges identical selections into one response
     * key.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("product_id", "product_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("subgroups", "subgroups", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("distributor_price_global", "distributor_price_global", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("bottomstock_global", "bottomstock_global", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("sku_number", "sku_number", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("barcode", "barcode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("product_detail", "product_detail", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("product_name", "product_name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Integer product_id;

    final @Nullable Subgroups subgroups;

    /**
     * Holds whatever the BIGINT adapter produced. equals and hashCode defer to that object's own
     * methods.
     */
    final @Nullable Object distributor_price_global;

    final @Nullable Integer bottomstock_global;

    final @Nullable String sku_number;

    final @Nullable String barcode;

    final @Nullable String product_detail;

    final @Nullable String product_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Products(@NotNull String __typename, @Nullable Integer product_id,
        @Nullable Subgroups subgroups, @Nullable Object distributor_price_global,
        @Nullable Integer bottomstock_global, @Nullable String sku_number,
        @Nullable String barcode, @Nullable String product_detail,
        @Nullable String product_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.product_id = product_id;
      this.subgroups = subgroups;
      this.distributor_price_global = distributor_price_global;
      this.bottomstock_global = bottomstock_global;
      this.sku_number = sku_number;
      this.barcode = barcode;
      this.product_detail = product_detail;
      this.product_name = product_name;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer product_id() {
      return this.product_id;
    }

    public @Nullable Subgroups subgroups() {
      return this.subgroups;
    }

    public @Nullable Object distributor_price_global() {
      return this.distributor_price_global;
    }

    public @Nullable Integer bottomstock_global() {
      return this.bottomstock_global;
    }

    public @Nullable String sku_number() {
      return this.sku_number;
    }

    public @Nullable String barcode() {
      return this.barcode;
    }

    public @Nullable String product_detail() {
      return this.product_detail;
    }

    public @Nullable String product_name() {
      return this.product_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], product_id);
          writer.writeObject($responseFields[2], subgroups != null ? subgroups.marshaller() : null);
          // The cast to CustomTypeField gives the writer the scalar type it needs to pick an
          // adapter. If the entry at index 3 were not created with forCustomType, the cast would
          // throw ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], distributor_price_global);
          writer.writeInt($responseFields[4], bottomstock_global);
          writer.writeString($responseFields[5], sku_number);
          writer.writeString($responseFields[6], barcode);
          writer.writeString($responseFields[7], product_detail);
          writer.writeString($responseFields[8], product_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // The first call also builds the nested Subgroups and Groups strings through their own
        // caches.
        $toString = "Products{"
          + "__typename=" + __typename + ", "
          + "product_id=" + product_id + ", "
          + "subgroups=" + subgroups + ", "
          + "distributor_price_global=" + distributor_price_global + ", "
          + "bottomstock_global=" + bottomstock_global + ", "
          + "sku_number=" + sku_number + ", "
          + "barcode=" + barcode + ", "
          + "product_detail=" + product_detail + ", "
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
        // Nullable fields compare null with null as equal. distributor_price_global relies on its
        // adapter type's equals, so two prices are equal only if that class says so.
        return (this.__typename.equals(that.__typename))
         && ((this.product_id == null) ? (that.product_id == null) : this.product_id.equals(that.product_id))
         && ((this.subgroups == null) ? (that.subgroups == null) : this.subgroups.equals(that.subgroups))
         && ((this.distributor_price_global == null) ? (that.distributor_price_global == null) : this.distributor_price_global.equals(that.distributor_price_global))
         && ((this.bottomstock_global == null) ? (that.bottomstock_global == null) : this.bottomstock_global.equals(that.bottomstock_global))
         && ((this.sku_number == null) ? (that.sku_number == null) : this.sku_number.equals(that.sku_number))
         && ((this.barcode == null) ? (that.barcode == null) : this.barcode.equals(that.barcode))
         && ((this.product_detail == null) ? (that.product_detail == null) : this.product_detail.equals(that.product_detail))
         && ((this.product_name == null) ? (that.product_name == null) : this.product_name.equals(that.product_name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        // Integer.hashCode is the int value itself, so a product_id of 7 XORs in 7.
        h$ ^= (product_id == null) ? 0 : product_id.hashCode();
        h$ *= 1000003;
        h$ ^= (subgroups == null) ? 0 : subgroups.hashCode();
        h$ *= 1000003;
        h$ ^= (distributor_price_global == null) ? 0 : distributor_price_global.hashCode();
        h$ *= 1000003;
        h$ ^= (bottomstock_global == null) ? 0 : bottomstock_global.hashCode();
        h$ *= 1000003;
        h$ ^= (sku_number == null) ? 0 : sku_number.hashCode();
        h$ *= 1000003;
        h$ ^= (barcode == null) ? 0 : barcode.hashCode();
        h$ *= 1000003;
        h$ ^= (product_detail == null) ? 0 : product_detail.hashCode();
        h$ *= 1000003;
        h$ ^= (product_name == null) ? 0 : product_name.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Products> {
      /**
       * A single Subgroups.Mapper, and through it a single Groups.Mapper, serves every product
       * this mapper reads.
       */
      final Subgroups.Mapper subgroupsFieldMapper = new Subgroups.Mapper();

      @Override
      public Products map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer product_id = reader.readInt($responseFields[1]);
        final Subgroups subgroups = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Subgroups>() {
          @Override
          public Subgroups read(ResponseReader reader) {
            return subgroupsFieldMapper.map(reader);
          }
        });
        // The conversion runs through the adapter registered for CustomType.BIGINT in the
        // ScalarTypeAdapters given to parse.
        final Object distributor_price_global = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Integer bottomstock_global = reader.readInt($responseFields[4]);
        final String sku_number = reader.readString($responseFields[5]);
        final String barcode = reader.readString($responseFields[6]);
        final String product_detail = reader.readString($responseFields[7]);
        final String product_name = reader.readString($responseFields[8]);
        // Arguments follow the constructor's parameter order, which differs from the document's
        // field order. Matching is by variable, not by position in the response.
        return new Products(__typename, product_id, subgroups, distributor_price_global, bottomstock_global, sku_number, barcode, product_detail, product_name);
      }
    }
  }

  /**
   * Value object for a product as stocked in one store: local quantity, price and stock numbers, a
   * description, a store id, and an optional nested Products.
   */
  public static class Productstores {
    /**
     * Indexes 3 and 4 are BIGINT custom scalars. Both are stored as Object and must be cast to
     * CustomTypeField wherever they are read or written.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("productstore_id", "productstore_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("product_qty", "product_qty", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("store_price", "store_price", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("distributor_price_local", "distributor_price_local", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("bottomstock_local", "bottomstock_local", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("store_id", "store_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("products", "products", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Integer productstore_id;

    final @Nullable Integer product_qty;

    /**
     * The concrete class comes from the BIGINT adapter, as for distributor_price_local below.
     */
    final @Nullable Object store_price;

    final @Nullable Object distributor_price_local;

    final @Nullable Integer bottomstock_local;

    final @Nullable String description;

    final @Nullable Integer store_id;

    final @Nullable Products products;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Productstores(@NotNull String __typename, @Nullable Integer productstore_id,
        @Nullable Integer product_qty, @Nullable Object store_price,
        @Nullable Object distributor_price_local, @Nullable Integer bottomstock_local,
        @Nullable String description, @Nullable Integer store_id, @Nullable Products products) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.productstore_id = productstore_id;
      this.product_qty = product_qty;
      this.store_price = store_price;
      this.distributor_price_local = distributor_price_local;
      this.bottomstock_local = bottomstock_local;
      this.description = description;
      this.store_id = store_id;
      this.products = products;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer productstore_id() {
      return this.productstore_id;
    }

    public @Nullable Integer product_qty() {
      return this.product_qty;
    }

    public @Nullable Object store_price() {
      return this.store_price;
    }

    public @Nullable Object distributor_price_local() {
      return this.distributor_price_local;
    }

    public @Nullable Integer bottomstock_local() {
      return this.bottomstock_local;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable Integer store_id() {
      return this.store_id;
    }

    public @Nullable Products products() {
      return this.products;
    }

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
          writer.writeInt($responseFields[7], store_id);
          // An absent products object is written as null, and a present one delegates to
          // Products.marshaller(), which recurses down to Groups.
          writer.writeObject($responseFields[8], products != null ? products.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Productstores{"
          + "__typename=" + __typename + ", "
          + "productstore_id=" + productstore_id + ", "
          + "product_qty=" + product_qty + ", "
          + "store_price=" + store_price + ", "
          + "distributor_price_local=" + distributor_price_local + ", "
          + "bottomstock_local=" + bottomstock_local + ", "
          + "description=" + description + ", "
          + "store_id=" + store_id + ", "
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
        // Recurses through Products into Subgroups and Groups, so equality covers the full nested
        // product data.
        return (this.__typename.equals(that.__typename))
         && ((this.productstore_id == null) ? (that.productstore_id == null) : this.productstore_id.equals(that.productstore_id))
         && ((this.product_qty == null) ? (that.product_qty == null) : this.product_qty.equals(that.product_qty))
         && ((this.store_price == null) ? (that.store_price == null) : this.store_price.equals(that.store_price))
         && ((this.distributor_price_local == null) ? (that.distributor_price_local == null) : this.distributor_price_local.equals(that.distributor_price_local))
         && ((this.bottomstock_local == null) ? (that.bottomstock_local == null) : this.bottomstock_local.equals(that.bottomstock_local))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.store_id == null) ? (that.store_id == null) : this.store_id.equals(that.store_id))
         && ((this.products == null) ? (that.products == null) : this.products.equals(that.products));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= (productstore_id == null) ? 0 : productstore_id.hashCode();
        h$ *= 1000003;
        h$ ^= (product_qty == null) ? 0 : product_qty.hashCode();
        h$ *= 1000003;
        h$ ^= (store_price == null) ? 0 : store_price.hashCode();
        h$ *= 1000003;
        h$ ^= (distributor_price_local == null) ? 0 : distributor_price_local.hashCode();
        h$ *= 1000003;
        h$ ^= (bottomstock_local == null) ? 0 : bottomstock_local.hashCode();
        h$ *= 1000003;
        h$ ^= (description == null) ? 0 : description.hashCode();
        h$ *= 1000003;
        h$ ^= (store_id == null) ? 0 : store_id.hashCode();
        h$ *= 1000003;
        h$ ^= (products == null) ? 0 : products.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Productstores> {
      /**
       * Created with this mapper and reused for every Productstores it reads, so each level's
       * mapper exists once per tree.
       */
      final Products.Mapper productsFieldMapper = new Products.Mapper();

      @Override
      public Productstores map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer productstore_id = reader.readInt($responseFields[1]);
        final Integer product_qty = reader.readInt($responseFields[2]);
        final Object store_price = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Object distributor_price_local = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Integer bottomstock_local = reader.readInt($responseFields[5]);
        final String description = reader.readString($responseFields[6]);
        final Integer store_id = reader.readInt($responseFields[7]);
        // A null products value gives null, which the constructor allows.
        final Products products = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Products>() {
          @Override
          public Products read(ResponseReader reader) {
            return productsFieldMapper.map(reader);
          }
        });
        return new Productstores(__typename, productstore_id, product_qty, store_price, distributor_price_local, bottomstock_local, description, store_id, products);
      }
    }
  }

  /**
   * Value object for one line of an order. It holds a required flag, a required Productstores and
   * two required ids stored as primitives, plus optional ordered and received quantities.
   */
  public static class Productorder {
    /**
     * out_of_stock, productstores, productorder_id and order_id are marked non-null. That is why
     * the class keeps them as primitives or checks them in the constructor, while order_qty and
     * receive_qty stay boxed Integers.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("out_of_stock", "out_of_stock", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("productstores", "productstores", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("productorder_id", "productorder_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("order_id", "order_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("order_qty", "order_qty", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("receive_qty", "receive_qty", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean out_of_stock;

    final @NotNull Productstores productstores;

    /**
     * A primitive int, so this field can never hold null.
     */
    final int productorder_id;

    final int order_id;

    final @Nullable Integer order_qty;

    final @Nullable Integer receive_qty;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Productorder(@NotNull String __typename, boolean out_of_stock,
        @NotNull Productstores productstores, int productorder_id, int order_id,
        @Nullable Integer order_qty, @Nullable Integer receive_qty) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.out_of_stock = out_of_stock;
      // productstores is required, so a null nested object is rejected here rather than surfacing
      // later in equals, hashCode or marshaller().
      this.productstores = Utils.checkNotNull(productstores, "productstores == null");
      this.productorder_id = productorder_id;
      this.order_id = order_id;
      this.order_qty = order_qty;
      this.receive_qty = receive_qty;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean out_of_stock() {
      return this.out_of_stock;
    }

    public @NotNull Productstores productstores() {
      return this.productstores;
    }

    public int productorder_id() {
      return this.productorder_id;
    }

    public int order_id() {
      return this.order_id;
    }

    public @Nullable Integer order_qty() {
      return this.order_qty;
    }

    public @Nullable Integer receive_qty() {
      return this.receive_qty;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], out_of_stock);
          // No null check is needed because the constructor guarantees productstores is present.
          // This differs from the optional nested objects in the other classes.
          writer.writeObject($responseFields[2], productstores.marshaller());
          writer.writeInt($responseFields[3], productorder_id);
          writer.writeInt($responseFields[4], order_id);
          writer.writeInt($responseFields[5], order_qty);
          writer.writeInt($responseFields[6], receive_qty);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Productorder{"
          + "__typename=" + __typename + ", "
          + "out_of_stock=" + out_of_stock + ", "
          + "productstores=" + productstores + ", "
          + "productorder_id=" + productorder_id + ", "
          + "order_id=" + order_id + ", "
          + "order_qty=" + order_qty + ", "
          + "receive_qty=" + receive_qty
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Productorder) {
        Productorder that = (Productorder) o;
        // Primitive fields compare with ==, the required nested object compares with equals
        // directly, and only the two quantities need the null-aware form.
        return (this.__typename.equals(that.__typename))
         && (this.out_of_stock == that.out_of_stock)
         && (this.productstores.equals(that.productstores))
         && (this.productorder_id == that.productorder_id)
         && (this.order_id == that.order_id)
         && ((this.order_qty == null) ? (that.order_qty == null) : this.order_qty.equals(that.order_qty))
         && ((this.receive_qty == null) ? (that.receive_qty == null) : this.receive_qty.equals(that.receive_qty));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag changes the hash.
        h$ ^= Boolean.valueOf(out_of_stock).hashCode();
        h$ *= 1000003;
        h$ ^= productstores.hashCode();
        h$ *= 1000003;
        // The int id is XORed in as it is, which matches what Integer.hashCode would give.
        h$ ^= productorder_id;
        h$ *= 1000003;
        h$ ^= order_id;
        h$ *= 1000003;
        h$ ^= (order_qty == null) ? 0 : order_qty.hashCode();
        h$ *= 1000003;
        h$ ^= (receive_qty == null) ? 0 : receive_qty.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Productorder> {
      final Productstores.Mapper productstoresFieldMapper = new Productstores.Mapper();

      @Override
      public Productorder map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean returns a boxed Boolean. If it were null, unboxing into boolean would throw
        // NullPointerException, so this line relies on the response honouring the non-null
        // marking.
        final boolean out_of_stock = reader.readBoolean($responseFields[1]);
        final Productstores productstores = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Productstores>() {
          @Override
          public Productstores read(ResponseReader reader) {
            return productstoresFieldMapper.map(reader);
          }
        });
        // The same unboxing applies to both ids: a null from readInt would throw
        // NullPointerException on assignment to int.
        final int productorder_id = reader.readInt($responseFields[3]);
        final int order_id = reader.readInt($responseFields[4]);
        final Integer order_qty = reader.readInt($responseFields[5]);
        final Integer receive_qty = reader.readInt($responseFields[6]);
        return new Productorder(__typename, out_of_stock, productstores, productorder_id, order_id, order_qty, receive_qty);
      }
    }
  }

  /**
   * Value object for a store, with a required name and an optional address.
   */
  public static class Store {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String name;

    final @Nullable String address;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Store(@NotNull String __typename, @NotNull String name, @Nullable String address) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // name is required as well, so a store object without a name fails construction.
      this.name = Utils.checkNotNull(name, "name == null");
      this.address = address;
    }

    public @NotNull String __typename() {
      return this.__typename;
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
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], address);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Store{"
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
      if (o instanceof Store) {
        Store that = (Store) o;
        // name is compared without a null guard because the constructor forbids null there.
        return (this.__typename.equals(that.__typename))
         && (this.name.equals(that.name))
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= (address == null) ? 0 : address.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Store> {
      @Override
      public Store map(ResponseReader reader) {
        // Fields are read in array order. The constructor then enforces the two required ones.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String address = reader.readString($responseFields[2]);
        return new Store(__typename, name, address);
      }
    }
  }

  /**
   * Value object for one order: an int id, resi_number (optional) and nota_number (required), an
   * optional Store, a required DATE custom scalar, an optional status, and a required list of
   * Productorder lines.
   */
  public static class OrderByUser {
    /**
     * Index 5 is a DATE custom scalar and index 7 is a list field. The list is read with a
     * ListReader and written with a ListWriter, not through object readers.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("order_id", "order_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("resi_number", "resi_number", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("nota_number", "nota_number", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("store", "store", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_at", "created_at", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("order_status", "order_status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("productorders", "productorders", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int order_id;

    final @Nullable String resi_number;

    final @NotNull String nota_number;

    final @Nullable Store store;

    /**
     * Typed Object because the DATE adapter in use decides the concrete class. equals and hashCode
     * depend on that class's implementations.
     */
    final @NotNull Object created_at;

    final @Nullable String order_status;

    /**
     * Stored as handed over. The constructor checks only that a list is present, not its elements,
     * and an empty list is accepted.
     */
    final @NotNull List<Productorder> productorders;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public OrderByUser(@NotNull String __typename, int order_id, @Nullable String resi_number,
        @NotNull String nota_number, @Nullable Store store, @NotNull Object created_at,
        @Nullable String order_status, @NotNull List<Productorder> productorders) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.order_id = order_id;
      this.resi_number = resi_number;
      this.nota_number = Utils.checkNotNull(nota_number, "nota_number == null");
      this.store = store;
      // The created_at value is required, so a null from the DATE adapter fails construction here.
      this.created_at = Utils.checkNotNull(created_at, "created_at == null");
      this.order_status = order_status;
      this.productorders = Utils.checkNotNull(productorders, "productorders == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int order_id() {
      return this.order_id;
    }

    public @Nullable String resi_number() {
      return this.resi_number;
    }

    public @NotNull String nota_number() {
      return this.nota_number;
    }

    public @Nullable Store store() {
      return this.store;
    }

    public @NotNull Object created_at() {
      return this.created_at;
    }

    public @Nullable String order_status() {
      return this.order_status;
    }

    public @NotNull List<Productorder> productorders() {
      return this.productorders;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], order_id);
          writer.writeString($responseFields[2], resi_number);
          writer.writeString($responseFields[3], nota_number);
          writer.writeObject($responseFields[4], store != null ? store.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], created_at);
          writer.writeString($responseFields[6], order_status);
          // Each Productorder is written as its own object, in list order, through its marshaller.
          writer.writeList($responseFields[7], productorders, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast is unchecked because ListWriter receives a raw List. The items are the
              // productorders passed in on the line above.
              for (Productorder item : (List<Productorder>) items) {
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
        // Printing productorders calls each Productorder's toString, so the first call on an order
        // builds strings for its whole tree.
        $toString = "OrderByUser{"
          + "__typename=" + __typename + ", "
          + "order_id=" + order_id + ", "
          + "resi_number=" + resi_number + ", "
          + "nota_number=" + nota_number + ", "
          + "store=" + store + ", "
          + "created_at=" + created_at + ", "
          + "order_status=" + order_status + ", "
          + "productorders=" + productorders
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OrderByUser) {
        OrderByUser that = (OrderByUser) o;
        // List.equals compares elements in order, so the same lines in a different order make two
        // orders unequal.
        return (this.__typename.equals(that.__typename))
         && (this.order_id == that.order_id)
         && ((this.resi_number == null) ? (that.resi_number == null) : this.resi_number.equals(that.resi_number))
         && (this.nota_number.equals(that.nota_number))
         && ((this.store == null) ? (that.store == null) : this.store.equals(that.store))
         && (this.created_at.equals(that.created_at))
         && ((this.order_status == null) ? (that.order_status == null) : this.order_status.equals(that.order_status))
         && (this.productorders.equals(that.productorders));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= order_id;
        h$ *= 1000003;
        h$ ^= (resi_number == null) ? 0 : resi_number.hashCode();
        h$ *= 1000003;
        h$ ^= nota_number.hashCode();
        h$ *= 1000003;
        h$ ^= (store == null) ? 0 : store.hashCode();
        h$ *= 1000003;
        h$ ^= created_at.hashCode();
        h$ *= 1000003;
        h$ ^= (order_status == null) ? 0 : order_status.hashCode();
        h$ *= 1000003;
        // List.hashCode combines element hashes in order, matching the order-sensitive equality
        // above.
        h$ ^= productorders.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OrderByUser> {
      /**
       * Both child mappers live as long as this mapper and serve every order in one response.
       */
      final Store.Mapper storeFieldMapper = new Store.Mapper();

      final Productorder.Mapper productorderFieldMapper = new Productorder.Mapper();

      @Override
      public OrderByUser map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A null order_id would throw NullPointerException when unboxed into int.
        final int order_id = reader.readInt($responseFields[1]);
        final String resi_number = reader.readString($responseFields[2]);
        final String nota_number = reader.readString($responseFields[3]);
        final Store store = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Store>() {
          @Override
          public Store read(ResponseReader reader) {
            return storeFieldMapper.map(reader);
          }
        });
        final Object created_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String order_status = reader.readString($responseFields[6]);
        // Each list item is read as an object and mapped by the shared Productorder.Mapper. The
        // resulting list keeps the response order.
        final List<Productorder> productorders = reader.readList($responseFields[7], new ResponseReader.ListReader<Productorder>() {
          @Override
          public Productorder read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Productorder>() {
              @Override
              public Productorder read(ResponseReader reader) {
                return productorderFieldMapper.map(reader);
              }
            });
          }
        });
        return new OrderByUser(__typename, order_id, resi_number, nota_number, store, created_at, order_status, productorders);
      }
    }
  }

  /**
   * Root of the result: the nullable orderByUser list, whose field takes a store_id argument bound
   * to the storeId variable.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map says store_id takes its value from the variable named storeId, not from a
     * literal. The library resolves entries of kind Variable against the operation's variable
     * values.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("orderByUser", "orderByUser", new UnmodifiableMapBuilder<String, Object>(1)
        .put("store_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "storeId")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response's orderByUser is null. Otherwise it holds one OrderByUser per
     * element, and it may be empty.
     */
    final @Nullable List<OrderByUser> orderByUser;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<OrderByUser> orderByUser) {
      this.orderByUser = orderByUser;
    }

    public @Nullable List<OrderByUser> orderByUser() {
      return this.orderByUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // writeList receives orderByUser as it is, null included. The ListWriter is needed only
          // to write each element as an object.
          writer.writeList($responseFields[0], orderByUser, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (OrderByUser item : (List<OrderByUser>) items) {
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
          + "orderByUser=" + orderByUser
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
        // The only field decides equality, with two null lists counting as equal.
        return (this.orderByUser == null) ? (that.orderByUser == null) : this.orderByUser.equals(that.orderByUser);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        // With a null list: 1 × 1000003 = 1000003, XOR 0 leaves the hash at 1000003.
        h$ ^= (orderByUser == null) ? 0 : orderByUser.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final OrderByUser.Mapper orderByUserFieldMapper = new OrderByUser.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Every element goes through the same OrderByUser.Mapper, which in turn reuses its own
        // child mappers.
        final List<OrderByUser> orderByUser = reader.readList($responseFields[0], new ResponseReader.ListReader<OrderByUser>() {
          @Override
          public OrderByUser read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<OrderByUser>() {
              @Override
              public OrderByUser read(ResponseReader reader) {
                return orderByUserFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(orderByUser);
      }
    }
  }

  /**
   * Holds storeId and exposes it two ways: valueMap() for lookup by name and marshaller() for
   * writing the request variables. Both leave storeId out when its Input is not defined.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * An insertion-ordered map, filled only in the constructor. transient keeps it out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull Input<Integer> storeId;

    Variables(@NotNull Input<Integer> storeId) {
      this.storeId = storeId;
      // defined separates "not given" from "given as null". Input.absent() leaves the map empty,
      // while a defined Input holding null puts storeId with a null value.
      if (storeId.defined) {
        this.valueMap.put("storeId", storeId.value);
      }
    }

    public @NotNull Input<Integer> storeId() {
      return this.storeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the backing map cannot be changed through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Repeats the constructor's check, so the written variables and valueMap() always
          // contain the same keys.
          if (storeId.defined) {
            writer.writeInt("storeId", storeId.value);
          }
        }
      };
    }
  }

  /**
   * Collects storeId before build(). If storeId is never set, it stays absent and the query is
   * sent without that variable.
   */
  public static final class Builder {
    private @NotNull Input<Integer> storeId = Input.absent();

    Builder() {
    }

    public Builder storeId(@Nullable Integer storeId) {
      // Input.fromNullable marks the value as defined even when storeId is null. So storeId(null)
      // sends an explicit null, while never calling this leaves the variable out.
      this.storeId = Input.fromNullable(storeId);
      return this;
    }

    /**
     * Sets {@link Input} for storeId.
     */
    public Builder storeIdInput(@NotNull Input<Integer> storeId) {
      // Lets a caller pass Input.absent() to clear a value set earlier. Only the wrapper itself
      // must be non-null.
      this.storeId = Utils.checkNotNull(storeId, "storeId == null");
      return this;
    }

    public GetOrderQuery build() {
      // Each call creates a new query holding its own Variables, so later setter calls do not
      // affect queries already built.
      return new GetOrderQuery(storeId);
    }
  }
}
