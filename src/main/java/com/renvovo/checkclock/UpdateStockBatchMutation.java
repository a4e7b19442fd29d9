/*
 * Defines one GraphQL mutation that sends a list of UpdateBatch inputs as the $data variable and
 * turns the JSON reply into Java objects with final fields. A caller builds it through the
 * constructor or through Builder, and both reject a null list. The list is kept in Variables,
 * whose marshaller writes each element under the "data" key. On reply, parse hands the source to
 * Apollo's SimpleOperationResponseParser, which runs Data.Mapper, then UpdateStockBatch.Mapper,
 * then one Succeed.Mapper or Failed.Mapper per list element. Each response class keeps a static
 * $responseFields array whose indexes its marshaller and its Mapper share, and it caches toString
 * and hashCode.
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
import com.renvovo.checkclock.type.CustomType;
import com.renvovo.checkclock.type.UpdateBatch;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

public final class UpdateStockBatchMutation implements Mutation<UpdateStockBatchMutation.Data, UpdateStockBatchMutation.Data, UpdateStockBatchMutation.Variables> {
  /**
   * operationId returns this literal unchanged. Nothing in this class recomputes it when
   * QUERY_DOCUMENT is edited.
   */
  public static final String OPERATION_ID = "894b302ffa2824556de68e6658c8081f7c852d8df3917e23d64dc2d8286c9d05";

  /**
   * Minified once, when the class loads. The selected field names must match the names in each
   * class's $responseFields, because the mappers look up reply values by those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "mutation UpdateStockBatchMutation($data:[UpdateBatch!]!) {\n" +
          "  updateStockBatch(data:$data) {\n" +
          "    __typename\n" +
          "    succeed {\n" +
          "      __typename\n" +
          "      productstore_id\n" +
          "      device_time\n" +
          "    }\n" +
          "    failed {\n" +
          "      __typename\n" +
          "      productstore_id\n" +
          "      device_time\n" +
          "      message\n" +
          "    }\n" +
          "  }\n" +
          "}"
  );

  /**
   * A single shared instance, so every mutation of this class reports the same name from name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateStockBatchMutation";
    }
  };

  private final UpdateStockBatchMutation.Variables variables;

  /**
   * The null check runs before Variables is built, so no instance exists without a list. An empty
   * list passes and is sent as an empty array, and null elements pass too.
   */
  public UpdateStockBatchMutation(List<UpdateBatch> data) {
    Utils.checkNotNull(data, "data == null");
    variables = new UpdateStockBatchMutation.Variables(data);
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
  public UpdateStockBatchMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateStockBatchMutation.Data> responseFieldMapper() {
    // Each call returns a fresh mapper. It holds only its child mapper, so no state carries over
    // between parses.
    return new UpdateStockBatchMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public UpdateStockBatchMutation.Data wrapData(UpdateStockBatchMutation.Data data) {
    return data;
  }

  @Override
  public Response<UpdateStockBatchMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser takes this operation's responseFieldMapper to build Data from the JSON in source,
    // using the given adapters for custom scalars such as device_time.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateStockBatchMutation.Data> parse(
      final BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT. Call the two-argument overload to choose how the
    // DATE scalar becomes device_time.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map marks "data" as a Variable named "data", so it resolves against the "data"
     * key of Variables.valueMap. The true flag makes updateStockBatch nullable.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("updateStockBatch", "updateStockBatch", new UnmodifiableMapBuilder<String, Object>(1)
          .put("data", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "data")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply carries null for updateStockBatch.
     */
    final UpdateStockBatch updateStockBatch;

    /**
     * Caches the string, which is safe to do only because all fields are final. Two threads that
     * race here both compute equal strings.
     */
    private transient volatile String $toString;

    /**
     * Valid only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(UpdateStockBatch updateStockBatch) {
      this.updateStockBatch = updateStockBatch;
    }

    public UpdateStockBatch updateStockBatch() {
      return this.updateStockBatch;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as an explicit null object rather than left out.
          writer.writeObject($responseFields[0], updateStockBatch != null ? updateStockBatch.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateStockBatch=" + updateStockBatch
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateStockBatchMutation.Data) {
        UpdateStockBatchMutation.Data that = (UpdateStockBatchMutation.Data) o;
        // Equality rests only on the child object, and a null on both sides counts as equal.
        return ((this.updateStockBatch == null) ? (that.updateStockBatch == null) : this.updateStockBatch.equals(that.updateStockBatch));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Trace: h starts at 1, the multiply gives 1000003, and the XOR mixes in the child hash.
      // With a null child the result stays 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateStockBatch == null) ? 0 : updateStockBatch.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateStockBatchMutation.Data> {
      /**
       * Created once per Mapper and reused for each map call.
       */
      final UpdateStockBatch.Mapper updateStockBatchFieldMapper = new UpdateStockBatch.Mapper();

      @Override
      public UpdateStockBatchMutation.Data map(ResponseReader reader) {
        // The reader finds the field by the name in $responseFields[0], and the ObjectReader hands
        // the nested reader to the child mapper.
        final UpdateStockBatch updateStockBatch = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateStockBatch>() {
          @Override
          public UpdateStockBatch read(ResponseReader reader) {
            return updateStockBatchFieldMapper.map(reader);
          }
        });
        return new UpdateStockBatchMutation.Data(updateStockBatch);
      }
    }
  }

  public static class Succeed {
    /**
     * Index 0 is required (false), while 1 and 2 are nullable. device_time goes through the
     * adapter for CustomType.DATE on both read and write.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forInt("productstore_id", "productstore_id", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("device_time", "device_time", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer productstore_id;

    /**
     * Typed as Object because its runtime class depends on the scalar adapter used for
     * CustomType.DATE.
     */
    final Object device_time;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Succeed(String __typename, Integer productstore_id,
        Object device_time) {
      // __typename is the only required field. A reply without it fails here rather than producing
      // a partial Succeed.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.productstore_id = productstore_id;
      this.device_time = device_time;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer productstore_id() {
      return this.productstore_id;
    }

    public Object device_time() {
      return (Object) this.device_time;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], productstore_id);
          // The cast works because index 2 was built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], device_time);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Succeed{"
          + "__typename=" + __typename + ", "
          + "productstore_id=" + productstore_id + ", "
          + "device_time=" + device_time
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Succeed) {
        Succeed that = (Succeed) o;
        // __typename is compared without a null check, because the constructor guarantees it is
        // set.
        return this.__typename.equals(that.__typename)
         && ((this.productstore_id == null) ? (that.productstore_id == null) : this.productstore_id.equals(that.productstore_id))
         && ((this.device_time == null) ? (that.device_time == null) : this.device_time.equals(that.device_time));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Each field gets a multiply by 1000003 then an XOR, so the order of fields affects the
        // hash. A null field adds 0 after its multiply.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (productstore_id == null) ? 0 : productstore_id.hashCode();
        h *= 1000003;
        h ^= (device_time == null) ? 0 : device_time.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Succeed> {
      @Override
      public Succeed map(ResponseReader reader) {
        // Reads follow the $responseFields indexes so that each value meets the ResponseField it
        // was declared with.
        final String __typename = reader.readString($responseFields[0]);
        final Integer productstore_id = reader.readInt($responseFields[1]);
        final Object device_time = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Succeed(__typename, productstore_id, device_time);
      }
    }
  }

  public static class Failed {
    /**
     * Matches Succeed plus a nullable message at index 3. The two classes share no code, so their
     * field order must be kept in step with the query by hand.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forInt("productstore_id", "productstore_id", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("device_time", "device_time", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("message", "message", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer productstore_id;

    final Object device_time;

    final String message;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Failed(String __typename, Integer productstore_id,
        Object device_time, String message) {
      // As in Succeed, only __typename is required, and message may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.productstore_id = productstore_id;
      this.device_time = device_time;
      this.message = message;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer productstore_id() {
      return this.productstore_id;
    }

    public Object device_time() {
      return (Object) this.device_time;
    }

    public String message() {
      return this.message;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], productstore_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], device_time);
          // message is written last, matching its index 3 in $responseFields.
          writer.writeString($responseFields[3], message);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Failed{"
          + "__typename=" + __typename + ", "
          + "productstore_id=" + productstore_id + ", "
          + "device_time=" + device_time + ", "
          + "message=" + message
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Failed) {
        Failed that = (Failed) o;
        // All four fields must match. The three nullable ones are compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.productstore_id == null) ? (that.productstore_id == null) : this.productstore_id.equals(that.productstore_id))
         && ((this.device_time == null) ? (that.device_time == null) : this.device_time.equals(that.device_time))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message));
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
        h ^= (productstore_id == null) ? 0 : productstore_id.hashCode();
        h *= 1000003;
        h ^= (device_time == null) ? 0 : device_time.hashCode();
        h *= 1000003;
        // The fourth round covers message. With every nullable field null, the hash depends only
        // on __typename and the three extra multiplies.
        h ^= (message == null) ? 0 : message.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Failed> {
      @Override
      public Failed map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer productstore_id = reader.readInt($responseFields[1]);
        final Object device_time = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // Read last, so the constructor receives the arguments in declared order.
        final String message = reader.readString($responseFields[3]);
        return new Failed(__typename, productstore_id, device_time, message);
      }
    }
  }

  public static class UpdateStockBatch {
    /**
     * Both lists are nullable, so the reply may omit either one or send null for it.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forList("succeed", "succeed", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forList("failed", "failed", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Holds one Succeed per element of the reply's succeed array, in reply order.
     */
    final List<Succeed> succeed;

    final List<Failed> failed;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateStockBatch(String __typename,
        List<Succeed> succeed, List<Failed> failed) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.succeed = succeed;
      // The lists are stored as passed, without copying.
      this.failed = failed;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<Succeed> succeed() {
      return this.succeed;
    }

    public List<Failed> failed() {
      return this.failed;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The ListWriter receives the succeed list and writes each element through that
          // element's own marshaller. Every element must be non-null, because marshaller() is
          // called on it without a check.
          writer.writeList($responseFields[1], succeed, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Succeed) item).marshaller());
              }
            }
          });
          // Same pattern for failed, with each element cast to Failed.
          writer.writeList($responseFields[2], failed, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Failed) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateStockBatch{"
          + "__typename=" + __typename + ", "
          + "succeed=" + succeed + ", "
          + "failed=" + failed
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateStockBatch) {
        UpdateStockBatch that = (UpdateStockBatch) o;
        // List equality is element-by-element through List.equals, which in turn uses
        // Succeed.equals and Failed.equals.
        return this.__typename.equals(that.__typename)
         && ((this.succeed == null) ? (that.succeed == null) : this.succeed.equals(that.succeed))
         && ((this.failed == null) ? (that.failed == null) : this.failed.equals(that.failed));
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
        h ^= (succeed == null) ? 0 : succeed.hashCode();
        h *= 1000003;
        h ^= (failed == null) ? 0 : failed.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateStockBatch> {
      /**
       * Both child mappers are built once per Mapper and reused for every list element.
       */
      final Succeed.Mapper succeedFieldMapper = new Succeed.Mapper();

      final Failed.Mapper failedFieldMapper = new Failed.Mapper();

      @Override
      public UpdateStockBatch map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader runs once per array element. It opens the element as an object and maps
        // it with succeedFieldMapper.
        final List<Succeed> succeed = reader.readList($responseFields[1], new ResponseReader.ListReader<Succeed>() {
          @Override
          public Succeed read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Succeed>() {
              @Override
              public Succeed read(ResponseReader reader) {
                return succeedFieldMapper.map(reader);
              }
            });
          }
        });
        // Same as for succeed, but each element is mapped to Failed.
        final List<Failed> failed = reader.readList($responseFields[2], new ResponseReader.ListReader<Failed>() {
          @Override
          public Failed read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Failed>() {
              @Override
              public Failed read(ResponseReader reader) {
                return failedFieldMapper.map(reader);
              }
            });
          }
        });
        return new UpdateStockBatch(__typename, succeed, failed);
      }
    }
  }

  /**
   * Offers a two-step construction: set data, then call build.
   */
  public static final class Builder {
    private List<UpdateBatch> data;

    Builder() {
    }

    public Builder data(List<UpdateBatch> data) {
      // Each call replaces the previous list, so the last one set is used.
      this.data = data;
      return this;
    }

    public UpdateStockBatchMutation build() {
      // Fails fast when data was never set, before the constructor checks it again.
      Utils.checkNotNull(data, "data == null");
      return new UpdateStockBatchMutation(data);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final List<UpdateBatch> data;

    /**
     * Keeps the single "data" entry in insertion order. It is transient, so Java serialization
     * does not store it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(List<UpdateBatch> data) {
      this.data = data;
      // Both fields point at the caller's list rather than a copy, so later changes to that list
      // show in data() and valueMap().
      this.valueMap.put("data", data);
    }

    public List<UpdateBatch> data() {
      return data;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers cannot add or remove keys through this view, though the list inside it is still
      // the caller's own.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeList("data", new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Iterates data each time marshal runs. A null element is written as a null object
              // rather than skipped.
              for (UpdateBatch $item : data) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          });
        }
      };
    }
  }

}
