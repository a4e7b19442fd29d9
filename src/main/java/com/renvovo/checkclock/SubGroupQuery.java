/*
 * Defines a GraphQL query that fetches the subgroups belonging to one group, identified by an
 * integer id, together with the variables and mappers needed to send it and read the reply. A
 * caller creates it with a group id, either directly or through Builder, and the id is stored in
 * Variables. The Apollo runtime then reads queryDocument, operationId and variables to issue the
 * request. On parse, SimpleOperationResponseParser runs Data.Mapper, which reads the
 * subgroupByGroupId list and hands each element to SubgroupByGroupId.Mapper. The marshallers walk
 * the same path in reverse, writing fields in the order of each $responseFields array.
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
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

public final class SubGroupQuery implements Query<SubGroupQuery.Data, SubGroupQuery.Data, SubGroupQuery.Variables> {
  public static final String OPERATION_ID = "f412b291848dd98cc36bf5c242ca2f9a3e19fc64ed51fbfa46823fb03711adb5";

  /**
   * The text is minified once, at class load. The selected field names must match the
   * $responseFields entries below, because the mappers read exactly those names. $groupId is
   * declared Int!, so a value must always be sent.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SubGroupQuery($groupId: Int!) {\n"
        + "  subgroupByGroupId(group_id:$groupId) {\n"
        + "    __typename\n"
        + "    subgroup_id\n"
        + "    subgroup_name\n"
        + "    subgroup_detail\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance is returned by every call to name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SubGroupQuery";
    }
  };

  private final SubGroupQuery.Variables variables;

  /**
   * Taking a primitive int means the non-null Int! variable can never be missing. Builder.build
   * also creates queries through this constructor.
   */
  public SubGroupQuery(int groupId) {
    variables = new SubGroupQuery.Variables(groupId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SubGroupQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SubGroupQuery.Data> responseFieldMapper() {
    // A fresh mapper is created per call, and each one holds its own nested element mapper.
    return new SubGroupQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser reads the JSON body from source and builds Data through responseFieldMapper,
    // using the given adapters for scalar values.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    // Default adapters are enough here because the response holds only String and Int scalars.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public SubGroupQuery.Data wrapData(SubGroupQuery.Data data) {
    // Data serves as both the raw and the wrapped type in the Query type parameters, so no
    // conversion is needed.
    return data;
  }

  public static class SubgroupByGroupId {
    /**
     * marshal and Mapper index this array by position 0 to 3, so the order must stay fixed. Only
     * __typename is declared non-null (the fourth argument is false); the other three fields may
     * be absent.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("subgroup_id", "subgroup_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subgroup_name", "subgroup_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subgroup_detail", "subgroup_detail", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer subgroup_id;

    final String subgroup_name;

    final String subgroup_detail;

    /**
     * Caches are transient, so they are never serialized, and volatile, so a value cached by one
     * thread is visible to others. Two threads racing on a cache compute the same result because
     * every field is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SubgroupByGroupId(String typename, Integer subgroup_id, String subgroup_name, String subgroup_detail) {
      // Only __typename is null-checked. The other three values are stored as given, including
      // null, which matches their nullable declarations.
      this.__typename = Utils.checkNotNull(typename, "__typename == null");
      this.subgroup_id = subgroup_id;
      this.subgroup_name = subgroup_name;
      this.subgroup_detail = subgroup_detail;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer subgroup_id() {
      return this.subgroup_id;
    }

    public String subgroup_name() {
      return this.subgroup_name;
    }

    public String subgroup_detail() {
      return this.subgroup_detail;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], subgroup_id);
          writer.writeString($responseFields[2], subgroup_name);
          writer.writeString($responseFields[3], subgroup_detail);
        }
      };
    }

    @Override
    public String toString() {
      // Building the string once and caching it is sound because every field is final.
      if ($toString == null) {
        $toString = "SubgroupByGroupId{"
          + "__typename=" + __typename + ", "
          + "subgroup_id=" + subgroup_id + ", "
          + "subgroup_name=" + subgroup_name + ", "
          + "subgroup_detail=" + subgroup_detail
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SubgroupByGroupId) {
        SubgroupByGroupId that = (SubgroupByGroupId) o;
        // __typename is compared directly because the constructor rejects null; each remaining
        // field uses a null-aware comparison.
        return this.__typename.equals(that.__typename)
         && (this.subgroup_id == null ? that.subgroup_id == null : this.subgroup_id.equals(that.subgroup_id))
         && (this.subgroup_name == null ? that.subgroup_name == null : this.subgroup_name.equals(that.subgroup_name))
         && (this.subgroup_detail == null ? that.subgroup_detail == null : this.subgroup_detail.equals(that.subgroup_detail));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starting from h = 1, each field multiplies h by 1000003 and then XORs in that field's
      // hash, with a null contributing 0 and int overflow simply wrapping. For example, when the
      // three nullable fields are all null, h = (1000003 ^ t) * 1000003 * 1000003 * 1000003, where
      // t is the typename's hash.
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
        // $hashCode is written before the flag, so any thread that sees the flag set also sees the
        // stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SubgroupByGroupId> {
      @Override
      public SubgroupByGroupId map(ResponseReader reader) {
        // Reads follow the same positions as $responseFields; a missing nullable field comes back
        // as null.
        final String __typename = reader.readString($responseFields[0]);
        final Integer subgroup_id = reader.readInt($responseFields[1]);
        final String subgroup_name = reader.readString($responseFields[2]);
        final String subgroup_detail = reader.readString($responseFields[3]);
        return new SubgroupByGroupId(__typename, subgroup_id, subgroup_name, subgroup_detail);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds the server argument group_id to the operation variable groupId. The
     * true flag marks the list as nullable, so subgroupByGroupId may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("subgroupByGroupId", "subgroupByGroupId", new UnmodifiableMapBuilder<String, Object>(1)
        .put("group_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "groupId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final List<SubgroupByGroupId> subgroupByGroupId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The list reference is stored directly, and a null list is accepted.
     */
    public Data(List<SubgroupByGroupId> subgroupByGroupId) {
      this.subgroupByGroupId = subgroupByGroupId;
    }

    public List<SubgroupByGroupId> subgroupByGroupId() {
      return this.subgroupByGroupId;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each element is written as a nested object through its own marshaller. The cast relies
          // on the list holding only SubgroupByGroupId items.
          writer.writeList($responseFields[0], subgroupByGroupId, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (SubgroupByGroupId item : (List<SubgroupByGroupId>) items) {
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
          + "subgroupByGroupId=" + subgroupByGroupId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SubGroupQuery.Data) {
        SubGroupQuery.Data that = (SubGroupQuery.Data) o;
        // List equality depends on both element order and each element's own equals.
        return (this.subgroupByGroupId == null ? that.subgroupByGroupId == null : this.subgroupByGroupId.equals(that.subgroupByGroupId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (subgroupByGroupId == null) ? 0 : subgroupByGroupId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SubGroupQuery.Data> {
      /**
       * One nested mapper instance is reused for every list element.
       */
      final SubGroupQuery.SubgroupByGroupId.Mapper subgroupByGroupIdFieldMapper = new SubGroupQuery.SubgroupByGroupId.Mapper();

      @Override
      public SubGroupQuery.Data map(ResponseReader reader) {
        // readList calls this ListReader once per element. Each element is read as an object and
        // passed to the nested mapper.
        final List<SubgroupByGroupId> subgroupByGroupId = reader.readList($responseFields[0], new ResponseReader.ListReader<SubgroupByGroupId>() {
          @Override
          public SubgroupByGroupId read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<SubgroupByGroupId>() {
              @Override
              public SubgroupByGroupId read(ResponseReader reader) {
                return subgroupByGroupIdFieldMapper.map(reader);
              }
            });
          }
        });
        return new SubGroupQuery.Data(subgroupByGroupId);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final int groupId;

    /**
     * The map holds the same value as groupId under the key the query document declares, which
     * lets valueMap expose it. It is transient, so only groupId is serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(int groupId) {
      this.groupId = groupId;
      this.valueMap.put("groupId", groupId);
    }

    public int groupId() {
      return groupId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers receive a read-only view, so they cannot change the variables the query will send.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same single value under the same key that valueMap uses.
          writer.writeInt("groupId", groupId);
        }
      };
    }
  }

  public static final class Builder {
    /**
     * If groupId(...) is never called, build() sends 0, because the primitive field defaults to
     * zero.
     */
    private int groupId;

    Builder() {
    }

    public Builder groupId(int groupId) {
      this.groupId = groupId;
      return this;
    }

    public SubGroupQuery build() {
      return new SubGroupQuery(groupId);
    }
  }
}
