/*
 * Defines a GraphQL query that fetches planograms by passing an optional store id as the store_id
 * argument, along with the immutable model that holds the result. A caller sets storeId through
 * Builder or passes an Input to the constructor. Variables turns that input into a value map and
 * an input marshaller, and both leave the variable out when the input is not defined. On a
 * response, Data.Mapper reads the planogramByUser list, and PlanogramByUser.Mapper reads each
 * entry, handing photos, user and store to their own mappers. Each model class has a
 * $responseFields table whose indices its Mapper and marshaller both follow, and caches toString
 * and hashCode lazily.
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

public final class GetPlanogramQuery implements Query<GetPlanogramQuery.Data, GetPlanogramQuery.Data, GetPlanogramQuery.Variables> {
  public static final String OPERATION_ID = "786ea54138fa0604b1b04d747a258951643f9662b3fd82807b19dfc89f35ddd1";

  /**
   * Declares an optional Int variable $storeId and passes it as the store_id argument. That
   * variable name must match the key Variables writes and the variableName in
   * Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetPlanogramQuery($storeId:Int) {\n"
        + "  planogramByUser(store_id:$storeId) {\n"
        + "    __typename\n"
        + "    planogram_id\n"
        + "    description\n"
        + "    created_at\n"
        + "    photo\n"
        + "    photos {\n"
        + "      __typename\n"
        + "      url\n"
        + "      name\n"
        + "    }\n"
        + "    user {\n"
        + "      __typename\n"
        + "      name\n"
        + "      email\n"
        + "    }\n"
        + "    store {\n"
        + "      __typename\n"
        + "      name\n"
        + "      address\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared by every instance through name(). It reports the operation name that QUERY_DOCUMENT
   * declares.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetPlanogramQuery";
    }
  };

  /**
   * Built once in the constructor from the storeId input and returned unchanged by variables().
   */
  private final GetPlanogramQuery.Variables variables;

  /**
   * The Input reference must not be null, though the Input may be absent or hold a null value. The
   * check fails before Variables is built.
   */
  public GetPlanogramQuery(@NotNull Input<Integer> storeId) {
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new GetPlanogramQuery.Variables(storeId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetPlanogramQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call, so separate parses share no mapper state.
   */
  @Override
  public ResponseFieldMapper<GetPlanogramQuery.Data> responseFieldMapper() {
    return new GetPlanogramQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * created_at is a DATE custom scalar, so the adapters passed here decide its Java value.
   */
  @Override
  public Response<GetPlanogramQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetPlanogramQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data is both the data type and the wrapped type, so the parsed value passes through unchanged.
   */
  @Override
  public GetPlanogramQuery.Data wrapData(GetPlanogramQuery.Data data) {
    return data;
  }

  /**
   * One entry of the photos list: a required __typename, plus optional url and name.
   */
  public static class Photo {
    /**
     * Only index 0, __typename, is not optional. Mapper.map and marshaller() both address the
     * fields by these indices.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String url;

    final @Nullable String name;

    /**
     * Lazily filled caches. They cannot go stale because every data field is final, and volatile
     * makes a stored value visible across threads.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is null-checked. url and name may be null.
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
     * Writes the three fields in table order, the same order in which Mapper.map reads them.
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Photo) {
        Photo that = (Photo) o;
        // __typename is compared directly. url and name use null-safe checks, so matching nulls
        // count as equal.
        return (this.__typename.equals(that.__typename))
         && ((this.url == null) ? (that.url == null) : this.url.equals(that.url))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Seeds h at 1, then multiplies by 1000003 and XORs in each field's hash, with null as 0.
      // With url and name both null, h is (1000003 ^ __typename.hashCode()) * 1000003 * 1000003,
      // wrapped to int.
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
     * Reads the fields in table order, and the constructor rejects a null __typename.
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
   * The nested user object of a planogram: a required __typename, plus optional name and email.
   */
  public static class User {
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
     * Only __typename is null-checked. name and email may be null.
     */
    public User(@NotNull String __typename, @Nullable String name, @Nullable String email) {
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
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "email=" + email
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        // Null-safe comparisons for name and email, and a direct comparison for __typename, which
        // is never null.
        return (this.__typename.equals(that.__typename))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email));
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
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the three fields in the order the marshaller writes them.
     */
    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String email = reader.readString($responseFields[2]);
        return new User(__typename, name, email);
      }
    }
  }

  /**
   * The nested store object: a required __typename and name, plus an optional address. Unlike
   * Stores in the form-record query, it has no id.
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

    /**
     * __typename and name are null-checked, and address may be null.
     */
    public Store(@NotNull String __typename, @NotNull String name, @Nullable String address) {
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
        // name is compared directly because the constructor guarantees it is not null. address
        // uses a null-safe check.
        return (this.__typename.equals(that.__typename))
         && (this.name.equals(that.name))
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null address, h is ((1000003 ^ __typename.hashCode()) * 1000003 ^ name.hashCode())
      // * 1000003, because the final XOR with 0 changes nothing.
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
     * The constructor rejects a null __typename or name read from the response.
     */
    public static final class Mapper implements ResponseFieldMapper<Store> {
      @Override
      public Store map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String address = reader.readString($responseFields[2]);
        return new Store(__typename, name, address);
      }
    }
  }

  /**
   * One planogram in the result. It has required planogram_id, photo, user and store fields, and
   * optional description, created_at and photos.
   */
  public static class PlanogramByUser {
    /**
     * photo, user and store have optional set to false, and the constructor enforces that with
     * null checks. photos is a list field whose items are objects, and created_at uses the DATE
     * custom type.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("planogram_id", "planogram_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_at", "created_at", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("photo", "photo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("photos", "photos", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("store", "store", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Held as a primitive because the field is required.
     */
    final int planogram_id;

    final @Nullable String description;

    final @Nullable Object created_at;

    final @NotNull String photo;

    /**
     * May be null. When present, each element is read through Photo.Mapper.
     */
    final @Nullable List<Photo> photos;

    final @NotNull User user;

    final @NotNull Store store;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Four null checks guard the required fields. A null __typename, photo, user or store fails
     * with the matching message.
     */
    public PlanogramByUser(@NotNull String __typename, int planogram_id, @Nullable String description, @Nullable Object created_at, @NotNull String photo, @Nullable List<Photo> photos, @NotNull User user, @NotNull Store store) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.planogram_id = planogram_id;
      this.description = description;
      this.created_at = created_at;
      this.photo = Utils.checkNotNull(photo, "photo == null");
      this.photos = photos;
      this.user = Utils.checkNotNull(user, "user == null");
      this.store = Utils.checkNotNull(store, "store == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int planogram_id() {
      return this.planogram_id;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable Object created_at() {
      return this.created_at;
    }

    public @NotNull String photo() {
      return this.photo;
    }

    public @Nullable List<Photo> photos() {
      return this.photos;
    }

    public @NotNull User user() {
      return this.user;
    }

    public @NotNull Store store() {
      return this.store;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], planogram_id);
          writer.writeString($responseFields[2], description);
          // The cast to CustomTypeField is needed for writeCustom, since the array holds entries
          // as plain ResponseField.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], created_at);
          writer.writeString($responseFields[4], photo);
          // The photos list is written item by item, each through its own Photo marshaller, in
          // list order.
          writer.writeList($responseFields[5], photos, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Iterator it = items.iterator(); it.hasNext();) {
                Photo item = (Photo) it.next();
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          // user and store are written without a null guard because the constructor guarantees
          // both are present.
          writer.writeObject($responseFields[6], user.marshaller());
          writer.writeObject($responseFields[7], store.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PlanogramByUser{"
          + "__typename=" + __typename + ", "
          + "planogram_id=" + planogram_id + ", "
          + "description=" + description + ", "
          + "created_at=" + created_at + ", "
          + "photo=" + photo + ", "
          + "photos=" + photos + ", "
          + "user=" + user + ", "
          + "store=" + store
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PlanogramByUser) {
        PlanogramByUser that = (PlanogramByUser) o;
        // Required fields are compared directly and optional ones null-safely. photos uses
        // List.equals, so both element order and each Photo's equals matter.
        return (this.__typename.equals(that.__typename))
         && (this.planogram_id == that.planogram_id)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.created_at == null) ? (that.created_at == null) : this.created_at.equals(that.created_at))
         && (this.photo.equals(that.photo))
         && ((this.photos == null) ? (that.photos == null) : this.photos.equals(that.photos))
         && (this.user.equals(that.user))
         && (this.store.equals(that.store));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // planogram_id is XORed in directly. photos adds List.hashCode, which combines each Photo's
      // memoized hash in order. user and store are never null, so they skip the null test.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= planogram_id;
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (created_at == null) ? 0 : created_at.hashCode();
        h *= 1000003;
        h ^= photo.hashCode();
        h *= 1000003;
        h ^= (photos == null) ? 0 : photos.hashCode();
        h *= 1000003;
        h ^= user.hashCode();
        h *= 1000003;
        h ^= store.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PlanogramByUser> {
      /**
       * The three child mappers are created once per Mapper and reused for every planogram in the
       * list.
       */
      final Photo.Mapper photoFieldMapper = new Photo.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      final Store.Mapper storeFieldMapper = new Store.Mapper();

      @Override
      public PlanogramByUser map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Stored as a primitive int because the field is required.
        final int planogram_id = reader.readInt($responseFields[1]);
        final String description = reader.readString($responseFields[2]);
        final Object created_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String photo = reader.readString($responseFields[4]);
        // Each photos item is read as an object and mapped by the shared Photo.Mapper.
        final List<Photo> photos = reader.readList($responseFields[5], new ResponseReader.ListReader<Photo>() {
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
        // user and store are read as nested objects through their own mappers.
        final User user = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        final Store store = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Store>() {
          @Override
          public Store read(ResponseReader reader) {
            return storeFieldMapper.map(reader);
          }
        });
        // The constructor then enforces the required fields on the values just read.
        return new PlanogramByUser(__typename, planogram_id, description, created_at, photo, photos, user, store);
      }
    }
  }

  /**
   * Root of the response: the list of planograms, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * The field takes one argument, store_id. The argument map marks its value as coming from the
     * variable storeId rather than a literal, so variableName must match the key used in
     * Variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("planogramByUser", "planogramByUser", new UnmodifiableMapBuilder<String, Object>(1)
        .put("store_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "storeId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null. Each element is mapped by PlanogramByUser.Mapper.
     */
    final @Nullable List<PlanogramByUser> planogramByUser;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<PlanogramByUser> planogramByUser) {
      this.planogramByUser = planogramByUser;
    }

    public @Nullable List<PlanogramByUser> planogramByUser() {
      return this.planogramByUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Elements come from the raw List the writer supplies. Each is cast and written as an
          // object through its own marshaller, in list order.
          writer.writeList($responseFields[0], planogramByUser, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Iterator it = items.iterator(); it.hasNext();) {
                PlanogramByUser item = (PlanogramByUser) it.next();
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
          + "planogramByUser=" + planogramByUser
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetPlanogramQuery.Data) {
        GetPlanogramQuery.Data that = (GetPlanogramQuery.Data) o;
        return ((this.planogramByUser == null) ? (that.planogramByUser == null) : this.planogramByUser.equals(that.planogramByUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null list, h stays 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (planogramByUser == null) ? 0 : planogramByUser.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Top of the mapper chain, returned by responseFieldMapper().
     */
    public static final class Mapper implements ResponseFieldMapper<GetPlanogramQuery.Data> {
      final PlanogramByUser.Mapper planogramByUserFieldMapper = new PlanogramByUser.Mapper();

      @Override
      public GetPlanogramQuery.Data map(ResponseReader reader) {
        // Each list item is read as an object and mapped by the one PlanogramByUser.Mapper held in
        // this mapper's field.
        final List<PlanogramByUser> planogramByUser = reader.readList($responseFields[0], new ResponseReader.ListReader<PlanogramByUser>() {
          @Override
          public PlanogramByUser read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<PlanogramByUser>() {
              @Override
              public PlanogramByUser read(ResponseReader reader) {
                return planogramByUserFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetPlanogramQuery.Data(planogramByUser);
      }
    }
  }

  /**
   * Holds the storeId input and exposes it both as a map and through an input marshaller. Both
   * views include storeId only when the input is defined.
   */
  public final static class Variables extends Operation.Variables {
    private final @NotNull Input<Integer> storeId;

    /**
     * An insertion-ordered map that is filled only in the constructor. It is transient, so Java
     * serialization skips it, and callers only ever see an unmodifiable view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Input<Integer> storeId) {
      this.storeId = storeId;
      // Only a defined input is put in the map. A defined input that holds null still adds the
      // storeId key, with a null value.
      if (storeId.defined) {
        this.valueMap.put("storeId", storeId.value);
      }
    }

    public @NotNull Input<Integer> storeId() {
      return this.storeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or change variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Uses the same defined check as the constructor, so the map and the written input
          // always agree on whether storeId is present.
          if (storeId.defined) {
            writer.writeInt("storeId", storeId.value);
          }
        }
      };
    }
  }

  /**
   * Starts with an absent storeId, so calling build() without setting it gives a query whose
   * variables are empty.
   */
  public static final class Builder {
    private @NotNull Input<Integer> storeId = Input.absent();

    Builder() {
    }

    /**
     * Wraps the raw value with Input.fromNullable. Use storeIdInput to pass an Input as-is, for
     * example Input.absent() to leave the variable out.
     */
    public Builder storeId(@Nullable Integer storeId) {
      this.storeId = Input.fromNullable(storeId);
      return this;
    }

    /**
     * Rejects a null Input reference but keeps whatever defined state and value the given Input
     * has.
     */
    public Builder storeIdInput(@NotNull Input<Integer> storeId) {
      this.storeId = Utils.checkNotNull(storeId, "storeId == null");
      return this;
    }

    /**
     * Hands the current input to the constructor, which null-checks it and builds Variables.
     */
    public GetPlanogramQuery build() {
      return new GetPlanogramQuery(storeId);
    }
  }
}
