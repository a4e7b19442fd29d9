/*
 * Defines a GraphQL query for the Apollo client that fetches, for one store id and an optional
 * active flag, a list of product-store records, each with a nested sales record and product, where
 * the product holds a subgroup and that subgroup holds a group. Callers create it through Builder
 * or the constructor, which pack the arguments into Variables. The client sends QUERY_DOCUMENT
 * with those variables, and parse then runs Data.Mapper, which hands each nested object to its
 * child's Mapper down to Groups. Each value class keeps a static $responseFields array that its
 * Mapper reads and its marshaller() writes by the same indexes, and caches toString and hashCode
 * after the first call.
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

/**
 * Query's first two type parameters are both Data, so the operation's raw data and the
 * caller-facing data are the same type, which is why wrapData can return its argument unchanged.
 */
@SuppressWarnings ("unused") public final class ProductStoreUserQuery implements Query<ProductStoreUserQuery.Data, ProductStoreUserQuery.Data,
        ProductStoreUserQuery.Variables> {
    // Fixed identifier that operationId() returns to the client library for this operation; it is
    // an opaque value and is not computed anywhere in this class.
    public static final String OPERATION_ID = "0a20a9df473a908cab6bc43347a5447ec3aa809965e0b8a23849917baa79205b";

    // The text is minified once, when the class is initialised, so every call to queryDocument()
    // returns the same compact string. The selection set here has to line up with the
    // $responseFields arrays below, because the mappers read only the fields those arrays list.
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query ProductStoreUserQuery($storeId: Int!, $active: Boolean) {\n"
                    + "  productStoreUserByStoreId(store_id:$storeId, active:$active) {\n"
                    + "    __typename\n"
                    + "    productstore_id\n"
                    + "    product_qty\n"
                    + "    store_price\n"
                    + "    distributor_price_local\n"
                    + "    bottomstock_local\n"
                    + "    description\n"
                    + "    store_id\n"
                    + "    salesrecord {\n"
                    + "      __typename\n"
                    + "      salestype\n"
                    + "      amount_changed\n"
                    + "      created_at\n"
                    + "      device_time\n"
                    + "    }\n"
                    + "    products {\n"
                    + "      __typename\n"
                    + "      product_id\n"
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
                    + "}");

    // A single shared anonymous instance is returned by name(), so all instances of this query
    // report the same operation name.
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ProductStoreUserQuery";
        }
    };

    // Built once in the constructor and never replaced, so variables() always returns the same
    // object for a given query instance.
    private final ProductStoreUserQuery.Variables variables;

    // storeId is a primitive int because the document declares $storeId as Int!, so it can't be
    // null. active is wrapped in Input because $active is a nullable Boolean that the caller may
    // either set or leave out.
    public ProductStoreUserQuery(int storeId, Input<Boolean> active) {
        // The Input wrapper itself has to be non-null; leaving the argument out is expressed with
        // Input.absent(), not with a null reference, and a null here makes Utils.checkNotNull
        // throw before any Variables are built.
        Utils.checkNotNull(active, "active == null");
        variables = new ProductStoreUserQuery.Variables(storeId, active);
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public ProductStoreUserQuery.Variables variables() {
        return variables;
    }

    // A new Data.Mapper is returned on each call; it in turn creates the mappers for every nested
    // level, from ProductStoreUserByStoreId down to Groups.
    @Override
    public ResponseFieldMapper<ProductStoreUserQuery.Data> responseFieldMapper() {
        return new ProductStoreUserQuery.Data.Mapper();
    }

    // Builder starts with storeId at 0 and active absent, so build() called with no setters
    // produces a query for store 0 that sends no active variable.
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    // SimpleOperationResponseParser reads the response from the source, using this query's
    // responseFieldMapper() for the data part and the given adapters to turn custom scalars such
    // as the BIGINT and DATE fields into objects.
    @Override
    public Response<ProductStoreUserQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<ProductStoreUserQuery.Data> parse(BufferedSource source) throws IOException {
        // Same as the two-argument form, but custom scalars are converted with
        // ScalarTypeAdapters.DEFAULT instead of adapters the caller supplies.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    // No conversion is needed because the data type and the wrapped type are both Data.
    @Override
    public ProductStoreUserQuery.Data wrapData(ProductStoreUserQuery.Data data) {
        return data;
    }

    // Innermost object of the response, reached through products, then subgroups, then groups; it
    // carries only the type name and a nullable group name.
    public static class Groups {
        /**
         * Index 0 is __typename, marked non-optional, and index 1 is group_name, marked optional.
         * The marshaller and the Mapper both use these fixed indexes, so reordering this array
         * means changing every index in both places.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forString("group_name", "group_name", null, true, Collections
                        .<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final String group_name;

        /**
         * Caches of the derived string and hash. They are volatile so that a value written by one
         * thread is seen by others, and transient so that Java serialization leaves them out. Two
         * threads racing on the first call only compute the same value twice, because it depends
         * only on final fields.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * __typename is required and Utils.checkNotNull throws when it is null. group_name may be
         * null, which matches its optional entry in $responseFields.
         */
        public Groups(String __typename, String group_name) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.group_name = group_name;
        }

        public String __typename() {
            return this.__typename;
        }

        public String group_name() {
            return this.group_name;
        }

        /**
         * Each call returns a fresh marshaller that writes the two fields in $responseFields
         * order; Subgroups.marshaller() calls it when writing its nested groups object.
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
            // Built on the first call and reused after that; this holds only while the fields
            // don't change, and they are all final.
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
                // __typename is compared with equals directly because the constructor never lets
                // it be null; group_name may be null, so two nulls count as equal and null never
                // equals a non-null name.
                return this.__typename.equals(that.__typename)
                        && (this.group_name == null ? that.group_name == null : this.group_name.equals(that.group_name));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Mixes each field into h by multiplying by 1000003 and then XOR-ing in that field's
            // hash, with a null field contributing 0. For a typename hash t and a null group_name,
            // the steps give h = 1000003 ^ t, then h = (1000003 ^ t) * 1000003, which wraps around
            // in int arithmetic, and XOR with 0 leaves that unchanged.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (group_name == null) ? 0 : group_name.hashCode();
                $hashCode = h;
                // The flag is set after $hashCode is written, so a thread that sees the flag set
                // also sees the stored hash, since both fields are volatile.
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Stateless reader that builds one Groups from the current response object;
         * Subgroups.Mapper keeps one of these and calls it for each nested groups value.
         */
        public static final class Mapper implements ResponseFieldMapper<Groups> {
            @Override
            public Groups map(ResponseReader reader) {
                // With a null typename the Groups constructor throws, so a response object missing
                // __typename fails while it is being mapped instead of producing a partial object.
                final String __typename = reader.readString($responseFields[0]);
                final String group_name = reader.readString($responseFields[1]);
                return new Groups(__typename, group_name);
            }
        }
    }

    // Mid-level object under products; besides its own two nullable strings, it holds an optional
    // nested Groups object.
    public static class Subgroups {
        /**
         * The groups entry is declared with forObject, so it is read and written as a nested
         * object through Groups' own mapper and marshaller, not as a scalar.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forString("subgroup_name", "subgroup_name", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forString("subgroup_detail", "subgroup_detail", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forObject("groups", "groups", null, true, Collections
                        .<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final String subgroup_name;

        final String subgroup_detail;

        final Groups groups;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked for null; a null groups means the response had no groups
         * object, and it is stored as null.
         */
        public Subgroups(String __typename, String subgroup_name, String subgroup_detail, Groups groups) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], subgroup_name);
                    writer.writeString($responseFields[2], subgroup_detail);
                    // A null groups is written as a null object; otherwise the child's own
                    // marshaller writes its fields, so the nested shape mirrors what the Mapper
                    // reads.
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
                // groups is compared with Groups.equals, which compares typename and group name,
                // so two subgroups are equal only when their nested groups carry the same values.
                return this.__typename.equals(that.__typename)
                        && (this.subgroup_name == null ? that.subgroup_name == null : this.subgroup_name.equals(that.subgroup_name))
                        && (this.subgroup_detail == null ? that.subgroup_detail == null : this.subgroup_detail.equals(that.subgroup_detail))
                        && (this.groups == null ? that.groups == null : this.groups.equals(that.groups));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same multiply-and-XOR scheme as Groups, applied to four fields in declaration order;
            // groups contributes its own cached hash, or 0 when it is null.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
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
             * One Groups.Mapper is created per Subgroups.Mapper and reused for every nested groups
             * object, which is possible because it keeps no state.
             */
            final Groups.Mapper groupsFieldMapper = new Groups.Mapper();

            @Override
            public Subgroups map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String subgroup_name = reader.readString($responseFields[1]);
                final String subgroup_detail = reader.readString($responseFields[2]);
                // readObject passes a reader positioned on the nested groups object to the
                // callback, which hands it to the shared Groups mapper.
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

    // Product record nested under each store entry, holding scalar product details, a price field
    // of a custom BIGINT type and an optional Subgroups object.
    public static class Products {
        /**
         * Nine entries, indexed 0 to 8, which the marshaller and Mapper both use by position.
         * product_id appears twice in the query document but only once here, so it is read and
         * stored once.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forInt("product_id", "product_id", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forObject("subgroups", "subgroups", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("distributor_price_global", "distributor_price_global", null, true, CustomType.BIGINT, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forInt("bottomstock_global", "bottomstock_global", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forString("sku_number", "sku_number", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forString("barcode", "barcode", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forString("product_detail", "product_detail", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forString("product_name", "product_name", null, true, Collections
                        .<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final Integer product_id;

        final Subgroups subgroups;

        /**
         * Declared as Object because its value comes from the custom-scalar adapter registered for
         * CustomType.BIGINT, and the Java type of that value depends on the adapters passed to
         * parse.
         */
        final Object distributor_price_global;

        final Integer bottomstock_global;

        final String sku_number;

        final String barcode;

        final String product_detail;

        final String product_name;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Nine parameters in $responseFields order. Only __typename is checked for null; every
         * other field, including subgroups, may be null.
         */
        public Products(String __typename, Integer product_id, Subgroups subgroups,
                        Object distributor_price_global, Integer bottomstock_global, String sku_number, String barcode,
                        String product_detail, String product_name) {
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

        public String __typename() {
            return this.__typename;
        }

        public Integer product_id() {
            return this.product_id;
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

        public String product_name() {
            return this.product_name;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeInt($responseFields[1], product_id);
                    // A null subgroups is written as a null object; otherwise the nested Subgroups
                    // marshaller writes its fields and, through it, the groups object as well.
                    writer.writeObject($responseFields[2], subgroups != null ? subgroups.marshaller() : null);
                    // The cast is needed because writeCustom takes a CustomTypeField, and index 3
                    // was built with forCustomType, so the scalar adapter can turn the stored
                    // Object back into its serialized form.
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
                // distributor_price_global is compared with the equals of whatever object the
                // BIGINT adapter produced, so equality depends on that type's equals.
                return this.__typename.equals(that.__typename)
                        && (this.product_id == null ? that.product_id == null : this.product_id.equals(that.product_id))
                        && (this.subgroups == null ? that.subgroups == null : this.subgroups.equals(that.subgroups))
                        && (this.distributor_price_global == null ? that.distributor_price_global == null : this.distributor_price_global
                        .equals(that.distributor_price_global))
                        && (this.bottomstock_global == null ? that.bottomstock_global == null : this.bottomstock_global.equals(that.bottomstock_global))
                        && (this.sku_number == null ? that.sku_number == null : this.sku_number.equals(that.sku_number))
                        && (this.barcode == null ? that.barcode == null : this.barcode.equals(that.barcode))
                        && (this.product_detail == null ? that.product_detail == null : this.product_detail.equals(that.product_detail))
                        && (this.product_name == null ? that.product_name == null : this.product_name.equals(that.product_name));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds the nine fields into h in declaration order with the same multiply-by-1000003
            // and XOR step; subgroups adds its own cached hash, so computing this hash may compute
            // the nested ones first.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (product_id == null) ? 0 : product_id.hashCode();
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
                h ^= (product_name == null) ? 0 : product_name.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Holds one Subgroups.Mapper, which in turn holds one Groups.Mapper, so a single
         * Products.Mapper can map the whole products subtree.
         */
        public static final class Mapper implements ResponseFieldMapper<Products> {
            final Subgroups.Mapper subgroupsFieldMapper = new Subgroups.Mapper();

            @Override
            public Products map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Integer product_id = reader.readInt($responseFields[1]);
                // Reads the nested subgroups object through the shared Subgroups mapper; the
                // result is stored as null when the response has no subgroups.
                final Subgroups subgroups = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Subgroups>() {
                    @Override
                    public Subgroups read(ResponseReader reader) {
                        return subgroupsFieldMapper.map(reader);
                    }
                });
                // Reading through readCustomType hands the raw value to the BIGINT adapter, so the
                // object stored here already has that adapter's output type.
                final Object distributor_price_global = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final Integer bottomstock_global = reader.readInt($responseFields[4]);
                final String sku_number = reader.readString($responseFields[5]);
                final String barcode = reader.readString($responseFields[6]);
                final String product_detail = reader.readString($responseFields[7]);
                final String product_name = reader.readString($responseFields[8]);
                return new Products(__typename, product_id, subgroups, distributor_price_global, bottomstock_global, sku_number, barcode, product_detail,
                        product_name);
            }
        }
    }

    // Sales entry nested under each store record: a sales type, the changed amount and two
    // DATE-typed timestamps.
    public static class Salesrecord {
        /**
         * created_at and device_time are declared with CustomType.DATE, so their values pass
         * through the DATE adapter on read and write.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forString("salestype", "salestype", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forInt("amount_changed", "amount_changed", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("created_at", "created_at", null, true, CustomType.DATE, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("device_time", "device_time", null, true, CustomType.DATE, Collections
                        .<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final String salestype;

        final Integer amount_changed;

        /**
         * Declared as Object because the DATE adapter decides the Java type; callers must cast to
         * whatever the adapter in use produces.
         */
        final Object created_at;

        final Object device_time;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Salesrecord(String __typename, String salestype, Integer amount_changed, Object created_at,
                           Object device_time) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.salestype = salestype;
            this.amount_changed = amount_changed;
            this.created_at = created_at;
            this.device_time = device_time;
        }

        public String __typename() {
            return this.__typename;
        }

        public String salestype() {
            return this.salestype;
        }

        public Integer amount_changed() {
            return this.amount_changed;
        }

        public Object created_at() {
            return this.created_at;
        }

        public Object device_time() {
            return this.device_time;
        }

        /**
         * Writes the five fields in $responseFields order; the two timestamps go through
         * writeCustom so the DATE adapter can serialize them.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], salestype);
                    writer.writeInt($responseFields[2], amount_changed);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], created_at);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], device_time);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Salesrecord{"
                        + "__typename=" + __typename + ", "
                        + "salestype=" + salestype + ", "
                        + "amount_changed=" + amount_changed + ", "
                        + "created_at=" + created_at + ", "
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
            if (o instanceof Salesrecord) {
                Salesrecord that = (Salesrecord) o;
                return this.__typename.equals(that.__typename)
                        && (this.salestype == null ? that.salestype == null : this.salestype.equals(that.salestype))
                        && (this.amount_changed == null ? that.amount_changed == null : this.amount_changed.equals(that.amount_changed))
                        && (this.created_at == null ? that.created_at == null : this.created_at.equals(that.created_at))
                        && (this.device_time == null ? that.device_time == null : this.device_time.equals(that.device_time));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same lazy multiply-and-XOR hash over the five fields; the timestamp objects add the
            // hash their own type provides.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (salestype == null) ? 0 : salestype.hashCode();
                h *= 1000003;
                h ^= (amount_changed == null) ? 0 : amount_changed.hashCode();
                h *= 1000003;
                h ^= (created_at == null) ? 0 : created_at.hashCode();
                h *= 1000003;
                h ^= (device_time == null) ? 0 : device_time.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads the five fields by index; the two readCustomType calls convert the timestamps with
         * the DATE adapter.
         */
        public static final class Mapper implements ResponseFieldMapper<Salesrecord> {
            @Override
            public Salesrecord map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String salestype = reader.readString($responseFields[1]);
                final Integer amount_changed = reader.readInt($responseFields[2]);
                final Object created_at = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final Object device_time = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                return new Salesrecord(__typename, salestype, amount_changed, created_at, device_time);
            }
        }
    }

    // One element of the top-level list: per-store quantity, prices and stock values for a
    // product, with optional nested Salesrecord and Products objects.
    public static class ProductStoreUserByStoreId {
        /**
         * Ten entries, indexes 0 to 9. store_price and distributor_price_local are BIGINT custom
         * scalars, and salesrecord and products are nested objects read through their own mappers.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forInt("productstore_id", "productstore_id", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forInt("product_qty", "product_qty", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("store_price", "store_price", null, true, CustomType.BIGINT, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("distributor_price_local", "distributor_price_local", null, true, CustomType.BIGINT, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forInt("bottomstock_local", "bottomstock_local", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forString("description", "description", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forInt("store_id", "store_id", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forObject("salesrecord", "salesrecord", null, true, Collections
                        .<ResponseField.Condition>emptyList()),
                ResponseField.forObject("products", "products", null, true, Collections
                        .<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final Integer productstore_id;

        final Integer product_qty;

        final Object store_price;

        final Object distributor_price_local;

        final Integer bottomstock_local;

        final String description;

        final Integer store_id;

        /**
         * Holds at most one sales record, because the field is read with readObject and not as a
         * list.
         */
        final Salesrecord salesrecord;

        final Products products;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Ten arguments in $responseFields order. Only __typename is checked for null, so a record
         * may have neither sales nor product data.
         */
        public ProductStoreUserByStoreId(String __typename, Integer productstore_id, Integer product_qty,
                                         Object store_price, Object distributor_price_local, Integer bottomstock_local,
                                         String description, Integer store_id, Salesrecord salesrecord,
                                         Products products) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.productstore_id = productstore_id;
            this.product_qty = product_qty;
            this.store_price = store_price;
            this.distributor_price_local = distributor_price_local;
            this.bottomstock_local = bottomstock_local;
            this.description = description;
            this.store_id = store_id;
            this.salesrecord = salesrecord;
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

        public Integer store_id() {
            return this.store_id;
        }

        public Salesrecord salesrecord() {
            return this.salesrecord;
        }

        public Products products() {
            return this.products;
        }

        /**
         * Writes the ten fields in $responseFields order, with the two custom prices through
         * writeCustom and the two nested objects through their own marshallers.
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
                    writer.writeInt($responseFields[7], store_id);
                    // A null child is written as a null object, so a record without a sales record
                    // or product still writes all ten field keys.
                    writer.writeObject($responseFields[8], salesrecord != null ? salesrecord.marshaller() : null);
                    writer.writeObject($responseFields[9], products != null ? products.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "ProductStoreUserByStoreId{"
                        + "__typename=" + __typename + ", "
                        + "productstore_id=" + productstore_id + ", "
                        + "product_qty=" + product_qty + ", "
                        + "store_price=" + store_price + ", "
                        + "distributor_price_local=" + distributor_price_local + ", "
                        + "bottomstock_local=" + bottomstock_local + ", "
                        + "description=" + description + ", "
                        + "store_id=" + store_id + ", "
                        + "salesrecord=" + salesrecord + ", "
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
            // Field-by-field equality that goes down into Salesrecord and Products, and through
            // Products down to Subgroups and Groups, so two records are equal only when their
            // whole nested trees match.
            if (o instanceof ProductStoreUserByStoreId) {
                ProductStoreUserByStoreId that = (ProductStoreUserByStoreId) o;
                return this.__typename.equals(that.__typename)
                        && (this.productstore_id == null ? that.productstore_id == null : this.productstore_id.equals(that.productstore_id))
                        && (this.product_qty == null ? that.product_qty == null : this.product_qty.equals(that.product_qty))
                        && (this.store_price == null ? that.store_price == null : this.store_price.equals(that.store_price))
                        && (this.distributor_price_local == null ? that.distributor_price_local == null : this.distributor_price_local
                        .equals(that.distributor_price_local))
                        && (this.bottomstock_local == null ? that.bottomstock_local == null : this.bottomstock_local.equals(that.bottomstock_local))
                        && (this.description == null ? that.description == null : this.description.equals(that.description))
                        && (this.store_id == null ? that.store_id == null : this.store_id.equals(that.store_id))
                        && (this.salesrecord == null ? that.salesrecord == null : this.salesrecord.equals(that.salesrecord))
                        && (this.products == null ? that.products == null : this.products.equals(that.products));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Lazy multiply-and-XOR hash over the ten fields in declaration order; the nested
            // salesrecord and products contribute their own memoized hashes, or 0 when they are
            // null.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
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
                h ^= (store_id == null) ? 0 : store_id.hashCode();
                h *= 1000003;
                h ^= (salesrecord == null) ? 0 : salesrecord.hashCode();
                h *= 1000003;
                h ^= (products == null) ? 0 : products.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Creates the Salesrecord and Products mappers once, and Products.Mapper brings along the
         * Subgroups and Groups mappers, so mapping one list element needs no further allocation of
         * mappers.
         */
        public static final class Mapper implements ResponseFieldMapper<ProductStoreUserByStoreId> {
            final Salesrecord.Mapper salesrecordFieldMapper = new Salesrecord.Mapper();

            final Products.Mapper productsFieldMapper = new Products.Mapper();

            @Override
            public ProductStoreUserByStoreId map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Integer productstore_id = reader.readInt($responseFields[1]);
                final Integer product_qty = reader.readInt($responseFields[2]);
                final Object store_price = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final Object distributor_price_local = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                final Integer bottomstock_local = reader.readInt($responseFields[5]);
                final String description = reader.readString($responseFields[6]);
                final Integer store_id = reader.readInt($responseFields[7]);
                // The callback runs only for a nested sales record object; when the response holds
                // no such object, the field is stored as null.
                final Salesrecord salesrecord = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Salesrecord>() {
                    @Override
                    public Salesrecord read(ResponseReader reader) {
                        return salesrecordFieldMapper.map(reader);
                    }
                });
                final Products products = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<Products>() {
                    @Override
                    public Products read(ResponseReader reader) {
                        return productsFieldMapper.map(reader);
                    }
                });
                // All ten values are read before the constructor runs, so a missing typename fails
                // only after the nested objects have already been mapped.
                return new ProductStoreUserByStoreId(__typename, productstore_id, product_qty, store_price, distributor_price_local, bottomstock_local,
                        description, store_id, salesrecord, products);
            }
        }
    }

    // Root of the result that parse returns. Its single field is the list named in the query, and
    // the query's arguments for that field come from the variables.
    public static class Data implements Operation.Data {
        /**
         * The argument map ties the field's store_id argument to the storeId variable and its
         * active argument to the active variable. Apollo resolves these against the variables'
         * valueMap, so renaming a variable means changing the name both here and in Variables. The
         * list is marked optional.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forList("productStoreUserByStoreId", "productStoreUserByStoreId", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("store_id", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "storeId")
                                .build())
                        .put("active", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "active")
                                .build())
                        .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * May be null when the response carries no list. The constructor stores the caller's list
         * reference as given.
         */
        final List<ProductStoreUserByStoreId> productStoreUserByStoreId;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(List<ProductStoreUserByStoreId> productStoreUserByStoreId) {
            this.productStoreUserByStoreId = productStoreUserByStoreId;
        }

        public List<ProductStoreUserByStoreId> productStoreUserByStoreId() {
            return this.productStoreUserByStoreId;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // writeList hands the callback the stored list and an item writer. Each
                    // element is written as an object through its own marshaller, so the whole
                    // nested tree is written element by element.
                    writer.writeList($responseFields[0], productStoreUserByStoreId, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Object item1 : items) {
                                // The raw List type means each element has to be cast back to
                                // ProductStoreUserByStoreId; an element of any other type would
                                // throw ClassCastException here.
                                listItemWriter.writeObject(((ProductStoreUserByStoreId) item1).marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            // The list is turned into a string on the first call only, so later changes to that
            // list are not reflected in the cached text.
            if ($toString == null) {
                $toString = "Data{"
                        + "productStoreUserByStoreId=" + productStoreUserByStoreId
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof ProductStoreUserQuery.Data) {
                ProductStoreUserQuery.Data that = (ProductStoreUserQuery.Data) o;
                // Two Data objects are equal when both lists are null, or when both lists are
                // equal element by element, which compares the nested records field by field.
                return (this.productStoreUserByStoreId == null ? that.productStoreUserByStoreId == null : this.productStoreUserByStoreId
                        .equals(that.productStoreUserByStoreId));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // With a null list, h becomes 1 * 1000003 and then XOR 0, which leaves 1000003;
            // otherwise the list's own hash, built from the element hashes, is mixed in. The
            // result is cached, so later changes to the list are not reflected.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (productStoreUserByStoreId == null) ? 0 : productStoreUserByStoreId.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Entry point for mapping a response; responseFieldMapper() creates one per call, and it
         * keeps a single element mapper that it reuses for every item in the list.
         */
        public static final class Mapper implements ResponseFieldMapper<ProductStoreUserQuery.Data> {
            final ProductStoreUserByStoreId.Mapper productStoreUserByStoreIdFieldMapper = new ProductStoreUserByStoreId.Mapper();

            @Override
            public ProductStoreUserQuery.Data map(ResponseReader reader) {
                // readList calls this reader once per element of the response list, and the
                // results are gathered, in response order, into the list passed to the Data
                // constructor.
                final List<ProductStoreUserByStoreId> productStoreUserByStoreId = reader.readList($responseFields[0], new ResponseReader.ListReader<ProductStoreUserByStoreId>() {
                    @Override
                    public ProductStoreUserByStoreId read(ResponseReader.ListItemReader listItemReader) {
                        // Each list item is itself an object, so it is read through readObject and
                        // passed to the shared ProductStoreUserByStoreId mapper.
                        return listItemReader.readObject(new ResponseReader.ObjectReader<ProductStoreUserByStoreId>() {
                            @Override
                            public ProductStoreUserByStoreId read(ResponseReader reader) {
                                return productStoreUserByStoreIdFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new ProductStoreUserQuery.Data(productStoreUserByStoreId);
            }
        }
    }

    // Holds the two query arguments and exposes them in two forms: as a map for valueMap() and
    // through marshaller() for writing the request body.
    public static final class Variables extends Operation.Variables {
        private final int storeId;

        private final Input<Boolean> active;

        /**
         * LinkedHashMap keeps insertion order, so storeId always comes before active. transient
         * leaves the map out of Java serialization, although the two fields it is built from
         * remain serialized.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int storeId, Input<Boolean> active) {
            this.storeId = storeId;
            this.active = active;
            this.valueMap.put("storeId", storeId);
            // Only a defined Input adds the active key. An absent Input omits it altogether, while
            // a defined Input with a null value puts an explicit null under active.
            if (active.defined) {
                this.valueMap.put("active", active.value);
            }
        }

        public int storeId() {
            return storeId;
        }

        public Input<Boolean> active() {
            return active;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view, so callers can't add or remove variables; it is backed by
            // the live map instead of a copy.
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes the same variables as valueMap, with the same rule: storeId always, and active
         * only when the Input is defined, in which case a defined null is written as null.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeInt("storeId", storeId);
                    if (active.defined) {
                        writer.writeBoolean("active", active.value);
                    }
                }
            };
        }
    }

    // Fluent alternative to the constructor; every setter returns this so calls can be chained
    // before build().
    public static final class Builder {
        /**
         * An int field, so leaving storeId() uncalled builds a query for store id 0 without any
         * error.
         */
        private int storeId;

        /**
         * Starts as absent, so unless active or activeInput is called, the request carries no
         * active variable at all.
         */
        private Input<Boolean> active = Input.absent();

        Builder() {
        }

        public Builder storeId(int storeId) {
            this.storeId = storeId;
            return this;
        }

        public Builder active(Boolean active) {
            // fromNullable marks the input as defined even for a null argument, so active(null)
            // sends an explicit null, whereas never calling this setter omits the variable.
            this.active = Input.fromNullable(active);
            return this;
        }

        /**
         * Lets a caller pass an Input directly, for example Input.absent() to clear an earlier
         * active(...) call; a null Input throws at once instead of when build() runs.
         */
        public Builder activeInput(Input<Boolean> active) {
            this.active = Utils.checkNotNull(active, "active == null");
            return this;
        }

        /**
         * Passes the current fields to the public constructor, so the builder can be reused and
         * each build() returns a new query with its own Variables.
         */
        public ProductStoreUserQuery build() {
            return new ProductStoreUserQuery(storeId, active);
        }
    }
}
