/*
 * Describes one GraphQL query that fetches promotions, optionally filtered by a period category
 * and a store id, and turns the JSON reply into Java objects with final fields. A caller creates
 * the query through Builder or the constructor, which packs the two optional inputs into
 * Variables. The client sends QUERY_DOCUMENT with those variables and hands the reply to parse.
 * Data.Mapper walks the reply from the top down, passing each nested object to the Mapper of
 * GetPromo, Group, Promolog, Users, Store or Photo in turn. Each nested type keeps a
 * $responseFields table whose order its constructor, Mapper and marshaller all follow. Each also
 * caches its toString and hashCode after the first call.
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements Apollo's Query with Data as both the raw and the wrapped result type, which is why
 * wrapData can return its argument unchanged. The only per-instance state is the Variables object
 * built in the constructor.
 */
public final class GetPromoQuery implements Query<GetPromoQuery.Data, GetPromoQuery.Data, GetPromoQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(). It is kept beside QUERY_DOCUMENT and is not
   * computed from it at run time, so editing the document does not change this value.
   */
  public static final String OPERATION_ID = "03760867bbdccb81ad0aa4b46a30c8efcb29ebf8bde2522249b1addd3f2071ed";

  /**
   * Minified once, when the class loads, so the layout whitespace of the text below is not sent.
   * Every field selected here has a matching entry in the $responseFields table of the nested
   * class that reads it, so a field added on one side must be added on the other. The store_id
   * argument is bound to the $storeId variable, and Data's arguments map repeats that binding.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetPromoQuery($periodCategory:String, $storeId:Int) {\n"
        + "  getPromos(periodCategory:$periodCategory, store_id:$storeId) {\n"
        + "    __typename\n"
        + "    promo_id\n"
        + "    promo_name\n"
        + "    start_date\n"
        + "    end_date\n"
        + "    description\n"
        + "    groups {\n"
        + "      __typename\n"
        + "      group_name\n"
        + "    }\n"
        + "    promologs {\n"
        + "      __typename\n"
        + "      user_id\n"
        + "      promolog_id\n"
        + "      promo_type\n"
        + "      users {\n"
        + "        __typename\n"
        + "        name\n"
        + "        email\n"
        + "      }\n"
        + "      store {\n"
        + "        __typename\n"
        + "        name\n"
        + "        address\n"
        + "        city\n"
        + "      }\n"
        + "      created_at\n"
        + "      promo_status\n"
        + "      notes\n"
        + "      photo\n"
        + "      photos {\n"
        + "        __typename\n"
        + "        url\n"
        + "        name\n"
        + "      }\n"
        + "      store_id\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared by all instances; the name matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetPromoQuery";
    }
  };

  /**
   * Set once in the constructor and only returned afterwards; it carries both the raw Input
   * wrappers and the map built from them.
   */
  private final GetPromoQuery.Variables variables;

  /**
   * Both arguments are Input wrappers, not raw values. An Input that is not defined leaves its
   * variable out of the request entirely, while a defined one is sent even when its value is null.
   * A null wrapper is rejected by checkNotNull before Variables is built.
   */
  public GetPromoQuery(@NotNull Input<String> periodCategory, @NotNull Input<Integer> storeId) {
    Utils.checkNotNull(periodCategory, "periodCategory == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new GetPromoQuery.Variables(periodCategory, storeId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetPromoQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. The mapper holds nested mapper instances, but each map
   * call keeps its per-response state in local variables.
   */
  @Override
  public ResponseFieldMapper<GetPromoQuery.Data> responseFieldMapper() {
    return new GetPromoQuery.Data.Mapper();
  }

  /**
   * Starting point for the fluent Builder. Both inputs start absent, so calling build() with no
   * setters gives a query that sends no variables.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Hands the whole read of the reply body to Apollo's SimpleOperationResponseParser. This
   * operation is passed in so the parser can reach its mapper, and the given adapters decode
   * custom scalars such as the DATE fields.
   */
  @Override
  public Response<GetPromoQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Convenience overload that uses ScalarTypeAdapters.DEFAULT. A caller that needs its own adapter
   * for CustomType.DATE must use the two-argument form.
   */
  @Override
  public Response<GetPromoQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Identity, because the declared raw and wrapped data types are both Data.
   */
  @Override
  public GetPromoQuery.Data wrapData(GetPromoQuery.Data data) {
    return data;
  }

  /**
   * One entry of a promotion's groups list. Only group_name may be null; the constructor requires
   * __typename.
   */
  public static class Group {
    /**
     * Response keys in read and write order: index 0 is __typename and index 1 is group_name. The
     * fourth argument of each forString says whether the field may be null, and it mirrors the
     * annotations on the fields below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("group_name", "group_name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String group_name;

    /**
     * Built lazily by toString. Volatile, so a string built on one thread is seen whole by other
     * threads.
     */
    private transient volatile String $toString;

    /**
     * Holds 0 until $hashCodeMemoized turns true, and is only read after that.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename through checkNotNull. group_name is stored as given, null
     * included.
     */
    public Group(@NotNull String __typename, @Nullable String group_name) {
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
     * Writes the fields through the same $responseFields entries the Mapper reads, in the same
     * order, so a written Group can be read back by its own Mapper.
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

    /**
     * Builds the string once and reuses it. Two threads racing here may both build it, which only
     * costs time because both results are equal.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Group{"
          + "__typename=" + __typename + ", "
          + "group_name=" + group_name
          + "}";
      }
      return $toString;
    }

    /**
     * __typename is compared without a guard because the constructor keeps it non-null. group_name
     * needs the null check, so two groups whose names are both null are equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Group) {
        Group that = (Group) o;
        return (this.__typename.equals(that.__typename))
         && ((this.group_name == null) ? (that.group_name == null) : this.group_name.equals(that.group_name));
      }
      return false;
    }

    /**
     * Folds each field into h by multiplying by 1000003 and xoring in the field's hash, wrapping
     * on int overflow, with null counted as 0. For example, with a null group_name the result is
     * (1000003 ^ __typename.hashCode()) * 1000003, because the last xor with 0 changes nothing.
     * $hashCode is written before the volatile flag, so any thread that sees the flag true also
     * sees the finished value.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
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
     * Reads both fields by their table entries. A null __typename from the reply reaches the
     * constructor and is rejected there, so no Group is made without it.
     */
    public static final class Mapper implements ResponseFieldMapper<Group> {
      @Override
      public Group map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String group_name = reader.readString($responseFields[1]);
        return new Group(__typename, group_name);
      }
    }
  }

  /**
   * The user attached to a promolog entry. Every field except __typename may be null, and the
   * whole object may be null inside Promolog.
   */
  public static class Users {
    /**
     * Indexes 0 to 2 must stay in step with marshaller and Mapper, which address fields by
     * position, not by name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String name;

    final @Nullable String email;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; name and email are stored as given.
     */
    public Users(@NotNull String __typename, @Nullable String name, @Nullable String email) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.email = email;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String email() {
      return this.email;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], email);
        }
      };
    }

    @Override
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

    /**
     * Non-null __typename is compared directly. name and email each match only when both are null
     * or both are equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Users) {
        Users that = (Users) o;
        return (this.__typename.equals(that.__typename))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email));
      }
      return false;
    }

    /**
     * Same multiply-and-xor scheme as Group. With name and email both null the result is ((1000003
     * ^ __typename.hashCode()) * 1000003) * 1000003, with int wrapping.
     */
    @Override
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
     * Reads the three fields in table order and hands them to the constructor, which checks only
     * __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<Users> {
      @Override
      public Users map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String email = reader.readString($responseFields[2]);
        return new Users(__typename, name, email);
      }
    }
  }

  /**
   * Store of a promolog entry. Unlike the other nested types, name is required here, so the
   * constructor checks both __typename and name, and equals compares them without null guards.
   */
  public static class Store {
    /**
     * name is flagged as not optional (false), while address and city are optional, matching the
     * annotations below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("city", "city", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String name;

    final @Nullable String address;

    final @Nullable String city;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename or name; address and city may be null.
     */
    public Store(@NotNull String __typename, @NotNull String name, @Nullable String address, @Nullable String city) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.address = address;
      this.city = city;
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

    public @Nullable String city() {
      return this.city;
    }

    /**
     * Writes all four fields in table order, so the output can be read back by Store.Mapper.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], address);
          writer.writeString($responseFields[3], city);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Store{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "address=" + address + ", "
          + "city=" + city
          + "}";
      }
      return $toString;
    }

    /**
     * __typename and name are compared directly because the constructor guarantees both; address
     * and city are null-guarded.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Store) {
        Store that = (Store) o;
        return (this.__typename.equals(that.__typename))
         && (this.name.equals(that.name))
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address))
         && ((this.city == null) ? (that.city == null) : this.city.equals(that.city));
      }
      return false;
    }

    /**
     * Folds four fields in table order; only address and city can contribute 0 for null.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        h ^= (city == null) ? 0 : city.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * A null name in the reply is passed on and rejected by the constructor, so a Store read here
     * always has a name.
     */
    public static final class Mapper implements ResponseFieldMapper<Store> {
      @Override
      public Store map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String address = reader.readString($responseFields[2]);
        final String city = reader.readString($responseFields[3]);
        return new Store(__typename, name, address, city);
      }
    }
  }

  /**
   * One picture in a promolog's photos list. url and name are both optional.
   */
  public static class Photo {
    /**
     * Three string entries; only __typename is required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String url;

    final @Nullable String name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename goes through checkNotNull.
     */
    public Photo(@NotNull String __typename, @Nullable String url, @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = url;
      this.name = name;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String url() {
      return this.url;
    }

    public @Nullable String name() {
      return this.name;
    }

    /**
     * Writes __typename, url and name at indexes 0 to 2, matching what Photo.Mapper reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], url);
          writer.writeString($responseFields[2], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Photo{"
          + "__typename=" + __typename + ", "
          + "url=" + url + ", "
          + "name=" + name
          + "}";
      }
      return $toString;
    }

    /**
     * Two photos are equal when their type names match and url and name each match, with null
     * matching only null.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Photo) {
        Photo that = (Photo) o;
        return (this.__typename.equals(that.__typename))
         && ((this.url == null) ? (that.url == null) : this.url.equals(that.url))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    /**
     * With url and name both null the result is ((1000003 ^ __typename.hashCode()) * 1000003) *
     * 1000003.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Called once per element of a Promolog's photos list through that mapper's shared
     * Photo.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Photo> {
      @Override
      public Photo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        return new Photo(__typename, url, name);
      }
    }
  }

  /**
   * One log entry under a promotion. It combines two int ids, type and status text, an optional
   * user, a required store, an optional creation date and an optional photo list. It is the only
   * nested type below GetPromo that holds nested objects and a list, so its Mapper carries three
   * child mappers.
   */
  public static class Promolog {
    /**
     * Twelve entries, indexes 0 to 11. Indexes 4 and 5 are objects, 6 is a DATE custom scalar and
     * 10 is a list. The marshaller and Mapper cast index 6 to CustomTypeField, so that entry has
     * to stay a forCustomType. user_id and promolog_id are ints that are not optional, while
     * store_id is optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("user_id", "user_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("promolog_id", "promolog_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("promo_type", "promo_type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("users", "users", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("store", "store", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_at", "created_at", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("promo_status", "promo_status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("notes", "notes", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("photo", "photo", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("photos", "photos", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("store_id", "store_id", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Primitive because the field is not optional, so there is no null value for it.
     */
    final int user_id;

    final int promolog_id;

    final @NotNull String promo_type;

    final @Nullable Users users;

    final @NotNull Store store;

    /**
     * Typed as Object because its Java type comes from whichever adapter decodes CustomType.DATE
     * at parse time. equals and hashCode defer to that object's own methods.
     */
    final @Nullable Object created_at;

    final @NotNull String promo_status;

    final @Nullable String notes;

    final @Nullable String photo;

    /**
     * Stored by reference. The list should not change after construction, because toString and
     * hashCode are cached on first use and would then no longer match it.
     */
    final @Nullable List<Photo> photos;

    /**
     * Boxed Integer so that a missing store id can stay null.
     */
    final @Nullable Integer store_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks only the four required references: __typename, promo_type, store and promo_status.
     * The two int ids cannot be null, and the optional fields, the list included, are stored as
     * given.
     */
    public Promolog(@NotNull String __typename, int user_id, int promolog_id, @NotNull String promo_type, @Nullable Users users, @NotNull Store store, @Nullable Object created_at, @NotNull String promo_status, @Nullable String notes, @Nullable String photo, @Nullable List<Photo> photos, @Nullable Integer store_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_id = user_id;
      this.promolog_id = promolog_id;
      this.promo_type = Utils.checkNotNull(promo_type, "promo_type == null");
      this.users = users;
      this.store = Utils.checkNotNull(store, "store == null");
      this.created_at = created_at;
      this.promo_status = Utils.checkNotNull(promo_status, "promo_status == null");
      this.notes = notes;
      this.photo = photo;
      this.photos = photos;
      this.store_id = store_id;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int user_id() {
      return this.user_id;
    }

    public int promolog_id() {
      return this.promolog_id;
    }

    public @NotNull String promo_type() {
      return this.promo_type;
    }

    public @Nullable Users users() {
      return this.users;
    }

    public @NotNull Store store() {
      return this.store;
    }

    public @Nullable Object created_at() {
      return this.created_at;
    }

    public @NotNull String promo_status() {
      return this.promo_status;
    }

    public @Nullable String notes() {
      return this.notes;
    }

    public @Nullable String photo() {
      return this.photo;
    }

    public @Nullable List<Photo> photos() {
      return this.photos;
    }

    public @Nullable Integer store_id() {
      return this.store_id;
    }

    /**
     * Writes every field in table order. users may be null, so its marshaller is requested only
     * when it is present; store is required, so its marshaller is called directly.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], user_id);
          writer.writeInt($responseFields[2], promolog_id);
          writer.writeString($responseFields[3], promo_type);
          writer.writeObject($responseFields[4], users != null ? users.marshaller() : null);
          writer.writeObject($responseFields[5], store.marshaller());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], created_at);
          writer.writeString($responseFields[7], promo_status);
          writer.writeString($responseFields[8], notes);
          writer.writeString($responseFields[9], photo);
          // Each item is cast to Photo and written through its own marshaller, so the list must
          // hold only Photo instances. A null element would fail at item.marshaller().
          writer.writeList($responseFields[10], photos, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Iterator it = items.iterator(); it.hasNext();) {
                Photo item = (Photo) it.next();
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeInt($responseFields[11], store_id);
        }
      };
    }

    /**
     * users, store and photos are rendered through their own toString, each of which is also
     * cached.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Promolog{"
          + "__typename=" + __typename + ", "
          + "user_id=" + user_id + ", "
          + "promolog_id=" + promolog_id + ", "
          + "promo_type=" + promo_type + ", "
          + "users=" + users + ", "
          + "store=" + store + ", "
          + "created_at=" + created_at + ", "
          + "promo_status=" + promo_status + ", "
          + "notes=" + notes + ", "
          + "photo=" + photo + ", "
          + "photos=" + photos + ", "
          + "store_id=" + store_id
          + "}";
      }
      return $toString;
    }

    /**
     * The two ints are compared with ==, the required references without guards, and every
     * optional field, photos included, with a null check so that null matches only null. List
     * equality runs element by element through Photo.equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Promolog) {
        Promolog that = (Promolog) o;
        return (this.__typename.equals(that.__typename))
         && (this.user_id == that.user_id)
         && (this.promolog_id == that.promolog_id)
         && (this.promo_type.equals(that.promo_type))
         && ((this.users == null) ? (that.users == null) : this.users.equals(that.users))
         && (this.store.equals(that.store))
         && ((this.created_at == null) ? (that.created_at == null) : this.created_at.equals(that.created_at))
         && (this.promo_status.equals(that.promo_status))
         && ((this.notes == null) ? (that.notes == null) : this.notes.equals(that.notes))
         && ((this.photo == null) ? (that.photo == null) : this.photo.equals(that.photo))
         && ((this.photos == null) ? (that.photos == null) : this.photos.equals(that.photos))
         && ((this.store_id == null) ? (that.store_id == null) : this.store_id.equals(that.store_id));
      }
      return false;
    }

    /**
     * Same multiply-by-1000003-and-xor scheme, with the two ints xored in directly. users and
     * store contribute their own cached hashes, so the result depends on the full nested content.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_id;
        h *= 1000003;
        h ^= promolog_id;
        h *= 1000003;
        h ^= promo_type.hashCode();
        h *= 1000003;
        h ^= (users == null) ? 0 : users.hashCode();
        h *= 1000003;
        h ^= store.hashCode();
        h *= 1000003;
        h ^= (created_at == null) ? 0 : created_at.hashCode();
        h *= 1000003;
        h ^= promo_status.hashCode();
        h *= 1000003;
        h ^= (notes == null) ? 0 : notes.hashCode();
        h *= 1000003;
        h ^= (photo == null) ? 0 : photo.hashCode();
        h *= 1000003;
        h ^= (photos == null) ? 0 : photos.hashCode();
        h *= 1000003;
        h ^= (store_id == null) ? 0 : store_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Child mappers are created once per Promolog.Mapper and reused for every entry. This works
     * because each map call keeps its state in local variables.
     */
    public static final class Mapper implements ResponseFieldMapper<Promolog> {
      final Users.Mapper usersFieldMapper = new Users.Mapper();

      final Store.Mapper storeFieldMapper = new Store.Mapper();

      final Photo.Mapper photoFieldMapper = new Photo.Mapper();

      @Override
      public Promolog map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt's result is unboxed into an int here, so a null id in the reply would throw
        // during unboxing instead of reaching the constructor.
        final int user_id = reader.readInt($responseFields[1]);
        final int promolog_id = reader.readInt($responseFields[2]);
        final String promo_type = reader.readString($responseFields[3]);
        // The ObjectReader receives a reader placed on the users object and hands it to the shared
        // Users mapper.
        final Users users = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Users>() {
          @Override
          public Users read(ResponseReader reader) {
            return usersFieldMapper.map(reader);
          }
        });
        final Store store = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Store>() {
          @Override
          public Store read(ResponseReader reader) {
            return storeFieldMapper.map(reader);
          }
        });
        // The cast matches the forCustomType entry at index 6. The adapter for CustomType.DATE
        // decides the type of the returned object.
        final Object created_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final String promo_status = reader.readString($responseFields[7]);
        final String notes = reader.readString($responseFields[8]);
        final String photo = reader.readString($responseFields[9]);
        // The outer ListReader runs once per element and reads each element as an object through
        // the shared Photo mapper.
        final List<Photo> photos = reader.readList($responseFields[10], new ResponseReader.ListReader<Photo>() {
          @Override
          public Photo read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Photo>() {
              @Override
              public Photo read(ResponseReader reader) {
                return photoFieldMapper.map(reader);
              }
            });
          }
        });
        // Kept boxed, unlike the ids above, because store_id is optional.
        final Integer store_id = reader.readInt($responseFields[11]);
        return new Promolog(__typename, user_id, promolog_id, promo_type, users, store, created_at, promo_status, notes, photo, photos, store_id);
      }
    }
  }

  /**
   * One promotion with its id, name, date range and optional description, plus the optional groups
   * and promologs lists beneath it.
   */
  public static class GetPromo {
    /**
     * start_date and end_date are DATE custom scalars at indexes 3 and 4 and are not optional;
     * both the marshaller and the Mapper cast them to CustomTypeField. groups and promologs, at
     * indexes 6 and 7, are optional lists.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("promo_id", "promo_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("promo_name", "promo_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("start_date", "start_date", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("end_date", "end_date", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("groups", "groups", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("promologs", "promologs", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int promo_id;

    final @NotNull String promo_name;

    /**
     * Typed as Object for the same reason as Promolog.created_at, but required, so the constructor
     * rejects null.
     */
    final @NotNull Object start_date;

    final @NotNull Object end_date;

    final @Nullable String description;

    final @Nullable List<Group> groups;

    final @Nullable List<Promolog> promologs;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Requires __typename, promo_name and both dates. description and both lists may be null and
     * are stored by reference.
     */
    public GetPromo(@NotNull String __typename, int promo_id, @NotNull String promo_name, @NotNull Object start_date, @NotNull Object end_date, @Nullable String description, @Nullable List<Group> groups, @Nullable List<Promolog> promologs) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.promo_id = promo_id;
      this.promo_name = Utils.checkNotNull(promo_name, "promo_name == null");
      this.start_date = Utils.checkNotNull(start_date, "start_date == null");
      this.end_date = Utils.checkNotNull(end_date, "end_date == null");
      this.description = description;
      this.groups = groups;
      this.promologs = promologs;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int promo_id() {
      return this.promo_id;
    }

    public @NotNull String promo_name() {
      return this.promo_name;
    }

    public @NotNull Object start_date() {
      return this.start_date;
    }

    public @NotNull Object end_date() {
      return this.end_date;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable List<Group> groups() {
      return this.groups;
    }

    public @Nullable List<Promolog> promologs() {
      return this.promologs;
    }

    /**
     * The two list writers cast their raw items to Group and Promolog and hand each to that
     * element's marshaller. Promolog's marshaller in turn writes its nested users, store and
     * photos.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], promo_id);
          writer.writeString($responseFields[2], promo_name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], start_date);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], end_date);
          writer.writeString($responseFields[5], description);
          writer.writeList($responseFields[6], groups, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Iterator it = items.iterator(); it.hasNext();) {
                Group item = (Group) it.next();
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeList($responseFields[7], promologs, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Iterator it = items.iterator(); it.hasNext();) {
                Promolog item = (Promolog) it.next();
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
        $toString = "GetPromo{"
          + "__typename=" + __typename + ", "
          + "promo_id=" + promo_id + ", "
          + "promo_name=" + promo_name + ", "
          + "start_date=" + start_date + ", "
          + "end_date=" + end_date + ", "
          + "description=" + description + ", "
          + "groups=" + groups + ", "
          + "promologs=" + promologs
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetPromo) {
        GetPromo that = (GetPromo) o;
        // The dates are compared with the decoded objects' own equals, so two promos match only if
        // the DATE adapter gave equal values.
        return (this.__typename.equals(that.__typename))
         && (this.promo_id == that.promo_id)
         && (this.promo_name.equals(that.promo_name))
         && (this.start_date.equals(that.start_date))
         && (this.end_date.equals(that.end_date))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.groups == null) ? (that.groups == null) : this.groups.equals(that.groups))
         && ((this.promologs == null) ? (that.promologs == null) : this.promologs.equals(that.promologs));
      }
      return false;
    }

    /**
     * Folds eight fields in table order. Both dates are required and always contribute their own
     * hash; the three optional fields contribute 0 when null.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= promo_id;
        h *= 1000003;
        h ^= promo_name.hashCode();
        h *= 1000003;
        h ^= start_date.hashCode();
        h *= 1000003;
        h ^= end_date.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (groups == null) ? 0 : groups.hashCode();
        h *= 1000003;
        h ^= (promologs == null) ? 0 : promologs.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the scalars first, then the two lists. Each Promolog runs the shared Promolog mapper
     * with its own three child mappers, so one call covers the whole depth under a promotion.
     */
    public static final class Mapper implements ResponseFieldMapper<GetPromo> {
      final Group.Mapper groupFieldMapper = new Group.Mapper();

      final Promolog.Mapper promologFieldMapper = new Promolog.Mapper();

      @Override
      public GetPromo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int promo_id = reader.readInt($responseFields[1]);
        final String promo_name = reader.readString($responseFields[2]);
        final Object start_date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Object end_date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String description = reader.readString($responseFields[5]);
        final List<Group> groups = reader.readList($responseFields[6], new ResponseReader.ListReader<Group>() {
          @Override
          public Group read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Group>() {
              @Override
              public Group read(ResponseReader reader) {
                return groupFieldMapper.map(reader);
              }
            });
          }
        });
        final List<Promolog> promologs = reader.readList($responseFields[7], new ResponseReader.ListReader<Promolog>() {
          @Override
          public Promolog read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Promolog>() {
              @Override
              public Promolog read(ResponseReader reader) {
                return promologFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetPromo(__typename, promo_id, promo_name, start_date, end_date, description, groups, promologs);
      }
    }
  }

  /**
   * Root of the reply: one optional list of promotions under the getPromos key.
   */
  public static class Data implements Operation.Data {
    /**
     * The arguments map records how getPromos is called. The argument periodCategory takes the
     * variable periodCategory, and the argument store_id takes the variable storeId, matching the
     * spelling in QUERY_DOCUMENT. Both inner maps have kind Variable, so the values come from
     * Variables at run time rather than being fixed here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getPromos", "getPromos", new UnmodifiableMapBuilder<String, Object>(2)
        .put("periodCategory", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "periodCategory")
        .build())
        .put("store_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "storeId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable List<GetPromo> getPromos;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null list stands for a reply whose getPromos was null. The constructor does no checking.
     */
    public Data(@Nullable List<GetPromo> getPromos) {
      this.getPromos = getPromos;
    }

    public @Nullable List<GetPromo> getPromos() {
      return this.getPromos;
    }

    /**
     * Writes the root list by passing each GetPromo to its own marshaller, which goes down through
     * the whole tree.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], getPromos, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Iterator it = items.iterator(); it.hasNext();) {
                GetPromo item = (GetPromo) it.next();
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
          + "getPromos=" + getPromos
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares only the list, so two Data objects whose lists are both null are equal.
      if (o instanceof GetPromoQuery.Data) {
        GetPromoQuery.Data that = (GetPromoQuery.Data) o;
        return ((this.getPromos == null) ? (that.getPromos == null) : this.getPromos.equals(that.getPromos));
      }
      return false;
    }

    /**
     * With getPromos null the result is 1 * 1000003 ^ 0, that is 1000003. Otherwise it is 1000003
     * xor the list's hash, which is built from each GetPromo's hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getPromos == null) ? 0 : getPromos.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Root mapper handed to the parser through responseFieldMapper(). It reads the list and builds
     * each element with one shared GetPromo mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<GetPromoQuery.Data> {
      final GetPromo.Mapper getPromoFieldMapper = new GetPromo.Mapper();

      @Override
      public GetPromoQuery.Data map(ResponseReader reader) {
        final List<GetPromo> getPromos = reader.readList($responseFields[0], new ResponseReader.ListReader<GetPromo>() {
          @Override
          public GetPromo read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetPromo>() {
              @Override
              public GetPromo read(ResponseReader reader) {
                return getPromoFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetPromoQuery.Data(getPromos);
      }
    }
  }

  /**
   * Holds the two optional inputs and exposes them in the two forms Apollo asks for: a
   * name-to-value map and a marshaller that writes them into the request.
   */
  public final static class Variables extends Operation.Variables {
    private final @NotNull Input<String> periodCategory;

    private final @NotNull Input<Integer> storeId;

    /**
     * Filled once, in the constructor, with only the defined inputs, keyed by the variable names
     * used in QUERY_DOCUMENT. LinkedHashMap keeps periodCategory before storeId.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so instances come only from the query's constructor, which has already
     * rejected null wrappers. A defined input is copied into valueMap even when its value is null,
     * so the map can carry an explicit null. An undefined input leaves no key at all.
     */
    Variables(@NotNull Input<String> periodCategory, @NotNull Input<Integer> storeId) {
      this.periodCategory = periodCategory;
      this.storeId = storeId;
      if (periodCategory.defined) {
        this.valueMap.put("periodCategory", periodCategory.value);
      }
      if (storeId.defined) {
        this.valueMap.put("storeId", storeId.value);
      }
    }

    public @NotNull Input<String> periodCategory() {
      return this.periodCategory;
    }

    public @NotNull Input<Integer> storeId() {
      return this.storeId;
    }

    /**
     * Returns a read-only view, so callers cannot add or remove variables behind the marshaller.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Applies the same defined test as the constructor, so the written request and valueMap always
     * list the same variables. For example, with only storeId set to 7, valueMap is {storeId=7}
     * and only writeInt("storeId", 7) runs.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (periodCategory.defined) {
            writer.writeString("periodCategory", periodCategory.value);
          }
          if (storeId.defined) {
            writer.writeInt("storeId", storeId.value);
          }
        }
      };
    }
  }

  /**
   * Fluent builder in which both inputs start absent, so an input the caller never sets is left
   * out of the request.
   */
  public static final class Builder {
    private @NotNull Input<String> periodCategory = Input.absent();

    private @NotNull Input<Integer> storeId = Input.absent();

    Builder() {
    }

    /**
     * Wraps the value with Input.fromNullable, which marks it defined. Passing null here therefore
     * sends an explicit null instead of leaving the variable out.
     */
    public Builder periodCategory(@Nullable String periodCategory) {
      this.periodCategory = Input.fromNullable(periodCategory);
      return this;
    }

    /**
     * Same as periodCategory: an explicit null is sent as null, not omitted.
     */
    public Builder storeId(@Nullable Integer storeId) {
      this.storeId = Input.fromNullable(storeId);
      return this;
    }

    /**
     * Takes an Input as given, so a caller can pass Input.absent() to undo a value set earlier. A
     * null wrapper is rejected.
     */
    public Builder periodCategoryInput(@NotNull Input<String> periodCategory) {
      this.periodCategory = Utils.checkNotNull(periodCategory, "periodCategory == null");
      return this;
    }

    public Builder storeIdInput(@NotNull Input<Integer> storeId) {
      this.storeId = Utils.checkNotNull(storeId, "storeId == null");
      return this;
    }

    /**
     * Each call creates a new query from the current inputs. Later setter calls replace the
     * builder's fields rather than changing the Input objects already passed, so queries built
     * earlier keep their values.
     */
    public GetPromoQuery build() {
      return new GetPromoQuery(periodCategory, storeId);
    }
  }
}
