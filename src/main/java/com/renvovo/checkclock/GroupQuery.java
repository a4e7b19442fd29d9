/*
 * Builds a GraphQL query that looks up groups by principal id, with an optional active filter, and
 * turns the JSON response into an immutable tree of Data, then a list of GroupByPrincipalId, each
 * with a list of Subgroup. A caller fixes the variables once, either through the constructor or
 * through Builder. The Apollo runtime then reads queryDocument, variables and operationId to send
 * the request. It passes the response to parse, which runs Data.Mapper, and that mapper hands each
 * list item to the nested mappers. Each class's $responseFields array is shared by its Mapper and
 * its marshaller, so both read and write fields in the same index order.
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
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

/**
 * Data serves as both the raw and the wrapped result type, because wrapData hands back its
 * argument unchanged.
 */
public final class GroupQuery implements Query<GroupQuery.Data, GroupQuery.Data, GroupQuery.Variables> {
  public static final String OPERATION_ID = "75db54927ffab0c83d51479d9f9943eea15a51e2c0555f4015ee47873fae8bf3";

  /**
   * The selection set here must match the $responseFields arrays below field for field; renaming
   * or adding a field in one place only leaves the mappers reading keys the server does not send.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GroupQuery($principalId: String!, $active:Boolean) {\n"
        + "  groupByPrincipalId(principal_id:$principalId, active:$active) {\n"
        + "    __typename\n"
        + "    group_id\n"
        + "    group_name\n"
        + "    principal_id\n"
        + "    subgroups {\n"
        + "      __typename\n"
        + "      subgroup_id\n"
        + "      subgroup_name\n"
        + "      subgroup_detail\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GroupQuery";
    }
  };

  private final GroupQuery.Variables variables;

  /**
   * Both arguments must be non-null; to leave active out of the request, pass Input.absent()
   * rather than null.
   */
  public GroupQuery(String principalId, Input<Boolean> active) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(principalId, "principalId == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(active, "active == null");
    variables = new GroupQuery.Variables(principalId, active);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GroupQuery.Variables variables() {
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
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws
      IOException {
    // The parser drives the mapper returned by responseFieldMapper over the response body, so
    // parsing goes through Data.Mapper.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    // Uses the default scalar adapters, which are enough here because the document selects only
    // strings, ints and lists.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  public static final class Builder {
    private String principalId;

    /**
     * Starts absent, so a builder whose active setter is never called leaves the variable out of
     * the request entirely.
     */
    private Input<Boolean> active = Input.absent();

    Builder() {
    }

    public Builder principalId(String principalId) {
      this.principalId = principalId;
      return this;
    }

    public Builder active(Boolean active) {
      // Input.fromNullable marks the value as defined even when the argument is null, so
      // active(null) sends an explicit null instead of omitting the variable.
      this.active = Input.fromNullable(active);
      return this;
    }

    public Builder activeInput(Input<Boolean> active) {
      this.active = com.apollographql.apollo.api.internal.Utils.checkNotNull(active, "active == null");
      return this;
    }

    public GroupQuery build() {
      // principalId starts null in the builder, so build fails here if principalId was never set.
      com.apollographql.apollo.api.internal.Utils.checkNotNull(principalId, "principalId == null");
      return new GroupQuery(principalId, active);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String principalId;

    private final Input<Boolean> active;

    /**
     * A LinkedHashMap keeps the keys in the order they were inserted, principalId first and then
     * active, and the map is filled once in the constructor.
     */
    private transient final Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String principalId, Input<Boolean> active) {
      this.principalId = principalId;
      this.active = active;
      this.valueMap.put("principalId", principalId);
      // The active key is added only when the Input is defined, so an absent Input yields a
      // one-entry map with just principalId.
      if (active.defined) {
        this.valueMap.put("active", active.value);
      }
    }

    public String principalId() {
      return principalId;
    }

    public Input<Boolean> active() {
      return active;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the variables cannot be changed after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("principalId", principalId);
          // This mirrors the valueMap rule: an absent active is skipped, while a defined one is
          // written even when its value is null.
          if (active.defined) {
            writer.writeBoolean("active", active.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The response has one field, a nullable list (optional is true), and its arguments name the
     * operation variables principalId and active rather than literal values.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("groupByPrincipalId", "groupByPrincipalId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("principal_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "principalId")
        .build())
        .put("active", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "active")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Holds whatever list the mapper produced; it is stored without copying, and null when the
     * server returned null.
     */
    final List<GroupByPrincipalId> groupByPrincipalId;

    /**
     * These three fields cache toString and hashCode on first use, and the marker flag tells a
     * computed hash of zero apart from one that has not been computed yet.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<GroupByPrincipalId> groupByPrincipalId) {
      this.groupByPrincipalId = groupByPrincipalId;
    }

    public List<GroupByPrincipalId> groupByPrincipalId() {
      return this.groupByPrincipalId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each list item is written as a nested object through its own marshaller, which mirrors
          // the way Data.Mapper reads it.
          writer.writeList($responseFields[0], groupByPrincipalId, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              for (GroupByPrincipalId $item : (List<GroupByPrincipalId>) value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // The string is built only once, so later changes inside the list will not show up in it.
        $toString = "Data{"
          + "groupByPrincipalId=" + groupByPrincipalId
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
        // Two Data objects are equal when both lists are null or when the lists are equal element
        // by element.
        return ((this.groupByPrincipalId == null) ? (that.groupByPrincipalId == null) : this.groupByPrincipalId.equals(that.groupByPrincipalId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // For a null list, h = 1 × 1000003 ^ 0 = 1000003; otherwise the list's own hash is XORed
        // into 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (groupByPrincipalId == null) ? 0 : groupByPrincipalId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper instance is created per Data.Mapper and reused for every element of the
       * list.
       */
      final GroupByPrincipalId.Mapper groupByPrincipalIdFieldMapper = new GroupByPrincipalId.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each list element is read as an object and handed to the GroupByPrincipalId mapper, so
        // the result keeps the server's element order.
        final List<GroupByPrincipalId> groupByPrincipalId = reader.readList($responseFields[0], new ResponseReader.ListReader<GroupByPrincipalId>() {
          @Override
          public GroupByPrincipalId read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<GroupByPrincipalId>() {
              @Override
              public GroupByPrincipalId read(ResponseReader reader) {
                return groupByPrincipalIdFieldMapper.map(reader);
              }
            });
          }
        });

        return new Data(groupByPrincipalId);
      }
    }
  }

  public static class GroupByPrincipalId {
    /**
     * Index order is fixed: the marshaller and the Mapper both access fields by these positions,
     * and only __typename is declared non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("group_id", "group_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("group_name", "group_name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("principal_id", "principal_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("subgroups", "subgroups", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer group_id;

    final String group_name;

    final String principal_id;

    final List<Subgroup> subgroups;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GroupByPrincipalId(String __typename, Integer group_id,
        String group_name, String principal_id,
        List<Subgroup> subgroups) {
      // __typename is the one required field; a response object without it fails here, while the
      // other four may be null.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.group_id = group_id;
      this.group_name = group_name;
      this.principal_id = principal_id;
      this.subgroups = subgroups;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer group_id() {
      return this.group_id;
    }

    public String group_name() {
      return this.group_name;
    }

    public String principal_id() {
      return this.principal_id;
    }

    public List<Subgroup> subgroups() {
      return this.subgroups;
    }

    /**
     * Writes the five fields in the same order the Mapper reads them, with subgroups written as
     * nested objects.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], group_id);
          writer.writeString($responseFields[2], group_name);
          writer.writeString($responseFields[3], principal_id);
          writer.writeList($responseFields[4], subgroups, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              for (Subgroup $item : (List<Subgroup>) value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and cached, like Data.toString, so it reflects the field values seen on the
        // first call.
        $toString = "GroupByPrincipalId{"
          + "__typename=" + __typename + ", "
          + "group_id=" + group_id + ", "
          + "group_name=" + group_name + ", "
          + "principal_id=" + principal_id + ", "
          + "subgroups=" + subgroups
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GroupByPrincipalId) {
        GroupByPrincipalId that = (GroupByPrincipalId) o;
        // __typename is compared directly because the constructor rejects null, and each remaining
        // field is compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.group_id == null) ? (that.group_id == null) : this.group_id.equals(that.group_id))
         && ((this.group_name == null) ? (that.group_name == null) : this.group_name.equals(that.group_name))
         && ((this.principal_id == null) ? (that.principal_id == null) : this.principal_id.equals(that.principal_id))
         && ((this.subgroups == null) ? (that.subgroups == null) : this.subgroups.equals(that.subgroups));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is mixed in by multiplying by 1000003 and then XORing in its hash, with null
        // counting as 0; int overflow simply wraps, so the order of the steps changes the result.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (group_id == null) ? 0 : group_id.hashCode();
        h *= 1000003;
        h ^= (group_name == null) ? 0 : group_name.hashCode();
        h *= 1000003;
        h ^= (principal_id == null) ? 0 : principal_id.hashCode();
        h *= 1000003;
        h ^= (subgroups == null) ? 0 : subgroups.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GroupByPrincipalId> {
      /**
       * Shared for all subgroup items this mapper reads, the same way Data.Mapper shares its item
       * mapper.
       */
      final Subgroup.Mapper subgroupFieldMapper = new Subgroup.Mapper();

      @Override
      public GroupByPrincipalId map(ResponseReader reader) {
        // Fields are read in $responseFields order, and a missing __typename makes the constructor
        // below throw.
        final String __typename = reader.readString($responseFields[0]);
        final Integer group_id = reader.readInt($responseFields[1]);
        final String group_name = reader.readString($responseFields[2]);
        final String principal_id = reader.readString($responseFields[3]);
        // Each subgroup element is read as an object and mapped by the shared Subgroup mapper,
        // keeping the order of the server's list.
        final List<Subgroup> subgroups = reader.readList($responseFields[4], new ResponseReader.ListReader<Subgroup>() {
          @Override
          public Subgroup read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<Subgroup>() {
              @Override
              public Subgroup read(ResponseReader reader) {
                return subgroupFieldMapper.map(reader);
              }
            });
          }
        });

        return new GroupByPrincipalId(__typename, group_id, group_name, principal_id, subgroups);
      }
    }
  }

  public static class Subgroup {
    /**
     * Same layout rule as the parent: positions 0 to 3 are shared by marshal and map, and only
     * __typename is non-optional.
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

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Subgroup(String __typename, Integer subgroup_id,
        String subgroup_name, String subgroup_detail) {
      // A subgroup without __typename fails here, while subgroup_id, subgroup_name and
      // subgroup_detail may all be null.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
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
          // subgroup_id is an Integer, so a null from the response is written back as null rather
          // than as 0.
          writer.writeInt($responseFields[1], subgroup_id);
          writer.writeString($responseFields[2], subgroup_name);
          writer.writeString($responseFields[3], subgroup_detail);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached on first call; the fields are final, so the cached text stays correct.
        $toString = "Subgroup{"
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
      if (o instanceof Subgroup) {
        Subgroup that = (Subgroup) o;
        // Equality covers all four fields, with the nullable three compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.subgroup_id == null) ? (that.subgroup_id == null) : this.subgroup_id.equals(that.subgroup_id))
         && ((this.subgroup_name == null) ? (that.subgroup_name == null) : this.subgroup_name.equals(that.subgroup_name))
         && ((this.subgroup_detail == null) ? (that.subgroup_detail == null) : this.subgroup_detail.equals(that.subgroup_detail));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same multiply-then-XOR scheme as GroupByPrincipalId, over four fields; when all three
        // nullable fields are null, only __typename contributes a non-zero hash.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (subgroup_id == null) ? 0 : subgroup_id.hashCode();
        h *= 1000003;
        h ^= (subgroup_name == null) ? 0 : subgroup_name.hashCode();
        h *= 1000003;
        h ^= (subgroup_detail == null) ? 0 : subgroup_detail.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Subgroup> {
      @Override
      public Subgroup map(ResponseReader reader) {
        // Reads in array order, and subgroup_id comes back as a possibly null Integer.
        final String __typename = reader.readString($responseFields[0]);
        final Integer subgroup_id = reader.readInt($responseFields[1]);
        final String subgroup_name = reader.readString($responseFields[2]);
        final String subgroup_detail = reader.readString($responseFields[3]);
        return new Subgroup(__typename, subgroup_id, subgroup_name, subgroup_detail);
      }
    }
  }
}
