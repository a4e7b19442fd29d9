/*
 * Defines one GraphQL query that fetches a list of product history entries, each with prices,
 * note, photo, creation time, the linked product-store pair and the user, filtered by two optional
 * variables. Callers build it through Builder, which wraps the two values in Input holders and
 * hands them to Variables. Variables exposes them as a map and writes them as JSON input, leaving
 * out any that were never set. A JSON response goes through parse, which delegates to
 * SimpleOperationResponseParser with this operation's mapper; Data.Mapper then walks down through
 * the Producthistory, Productstores, Products, Stores and Users mappers, each reading its fields
 * by position from its own $responseFields array. Each result type's marshaller writes the same
 * fields back in the same order, and all result types are immutable, with cached toString and
 * hashCode.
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
 * The three type arguments make the parsed data and the wrapped data the same Data type, which is
 * why wrapData can return its argument unchanged.
 */
@SuppressWarnings("unused")
public final class ProductHistoriesQuery implements Query<ProductHistoriesQuery.Data, ProductHistoriesQuery.Data, ProductHistoriesQuery.Variables> {
  /**
   * Returned by operationId(); it is a fixed string with no link in this class to QUERY_DOCUMENT,
   * so editing the query text does not change it.
   */
  public static final String OPERATION_ID = "a09dd1b45d1bf712d264b0bdbc6b57bcce71a50fad909e0fa058e49c6a20f5c5";

  /**
   * Minified once at class load. The selection set here must stay in step with the $responseFields
   * arrays and mappers below: a field added only to this text is never read into the result types.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query ProductHistoriesQuery($productStoreId: Int, $my_own_data: Boolean) {\n"
        + "  producthistories(productstore_id:$productStoreId, my_own_data:$my_own_data) {\n"
        + "    __typename\n"
        + "    price_before\n"
        + "    price_after\n"
        + "    note\n"
        + "    photo\n"
        + "    productstores {\n"
        + "      __typename\n"
        + "      products {\n"
        + "        __typename\n"
        + "        product_name\n"
        + "      }\n"
        + "      stores {\n"
        + "        __typename\n"
        + "        name\n"
        + "      }\n"
        + "    }\n"
        + "    users {\n"
        + "      __typename\n"
        + "      name\n"
        + "      email\n"
        + "    }\n"
        + "    created_at\n"
        + "    photo\n"
        + "  }\n"
        + "}"
  );

  /**
   * Name reported by name(); one shared anonymous instance serves every query object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ProductHistoriesQuery";
    }
  };

  /**
   * Set once in the constructor and returned by every call to variables(), so the query's
   * arguments cannot change after construction.
   */
  private final ProductHistoriesQuery.Variables variables;

  /**
   * Both holders must be non-null even when a variable is not wanted; pass Input.absent() to leave
   * a variable out of the request, as Builder does by default.
   */
  public ProductHistoriesQuery(@NotNull Input<Integer> productStoreId,
      @NotNull Input<Boolean> my_own_data) {
    Utils.checkNotNull(productStoreId, "productStoreId == null");
    Utils.checkNotNull(my_own_data, "my_own_data == null");
    variables = new ProductHistoriesQuery.Variables(productStoreId, my_own_data);
  }

  /**
   * Returns the minified text, the same string for every instance.
   */
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  public ProductHistoriesQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call returns a fresh mapper tree rooted at Data.Mapper, which in turn creates the child
   * mappers it needs.
   */
  public ResponseFieldMapper<ProductHistoriesQuery.Data> responseFieldMapper() {
    return new ProductHistoriesQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Hands the whole response body to the library parser, which builds Data through this
   * operation's responseFieldMapper and uses the given adapters to turn the BIGINT and DATE
   * scalars into Java values.
   */
  @SuppressWarnings({"unchecked", "rawtypes", "NullableProblems"})
  public Response<ProductHistoriesQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Uses the default scalar adapters, so the price and date fields come back as whatever those
   * defaults produce for these custom types rather than a type chosen by the caller.
   */
  public Response<ProductHistoriesQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data is already the result type named by Query, so no wrapping is done.
   */
  @NotNull public ProductHistoriesQuery.Data wrapData(ProductHistoriesQuery.Data data) {
    return data;
  }

  /**
   * Root of the response; it holds only the producthistories list, which may be null because its
   * field is declared optional.
   */
  public static class Data implements Operation.Data {
    /**
     * The single entry ties the field's productstore_id and my_own_data arguments to the operation
     * variables named productStoreId and my_own_data; those names must match the keys Variables
     * puts in its value map. The true flag marks the list as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("producthistories", "producthistories", new UnmodifiableMapBuilder<String, Object>(2)
        .put("productstore_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "productStoreId")
        .build())
        .put("my_own_data", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "my_own_data")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final List<Producthistory> producthistories;

    /**
     * Cached text for toString; transient so it is not serialized, and volatile so a string built
     * by one thread is visible to others.
     */
    private transient volatile String $toString;

    /**
     * Holds the hashCode result, which is valid only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is written, so a thread that reads true also sees the stored hash; two
     * threads arriving first may both compute and store it.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<Producthistory> producthistories) {
      this.producthistories = producthistories;
    }

    public List<Producthistory> producthistories() {
      return this.producthistories;
    }

    /**
     * Writes the list back under the same response field; each item delegates to its own
     * marshaller, so the output nests exactly as Producthistory.marshaller writes it.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], producthistories, new ResponseWriter.ListWriter() {
            public void write(List items,
                ResponseWriter.ListItemWriter listItemWriter) {
              for (Producthistory item : (List<Producthistory>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Built on the first call and reused on later calls.
     */
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "producthistories=" + producthistories
        + "}";
      }
      return $toString;
    }

    /**
     * Equal only to another Data whose list is also null or is equal by List.equals, which
     * compares items in order.
     */
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProductHistoriesQuery.Data) {
        ProductHistoriesQuery.Data that = (ProductHistoriesQuery.Data) o;
        return ((this.producthistories == null) ? (that.producthistories == null) : this.producthistories.equals(that.producthistories));
      }
      return false;
    }

    /**
     * Example: with a null list, h becomes 1 × 1000003 = 1000003, and XOR with 0 leaves 1000003,
     * which is cached. Multiplying before each XOR makes field order matter in the larger types
     * below.
     */
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (producthistories == null) ? 0 : producthistories.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Producthistory.Mapper that is reused for every list element instead of being
     * created per item.
     */
    public static final class Mapper implements ResponseFieldMapper<ProductHistoriesQuery.Data> {
      final Producthistory.Mapper producthistoryFieldMapper = new Producthistory.Mapper();

      @NotNull public ProductHistoriesQuery.Data map(ResponseReader reader) {
        // readList calls the list reader once per element, and each element is read as a nested
        // object through the shared Producthistory mapper.
        final List<Producthistory> producthistories = reader.readList($responseFields[0], new ResponseReader.ListReader<Producthistory>() {
          @Override
          public Producthistory read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Producthistory>() {
              @Override
              public Producthistory read(ResponseReader reader) {
                return producthistoryFieldMapper.map(reader);
              }
            });
          }
        });
        return new ProductHistoriesQuery.Data(producthistories);
      }
    }
  }

  /**
   * One history entry. The prices and created_at are untyped Object values because their Java type
   * comes from the scalar adapters. __typename and photo are the only fields the constructor
   * refuses as null.
   */
  public static class Producthistory {
    /**
     * Position in this array is part of the contract: the marshaller and the mapper both index it
     * by number, from 0 for __typename to 7 for created_at. Reordering entries without updating
     * both would read and write values under the wrong field names. The false flags mark
     * __typename and photo as required, matching the null checks in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("price_before", "price_before", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("price_after", "price_after", null, true, CustomType.BIGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("note", "note", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("photo", "photo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("productstores", "productstores", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("users", "users", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_at", "created_at", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object price_before;

    final Object price_after;

    final String note;

    final String photo;

    final Productstores productstores;

    final Users users;

    final Object created_at;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Nested productstores and users may be null. A response missing __typename or photo fails
     * here through the null checks, with the given message.
     */
    public Producthistory(@NotNull String __typename, @Nullable Object price_before, @Nullable Object price_after,
        @Nullable String note, @NotNull String photo, @Nullable Productstores productstores,
        @Nullable Users users, @Nullable Object created_at) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.price_before = price_before;
      this.price_after = price_after;
      this.note = note;
      this.photo = Utils.checkNotNull(photo, "photo == null");
      this.productstores = productstores;
      this.users = users;
      this.created_at = created_at;
    }

    @NotNull public String __typename() {
      return this.__typename;
    }

    @Nullable public Object price_before() {
      return this.price_before;
    }

    @Nullable public Object price_after() {
      return this.price_after;
    }

    @Nullable public String note() {
      return this.note;
    }

    @NotNull public String photo() {
      return this.photo;
    }

    @Nullable public Productstores productstores() {
      return this.productstores;
    }

    @Nullable public Users users() {
      return this.users;
    }

    @Nullable public Object created_at() {
      return this.created_at;
    }

    /**
     * Writes fields in the same order the mapper reads them; a missing nested object is passed as
     * a null marshaller so the writer records null for it.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], price_before);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], price_after);
          writer.writeString($responseFields[3], note);
          writer.writeString($responseFields[4], photo);
          writer.writeObject($responseFields[5], productstores != null ? productstores.marshaller() : null);
          writer.writeObject($responseFields[6], users != null ? users.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], created_at);
        }
      };
    }

    public String toString() {
      if ($toString == null) {
        $toString = "Producthistory{"
          + "__typename=" + __typename + ", "
          + "price_before=" + price_before + ", "
          + "price_after=" + price_after + ", "
          + "note=" + note + ", "
          + "photo=" + photo + ", "
          + "productstores=" + productstores + ", "
          + "users=" + users + ", "
          + "created_at=" + created_at
        + "}";
      }
      return $toString;
    }

    /**
     * __typename and photo are compared directly because the constructor guarantees they are
     * non-null. Every other field uses the null-safe comparison, so two entries that both have a
     * null note still count as equal.
     */
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Producthistory) {
        Producthistory that = (Producthistory) o;
        return ((this.__typename.equals(that.__typename))
         && ((this.price_before == null) ? (that.price_before == null) : this.price_before.equals(that.price_before))
         && ((this.price_after == null) ? (that.price_after == null) : this.price_after.equals(that.price_after))
         && ((this.note == null) ? (that.note == null) : this.note.equals(that.note))
         && (this.photo.equals(that.photo))
         && ((this.productstores == null) ? (that.productstores == null) : this.productstores.equals(that.productstores))
         && ((this.users == null) ? (that.users == null) : this.users.equals(that.users))
         && ((this.created_at == null) ? (that.created_at == null) : this.created_at.equals(that.created_at)));
      }
      return false;
    }

    /**
     * Each field is folded in as h = (h × 1000003) XOR fieldHash, with a null field adding 0, and
     * int overflow simply wraps. Because of the multiply before each XOR, swapping the values of
     * price_before and price_after generally gives a different hash.
     */
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (price_before == null) ? 0 : price_before.hashCode();
        h *= 1000003;
        h ^= (price_after == null) ? 0 : price_after.hashCode();
        h *= 1000003;
        h ^= (note == null) ? 0 : note.hashCode();
        h *= 1000003;
        h ^= photo.hashCode();
        h *= 1000003;
        h ^= (productstores == null) ? 0 : productstores.hashCode();
        h *= 1000003;
        h ^= (users == null) ? 0 : users.hashCode();
        h *= 1000003;
        h ^= (created_at == null) ? 0 : created_at.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one child mapper for each nested object type, so every entry it maps reuses them.
     */
    public static final class Mapper implements ResponseFieldMapper<Producthistory> {
      final Productstores.Mapper productstoresFieldMapper = new Productstores.Mapper();

      final Users.Mapper usersFieldMapper = new Users.Mapper();

      /**
       * Reads the eight fields in array order and lets the ObjectReader callbacks descend into
       * productstores and users; the constructor call at the end is where the required fields are
       * checked.
       */
      public Producthistory map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType converts the raw BIGINT value with the adapter registered for that type
        // in the ScalarTypeAdapters given to parse.
        final Object price_before = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object price_after = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String note = reader.readString($responseFields[3]);
        final String photo = reader.readString($responseFields[4]);
        // The callback runs when the reader descends into the nested object and reuses the mapper
        // created with this Mapper.
        final Productstores productstores = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Productstores>() {
          @Override
          public Productstores read(ResponseReader reader) {
            return productstoresFieldMapper.map(reader);
          }
        });
        final Users users = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Users>() {
          @Override
          public Users read(ResponseReader reader) {
            return usersFieldMapper.map(reader);
          }
        });
        final Object created_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        return new Producthistory(__typename, price_before, price_after, note, photo, productstores, users, created_at);
      }
    }
  }

  /**
   * Product-store link of one entry, carrying optional product and store objects; only __typename
   * is required.
   */
  public static class Productstores {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("products", "products", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("stores", "stores", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Products products;

    final Stores stores;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Productstores(
        @NotNull String __typename,
        @Nullable Products products,
        @Nullable Stores stores
    ) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.products = products;
      this.stores = stores;
    }

    @NotNull public String __typename() {
      return this.__typename;
    }

    @Nullable public Products products() {
      return this.products;
    }

    @Nullable public Stores stores() {
      return this.stores;
    }

    /**
     * Null product or store objects are written as null rather than skipped, in the same field
     * order the mapper reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], products != null ? products.marshaller() : null);
          writer.writeObject($responseFields[2], stores != null ? stores.marshaller() : null);
        }
      };
    }

    public String toString() {
      if ($toString == null) {
        $toString = "Productstores{"
          + "__typename=" + __typename + ", "
          + "products=" + products + ", "
          + "stores=" + stores
        + "}";
      }
      return $toString;
    }

    /**
     * __typename needs no null guard because the constructor rejects null; products and stores are
     * compared null-safely and recurse into their own equals.
     */
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Productstores) {
        Productstores that = (Productstores) o;
        return this.__typename.equals(that.__typename)
         && ((this.products == null) ? (that.products == null) : this.products.equals(that.products))
         && ((this.stores == null) ? (that.stores == null) : this.stores.equals(that.stores));
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (products == null) ? 0 : products.hashCode();
        h *= 1000003;
        h ^= (stores == null) ? 0 : stores.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Both child mappers are created with this mapper and reused for each entry it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Productstores> {
      final Products.Mapper productsFieldMapper = new Products.Mapper();

      final Stores.Mapper storesFieldMapper = new Stores.Mapper();

      /**
       * Reads __typename first, then each nested object through its own child mapper, following
       * the array order.
       */
      public Productstores map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Products products = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Products>() {
          @Override
          public Products read(ResponseReader reader) {
            return productsFieldMapper.map(reader);
          }
        });
        final Stores stores = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Stores>() {
          @Override
          public Stores read(ResponseReader reader) {
            return storesFieldMapper.map(reader);
          }
        });
        return new Productstores(__typename, products, stores);
      }
    }
  }

  /**
   * Holds a product name; product_name is optional and may be null.
   */
  public static class Products {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("product_name", "product_name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String product_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Products(@NotNull String __typename, @Nullable String product_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.product_name = product_name;
    }

    @NotNull public String __typename() {
      return this.__typename;
    }

    @Nullable public String product_name() {
      return this.product_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], product_name);
        }
      };
    }

    public String toString() {
      if ($toString == null) {
        $toString = "Products{"
          + "__typename=" + __typename + ", "
          + "product_name=" + product_name
        + "}";
      }
      return $toString;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Products) {
        Products that = (Products) o;
        return this.__typename.equals(that.__typename)
         && ((this.product_name == null) ? (that.product_name == null) : this.product_name.equals(that.product_name));
      }
      return false;
    }

    /**
     * Example: if __typename hashes to t and the name is null, h = ((1 × 1000003) ^ t) × 1000003 ^
     * 0, wrapped to int, so only the type name contributes.
     */
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (product_name == null) ? 0 : product_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Products> {
      public Products map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String product_name = reader.readString($responseFields[1]);
        return new Products(__typename, product_name);
      }
    }
  }

  /**
   * Store holder where, unlike Products and Users, the name is required: both fields are declared
   * non-optional and checked in the constructor.
   */
  public static class Stores {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Stores(@NotNull String __typename, @NotNull String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
    }

    @NotNull public String __typename() {
      return this.__typename;
    }

    @NotNull public String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
        }
      };
    }

    public String toString() {
      if ($toString == null) {
        $toString = "Stores{"
          + "__typename=" + __typename + ", "
          + "name=" + name
        + "}";
      }
      return $toString;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Stores) {
        Stores that = (Stores) o;
        // Both fields are non-null after construction, so plain equals needs no null guard.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name);
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * A store without a name in the response fails in the Stores constructor. The exception
     * propagates out through the enclosing mappers, since none of them catch it.
     */
    public static final class Mapper implements ResponseFieldMapper<Stores> {
      public Stores map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        return new Stores(__typename, name);
      }
    }
  }

  /**
   * User attached to an entry; name and email are both optional.
   */
  public static class Users {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String name;

    final String email;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Users(@NotNull String __typename, @Nullable String name, @Nullable String email) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.email = email;
    }

    @NotNull public String __typename() {
      return this.__typename;
    }

    @Nullable public String name() {
      return this.name;
    }

    @Nullable public String email() {
      return this.email;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], email);
        }
      };
    }

    public String toString() {
      if ($toString == null) {
        $toString = "Users{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "email=" + email
        + "}";
      }
      return $toString;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Users) {
        Users that = (Users) o;
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email));
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the three fields in array order; only a missing __typename makes the constructor
     * reject the result.
     */
    public static final class Mapper implements ResponseFieldMapper<Users> {
      public Users map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String email = reader.readString($responseFields[2]);
        return new Users(__typename, name, email);
      }
    }
  }

  /**
   * Carries the two query variables both as Input holders and as a map. Only inputs marked defined
   * reach the map or the written JSON, so an absent variable is omitted entirely, while a defined
   * input holding null is still included.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<Integer> productStoreId;

    private final Input<Boolean> my_own_data;

    /**
     * Filled once in the constructor in insertion order, with productStoreId before my_own_data;
     * transient so it is not serialized with the object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so callers go through the query constructor or Builder, both of which check
     * the holders for null first. Example: productStoreId defined as 5 and my_own_data absent
     * gives a map of just {productStoreId=5}.
     */
    Variables(@NotNull Input<Integer> productStoreId, @NotNull Input<Boolean> my_own_data) {
      this.productStoreId = productStoreId;
      this.my_own_data = my_own_data;
      if (productStoreId.defined) {
        this.valueMap.put("productStoreId", productStoreId.value);
      }
      if (my_own_data.defined) {
        this.valueMap.put("my_own_data", my_own_data.value);
      }
    }

    @NotNull public Input<Integer> productStoreId() {
      return this.productStoreId;
    }

    @NotNull public Input<Boolean> my_own_data() {
      return this.my_own_data;
    }

    /**
     * Returns a read-only view, so callers cannot add or remove variables after construction.
     */
    @Override public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Mirrors the value map: it writes only defined inputs, under the same keys, passing the held
     * value, which may be null, to writeInt or writeBoolean.
     */
    @Override public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override public void marshal(InputFieldWriter writer) throws IOException {
          if (productStoreId.defined) {
            writer.writeInt("productStoreId", productStoreId.value);
          }
          if (my_own_data.defined) {
            writer.writeBoolean("my_own_data", my_own_data.value);
          }
        }
      };
    }
  }

  /**
   * Collects the two variables before build; both start absent, so any variable never set is left
   * out of the request.
   */
  public static final class Builder {
    private Input<Integer> productStoreId = Input.absent();

    private Input<Boolean> my_own_data = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the variable as defined even for null, so passing null here sends
     * an explicit null instead of leaving the variable out.
     */
    public ProductHistoriesQuery.Builder productStoreId(@Nullable Integer productStoreId) {
      this.productStoreId = Input.fromNullable(productStoreId);
      return this;
    }

    public ProductHistoriesQuery.Builder my_own_data(@Nullable Boolean my_own_data) {
      this.my_own_data = Input.fromNullable(my_own_data);
      return this;
    }

    /**
     * This form takes a prepared holder such as Input.absent(), which can undo an earlier setter
     * call; the holder itself must be non-null.
     */
    public ProductHistoriesQuery.Builder productStoreIdInput(@NotNull Input<Integer> productStoreId) {
      this.productStoreId = Utils.checkNotNull(productStoreId, "productStoreId == null");
      return this;
    }

    public ProductHistoriesQuery.Builder my_own_dataInput(@NotNull Input<Boolean> my_own_data) {
      this.my_own_data = Utils.checkNotNull(my_own_data, "my_own_data == null");
      return this;
    }

    /**
     * Each call builds a new query from the current settings, so the builder can be changed and
     * reused afterwards without affecting queries already built.
     */
    public ProductHistoriesQuery build() {
      return new ProductHistoriesQuery(productStoreId, my_own_data);
    }
  }
}
