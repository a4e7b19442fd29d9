/*
 * Describes a GraphQL mutation that creates a planogram for a store from a photo, a photo name, a
 * description and an optional list of InPhoto inputs, and reads back the new planogram's id. A
 * caller builds the mutation through Builder or the constructor. Either way, the arguments are
 * checked and stored in an immutable Variables object, which exposes them as an ordered value map
 * and through an InputFieldMarshaller. The response is parsed by Data.Mapper, which reads the one
 * required createPlanogram object using CreatePlanogram.Mapper. The result classes can write
 * themselves back out through marshaller() and cache their toString and hashCode results.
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
import com.renvovo.checkclock.type.InPhoto;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

public final class CratePlanogramMutation implements Mutation<CratePlanogramMutation.Data, CratePlanogramMutation.Data, CratePlanogramMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(); it is a constant and is not computed from
   * QUERY_DOCUMENT at runtime.
   */
  public static final String OPERATION_ID = "633d2f9f73aa2786f7829b94d45357d6b15bec518bd606b32773a6aa8b2577db";

  /**
   * The first four variables are required and marked with !, while photos is a nullable list. The
   * variable names here must match the keys written by Variables and the variableName entries in
   * Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
        "mutation CratePlanogramMutation($storeId:Int!, $photo:String!, $photo_name:String!, "
        + "$description:String!, $photos: [InPhoto]) {\n"
        + "  createPlanogram(store_id:$storeId, photo:$photo, photo_name:$photo_name, description:$description, photos:$photos) {\n"
        + "    __typename\n"
        + "    planogram_id\n"
        + "  }\n"
        + "}"
    );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CratePlanogramMutation";
    }
  };

  private final Variables variables;

  /**
   * The three strings and the photos Input must be non-null. The Input may still be absent, which
   * leaves photos out of the request. storeId is a primitive, so it is not checked.
   */
  public CratePlanogramMutation(int storeId, String photo, String photo_name,
      String description, Input<List<InPhoto>> photos) {
    Utils.checkNotNull(photo, "photo == null");
    Utils.checkNotNull(photo_name, "photo_name == null");
    Utils.checkNotNull(description, "description == null");
    Utils.checkNotNull(photos, "photos == null");
    variables = new Variables(storeId, photo, photo_name, description, photos);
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
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static final class Builder {
    /**
     * Left at 0 if storeId(int) is never called, because build does not check it.
     */
    private int storeId;

    private String photo;

    private String photo_name;

    private String description;

    /**
     * Starts absent, so a mutation built without a photos call sends no photos variable at all.
     */
    private Input<List<InPhoto>> photos = Input.absent();

    Builder() {
    }

    public Builder storeId(int storeId) {
      this.storeId = storeId;
      return this;
    }

    public Builder photo(String photo) {
      this.photo = photo;
      return this;
    }

    public Builder photo_name(String photo_name) {
      this.photo_name = photo_name;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder photos(List<InPhoto> photos) {
      // fromNullable marks the input as defined even for a null list, so photos(null) sends an
      // explicit null instead of leaving the variable out.
      this.photos = Input.fromNullable(photos);
      return this;
    }

    public Builder photosInput(Input<List<InPhoto>> photos) {
      // Lets a caller pass an absent or defined Input directly; a null Input itself is rejected at
      // once.
      this.photos = Utils.checkNotNull(photos, "photos == null");
      return this;
    }

    /**
     * Only the three strings need checking here. photos is never null, because it starts absent
     * and both setters store a non-null Input.
     */
    public CratePlanogramMutation build() {
      Utils.checkNotNull(photo, "photo == null");
      Utils.checkNotNull(photo_name, "photo_name == null");
      Utils.checkNotNull(description, "description == null");
      return new CratePlanogramMutation(storeId, photo, photo_name, description, photos);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final int storeId;

    private final String photo;

    private final String photo_name;

    private final String description;

    private final Input<List<InPhoto>> photos;

    /**
     * A LinkedHashMap keeps insertion order, so valueMap() lists storeId, photo, photo_name,
     * description and then photos.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(int storeId, String photo, String photo_name,
        String description, Input<List<InPhoto>> photos) {
      this.storeId = storeId;
      this.photo = photo;
      this.photo_name = photo_name;
      this.description = description;
      this.photos = photos;
      this.valueMap.put("storeId", storeId);
      this.valueMap.put("photo", photo);
      this.valueMap.put("photo_name", photo_name);
      this.valueMap.put("description", description);
      // An absent Input adds no key. A defined Input adds the key even when its value is null.
      if (photos.defined) {
        this.valueMap.put("photos", photos.value);
      }
    }

    public int storeId() {
      return storeId;
    }

    public String photo() {
      return photo;
    }

    public String photo_name() {
      return photo_name;
    }

    public String description() {
      return description;
    }

    public Input<List<InPhoto>> photos() {
      return photos;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("storeId", storeId);
          writer.writeString("photo", photo);
          writer.writeString("photo_name", photo_name);
          writer.writeString("description", description);
          // Absent photos are skipped entirely. Defined but null photos pass a null list writer.
          // Otherwise each element is written through its marshaller, and a null element is
          // written as a null object.
          if (photos.defined) {
            writer.writeList("photos", photos.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (InPhoto $item : photos.value) {
                  listItemWriter.writeObject($item != null ? $item.marshaller() : null);
                }
              }
            } : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Each server argument is described as a reference to an operation variable by name; for
     * example, the store_id argument takes the storeId variable. This lets the field's arguments
     * be resolved from the Variables value map. The field is non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createPlanogram", "createPlanogram", new UnmodifiableMapBuilder<String, Object>(5)
        .put("store_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "storeId")
        .build())
        .put("photo", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "photo")
        .build())
        .put("photo_name", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "photo_name")
        .build())
        .put("description", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "description")
        .build())
        .put("photos", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "photos")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null, because the constructor rejects null, so equals and hashCode use it without null
     * checks.
     */
    final CreatePlanogram createPlanogram;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(CreatePlanogram createPlanogram) {
      this.createPlanogram = Utils.checkNotNull(createPlanogram, "createPlanogram == null");
    }

    public CreatePlanogram createPlanogram() {
      return this.createPlanogram;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nested object under the same descriptor Mapper.map reads it from, through
          // the object's own marshaller.
          writer.writeObject($responseFields[0], createPlanogram.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createPlanogram=" + createPlanogram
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
        return this.createPlanogram.equals(that.createPlanogram);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: h becomes 1000003 XOR the nested object's hash, which is itself the memoized
        // CreatePlanogram hash.
        h ^= createPlanogram.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreatePlanogram.Mapper createPlanogramFieldMapper = new CreatePlanogram.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands the nested reader to the shared CreatePlanogram.Mapper. A null result
        // then fails in the Data constructor.
        final CreatePlanogram createPlanogram = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreatePlanogram>() {
          @Override
          public CreatePlanogram read(ResponseReader reader) {
            return createPlanogramFieldMapper.map(reader);
          }
        });
        return new Data(createPlanogram);
      }
    }
  }

  public static class CreatePlanogram {
    /**
     * Both fields are non-optional; the indexes are used by marshaller() and Mapper.map.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("planogram_id", "planogram_id", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int planogram_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreatePlanogram(String __typename, int planogram_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.planogram_id = planogram_id;
    }

    public String __typename() {
      return this.__typename;
    }

    public int planogram_id() {
      return this.planogram_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], planogram_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreatePlanogram{"
          + "__typename=" + __typename + ", "
          + "planogram_id=" + planogram_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreatePlanogram) {
        CreatePlanogram that = (CreatePlanogram) o;
        // Both fields are compared directly, because __typename is checked non-null and the id is
        // a primitive.
        return this.__typename.equals(that.__typename)
         && this.planogram_id == that.planogram_id;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: h is 1000003, then h XOR typename hash, then that times 1000003 with int
      // wrap-around, then XOR planogram_id.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= planogram_id;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreatePlanogram> {
      @Override
      public CreatePlanogram map(ResponseReader reader) {
        // Reads the two fields by index, and the constructor then rejects a null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final int planogram_id = reader.readInt($responseFields[1]);
        return new CreatePlanogram(__typename, planogram_id);
      }
    }
  }
}
