/*
 * Describes one GraphQL mutation for the Apollo client runtime: it records a promo log for a store
 * and reads back the new log's ID. Callers build it through Builder or the public constructor,
 * which packs the eight arguments into Variables. Variables exposes those arguments twice, as an
 * ordered value map and as a marshaller that writes them into the request. queryDocument() and
 * operationId() give the runtime the request text and its ID. parse() turns the response body into
 * Data through Data.Mapper, which hands the nested object to CreatePromolog.Mapper. Variables,
 * Data and CreatePromolog keep only final fields, so the last two can cache their string and hash
 * forms.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 7f1ddcfad8e5f02ce11cc8eece7ce701699b99abb5b3d88f78f784450274832b
 */
public final class CreatePromoLogMutation implements Mutation<CreatePromoLogMutation.Data, CreatePromoLogMutation.Data, CreatePromoLogMutation.Variables> {
    /**
     * Returned unchanged by operationId(); it is a constant string that does not depend on the
     * variables.
     */
    public static final String OPERATION_ID = "7f1ddcfad8e5f02ce11cc8eece7ce701699b99abb5b3d88f78f784450274832b";
    
    /**
     * Minified once at class load, so queryDocument() returns the same compacted text on every
     * call. The argument names in the createPromolog call match the keys that Variables puts in
     * its value map and marshaller. The two selected fields, __typename and promolog_id, are
     * exactly the two that CreatePromolog.Mapper reads.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation CreatePromoLog($store_id:Int!, $promo_type: String!, $promo_status: String, $promo_id:Int, $notes: String, $photo: String, $photos: [InPhoto], $photo_name:String) {\n"
                    + "  createPromolog(store_id:$store_id, promo_type:$promo_type, promo_status: $promo_status, promo_id:$promo_id, notes: $notes, photo:$photo, photo_name:$photo_name, photos:$photos) {\n"
                    + "    __typename\n"
                    + "    promolog_id\n"
                    + "  }\n"
                    + "}");

    /**
     * Anonymous constant whose name() matches the operation name in the document; every instance
     * shares it through name().
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "CreatePromoLog";
        }
    };

    private final CreatePromoLogMutation.Variables variables;

    /**
     * Takes every optional argument already wrapped in Input, so each carries its own defined
     * flag. The plain int store_id cannot be null and has no check. A null promo_type or a null
     * Input wrapper fails here with the given message.
     */
    public CreatePromoLogMutation(int store_id, @NotNull String promo_type,
                                  @NotNull Input<String> promo_status,
                                  @NotNull Input<Integer> promo_id, @NotNull Input<String> notes,
                                  @NotNull Input<String> photo, @NotNull Input<List<InPhoto>> photos,
                                  @NotNull Input<String> photo_name) {
        Utils.checkNotNull(promo_type, "promo_type == null");
        Utils.checkNotNull(promo_status, "promo_status == null");
        Utils.checkNotNull(promo_id, "promo_id == null");
        Utils.checkNotNull(notes, "notes == null");
        Utils.checkNotNull(photo, "photo == null");
        Utils.checkNotNull(photos, "photos == null");
        Utils.checkNotNull(photo_name, "photo_name == null");
        // All checks run first so Variables never receives a null wrapper; Variables then reads
        // each defined flag without guarding against null.
        variables = new Variables(store_id, promo_type, promo_status, promo_id, notes, photo, photos, photo_name);
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public CreatePromoLogMutation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<CreatePromoLogMutation.Data> responseFieldMapper() {
        // A new mapper per call; it holds only a nested CreatePromolog mapper, so nothing carries
        // over from one parse to the next.
        return new Data.Mapper();
    }

    /**
     * Entry point for callers who don't want to wrap every optional argument in Input themselves.
     */
    public static CreatePromoLogMutation.Builder builder() {
        return new CreatePromoLogMutation.Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<CreatePromoLogMutation.Data> parse(BufferedSource source,
                                                       ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Hands this operation to the library parser along with the adapters, so the parser can
        // reach responseFieldMapper() and build Data from the body.
        return SimpleOperationResponseParser.parse(
                source, this, scalarTypeAdapters
        );
    }

    @Override
    public Response<CreatePromoLogMutation.Data> parse(BufferedSource source) throws IOException {
        // Overload that uses the default scalar adapters; the response holds only String and Int
        // fields, so no custom adapter is needed.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public CreatePromoLogMutation.Data wrapData(CreatePromoLogMutation.Data data) {
        // Data is both the raw and the wrapped result type, so wrapping returns its argument
        // unchanged.
        return data;
    }

    /**
     * Holds the mutation's arguments in two parallel forms: the fields with their Input wrappers,
     * and valueMap, which keeps only values whose Input is defined. marshal() follows the same
     * defined rule, so an absent optional argument is left out of the request entirely. A defined
     * Input whose value is null is still passed on, with a null value.
     */
    public static final class Variables extends Operation.Variables {
        @SuppressWarnings("WeakerAccess")
        @NotNull
        private final Input<String> promo_status;
        @SuppressWarnings("WeakerAccess")
        @NotNull
        private final Input<Integer> promo_id;
        @SuppressWarnings("WeakerAccess")
        @NotNull
        private final Input<String> notes;
        @SuppressWarnings("WeakerAccess")
        @NotNull
        private final Input<String> photo;
        @SuppressWarnings("WeakerAccess")
        @NotNull
        private final Input<List<InPhoto>> photos;
        @SuppressWarnings("WeakerAccess")
        @NotNull
        private final Input<String> photo_name;
        @SuppressWarnings("WeakerAccess")
        private final int store_id;
        @SuppressWarnings("WeakerAccess")
        @NotNull
        private final String promo_type;
        /**
         * Insertion-ordered, so store_id and promo_type always come first, followed by whichever
         * optional values are defined, in declaration order. It is transient, so default Java
         * serialization skips it.
         */
        @SuppressWarnings("WeakerAccess")
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Package-private, so outside code reaches it only through the checked constructor or
         * Builder.
         */
        Variables(int store_id, @NotNull String promo_type, @NotNull Input<String> promo_status,
                  @NotNull Input<Integer> promo_id, @NotNull Input<String> notes,
                  @NotNull Input<String> photo, @NotNull Input<List<InPhoto>> photos,
                  @NotNull Input<String> photo_name) {
            this.store_id = store_id;
            this.promo_type = promo_type;
            this.promo_status = promo_status;
            this.promo_id = promo_id;
            this.notes = notes;
            this.photo = photo;
            this.photos = photos;
            this.photo_name = photo_name;
            // store_id and promo_type are required by the document, so they are always entered; an
            // int store_id never set in Builder arrives here as 0.
            this.valueMap.put("store_id", store_id);
            this.valueMap.put("promo_type", promo_type);
            // Example: with only store_id 5 and promo_type set, every optional Input is absent and
            // the map ends with two entries. A notes Input that is defined but holds null would
            // add a third entry, notes, mapped to null.
            if (promo_status.defined) {
                this.valueMap.put("promo_status", promo_status.value);
            }
            if (promo_id.defined) {
                this.valueMap.put("promo_id", promo_id.value);
            }
            if (notes.defined) {
                this.valueMap.put("notes", notes.value);
            }
            if (photo.defined) {
                this.valueMap.put("photo", photo.value);
            }
            if (photos.defined) {
                this.valueMap.put("photos", photos.value);
            }
            if (photo_name.defined) {
                this.valueMap.put("photo_name", photo_name.value);
            }
        }

        public int store_id() {
            return store_id;
        }

        public @NotNull String promo_type() {
            return promo_type;
        }

        public @NotNull Input<String> promo_status() {
            return promo_status;
        }

        public @NotNull Input<Integer> promo_id() {
            return promo_id;
        }

        public @NotNull Input<String> notes() {
            return notes;
        }

        public @NotNull Input<String> photo() {
            return photo;
        }

        public @NotNull Input<List<InPhoto>> photos() {
            return photos;
        }

        public @NotNull Input<String> photo_name() {
            return photo_name;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view over the live map; callers cannot add or drop entries, and the map is
            // only filled in the constructor, so the view does not change afterwards.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            // Writes the same keys the value map holds, in the same order, with typed writer
            // calls. store_id and promo_id go through writeInt, photos through writeList, and the
            // rest as strings.
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeInt("store_id", store_id);
                    writer.writeString("promo_type", promo_type);
                    if (promo_status.defined) {
                        writer.writeString("promo_status", promo_status.value);
                    }
                    if (promo_id.defined) {
                        writer.writeInt("promo_id", promo_id.value);
                    }
                    if (notes.defined) {
                        writer.writeString("notes", notes.value);
                    }
                    if (photo.defined) {
                        writer.writeString("photo", photo.value);
                    }
                    if (photos.defined) {
                        // A defined photos Input with a null list is written as a null list.
                        // Otherwise each InPhoto is written through its own marshaller, and a null
                        // element becomes a null item rather than being skipped.
                        writer.writeList("photos", photos.value != null ? new InputFieldWriter.ListWriter() {
                            @Override
                            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                                for (InPhoto $item : photos.value) {
                                    listItemWriter.writeObject($item != null ? $item.marshaller() : null);
                                }
                            }
                        } : null);
                    }
                    if (photo_name.defined) {
                        writer.writeString("photo_name", photo_name.value);
                    }
                }
            };
        }
    }

    /**
     * Mutable staging area for the arguments. Every optional field starts as Input.absent(), so an
     * argument that is never set is left out of the request rather than sent as null. Each setter
     * returns this for chaining, and a later call to either setter form for the same argument
     * replaces the earlier one.
     */
    public static final class Builder {
        /**
         * Primitive with no absent state: if store_id() is never called, build() passes 0.
         */
        private int store_id;

        private String promo_type;

        private Input<String> promo_status = Input.absent();

        private Input<Integer> promo_id = Input.absent();

        private Input<String> notes = Input.absent();

        private Input<String> photo = Input.absent();

        private Input<List<InPhoto>> photos = Input.absent();

        private Input<String> photo_name = Input.absent();

        Builder() {
        }

        public CreatePromoLogMutation.Builder store_id(int store_id) {
            this.store_id = store_id;
            return this;
        }

        public CreatePromoLogMutation.Builder promo_type(@NotNull String promo_type) {
            this.promo_type = promo_type;
            return this;
        }

        /**
         * The plain setters wrap the given value with Input.fromNullable. To pass an Input built
         * some other way, such as one left absent, use the matching setter whose name ends in
         * Input, below.
         */
        public CreatePromoLogMutation.Builder promo_status(@Nullable String promo_status) {
            this.promo_status = Input.fromNullable(promo_status);
            return this;
        }

        public CreatePromoLogMutation.Builder promo_id(@Nullable Integer promo_id) {
            this.promo_id = Input.fromNullable(promo_id);
            return this;
        }

        public CreatePromoLogMutation.Builder notes(@Nullable String notes) {
            this.notes = Input.fromNullable(notes);
            return this;
        }

        public CreatePromoLogMutation.Builder photo(@Nullable String photo) {
            this.photo = Input.fromNullable(photo);
            return this;
        }

        public CreatePromoLogMutation.Builder photos(@Nullable List<InPhoto> photos) {
            this.photos = Input.fromNullable(photos);
            return this;
        }

        public CreatePromoLogMutation.Builder photo_name(@Nullable String photo_name) {
            this.photo_name = Input.fromNullable(photo_name);
            return this;
        }

        /**
         * Sets the input for {@link Variables#promo_status} (can be explicitly set to null).
         */
        public CreatePromoLogMutation.Builder promo_statusInput(@NotNull Input<String> promo_status) {
            // Unlike the plain setter, this rejects a null wrapper at once; the wrapper itself
            // decides whether the argument is absent or an explicit null.
            this.promo_status = Utils.checkNotNull(promo_status, "promo_status == null");
            return this;
        }

        /**
         * Sets the input for {@link Variables#promo_id} (can be explicitly set to null).
         */
        public CreatePromoLogMutation.Builder promo_idInput(@NotNull Input<Integer> promo_id) {
            this.promo_id = Utils.checkNotNull(promo_id, "promo_id == null");
            return this;
        }

        /**
         * Sets the input for {@link Variables#notes} (can be explicitly set to null).
         */
        public CreatePromoLogMutation.Builder notesInput(@NotNull Input<String> notes) {
            this.notes = Utils.checkNotNull(notes, "notes == null");
            return this;
        }

        /**
         * Sets the input for {@link Variables#photo} (can be explicitly set to null).
         */
        public CreatePromoLogMutation.Builder photoInput(@NotNull Input<String> photo) {
            this.photo = Utils.checkNotNull(photo, "photo == null");
            return this;
        }

        /**
         * Sets the input for {@link Variables#photos} (can be explicitly set to null).
         */
        public CreatePromoLogMutation.Builder photosInput(@NotNull Input<List<InPhoto>> photos) {
            this.photos = Utils.checkNotNull(photos, "photos == null");
            return this;
        }

        /**
         * Sets the input for {@link Variables#photo_name} (can be explicitly set to null).
         */
        public CreatePromoLogMutation.Builder photo_nameInput(@NotNull Input<String> photo_name) {
            this.photo_name = Utils.checkNotNull(photo_name, "photo_name == null");
            return this;
        }

        /**
         * Only promo_type is checked here, as the one required reference. store_id is an int, and
         * the optional Inputs start non-null; the constructor checks them again anyway.
         */
        public CreatePromoLogMutation build() {
            Utils.checkNotNull(promo_type, "promo_type == null");
            return new CreatePromoLogMutation(store_id, promo_type, promo_status, promo_id, notes, photo, photos, photo_name);
        }
    }

    /**
     * Root of the response: a single nullable createPromolog object.
     */
    public static class Data implements Operation.Data {
        /**
         * One field descriptor whose argument map ties each of the eight mutation arguments to the
         * variable of the same name, matching the call in QUERY_DOCUMENT. The true flag marks the
         * field as optional, which is why Data accepts null for it. Both the marshaller and Mapper
         * read this descriptor at index 0.
         */
        static final ResponseField[] $responseFields = {

                ResponseField.forObject("createPromolog", "createPromolog", new UnmodifiableMapBuilder<String, Object>(8)
                        .put("store_id", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "store_id")
                                .build())
                        .put("promo_type", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "promo_type")
                                .build())
                        .put("promo_status", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "promo_status")
                                .build())
                        .put("promo_id", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "promo_id")
                                .build())
                        .put("notes", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "notes")
                                .build())
                        .put("photo", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "photo")
                                .build())
                        .put("photo_name", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "photo_name")
                                .build())
                        .put("photos", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "photos")
                                .build())
                        .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        final @Nullable
        CreatePromolog createPromolog;

        /**
         * Caches for toString() and hashCode(). Being volatile, each cache field is seen whole by
         * other threads. Because createPromolog is final, a race only computes the same result
         * twice.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(@Nullable CreatePromolog createPromolog) {
            this.createPromolog = createPromolog;
        }

        /**
         * Post a new promo log
         */
        public @Nullable
        CreatePromolog createPromolog() {
            return this.createPromolog;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null createPromolog is written as a null object rather than calling a
                    // marshaller on it.
                    writer.writeObject($responseFields[0], Data.this.createPromolog != null ? Data.this.createPromolog.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built on first call and reused; the nested object's toString() caches too, so later
            // calls cost one field read.
            if ($toString == null) {
                $toString = "Data{"
                        + "createPromolog=" + createPromolog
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
                // Null-aware comparison: two Data are equal when neither holds a createPromolog or
                // when the nested objects are equal by value.
                return (this.createPromolog == null) ? (that.createPromolog == null) : this.createPromolog.equals(that.createPromolog);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // $hashCode is stored before the flag is set; since both are volatile, a thread that
            // sees the flag true also sees the stored hash. Example: with createPromolog null, h
            // becomes 1 * 1000003 ^ 0 = 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (createPromolog == null) ? 0 : createPromolog.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Reused for every response this mapper reads; it holds no fields, so reuse carries no
             * state between reads.
             */
            final CreatePromolog.Mapper createPromologFieldMapper = new CreatePromolog.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // Reads the nested object described by $responseFields[0] and hands its fields to
                // the CreatePromolog mapper; the result may be null since the field is declared
                // optional.
                final CreatePromolog createPromolog = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreatePromolog>() {
                    @Override
                    public CreatePromolog read(ResponseReader reader) {
                        return createPromologFieldMapper.map(reader);
                    }
                });
                return new Data(createPromolog);
            }
        }
    }

    /**
     * Post a new promo log
     */
    public static class CreatePromolog {
        /**
         * Order matters: marshaller() and Mapper both expect __typename at index 0 and promolog_id
         * at index 1. Both fields are declared non-optional, matching the non-null __typename and
         * the primitive promolog_id.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
                , ResponseField.forInt("promolog_id", "promolog_id", null, false, Collections.<ResponseField.Condition>emptyList())
        };

        final @NotNull
        String __typename;

        final int promolog_id;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public CreatePromolog(@NotNull String __typename, int promolog_id) {
            // A response missing __typename fails here rather than producing an object with a null
            // name; equals() and hashCode() dereference it without a check.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.promolog_id = promolog_id;
        }

        public @NotNull
        String __typename() {
            return this.__typename;
        }

        /**
         * The new promo log ID
         */
        public int promolog_id() {
            return this.promolog_id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes the two fields in descriptor order, mirroring what Mapper reads, so
                    // marshalling a parsed object reproduces the same fields.
                    writer.writeString($responseFields[0], CreatePromolog.this.__typename);
                    writer.writeInt($responseFields[1], CreatePromolog.this.promolog_id);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "CreatePromolog{"
                        + "__typename=" + __typename + ", "
                        + "promolog_id=" + promolog_id
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof CreatePromolog) {
                CreatePromolog that = (CreatePromolog) o;
                // Value equality on both fields; __typename is dereferenced directly because the
                // constructor rejects null.
                return this.__typename.equals(that.__typename)
                        && this.promolog_id == that.promolog_id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same caching scheme as Data. Worked form: h = ((1 * 1000003) ^
            // __typename.hashCode()) * 1000003 ^ promolog_id, in int arithmetic where overflow
            // simply wraps.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= promolog_id;
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<CreatePromolog> {
            @Override
            public CreatePromolog map(ResponseReader reader) {
                // Reads both fields by their descriptors in index order; the constructor then
                // rejects a null __typename.
                final String __typename = reader.readString($responseFields[0]);
                final int promolog_id = reader.readInt($responseFields[1]);
                return new CreatePromolog(__typename, promolog_id);
            }
        }
    }
}
