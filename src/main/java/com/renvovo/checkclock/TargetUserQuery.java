/*
 * Describes one GraphQL query that fetches sales-target records for an optional period category,
 * and turns the JSON reply into a tree of immutable value objects. A caller builds the query
 * through Builder or the constructor, which fixes the period category into Variables; the library
 * then sends QUERY_DOCUMENT with those variables and passes the reply to parse, which runs
 * Data.Mapper. Data.Mapper walks down the reply by handing each nested object or list element to
 * the Mapper of the matching nested class, down to leaves such as Groups, Users and the store
 * classes. Every nested class keeps a static $responseFields table whose indexes are shared by its
 * Mapper, which reads the reply, and its marshaller, which writes the object back out, so both
 * must stay in step with each other and with the selection set in QUERY_DOCUMENT. The value
 * classes cache toString and hashCode in volatile fields after first use.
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

/**
 * Binds the three type arguments of Query so that the raw data type and the wrapped data type are
 * the same Data class, which is why wrapData can return its argument unchanged. An instance
 * carries only its Variables, so two queries differ only in the period category they were built
 * with.
 */
public final class TargetUserQuery implements Query<TargetUserQuery.Data, TargetUserQuery.Data, TargetUserQuery.Variables> {
  /**
   * Opaque operation identifier reported by operationId(); it is a constant, so every instance
   * reports the same value whatever its variables.
   */
  public static final String OPERATION_ID = "1b00edcd06728827dc1c65f866d134e2f01b256f1e9ce6f16bfcf6845804fc61";

  /**
   * Query text sent to the server, minified once when the class loads. Its selection set nests
   * getTargetUserSalesRecords → stores, formrecords (forms, stores), salesrecords (changetypes,
   * productstores (stores, products (subgroups (groups))), users), and each level maps to one
   * nested class here. Every object level asks for __typename because each nested class rejects a
   * null __typename. Adding or removing a field here without changing the matching
   * $responseFields, constructor and Mapper puts the reply and the classes out of step.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query TargetUserQuery($periodCategory:String) {\n"
        + "  getTargetUserSalesRecords(periodCategory: $periodCategory) {\n"
        + "    __typename\n"
        + "    target_id\n"
        + "    target_name\n"
        + "    target_type\n"
        + "    stores {\n"
        + "      __typename\n"
        + "      name\n"
        + "      address\n"
        + "    }\n"
        + "    target_destination\n"
        + "    target_end_date\n"
        + "    target_start_date\n"
        + "    formrecords {\n"
        + "      __typename\n"
        + "      formrecord_id\n"
        + "      created_at\n"
        + "      forms {\n"
        + "        __typename\n"
        + "        title\n"
        + "      }\n"
        + "      stores {\n"
        + "        __typename\n"
        + "        id\n"
        + "        name\n"
        + "        address\n"
        + "      }\n"
        + "    }\n"
        + "    form_id\n"
        + "    salesrecords {\n"
        + "      __typename\n"
        + "      salesrecord_id\n"
        + "      productstore_id\n"
        + "      salestype\n"
        + "      changetype_id\n"
        + "      changetypes {\n"
        + "        __typename\n"
        + "        changetype_id\n"
        + "        changetype_name\n"
        + "        changetype_type\n"
        + "        changetype_description\n"
        + "      }\n"
        + "      created_at\n"
        + "      device_time\n"
        + "      store_price\n"
        + "      distributor_price\n"
        + "      productstores {\n"
        + "        __typename\n"
        + "        stores {\n"
        + "          __typename\n"
        + "          id\n"
        + "          name\n"
        + "          address\n"
        + "        }\n"
        + "        productstore_id\n"
        + "        product_qty\n"
        + "        store_price\n"
        + "        distributor_price_local\n"
        + "        bottomstock_local\n"
        + "        description\n"
        + "        products {\n"
        + "          __typename\n"
        + "          subgroups {\n"
        + "            __typename\n"
        + "            subgroup_id\n"
        + "            subgroup_name\n"
        + "            subgroup_detail\n"
        + "            groups {\n"
        + "              __typename\n"
        + "              group_id\n"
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
        + "      amount_changed\n"
        + "      users {\n"
        + "        __typename\n"
        + "        id\n"
        + "        name\n"
        + "        email\n"
        + "        employee_mongo_id\n"
        + "        code\n"
        + "      }\n"
        + "    }\n"
        + "    amount\n"
        + "  }\n"
        + "}");

  /**
   * Single shared name object returned by name(); it does not depend on the variables of any
   * instance.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "TargetUserQuery";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object for
   * the life of this query.
   */
  private final TargetUserQuery.Variables variables;

  /**
   * Takes an Input rather than a plain String so the caller can tell a variable that is left out
   * (Input.absent()) from one sent as an explicit null (Input.fromNullable(null)). A null Input
   * itself fails the check below with a NullPointerException before Variables is built.
   */
  public TargetUserQuery(@NotNull Input<String> periodCategory) {
    Utils.checkNotNull(periodCategory, "periodCategory == null");
    variables = new TargetUserQuery.Variables(periodCategory);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public TargetUserQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call; that mapper builds its own child mappers as fields,
   * so mappers from different calls share no state.
   */
  @Override
  public ResponseFieldMapper<TargetUserQuery.Data> responseFieldMapper() {
    return new TargetUserQuery.Data.Mapper();
  }

  /**
   * Starting point when the period category should default to being left out of the request.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Reads a full JSON reply from source and maps its data through responseFieldMapper(), using
   * scalarTypeAdapters to turn DATE and BIGINT values into Java objects. An I/O failure while
   * reading source surfaces as IOException.
   */
  @Override
  public Response<TargetUserQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Same as the two-argument form with ScalarTypeAdapters.DEFAULT, so the Java type of every
   * custom scalar here (target dates, amount, prices, timestamps) is whatever the default adapters
   * produce for DATE and BIGINT.
   */
  @Override
  public Response<TargetUserQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Identity, because Data serves as both the raw and the wrapped data type.
   */
  @Override
  public TargetUserQuery.Data wrapData(TargetUserQuery.Data data) {
    return data;
  }

  /**
   * Collects the optional period category before build(); both setters write the same field, so
   * whichever is called last wins.
   */
  public static final class Builder {
    /**
     * Starts absent, so build() without any setter produces a query whose variables have no
     * periodCategory entry at all.
     */
    private @NotNull Input<String> periodCategory = Input.absent();

    Builder() {
    }

    /**
     * A null argument still marks the variable as defined, so the request carries periodCategory
     * with a null value; to leave it out, skip this call or pass Input.absent() to
     * periodCategoryInput.
     */
    public Builder periodCategory(@Nullable String periodCategory) {
      this.periodCategory = Input.fromNullable(periodCategory);
      return this;
    }

    /**
     * Accepts a prepared Input, including Input.absent() to undo an earlier periodCategory call; a
     * null Input throws at once rather than failing later in build().
     */
    public Builder periodCategoryInput(@NotNull Input<String> periodCategory) {
      this.periodCategory = Utils.checkNotNull(periodCategory, "periodCategory == null");
      return this;
    }

    /**
     * Each call creates a new query with its own Variables from the current field, so one builder
     * can be changed and built again without affecting queries already built.
     */
    public TargetUserQuery build() {
      return new TargetUserQuery(periodCategory);
    }
  }

  /**
   * Holds the single optional variable and exposes it two ways, as a map through valueMap() and as
   * JSON through marshaller(); both apply the same defined check, so they agree on whether
   * periodCategory is present.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull Input<String> periodCategory;

    /**
     * Insertion-ordered map filled only in the constructor; it holds at most one entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Input<String> periodCategory) {
      this.periodCategory = periodCategory;
      // Only a defined Input creates the entry: Input.absent() leaves the map empty, while
      // Input.fromNullable(null) stores the key periodCategory with a null value.
      if (periodCategory.defined) {
        this.valueMap.put("periodCategory", periodCategory.value);
      }
    }

    public @NotNull Input<String> periodCategory() {
      return periodCategory;
    }

    /**
     * Wraps the map in a read-only view on each call, so callers cannot add or remove variables
     * behind the query.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * The returned marshaller writes the variables object for the request body from the same Input
     * that fed valueMap.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Example: with Input.absent() nothing is written, so the server sees no periodCategory
          // at all; with Input.fromNullable(s) the writer receives s under the name
          // periodCategory, even when s is null.
          if (periodCategory.defined) {
            writer.writeString("periodCategory", periodCategory.value);
          }
        }
      };
    }
  }

  /**
   * Root of the reply: wraps the single top-level list, which may be null or empty.
   */
  public static class Data implements Operation.Data {
    /**
     * One nullable list field whose periodCategory argument is recorded as a reference to the
     * query variable of the same name, not as a literal value, so the library can resolve it from
     * Variables whenever it needs the field's arguments.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getTargetUserSalesRecords", "getTargetUserSalesRecords", new UnmodifiableMapBuilder<String, Object>(1)
      .put("periodCategory", new UnmodifiableMapBuilder<String, Object>(2)
      .put("kind", "Variable")
      .put("variableName", "periodCategory")
      .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Held as passed to the constructor, without a copy; because toString and hashCode are cached
     * on first use, the list must not be changed after the Data is built.
     */
    final @Nullable List<GetTargetUserSalesRecord> getTargetUserSalesRecords;

    /**
     * Cache for toString(); null until the first call.
     */
    private transient volatile String $toString;

    /**
     * Cached hash, valid only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is stored; since both are volatile, a thread that reads true here also
     * sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<GetTargetUserSalesRecord> getTargetUserSalesRecords) {
      this.getTargetUserSalesRecords = getTargetUserSalesRecords;
    }

    public @Nullable List<GetTargetUserSalesRecord> getTargetUserSalesRecords() {
      return getTargetUserSalesRecords;
    }

    /**
     * Writes the list back out in reply shape; each element delegates to its own marshaller, which
     * recurses through the nested classes.
     */
    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], getTargetUserSalesRecords, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast holds because the list is typed List<GetTargetUserSalesRecord>; an
              // element of any other type would throw ClassCastException here.
              for (Object item : items) {
                listItemWriter.writeObject(((GetTargetUserSalesRecord) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built once and reused; two threads may both see null and build it, but they produce equal
      // strings, so the race costs only extra work.
      if ($toString == null) {
        $toString = "Data{"
          + "getTargetUserSalesRecords=" + getTargetUserSalesRecords
          + "}";
      }
      return $toString;
    }

    /**
     * Value equality over the list alone; the cache fields take no part, so a Data whose hash is
     * already cached still equals a fresh copy.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof TargetUserQuery.Data) {
        TargetUserQuery.Data that = (TargetUserQuery.Data) o;
        return ((this.getTargetUserSalesRecords == null) ? (that.getTargetUserSalesRecords == null) : this.getTargetUserSalesRecords.equals(that.getTargetUserSalesRecords));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. Example with a null list: h = 1, then 1 * 1000003 = 1000003, then 1000003 ^
      // 0 = 1000003, so the hash is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getTargetUserSalesRecords == null) ? 0 : getTargetUserSalesRecords.hashCode();
        // Stored before the flag is set so that no reader can see the flag as true without the
        // value.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the root of the reply into Data; the child mapper is created once per Data.Mapper and
     * reused for every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<TargetUserQuery.Data> {
      final GetTargetUserSalesRecord.Mapper getTargetUserSalesRecordFieldMapper = new GetTargetUserSalesRecord.Mapper();

      @Override
      public TargetUserQuery.Data map(ResponseReader reader) {
        // The ListReader is called once per element of the JSON list; a null JSON list gives null
        // here and no elements are read.
        final @Nullable List<GetTargetUserSalesRecord> getTargetUserSalesRecords = reader.readList($responseFields[0], new ResponseReader.ListReader<GetTargetUserSalesRecord>() {
          @Override
          public GetTargetUserSalesRecord read(ResponseReader.ListItemReader listItemReader) {
            // Each element is a JSON object, so it is opened with readObject and handed to the
            // child mapper through a reader positioned on that element.
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetTargetUserSalesRecord>() {
              @Override
              public GetTargetUserSalesRecord read(ResponseReader reader) {
                return getTargetUserSalesRecordFieldMapper.map(reader);
              }
            });
          }
        });
        return new TargetUserQuery.Data(getTargetUserSalesRecords);
      }
    }
  }

  /**
   * One sales-target record from the top-level list, with its store, its form records and its
   * sales records nested inside.
   */
  public static class GetTargetUserSalesRecord {
    /**
     * Twelve field descriptors in the order the selection set lists them; index i here is the same
     * index used by the Mapper and by the marshaller. The boolean is the optional flag: only
     * __typename and target_id are marked false, which is why they are the only fields held as
     * non-null types. The two dates are DATE custom scalars and amount is a BIGINT custom scalar.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("target_id", "target_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("target_name", "target_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("target_type", "target_type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("stores", "stores", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("target_destination", "target_destination", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("target_end_date", "target_end_date", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("target_start_date", "target_start_date", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("formrecords", "formrecords", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("form_id", "form_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("salesrecords", "salesrecords", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("amount", "amount", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Primitive int because the descriptor marks it non-optional; this field cannot hold a missing
     * value.
     */
    final int target_id;

    final @Nullable String target_name;

    final @Nullable String target_type;

    /**
     * Typed Stores, which has name and address but no id, unlike the Stores1 and Stores2 used
     * deeper in the tree.
     */
    final @Nullable Stores stores;

    final @Nullable String target_destination;

    /**
     * Object because its Java class comes from the DATE adapter in use when the reply is parsed;
     * the same holds for target_start_date.
     */
    final @Nullable Object target_end_date;

    final @Nullable Object target_start_date;

    /**
     * Null when the reply has no formrecords list; an empty list stays an empty list.
     */
    final @Nullable List<Formrecord> formrecords;

    final @Nullable Integer form_id;

    /**
     * Each element carries its own nested change type, product-in-store and user objects.
     */
    final @Nullable List<Salesrecord> salesrecords;

    /**
     * BIGINT custom scalar; its Java class depends on the adapter registered for BIGINT.
     */
    final @Nullable Object amount;

    /**
     * Same caching scheme as Data: filled on first use, volatile, and left out of equals.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked for null; every other reference may be null, and target_id, being
     * primitive, cannot be.
     */
    public GetTargetUserSalesRecord(@NotNull String __typename, int target_id,
        @Nullable String target_name, @Nullable String target_type, @Nullable Stores stores,
        @Nullable String target_destination, @Nullable Object target_end_date,
        @Nullable Object target_start_date, @Nullable List<Formrecord> formrecords,
        @Nullable Integer form_id, @Nullable List<Salesrecord> salesrecords,
        @Nullable Object amount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.target_id = target_id;
      this.target_name = target_name;
      this.target_type = target_type;
      this.stores = stores;
      this.target_destination = target_destination;
      this.target_end_date = target_end_date;
      this.target_start_date = target_start_date;
      this.formrecords = formrecords;
      this.form_id = form_id;
      this.salesrecords = salesrecords;
      this.amount = amount;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int target_id() {
      return this.target_id;
    }

    public @Nullable String target_name() {
      return this.target_name;
    }

    public @Nullable String target_type() {
      return this.target_type;
    }

    public @Nullable Stores stores() {
      return this.stores;
    }

    public @Nullable String target_destination() {
      return this.target_destination;
    }

    public @Nullable Object target_end_date() {
      return this.target_end_date;
    }

    public @Nullable Object target_start_date() {
      return this.target_start_date;
    }

    public @Nullable List<Formrecord> formrecords() {
      return this.formrecords;
    }

    public @Nullable Integer form_id() {
      return this.form_id;
    }

    public @Nullable List<Salesrecord> salesrecords() {
      return this.salesrecords;
    }

    public @Nullable Object amount() {
      return this.amount;
    }

    /**
     * Writes the twelve fields by descriptor index, in the same order as $responseFields; nested
     * objects pass their own marshaller, or null when the object is absent.
     */
    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], target_id);
          writer.writeString($responseFields[2], target_name);
          writer.writeString($responseFields[3], target_type);
          // A null stores is written as a null object instead of calling marshaller() on it.
          writer.writeObject($responseFields[4], stores != null ? stores.marshaller() : null);
          writer.writeString($responseFields[5], target_destination);
          // The cast is needed because the table is typed ResponseField[] while writeCustom takes
          // the CustomTypeField subtype that forCustomType built; pointing this at an index that
          // is not a custom-type descriptor would throw ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], target_end_date);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], target_start_date);
          // Each Formrecord element writes itself through its own marshaller; a null list is
          // passed straight to writeList.
          writer.writeList($responseFields[8], formrecords, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Formrecord) item).marshaller());
              }
            }
          });
          // Integer, so a missing form_id is written as null rather than zero.
          writer.writeInt($responseFields[9], form_id);
          writer.writeList($responseFields[10], salesrecords, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Salesrecord) item).marshaller());
              }
            }
          });
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], amount);
        }
      };
    }

    /**
     * Concatenates every field, calling toString on nested objects and lists, which fill their own
     * caches on the way.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetTargetUserSalesRecord{"
          + "__typename=" + __typename + ", "
          + "target_id=" + target_id + ", "
          + "target_name=" + target_name + ", "
          + "target_type=" + target_type + ", "
          + "stores=" + stores + ", "
          + "target_destination=" + target_destination + ", "
          + "target_end_date=" + target_end_date + ", "
          + "target_start_date=" + target_start_date + ", "
          + "formrecords=" + formrecords + ", "
          + "form_id=" + form_id + ", "
          + "salesrecords=" + salesrecords + ", "
          + "amount=" + amount
          + "}";
      }
      return $toString;
    }

    /**
     * Null-safe field-by-field comparison; target_id is compared with == because it is primitive,
     * and nested objects and lists use their own equals, so two records are equal only when their
     * whole subtrees match.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetTargetUserSalesRecord) {
        GetTargetUserSalesRecord that = (GetTargetUserSalesRecord) o;
        return this.__typename.equals(that.__typename)
         && this.target_id == that.target_id
         && ((this.target_name == null) ? (that.target_name == null) : this.target_name.equals(that.target_name))
         && ((this.target_type == null) ? (that.target_type == null) : this.target_type.equals(that.target_type))
         && ((this.stores == null) ? (that.stores == null) : this.stores.equals(that.stores))
         && ((this.target_destination == null) ? (that.target_destination == null) : this.target_destination.equals(that.target_destination))
         && ((this.target_end_date == null) ? (that.target_end_date == null) : this.target_end_date.equals(that.target_end_date))
         && ((this.target_start_date == null) ? (that.target_start_date == null) : this.target_start_date.equals(that.target_start_date))
         && ((this.formrecords == null) ? (that.formrecords == null) : this.formrecords.equals(that.formrecords))
         && ((this.form_id == null) ? (that.form_id == null) : this.form_id.equals(that.form_id))
         && ((this.salesrecords == null) ? (that.salesrecords == null) : this.salesrecords.equals(that.salesrecords))
         && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount));
      }
      return false;
    }

    /**
     * Folds each field in the same order equals checks them, multiplying by 1000003 and then
     * XOR-ing in the field hash, with 0 for null. The int products wrap: 1000003 * 1000003 =
     * 1000006000009 does not fit in an int and becomes -721379959, which is expected for this
     * hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // The primitive id is mixed in directly instead of through a hash call; for an int the two
        // give the same value.
        h ^= target_id;
        h *= 1000003;
        h ^= (target_name == null) ? 0 : target_name.hashCode();
        h *= 1000003;
        h ^= (target_type == null) ? 0 : target_type.hashCode();
        h *= 1000003;
        h ^= (stores == null) ? 0 : stores.hashCode();
        h *= 1000003;
        h ^= (target_destination == null) ? 0 : target_destination.hashCode();
        h *= 1000003;
        h ^= (target_end_date == null) ? 0 : target_end_date.hashCode();
        h *= 1000003;
        h ^= (target_start_date == null) ? 0 : target_start_date.hashCode();
        h *= 1000003;
        h ^= (formrecords == null) ? 0 : formrecords.hashCode();
        h *= 1000003;
        h ^= (form_id == null) ? 0 : form_id.hashCode();
        h *= 1000003;
        h ^= (salesrecords == null) ? 0 : salesrecords.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : amount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Maps one record object; its three child mappers are built once and reused for every record
     * this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<GetTargetUserSalesRecord> {
      final Stores.Mapper storesFieldMapper = new Stores.Mapper();

      final Formrecord.Mapper formrecordFieldMapper = new Formrecord.Mapper();

      final Salesrecord.Mapper salesrecordFieldMapper = new Salesrecord.Mapper();

      @Override
      public GetTargetUserSalesRecord map(ResponseReader reader) {
        // A null __typename here makes the constructor below throw a NullPointerException with the
        // message "__typename == null".
        final @NotNull String __typename = reader.readString($responseFields[0]);
        // readInt returns an Integer that is unboxed into int, so a null target_id in the reply
        // throws NullPointerException at this line.
        final int target_id = reader.readInt($responseFields[1]);
        final @Nullable String target_name = reader.readString($responseFields[2]);
        final @Nullable String target_type = reader.readString($responseFields[3]);
        // The ObjectReader runs only for an object value; a null stores in the reply comes back as
        // null, matching the nullable field.
        final @Nullable Stores stores = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Stores>() {
          @Override
          public Stores read(ResponseReader reader) {
            return storesFieldMapper.map(reader);
          }
        });
        final @Nullable String target_destination = reader.readString($responseFields[5]);
        // readCustomType converts the raw JSON value with the adapter registered for DATE in the
        // ScalarTypeAdapters given to parse.
        final @Nullable Object target_end_date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final @Nullable Object target_start_date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        // Same two-step pattern as Data.Mapper: the list reader visits each element, and
        // readObject opens it as an object for the Formrecord mapper.
        final @Nullable List<Formrecord> formrecords = reader.readList($responseFields[8], new ResponseReader.ListReader<Formrecord>() {
          @Override
          public Formrecord read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Formrecord>() {
              @Override
              public Formrecord read(ResponseReader reader) {
                return formrecordFieldMapper.map(reader);
              }
            });
          }
        });
        // Stays an Integer, so a null form_id is kept as null instead of being unboxed.
        final @Nullable Integer form_id = reader.readInt($responseFields[9]);
        final @Nullable List<Salesrecord> salesrecords = reader.readList($responseFields[10], new ResponseReader.ListReader<Salesrecord>() {
          @Override
          public Salesrecord read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Salesrecord>() {
              @Override
              public Salesrecord read(ResponseReader reader) {
                return salesrecordFieldMapper.map(reader);
              }
            });
          }
        });
        final @Nullable Object amount = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        // Arguments are positional and several neighbours share a type (two Strings, then later
        // two Objects), so swapping them would still compile; keep this order matched to the
        // constructor.
        return new GetTargetUserSalesRecord(__typename, target_id, target_name, target_type, stores, target_destination, target_end_date, target_start_date, formrecords, form_id, salesrecords, amount);
      }
    }
  }

  /**
   * Store reached directly from a record: name is required and address optional, and it carries no
   * id.
   */
  public static class Stores {
    /**
     * Three descriptors; name is marked non-optional and address optional.
     */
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

    /**
     * Rejects a null name as well as a null __typename, each with its own message.
     */
    public Stores(@NotNull String __typename, @NotNull String name, @Nullable String address) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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

    @NotNull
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
        // name is compared without a null guard because the constructor already guarantees it is
        // non-null.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // First steps: h = 1 * 1000003 = 1000003, then XOR with the __typename hash; the same
      // multiply-then-XOR follows for name and for address, which adds 0 when null.
      if (!$hashCodeMemoized) {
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
     * Reads the three strings by index; a null name from the reply is not caught here but makes
     * the constructor throw.
     */
    public static final class Mapper implements ResponseFieldMapper<Stores> {
      @Override
      public Stores map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final @NotNull String name = reader.readString($responseFields[1]);
        final @Nullable String address = reader.readString($responseFields[2]);
        return new Stores(__typename, name, address);
      }
    }
  }

  /**
   * One form record of a target: an optional id, a creation date, the form it belongs to and the
   * store it was taken at.
   */
  public static class Formrecord {
    /**
     * Unlike target_id and salesrecord_id, formrecord_id is marked optional, so it is held as an
     * Integer.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("formrecord_id", "formrecord_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_at", "created_at", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("forms", "forms", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("stores", "stores", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Integer formrecord_id;

    /**
     * DATE custom scalar, held as Object.
     */
    final @Nullable Object created_at;

    final @Nullable Forms forms;

    /**
     * Uses Stores1, which adds a required id to the store fields; it is a different type from the
     * record-level Stores even though the JSON key is also stores.
     */
    final @Nullable Stores1 stores;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; forms and stores may both be null.
     */
    public Formrecord(@NotNull String __typename, @Nullable Integer formrecord_id,
        @Nullable Object created_at, @Nullable Forms forms, @Nullable Stores1 stores) {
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

    public @Nullable Stores1 stores() {
      return this.stores;
    }

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], formrecord_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], created_at);
          // forms and stores each write through their own marshaller, or as null when absent, so a
          // missing nested object never triggers a call on null.
          writer.writeObject($responseFields[3], forms != null ? forms.marshaller() : null);
          writer.writeObject($responseFields[4], stores != null ? stores.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Formrecord{"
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
      if (o instanceof Formrecord) {
        Formrecord that = (Formrecord) o;
        // forms and stores are compared with their own equals, so the nested Forms and Stores1
        // values must match as well.
        return this.__typename.equals(that.__typename)
         && ((this.formrecord_id == null) ? (that.formrecord_id == null) : this.formrecord_id.equals(that.formrecord_id))
         && ((this.created_at == null) ? (that.created_at == null) : this.created_at.equals(that.created_at))
         && ((this.forms == null) ? (that.forms == null) : this.forms.equals(that.forms))
         && ((this.stores == null) ? (that.stores == null) : this.stores.equals(that.stores));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiply-then-XOR over five fields in the order equals checks them; nested objects
      // contribute their own cached hashes.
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

    /**
     * Owns one Forms and one Stores1 mapper; the field name stores1FieldMapper follows the Stores1
     * type while the JSON key it serves is stores.
     */
    public static final class Mapper implements ResponseFieldMapper<Formrecord> {
      final Forms.Mapper formsFieldMapper = new Forms.Mapper();

      final Stores1.Mapper stores1FieldMapper = new Stores1.Mapper();

      @Override
      public Formrecord map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final @Nullable Integer formrecord_id = reader.readInt($responseFields[1]);
        final @Nullable Object created_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final @Nullable Forms forms = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Forms>() {
          @Override
          public Forms read(ResponseReader reader) {
            return formsFieldMapper.map(reader);
          }
        });
        // Reads the JSON key stores into a Stores1, not a Stores; the descriptor at index 4 is
        // what links the key to this reader.
        final @Nullable Stores1 stores = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Stores1>() {
          @Override
          public Stores1 read(ResponseReader reader) {
            return stores1FieldMapper.map(reader);
          }
        });
        return new Formrecord(__typename, formrecord_id, created_at, forms, stores);
      }
    }
  }

  /**
   * Store attached to a form record, with a required numeric id, a required name and an optional
   * address. It has the same fields as Stores2, but the two are separate classes and each equals
   * checks for its own class, so a Stores1 never equals a Stores2 with the same values.
   */
  public static class Stores1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Primitive int because the descriptor marks id non-optional.
     */
    final int id;

    final @NotNull String name;

    final @Nullable String address;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks __typename and name; id is primitive and address may be null.
     */
    public Stores1(@NotNull String __typename, int id, @NotNull String name,
        @Nullable String address) {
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

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], address);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Stores1{"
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
      if (o instanceof Stores1) {
        Stores1 that = (Stores1) o;
        // Compares the primitive id after __typename, then the required name, then the optional
        // address with a null guard.
        return this.__typename.equals(that.__typename)
         && this.id == that.id
         && this.name.equals(that.name)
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
     * id is unboxed from the reader's Integer, so a null id in the reply throws
     * NullPointerException before the constructor runs; a null name throws inside the constructor
     * instead.
     */
    public static final class Mapper implements ResponseFieldMapper<Stores1> {
      @Override
      public Stores1 map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final int id = reader.readInt($responseFields[1]);
        final @NotNull String name = reader.readString($responseFields[2]);
        final @Nullable String address = reader.readString($responseFields[3]);
        return new Stores1(__typename, id, name, address);
      }
    }
  }

  /**
   * Form referenced by a form record; only its optional title is kept.
   */
  public static class Forms {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String title;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * title may be null; only __typename is checked.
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

    @NotNull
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
        return this.__typename.equals(that.__typename)
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With title null, h = ((1000003 ^ typeHash) * 1000003) ^ 0, so the result depends on
      // __typename alone.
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
     * Reads __typename and title; no nested mappers are needed.
     */
    public static final class Mapper implements ResponseFieldMapper<Forms> {
      @Override
      public Forms map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final @Nullable String title = reader.readString($responseFields[1]);
        return new Forms(__typename, title);
      }
    }
  }

  /**
   * One sales record of a target: a required id, change type, prices, quantity change, timestamps,
   * the product-in-store it refers to and the user attached to it.
   */
  public static class Salesrecord {
    /**
     * Thirteen descriptors. Here store_price and distributor_price are plain Int fields, while the
     * store_price in Productstores is a BIGINT custom scalar, so fields of the same name are read
     * and held differently at the two levels.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("salesrecord_id", "salesrecord_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("productstore_id", "productstore_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("salestype", "salestype", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("changetype_id", "changetype_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("changetypes", "changetypes", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_at", "created_at", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("device_time", "device_time", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("store_price", "store_price", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("distributor_price", "distributor_price", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("productstores", "productstores", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("amount_changed", "amount_changed", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("users", "users", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * The only required field besides __typename, hence int.
     */
    final int salesrecord_id;

    /**
     * Nullable id kept next to the nested productstores object; nothing here checks that the two
     * agree.
     */
    final @Nullable Integer productstore_id;

    final @Nullable String salestype;

    /**
     * Kept alongside the nested changetypes object, whose own changetype_id is required; this
     * class does not compare the two.
     */
    final @Nullable Integer changetype_id;

    final @Nullable Changetypes changetypes;

    final @Nullable Object created_at;

    /**
     * Another DATE custom scalar, separate from created_at; both go through the same DATE adapter.
     */
    final @Nullable Object device_time;

    /**
     * Integer in this class, unlike the BIGINT store_price in Productstores.
     */
    final @Nullable Integer store_price;

    final @Nullable Integer distributor_price;

    final @Nullable Productstores productstores;

    /**
     * Nullable Integer, so a missing amount_changed stays null rather than becoming zero.
     */
    final @Nullable Integer amount_changed;

    final @Nullable Users users;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Thirteen positional parameters with runs of the same type (two Objects, then two Integers),
     * so argument order must be checked by hand when it changes; only __typename is null-checked.
     */
    public Salesrecord(@NotNull String __typename, int salesrecord_id,
        @Nullable Integer productstore_id, @Nullable String salestype,
        @Nullable Integer changetype_id, @Nullable Changetypes changetypes,
        @Nullable Object created_at, @Nullable Object device_time, @Nullable Integer store_price,
        @Nullable Integer distributor_price, @Nullable Productstores productstores,
        @Nullable Integer amount_changed, @Nullable Users users) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.salesrecord_id = salesrecord_id;
      this.productstore_id = productstore_id;
      this.salestype = salestype;
      this.changetype_id = changetype_id;
      this.changetypes = changetypes;
      this.created_at = created_at;
      this.device_time = device_time;
      this.store_price = store_price;
      this.distributor_price = distributor_price;
      this.productstores = productstores;
      this.amount_changed = amount_changed;
      this.users = users;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int salesrecord_id() {
      return this.salesrecord_id;
    }

    public @Nullable Integer productstore_id() {
      return this.productstore_id;
    }

    public @Nullable String salestype() {
      return this.salestype;
    }

    public @Nullable Integer changetype_id() {
      return this.changetype_id;
    }

    public @Nullable Changetypes changetypes() {
      return this.changetypes;
    }

    public @Nullable Object created_at() {
      return this.created_at;
    }

    public @Nullable Object device_time() {
      return this.device_time;
    }

    public @Nullable Integer store_price() {
      return this.store_price;
    }

    public @Nullable Integer distributor_price() {
      return this.distributor_price;
    }

    public @Nullable Productstores productstores() {
      return this.productstores;
    }

    public @Nullable Integer amount_changed() {
      return this.amount_changed;
    }

    public @Nullable Users users() {
      return this.users;
    }

    /**
     * Writes the thirteen fields by index; the three nested objects (changetypes, productstores,
     * users) go through their own marshallers or are written as null.
     */
    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], salesrecord_id);
          writer.writeInt($responseFields[2], productstore_id);
          writer.writeString($responseFields[3], salestype);
          writer.writeInt($responseFields[4], changetype_id);
          writer.writeObject($responseFields[5], changetypes != null ? changetypes.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], created_at);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], device_time);
          // writeInt takes the nullable Integer, so a null price is written as null.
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
      if ($toString == null) {
        $toString = "Salesrecord{"
          + "__typename=" + __typename + ", "
          + "salesrecord_id=" + salesrecord_id + ", "
          + "productstore_id=" + productstore_id + ", "
          + "salestype=" + salestype + ", "
          + "changetype_id=" + changetype_id + ", "
          + "changetypes=" + changetypes + ", "
          + "created_at=" + created_at + ", "
          + "device_time=" + device_time + ", "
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
      if (o instanceof Salesrecord) {
        Salesrecord that = (Salesrecord) o;
        // Equal only when every field and the whole nested changetypes, productstores and users
        // subtrees match; salesrecord_id is compared with ==.
        return this.__typename.equals(that.__typename)
         && this.salesrecord_id == that.salesrecord_id
         && ((this.productstore_id == null) ? (that.productstore_id == null) : this.productstore_id.equals(that.productstore_id))
         && ((this.salestype == null) ? (that.salestype == null) : this.salestype.equals(that.salestype))
         && ((this.changetype_id == null) ? (that.changetype_id == null) : this.changetype_id.equals(that.changetype_id))
         && ((this.changetypes == null) ? (that.changetypes == null) : this.changetypes.equals(that.changetypes))
         && ((this.created_at == null) ? (that.created_at == null) : this.created_at.equals(that.created_at))
         && ((this.device_time == null) ? (that.device_time == null) : this.device_time.equals(that.device_time))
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
      // Same scheme as the other classes over thirteen fields; the nested productstores hash
      // already folds in its store, product, subgroup and group.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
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
        h ^= (created_at == null) ? 0 : created_at.hashCode();
        h *= 1000003;
        h ^= (device_time == null) ? 0 : device_time.hashCode();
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
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper for each of the three nested object types and reuses them for every sales
     * record.
     */
    public static final class Mapper implements ResponseFieldMapper<Salesrecord> {
      final Changetypes.Mapper changetypesFieldMapper = new Changetypes.Mapper();

      final Productstores.Mapper productstoresFieldMapper = new Productstores.Mapper();

      final Users.Mapper usersFieldMapper = new Users.Mapper();

      @Override
      public Salesrecord map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        // Unboxes the reader's Integer, so a null salesrecord_id throws NullPointerException here.
        final int salesrecord_id = reader.readInt($responseFields[1]);
        final @Nullable Integer productstore_id = reader.readInt($responseFields[2]);
        final @Nullable String salestype = reader.readString($responseFields[3]);
        final @Nullable Integer changetype_id = reader.readInt($responseFields[4]);
        final @Nullable Changetypes changetypes = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Changetypes>() {
          @Override
          public Changetypes read(ResponseReader reader) {
            return changetypesFieldMapper.map(reader);
          }
        });
        final @Nullable Object created_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final @Nullable Object device_time = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final @Nullable Integer store_price = reader.readInt($responseFields[8]);
        final @Nullable Integer distributor_price = reader.readInt($responseFields[9]);
        // Descends into productstores, which in turn reads its store and product, and the product
        // reads its subgroup and that subgroup's group.
        final @Nullable Productstores productstores = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<Productstores>() {
          @Override
          public Productstores read(ResponseReader reader) {
            return productstoresFieldMapper.map(reader);
          }
        });
        final @Nullable Integer amount_changed = reader.readInt($responseFields[11]);
        final @Nullable Users users = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Users>() {
          @Override
          public Users read(ResponseReader reader) {
            return usersFieldMapper.map(reader);
          }
        });
        // Positional call mirroring the constructor; the order of the reads above does not change
        // the order required here.
        return new Salesrecord(__typename, salesrecord_id, productstore_id, salestype, changetype_id, changetypes, created_at, device_time, store_price, distributor_price, productstores, amount_changed, users);
      }
    }
  }

  /**
   * Change type attached to a sales record: a required id plus optional name, type and description
   * strings.
   */
  public static class Changetypes {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("changetype_id", "changetype_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("changetype_name", "changetype_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("changetype_type", "changetype_type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("changetype_description", "changetype_description", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Required in the reply, so held as int, unlike the nullable changetype_id on Salesrecord.
     */
    final int changetype_id;

    final @Nullable String changetype_name;

    final @Nullable String changetype_type;

    final @Nullable String changetype_description;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; the three strings may be null.
     */
    public Changetypes(@NotNull String __typename, int changetype_id,
        @Nullable String changetype_name, @Nullable String changetype_type,
        @Nullable String changetype_description) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.changetype_id = changetype_id;
      this.changetype_name = changetype_name;
      this.changetype_type = changetype_type;
      this.changetype_description = changetype_description;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int changetype_id() {
      return this.changetype_id;
    }

    public @Nullable String changetype_name() {
      return this.changetype_name;
    }

    public @Nullable String changetype_type() {
      return this.changetype_type;
    }

    public @Nullable String changetype_description() {
      return this.changetype_description;
    }

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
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
        // The three optional strings are compared with null guards after the required __typename
        // and id.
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
     * Reads the id through readInt and unboxes it, so a null changetype_id from the reply throws
     * NullPointerException.
     */
    public static final class Mapper implements ResponseFieldMapper<Changetypes> {
      @Override
      public Changetypes map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final int changetype_id = reader.readInt($responseFields[1]);
        final @Nullable String changetype_name = reader.readString($responseFields[2]);
        final @Nullable String changetype_type = reader.readString($responseFields[3]);
        final @Nullable String changetype_description = reader.readString($responseFields[4]);
        return new Changetypes(__typename, changetype_id, changetype_name, changetype_type, changetype_description);
      }
    }
  }

  /**
   * A product as stocked in one store: the store, quantity, local prices, local stock floor, a
   * description and the product itself. Apart from __typename every field is optional.
   */
  public static class Productstores {
    /**
     * Nine descriptors; store_price and distributor_price_local are BIGINT custom scalars, the
     * rest are plain strings, ints or objects.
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

    final @NotNull String __typename;

    /**
     * Typed Stores2, the store variant with a required id.
     */
    final @Nullable Stores2 stores;

    final @Nullable Integer productstore_id;

    final @Nullable Integer product_qty;

    /**
     * Object because BIGINT goes through a custom adapter; not the same Java type as
     * Salesrecord.store_price.
     */
    final @Nullable Object store_price;

    final @Nullable Object distributor_price_local;

    final @Nullable Integer bottomstock_local;

    final @Nullable String description;

    final @Nullable Products products;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; every other argument may be null.
     */
    public Productstores(@NotNull String __typename, @Nullable Stores2 stores,
        @Nullable Integer productstore_id, @Nullable Integer product_qty,
        @Nullable Object store_price, @Nullable Object distributor_price_local,
        @Nullable Integer bottomstock_local, @Nullable String description,
        @Nullable Products products) {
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

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Stores2 stores() {
      return this.stores;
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

    public @Nullable Products products() {
      return this.products;
    }

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // stores and products write through their own marshallers, or as null when absent.
          writer.writeObject($responseFields[1], stores != null ? stores.marshaller() : null);
          writer.writeInt($responseFields[2], productstore_id);
          writer.writeInt($responseFields[3], product_qty);
          // The casts rely on indexes 4 and 5 being the BIGINT descriptors; reordering the table
          // without updating them would throw ClassCastException or write the wrong field.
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
        // Compares all nine fields null-safely, including the nested Stores2 and Products
        // subtrees.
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
     * Owns one Stores2 and one Products mapper, built once and reused.
     */
    public static final class Mapper implements ResponseFieldMapper<Productstores> {
      final Stores2.Mapper stores2FieldMapper = new Stores2.Mapper();

      final Products.Mapper productsFieldMapper = new Products.Mapper();

      @Override
      public Productstores map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final @Nullable Stores2 stores = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Stores2>() {
          @Override
          public Stores2 read(ResponseReader reader) {
            return stores2FieldMapper.map(reader);
          }
        });
        final @Nullable Integer productstore_id = reader.readInt($responseFields[2]);
        final @Nullable Integer product_qty = reader.readInt($responseFields[3]);
        // Both prices go through the BIGINT adapter from the ScalarTypeAdapters given to parse.
        final @Nullable Object store_price = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final @Nullable Object distributor_price_local = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final @Nullable Integer bottomstock_local = reader.readInt($responseFields[6]);
        final @Nullable String description = reader.readString($responseFields[7]);
        final @Nullable Products products = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Products>() {
          @Override
          public Products read(ResponseReader reader) {
            return productsFieldMapper.map(reader);
          }
        });
        return new Productstores(__typename, stores, productstore_id, product_qty, store_price, distributor_price_local, bottomstock_local, description, products);
      }
    }
  }

  /**
   * Store attached to a product-in-store entry, with the same fields and rules as Stores1:
   * required id and name, optional address. It is its own class, so it never equals a Stores1 or
   * Stores holding the same values.
   */
  public static class Stores2 {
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
     * Checks __typename and name; address may be null.
     */
    public Stores2(@NotNull String __typename, int id, @NotNull String name,
        @Nullable String address) {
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

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], address);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Stores2{"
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
      if (o instanceof Stores2) {
        Stores2 that = (Stores2) o;
        return this.__typename.equals(that.__typename)
         && this.id == that.id
         && this.name.equals(that.name)
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // At the id step, h is multiplied by 1000003 and then XOR-ed with id itself, so ids 1 and 2
      // differ only in the low bits at that step until later multiplications spread the change.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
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
     * A null id from the reply throws NullPointerException during unboxing; a null name throws in
     * the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<Stores2> {
      @Override
      public Stores2 map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final int id = reader.readInt($responseFields[1]);
        final @NotNull String name = reader.readString($responseFields[2]);
        final @Nullable String address = reader.readString($responseFields[3]);
        return new Stores2(__typename, id, name, address);
      }
    }
  }

  /**
   * A product with its subgroup, global distributor price, global stock floor, SKU, barcode,
   * detail text, id and name; everything but __typename is optional.
   */
  public static class Products {
    /**
     * distributor_price_global at index 2 is a BIGINT custom scalar; product_id at index 7 is an
     * optional Int, so unlike the required ids elsewhere it is held as an Integer.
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

    final @NotNull String __typename;

    /**
     * Nested subgroup, which may in turn carry a group.
     */
    final @Nullable Subgroups subgroups;

    final @Nullable Object distributor_price_global;

    final @Nullable Integer bottomstock_global;

    final @Nullable String sku_number;

    final @Nullable String barcode;

    final @Nullable String product_detail;

    final @Nullable Integer product_id;

    final @Nullable String product_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Nine positional parameters; sku_number, barcode and product_detail are adjacent Strings, so
     * their order must be matched by hand.
     */
    public Products(@NotNull String __typename, @Nullable Subgroups subgroups,
        @Nullable Object distributor_price_global, @Nullable Integer bottomstock_global,
        @Nullable String sku_number, @Nullable String barcode, @Nullable String product_detail,
        @Nullable Integer product_id, @Nullable String product_name) {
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

    public @NotNull String __typename() {
      return this.__typename;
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

    public @Nullable Integer product_id() {
      return this.product_id;
    }

    public @Nullable String product_name() {
      return this.product_name;
    }

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null subgroups is written as a null object; otherwise its marshaller also writes its
          // group.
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
        // Null-safe comparison of all nine fields, including the nested subgroup subtree.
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
     * Owns a single Subgroups mapper reused for every product read.
     */
    public static final class Mapper implements ResponseFieldMapper<Products> {
      final Subgroups.Mapper subgroupsFieldMapper = new Subgroups.Mapper();

      @Override
      public Products map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final @Nullable Subgroups subgroups = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Subgroups>() {
          @Override
          public Subgroups read(ResponseReader reader) {
            return subgroupsFieldMapper.map(reader);
          }
        });
        // Converted with the BIGINT adapter, like the two prices in Productstores.
        final @Nullable Object distributor_price_global = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final @Nullable Integer bottomstock_global = reader.readInt($responseFields[3]);
        final @Nullable String sku_number = reader.readString($responseFields[4]);
        final @Nullable String barcode = reader.readString($responseFields[5]);
        final @Nullable String product_detail = reader.readString($responseFields[6]);
        final @Nullable Integer product_id = reader.readInt($responseFields[7]);
        final @Nullable String product_name = reader.readString($responseFields[8]);
        return new Products(__typename, subgroups, distributor_price_global, bottomstock_global, sku_number, barcode, product_detail, product_id, product_name);
      }
    }
  }

  /**
   * Product subgroup with optional id, name and detail and an optional parent group.
   */
  public static class Subgroups {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("subgroup_id", "subgroup_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subgroup_name", "subgroup_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subgroup_detail", "subgroup_detail", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("groups", "groups", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Integer subgroup_id;

    final @Nullable String subgroup_name;

    final @Nullable String subgroup_detail;

    /**
     * Deepest nested object; Groups itself holds no further objects.
     */
    final @Nullable Groups groups;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked.
     */
    public Subgroups(@NotNull String __typename, @Nullable Integer subgroup_id,
        @Nullable String subgroup_name, @Nullable String subgroup_detail,
        @Nullable Groups groups) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.subgroup_id = subgroup_id;
      this.subgroup_name = subgroup_name;
      this.subgroup_detail = subgroup_detail;
      this.groups = groups;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer subgroup_id() {
      return this.subgroup_id;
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

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], subgroup_id);
          writer.writeString($responseFields[2], subgroup_name);
          writer.writeString($responseFields[3], subgroup_detail);
          // groups writes through its own marshaller, or as null when absent.
          writer.writeObject($responseFields[4], groups != null ? groups.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Subgroups{"
          + "__typename=" + __typename + ", "
          + "subgroup_id=" + subgroup_id + ", "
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
        return this.__typename.equals(that.__typename)
         && ((this.subgroup_id == null) ? (that.subgroup_id == null) : this.subgroup_id.equals(that.subgroup_id))
         && ((this.subgroup_name == null) ? (that.subgroup_name == null) : this.subgroup_name.equals(that.subgroup_name))
         && ((this.subgroup_detail == null) ? (that.subgroup_detail == null) : this.subgroup_detail.equals(that.subgroup_detail))
         && ((this.groups == null) ? (that.groups == null) : this.groups.equals(that.groups));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five fields folded in equals order; the groups contribution is that object's own cached
      // hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (subgroup_id == null) ? 0 : subgroup_id.hashCode();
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

    /**
     * Owns one Groups mapper reused across reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Subgroups> {
      final Groups.Mapper groupsFieldMapper = new Groups.Mapper();

      @Override
      public Subgroups map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final @Nullable Integer subgroup_id = reader.readInt($responseFields[1]);
        final @Nullable String subgroup_name = reader.readString($responseFields[2]);
        final @Nullable String subgroup_detail = reader.readString($responseFields[3]);
        final @Nullable Groups groups = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Groups>() {
          @Override
          public Groups read(ResponseReader reader) {
            return groupsFieldMapper.map(reader);
          }
        });
        return new Subgroups(__typename, subgroup_id, subgroup_name, subgroup_detail, groups);
      }
    }
  }

  /**
   * Leaf of the product tree: an optional group id and name, with no nested objects.
   */
  public static class Groups {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("group_id", "group_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("group_name", "group_name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Integer group_id;

    final @Nullable String group_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; both other values may be null.
     */
    public Groups(@NotNull String __typename, @Nullable Integer group_id,
        @Nullable String group_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.group_id = group_id;
      this.group_name = group_name;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer group_id() {
      return this.group_id;
    }

    public @Nullable String group_name() {
      return this.group_name;
    }

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], group_id);
          writer.writeString($responseFields[2], group_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Groups{"
          + "__typename=" + __typename + ", "
          + "group_id=" + group_id + ", "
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
        return this.__typename.equals(that.__typename)
         && ((this.group_id == null) ? (that.group_id == null) : this.group_id.equals(that.group_id))
         && ((this.group_name == null) ? (that.group_name == null) : this.group_name.equals(that.group_name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With both optional fields null, h = ((1000003 ^ typeHash) * 1000003) * 1000003, since each
      // XOR with 0 leaves h unchanged.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (group_id == null) ? 0 : group_id.hashCode();
        h *= 1000003;
        h ^= (group_name == null) ? 0 : group_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads three fields by index; group_id stays a nullable Integer.
     */
    public static final class Mapper implements ResponseFieldMapper<Groups> {
      @Override
      public Groups map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final @Nullable Integer group_id = reader.readInt($responseFields[1]);
        final @Nullable String group_name = reader.readString($responseFields[2]);
        return new Groups(__typename, group_id, group_name);
      }
    }
  }

  /**
   * User attached to a sales record: a required numeric id and optional name, email,
   * employee_mongo_id and code.
   */
  public static class Users {
    /**
     * Six descriptors; only __typename and id are marked non-optional. Unlike the store classes,
     * name is optional here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("employee_mongo_id", "employee_mongo_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int id;

    final @Nullable String name;

    final @Nullable String email;

    final @Nullable String employee_mongo_id;

    final @Nullable String code;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; name, email, employee_mongo_id and code may all be null.
     */
    public Users(@NotNull String __typename, int id, @Nullable String name,
        @Nullable String email, @Nullable String employee_mongo_id, @Nullable String code) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.email = email;
      this.employee_mongo_id = employee_mongo_id;
      this.code = code;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int id() {
      return this.id;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String email() {
      return this.email;
    }

    public @Nullable String employee_mongo_id() {
      return this.employee_mongo_id;
    }

    public @Nullable String code() {
      return this.code;
    }

    @NotNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the six fields in descriptor order; this class has no nested objects.
          writer.writeString($responseFields[0], __typename);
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
        // id is compared with ==; the four strings are compared null-safely.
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
     * A null id in the reply throws NullPointerException during unboxing; the four strings pass
     * through as read, null included.
     */
    public static final class Mapper implements ResponseFieldMapper<Users> {
      @Override
      public Users map(ResponseReader reader) {
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final int id = reader.readInt($responseFields[1]);
        final @Nullable String name = reader.readString($responseFields[2]);
        final @Nullable String email = reader.readString($responseFields[3]);
        final @Nullable String employee_mongo_id = reader.readString($responseFields[4]);
        final @Nullable String code = reader.readString($responseFields[5]);
        return new Users(__typename, id, name, email, employee_mongo_id, code);
      }
    }
  }
}
