package backend;

import com.google.gson.reflect.TypeToken;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphqlErrorBuilder;
import graphql.execution.DataFetcherResult;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The GraphQL side of the server (graphql-java over schema.graphqls). */
final class Graph {
    private final State s;
    private final GraphQL graphQL;

    Graph(State state) {
        this.s = state;
        GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(schemaText()), wiring());
        graphQL = GraphQL.newGraphQL(schema).build();
    }

    private static String schemaText() {
        try (InputStream in = Graph.class.getResourceAsStream("/backend/schema.graphqls")) {
            if (in != null) return new String(Http.readAll(in), StandardCharsets.UTF_8);
            return new String(Files.readAllBytes(Paths.get("stubs", "backend", "backend", "schema.graphqls")), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("schema.graphqls not found", e);
        }
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> execute(Map<String, Object> request, Map<String, Object> user) {
        Map<String, Object> vars = request.get("variables") instanceof Map ? (Map<String, Object>) request.get("variables") : new LinkedHashMap<>();
        ExecutionInput.Builder in = ExecutionInput.newExecutionInput()
                .query(State.str(request.get("query")))
                .variables(vars)
                .graphQLContext(Collections.singletonMap("user", user));
        if (request.get("operationName") != null) in.operationName(State.str(request.get("operationName")));
        ExecutionResult result;
        synchronized (s) {
            result = graphQL.execute(in.build());
        }
        return result.toSpecification();
    }

    /** Reads a GraphQL multipart request (parts operations, map, files) into {query, variables, operationName}. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> multipartRequest(Received r) {
        String ops = r.fields.get("operations");
        if (ops == null) return null;
        Map<String, Object> request = Backend.GSON.fromJson(ops, new TypeToken<Map<String, Object>>() { }.getType());
        String mapText = r.fields.get("map");
        if (mapText == null) return request;
        Map<String, List<String>> map = Backend.GSON.fromJson(mapText, new TypeToken<Map<String, List<String>>>() { }.getType());
        for (Map.Entry<String, List<String>> e : map.entrySet()) {
            List<Received.Part> files = r.parts(e.getKey());
            if (files.isEmpty()) continue;
            for (String path : e.getValue()) setPath(request, path.split("\\."), files.get(0));
        }
        return request;
    }

    @SuppressWarnings("unchecked")
    private static void setPath(Object root, String[] path, Object value) {
        Object cur = root;
        for (int i = 0; i < path.length; i++) {
            boolean last = i == path.length - 1;
            String key = path[i];
            if (cur instanceof Map) {
                Map<String, Object> m = (Map<String, Object>) cur;
                if (last) m.put(key, value);
                else cur = m.get(key);
            } else if (cur instanceof List) {
                List<Object> l = (List<Object>) cur;
                int idx = Integer.parseInt(key);
                if (last) l.set(idx, value);
                else cur = l.get(idx);
            } else {
                return;
            }
        }
    }

    // ------------------------------------------------------------------ scalars

    private static final GraphQLScalarType BIG_INT = GraphQLScalarType.newScalar().name("BigInt").coercing(new Coercing<Object, Object>() {
        @Override
        public Object serialize(Object o) {
            try {
                BigDecimal d = new BigDecimal(String.valueOf(o));
                return d.stripTrailingZeros().scale() <= 0 ? (Object) d.longValueExact() : d;
            } catch (RuntimeException e) {
                throw new CoercingSerializeException("Not a BigInt: " + o);
            }
        }

        @Override
        public Object parseValue(Object o) {
            try {
                return new BigDecimal(String.valueOf(o).trim()).longValueExact();
            } catch (RuntimeException e) {
                throw new CoercingParseValueException("Not a BigInt: " + o);
            }
        }

        @Override
        public Object parseLiteral(Object o) {
            if (o instanceof IntValue) return ((IntValue) o).getValue().longValue();
            if (o instanceof StringValue) return parseValue(((StringValue) o).getValue());
            throw new CoercingParseLiteralException("Not a BigInt");
        }
    }).build();

    private static final GraphQLScalarType DATE = GraphQLScalarType.newScalar().name("Date").coercing(new Coercing<Object, Object>() {
        @Override
        public Object serialize(Object o) {
            if (o instanceof Number) return State.iso(((Number) o).longValue());
            if (o instanceof java.util.Date) return State.iso(((java.util.Date) o).getTime());
            return String.valueOf(o);
        }

        @Override
        public Object parseValue(Object o) {
            if (o instanceof Number) return State.iso(((Number) o).longValue());
            return String.valueOf(o);
        }

        @Override
        public Object parseLiteral(Object o) {
            if (o instanceof StringValue) return ((StringValue) o).getValue();
            if (o instanceof IntValue) return State.iso(((IntValue) o).getValue().longValue());
            throw new CoercingParseLiteralException("Not a Date");
        }
    }).build();

    private static final GraphQLScalarType UPLOAD = GraphQLScalarType.newScalar().name("Upload").coercing(new Coercing<Object, Object>() {
        @Override
        public Object serialize(Object o) {
            return o instanceof Received.Part ? ((Received.Part) o).filename : String.valueOf(o);
        }

        @Override
        public Object parseValue(Object o) {
            if (o instanceof Received.Part) return o;
            throw new CoercingParseValueException("Upload expects a file part of a multipart request");
        }

        @Override
        public Object parseLiteral(Object o) {
            throw new CoercingParseLiteralException("Upload must be a variable");
        }
    }).build();

    // ------------------------------------------------------------------ wiring

    private static Map<String, Object> user(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get("user");
    }

    private static DataFetcherResult<Object> fail(DataFetchingEnvironment env, String message) {
        return DataFetcherResult.newResult().error(GraphqlErrorBuilder.newError(env).message(message).build()).build();
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean mine(Map<String, Object> rec, Map<String, Object> user) {
        return same(rec.get("user_id"), user.get("id"));
    }

    private static <T> DataFetcher<T> src(java.util.function.Function<Map<String, Object>, T> f) {
        return env -> f.apply(env.getSource());
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list, String key) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get(key))).reversed());
        return out;
    }

    private RuntimeWiring wiring() {
        return RuntimeWiring.newRuntimeWiring()
                .scalar(BIG_INT).scalar(DATE).scalar(UPLOAD)
                .type(queries())
                .type(mutations())
                .type(TypeRuntimeWiring.newTypeWiring("ProductStore")
                        .dataFetcher("stores", src(ps -> s.store(ps.get("store_id"))))
                        .dataFetcher("products", src(ps -> s.product(ps.get("product_id"))))
                        .dataFetcher("salesrecord", src(ps -> ps.get("productstore_id") == null ? null : s.latestSalesRecord(ps.get("productstore_id")))))
                .type(TypeRuntimeWiring.newTypeWiring("Product")
                        .dataFetcher("subgroups", src(p -> s.subgroup(p.get("subgroup_id")))))
                .type(TypeRuntimeWiring.newTypeWiring("Subgroup")
                        .dataFetcher("groups", src(sg -> s.group(sg.get("group_id")))))
                .type(TypeRuntimeWiring.newTypeWiring("Group")
                        .dataFetcher("subgroups", src(g -> subgroupsOf(g.get("group_id")))))
                .type(TypeRuntimeWiring.newTypeWiring("SalesRecord")
                        .dataFetcher("changetypes", src(r -> s.changetype(r.get("changetype_id"))))
                        .dataFetcher("productstores", src(r -> s.productstore(r.get("productstore_id"))))
                        .dataFetcher("users", src(r -> s.userById(r.get("user_id")))))
                .type(TypeRuntimeWiring.newTypeWiring("ProductHistory")
                        .dataFetcher("productstores", src(r -> s.productstore(r.get("productstore_id"))))
                        .dataFetcher("users", src(r -> s.userById(r.get("user_id")))))
                .type(TypeRuntimeWiring.newTypeWiring("FormRecord")
                        .dataFetcher("forms", src(r -> s.form(r.get("form_id"))))
                        .dataFetcher("stores", src(r -> s.store(r.get("store_id")))))
                .type(TypeRuntimeWiring.newTypeWiring("ProductOrder")
                        .dataFetcher("productstores", src(r -> s.productstore(r.get("productstore_id")))))
                .type(TypeRuntimeWiring.newTypeWiring("Order")
                        .dataFetcher("store", src(r -> s.store(r.get("store_id")))))
                .type(TypeRuntimeWiring.newTypeWiring("PromoLog")
                        .dataFetcher("users", src(r -> s.userById(r.get("user_id"))))
                        .dataFetcher("store", src(r -> s.store(r.get("store_id"))))
                        .dataFetcher("promo", src(r -> promoView(s.promo(r.get("promo_id"))))))
                .type(TypeRuntimeWiring.newTypeWiring("Promo")
                        .dataFetcher("groups", src(this::groupsOfPromo))
                        .dataFetcher("promologs", env -> promologsOf(env.<Map<String, Object>>getSource().get("promo_id"), user(env))))
                .type(TypeRuntimeWiring.newTypeWiring("Planogram")
                        .dataFetcher("user", src(r -> s.userById(r.get("user_id"))))
                        .dataFetcher("store", src(r -> s.store(r.get("store_id")))))
                .build();
    }

    private List<Map<String, Object>> subgroupsOf(Object groupId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sg : s.subgroups) if (same(sg.get("group_id"), groupId)) out.add(sg);
        return out;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> groupsOfPromo(Map<String, Object> promo) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : (List<Object>) promo.getOrDefault("group_ids", Collections.emptyList())) {
            Map<String, Object> g = s.group(id);
            if (g != null) out.add(g);
        }
        return out;
    }

    private List<Map<String, Object>> promologsOf(Object promoId, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : s.promologs) if (same(l.get("promo_id"), promoId) && mine(l, user)) out.add(l);
        return newestFirst(out, "created_at");
    }

    private Map<String, Object> promoView(Map<String, Object> promo) {
        if (promo == null) return null;
        Map<String, Object> v = new LinkedHashMap<>(promo);
        v.put("start_date", State.iso(startOfDay(State.num(promo.get("start_days")).intValue())));
        v.put("end_date", State.iso(endOfDay(State.num(promo.get("end_days")).intValue())));
        return v;
    }

    private static long startOfDay(int days) {
        return java.time.LocalDate.now(State.zone()).plusDays(days).atStartOfDay(State.zone()).toInstant().toEpochMilli();
    }

    private static long endOfDay(int days) {
        return startOfDay(days + 1) - 1;
    }

    private static long parseIso(Object iso) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return f.parse(String.valueOf(iso)).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ queries

    private TypeRuntimeWiring.Builder queries() {
        return TypeRuntimeWiring.newTypeWiring("Query")
                .dataFetcher("productstoreByStoreId", env -> {
                    List<Map<String, Object>> out = new ArrayList<>();
                    Boolean active = env.getArgument("active");
                    for (Map<String, Object> ps : s.productstores) {
                        Map<String, Object> p = s.product(ps.get("product_id"));
                        if (same(ps.get("store_id"), env.getArgument("store_id")) && p != null
                                && same(p.get("subgroup_id"), env.getArgument("subgroup_id"))
                                && (active == null || active.equals(State.truthy(ps.get("active"))))) {
                            out.add(ps);
                        }
                    }
                    return out;
                })
                .dataFetcher("productStoreUserByStoreId", env -> {
                    List<Map<String, Object>> out = new ArrayList<>();
                    Boolean active = env.getArgument("active");
                    for (Map<String, Object> ps : s.productstores) {
                        Map<String, Object> p = s.product(ps.get("product_id"));
                        if (same(ps.get("store_id"), env.getArgument("store_id")) && p != null
                                && same(p.get("principal_id"), user(env).get("principal_id"))
                                && (active == null || active.equals(State.truthy(ps.get("active"))))) {
                            out.add(ps);
                        }
                    }
                    return out;
                })
                .dataFetcher("productstoreById", env -> s.productstore(env.getArgument("productstore_id")))
                .dataFetcher("productByBarcode", env -> {
                    String barcode = env.getArgument("barcode");
                    String principal = env.getArgument("principal_id");
                    Object storeId = env.getArgument("store_id");
                    for (Map<String, Object> p : s.products) {
                        if (!same(p.get("barcode"), barcode) || (principal != null && !same(p.get("principal_id"), principal))) continue;
                        for (Map<String, Object> ps : s.productstores) {
                            if (same(ps.get("product_id"), p.get("product_id")) && same(ps.get("store_id"), storeId)) return ps;
                        }
                        Map<String, Object> unassigned = new LinkedHashMap<>();
                        unassigned.put("productstore_id", null);
                        unassigned.put("product_id", p.get("product_id"));
                        unassigned.put("store_id", storeId);
                        unassigned.put("distributor_price_local", p.get("distributor_price_global"));
                        unassigned.put("bottomstock_local", p.get("bottomstock_global"));
                        return unassigned;
                    }
                    return fail(env, "Produk dengan barcode " + barcode + " tidak ditemukan");
                })
                .dataFetcher("changetype", env -> {
                    Boolean active = env.getArgument("active");
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> c : s.changetypes) {
                        if (active == null || active.equals(State.truthy(c.get("active")))) out.add(c);
                    }
                    return out;
                })
                .dataFetcher("groupByPrincipalId", env -> {
                    Boolean active = env.getArgument("active");
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> g : s.groups) {
                        if (same(g.get("principal_id"), env.getArgument("principal_id"))
                                && (active == null || active.equals(State.truthy(g.get("active"))))) {
                            out.add(g);
                        }
                    }
                    return out;
                })
                .dataFetcher("subgroupByGroupId", env -> subgroupsOf(env.getArgument("group_id")))
                .dataFetcher("getUpdateStockHistories", env -> {
                    Object psId = env.getArgument("productstore_id");
                    boolean own = Boolean.TRUE.equals(env.getArgument("my_own_data"));
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> r : s.salesrecords) {
                        if (psId != null && !same(r.get("productstore_id"), psId)) continue;
                        if ((own || psId == null) && !mine(r, user(env))) continue;
                        out.add(r);
                    }
                    return newestFirst(out, "created_at");
                })
                .dataFetcher("producthistories", env -> {
                    Object psId = env.getArgument("productstore_id");
                    boolean own = Boolean.TRUE.equals(env.getArgument("my_own_data"));
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> r : s.producthistories) {
                        if (psId != null && !same(r.get("productstore_id"), psId)) continue;
                        if ((own || psId == null) && !mine(r, user(env))) continue;
                        out.add(r);
                    }
                    return newestFirst(out, "created_at");
                })
                .dataFetcher("getTargetUserSalesRecords", env -> {
                    String category = env.getArgument("periodCategory");
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> t : s.targets) {
                        long start = startOfDay(State.num(t.get("start_days")).intValue());
                        long end = endOfDay(State.num(t.get("end_days")).intValue());
                        if (category != null && !category.equals(s.periodOf(start, end))) continue;
                        out.add(targetView(t, start, end, user(env)));
                    }
                    return out;
                })
                .dataFetcher("orderByUser", env -> {
                    Object storeId = env.getArgument("store_id");
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> o : s.orders) {
                        if (mine(o, user(env)) && (storeId == null || same(o.get("store_id"), storeId))) out.add(o);
                    }
                    return newestFirst(out, "created_at");
                })
                .dataFetcher("promologByUser", env -> {
                    List<String> types = env.getArgument("promo_type");
                    Object storeId = env.getArgument("store_id");
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> l : s.promologs) {
                        if (!mine(l, user(env))) continue;
                        if (types != null && !types.isEmpty() && !types.contains(State.str(l.get("promo_type")))) continue;
                        if (storeId != null && !same(l.get("store_id"), storeId)) continue;
                        out.add(l);
                    }
                    return newestFirst(out, "created_at");
                })
                .dataFetcher("getPromos", env -> {
                    String category = env.getArgument("periodCategory");
                    Object storeId = env.getArgument("store_id");
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> p : s.promos) {
                        long start = startOfDay(State.num(p.get("start_days")).intValue());
                        long end = endOfDay(State.num(p.get("end_days")).intValue());
                        if (category != null && !category.equals(s.periodOf(start, end))) continue;
                        List<?> stores = (List<?>) p.getOrDefault("store_ids", Collections.emptyList());
                        boolean atStore = stores.isEmpty() || storeId == null;
                        for (Object id : stores) atStore |= same(id, storeId);
                        if (atStore) out.add(promoView(p));
                    }
                    return out;
                })
                .dataFetcher("planogramByUser", env -> {
                    Object storeId = env.getArgument("store_id");
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> p : s.planograms) {
                        if (mine(p, user(env)) && (storeId == null || same(p.get("store_id"), storeId))) out.add(p);
                    }
                    return newestFirst(out, "created_at");
                })
                .dataFetcher("getFormRecordsByUser", env -> {
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> f : s.formrecords) if (mine(f, user(env))) out.add(f);
                    return newestFirst(out, "created_at");
                });
    }

    /** A target with its achievement: the user's sales records (or form records) inside its period. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> targetView(Map<String, Object> t, long start, long end, Map<String, Object> user) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("target_id", t.get("target_id"));
        v.put("target_name", t.get("target_name"));
        v.put("target_type", t.get("target_type"));
        v.put("stores", t.get("store_id") == null ? null : s.store(t.get("store_id")));
        v.put("target_destination", t.get("target_destination"));
        v.put("target_start_date", State.iso(start));
        v.put("target_end_date", State.iso(end));
        v.put("form_id", t.get("form_id"));
        v.put("amount", t.get("amount"));
        List<Object> subgroupIds = (List<Object>) t.getOrDefault("subgroup_ids", Collections.emptyList());
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> r : s.salesrecords) {
            if (!mine(r, user) || !same(r.get("salestype"), t.get("target_type"))) continue;
            long at = parseIso(r.get("created_at"));
            if (at < start || at > end) continue;
            Map<String, Object> ps = s.productstore(r.get("productstore_id"));
            if (ps == null || (t.get("store_id") != null && !same(ps.get("store_id"), t.get("store_id")))) continue;
            Map<String, Object> p = s.product(ps.get("product_id"));
            if (!subgroupIds.isEmpty() && (p == null || subgroupIds.stream().noneMatch(id -> same(id, p.get("subgroup_id"))))) continue;
            records.add(r);
        }
        v.put("salesrecords", newestFirst(records, "created_at"));
        List<Map<String, Object>> forms = new ArrayList<>();
        if (t.get("form_id") != null) {
            for (Map<String, Object> f : s.formrecords) {
                long at = parseIso(f.get("created_at"));
                if (mine(f, user) && same(f.get("form_id"), t.get("form_id")) && at >= start && at <= end
                        && (t.get("store_id") == null || same(f.get("store_id"), t.get("store_id")))) {
                    forms.add(f);
                }
            }
        }
        v.put("formrecords", newestFirst(forms, "created_at"));
        return v;
    }

    // ------------------------------------------------------------------ mutations

    private TypeRuntimeWiring.Builder mutations() {
        return TypeRuntimeWiring.newTypeWiring("Mutation")
                .dataFetcher("createProductstore", this::createProductstore)
                .dataFetcher("changeProductstorePrice", this::changePrice)
                .dataFetcher("createPlanogram", this::createPlanogram)
                .dataFetcher("createOrderProductOrder", this::createOrder)
                .dataFetcher("createPromolog", this::createPromolog)
                .dataFetcher("updateStock", env -> {
                    Object r = applyStock(user(env), env.getArgument("productstore_id"), env.getArgument("changetype_id"),
                            env.getArgument("salestype"), env.getArgument("amount_changed"), null);
                    return r instanceof String ? fail(env, (String) r) : r;
                })
                .dataFetcher("updateStockBatch", env -> {
                    List<Map<String, Object>> data = env.getArgument("data");
                    List<Map<String, Object>> succeed = new ArrayList<>();
                    List<Map<String, Object>> failed = new ArrayList<>();
                    for (Map<String, Object> item : data == null ? Collections.<Map<String, Object>>emptyList() : data) {
                        Object r = applyStock(user(env), item.get("productstore_id"), item.get("changetype_id"),
                                item.get("salestype"), item.get("amount_changed"), item.get("device_time"));
                        Map<String, Object> out = new LinkedHashMap<>();
                        out.put("productstore_id", item.get("productstore_id"));
                        out.put("device_time", item.get("device_time"));
                        if (r instanceof String) {
                            out.put("message", r);
                            failed.add(out);
                        } else {
                            succeed.add(out);
                        }
                    }
                    Map<String, Object> res = new LinkedHashMap<>();
                    res.put("succeed", succeed);
                    res.put("failed", failed);
                    return res;
                });
    }

    /** Applies one stock change; answers the new sales record, or an error message. */
    private Object applyStock(Map<String, Object> user, Object psId, Object changetypeId, Object salestype, Object amount, Object deviceTime) {
        Map<String, Object> ps = s.productstore(psId);
        if (ps == null) return "Produk toko " + psId + " tidak ditemukan";
        String type = salestype == null ? "" : String.valueOf(salestype).toLowerCase(Locale.ROOT);
        if (!type.equals("in") && !type.equals("out")) return "Jenis perubahan stok harus in atau out";
        if (amount == null || State.num(amount).intValue() < 0) return "Jumlah perubahan stok tidak valid";
        int qty = State.num(amount).intValue();
        if (changetypeId != null) {
            Map<String, Object> ct = s.changetype(changetypeId);
            if (ct == null || !State.truthy(ct.get("active"))) return "Tipe perubahan stok tidak ditemukan";
        }
        int current = State.num(ps.get("product_qty")).intValue();
        if (type.equals("out") && qty > current) return "Stok " + current + " tidak cukup untuk mengurangi " + qty;
        ps.put("product_qty", type.equals("in") ? current + qty : current - qty);
        String now = State.iso(System.currentTimeMillis());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("salesrecord_id", s.nextId());
        r.put("productstore_id", ps.get("productstore_id"));
        r.put("salestype", type);
        r.put("changetype_id", changetypeId == null ? null : State.num(changetypeId).intValue());
        r.put("created_at", now);
        r.put("device_time", deviceTime == null ? now : String.valueOf(deviceTime));
        r.put("store_price", State.num(ps.get("store_price")).intValue());
        r.put("distributor_price", State.num(ps.get("distributor_price_local")).intValue());
        r.put("amount_changed", qty);
        r.put("user_id", user.get("id"));
        s.salesrecords.add(r);
        return r;
    }

    private Object createProductstore(DataFetchingEnvironment env) {
        List<Map<String, Object>> input = env.getArgument("input");
        if (input == null || input.isEmpty()) return fail(env, "Tidak ada produk yang didaftarkan");
        for (Map<String, Object> in : input) {
            if (s.product(in.get("product_id")) == null) return fail(env, "Produk " + in.get("product_id") + " tidak ditemukan");
            if (s.store(in.get("store_id")) == null) return fail(env, "Toko " + in.get("store_id") + " tidak ditemukan");
            for (Map<String, Object> ps : s.productstores) {
                if (same(ps.get("product_id"), in.get("product_id")) && same(ps.get("store_id"), in.get("store_id"))) {
                    return fail(env, "Produk sudah terdaftar di toko ini");
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> in : input) {
            Map<String, Object> p = s.product(in.get("product_id"));
            int id = 0;
            for (Map<String, Object> ps : s.productstores) id = Math.max(id, State.num(ps.get("productstore_id")).intValue());
            Map<String, Object> ps = new LinkedHashMap<>();
            ps.put("productstore_id", id + 1);
            ps.put("product_id", p.get("product_id"));
            ps.put("store_id", State.num(in.get("store_id")).intValue());
            ps.put("product_qty", in.get("product_qty") == null ? 0 : in.get("product_qty"));
            ps.put("store_price", in.get("store_price"));
            ps.put("distributor_price_local", in.get("distributor_price_local") != null ? in.get("distributor_price_local") : p.get("distributor_price_global"));
            ps.put("bottomstock_local", in.get("bottomstock_local") != null ? in.get("bottomstock_local") : p.get("bottomstock_global"));
            ps.put("description", in.get("description"));
            ps.put("active", true);
            s.productstores.add(ps);
            out.add(ps);
        }
        return out;
    }

    private Object changePrice(DataFetchingEnvironment env) {
        Map<String, Object> ps = s.productstore(env.getArgument("productstore_id"));
        if (ps == null) return fail(env, "Produk toko tidak ditemukan");
        Object after = env.getArgument("price_after");
        if (after == null) return fail(env, "Harga baru harus diisi");
        long price = State.num(after).longValue();
        Object distributor = ps.get("distributor_price_local") != null ? ps.get("distributor_price_local")
                : s.product(ps.get("product_id")).get("distributor_price_global");
        if (distributor != null && price < State.num(distributor).longValue()) return fail(env, "Harga tidak boleh di bawah harga distributor");
        if (ps.get("store_price") != null && price == State.num(ps.get("store_price")).longValue()) return fail(env, "Harga baru sama dengan harga sekarang");
        String photo = env.getArgument("photo");
        String photoName = env.getArgument("photo_name");
        String url = null;
        if (photo != null && !photo.isEmpty()) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(photo.contains(",") ? photo.substring(photo.indexOf(',') + 1) : photo);
            } catch (IllegalArgumentException e) {
                return fail(env, "Foto tidak valid");
            }
            String name = photoName == null || photoName.isEmpty() ? "price-" + s.nextId() + ".jpg" : photoName;
            url = s.keepUpload(new Received.Part("photo", name, "image/jpeg", bytes), name);
        }
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("price_before", ps.get("store_price"));
        h.put("price_after", price);
        h.put("note", env.getArgument("note"));
        h.put("photo", url == null ? "" : url);
        h.put("productstore_id", ps.get("productstore_id"));
        h.put("user_id", user(env).get("id"));
        h.put("created_at", State.iso(System.currentTimeMillis()));
        s.producthistories.add(h);
        ps.put("store_price", price);
        return ps;
    }

    private List<Map<String, Object>> keepPhotos(List<Map<String, Object>> photos) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (photos == null) return out;
        for (Map<String, Object> ph : photos) {
            if (ph == null || !(ph.get("url") instanceof Received.Part)) continue;
            Received.Part part = (Received.Part) ph.get("url");
            String name = ph.get("name") != null ? String.valueOf(ph.get("name")) : part.filename;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("url", s.keepUpload(part, name));
            o.put("name", name);
            out.add(o);
        }
        return out;
    }

    private Object createPlanogram(DataFetchingEnvironment env) {
        Map<String, Object> store = s.store(env.getArgument("store_id"));
        if (store == null) return fail(env, "Toko tidak ditemukan");
        String description = env.getArgument("description");
        List<Map<String, Object>> photos = keepPhotos(env.getArgument("photos"));
        if ((description == null || description.trim().isEmpty()) && photos.isEmpty()) return fail(env, "Isi keterangan atau foto planogram");
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("planogram_id", s.nextId());
        p.put("created_at", State.iso(System.currentTimeMillis()));
        p.put("description", description);
        p.put("photo", photos.isEmpty() ? "" : photos.get(0).get("url"));
        p.put("photos", photos);
        p.put("user_id", user(env).get("id"));
        p.put("store_id", store.get("id"));
        s.planograms.add(p);
        return p;
    }

    private Object createOrder(DataFetchingEnvironment env) {
        Map<String, Object> store = s.store(env.getArgument("store_id"));
        if (store == null) return fail(env, "Toko tidak ditemukan");
        List<Map<String, Object>> items = env.getArgument("ProductOrderInput");
        if (items == null || items.isEmpty()) return fail(env, "Pesanan kosong");
        for (Map<String, Object> it : items) {
            Map<String, Object> ps = s.productstore(it.get("productstore_id"));
            if (ps == null || !same(ps.get("store_id"), store.get("id"))) return fail(env, "Produk " + it.get("productstore_id") + " tidak ada di toko ini");
            if (it.get("order_qty") != null && State.num(it.get("order_qty")).intValue() < 0) return fail(env, "Jumlah pesanan tidak valid");
        }
        int orderId = s.orders.size() + 1;
        long now = System.currentTimeMillis();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_id", orderId);
        o.put("resi_number", null);
        o.put("nota_number", "SO-" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + "-" + String.format(Locale.US, "%05d", orderId));
        o.put("store_id", store.get("id"));
        o.put("created_at", State.iso(now));
        o.put("order_status", "new");
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> it : items) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("productorder_id", s.nextId());
            l.put("order_id", orderId);
            l.put("out_of_stock", State.truthy(it.get("out_of_stock")));
            l.put("order_qty", it.get("order_qty") == null ? 0 : it.get("order_qty"));
            l.put("receive_qty", null);
            l.put("productstore_id", it.get("productstore_id"));
            lines.add(l);
        }
        o.put("productorders", lines);
        o.put("user_id", user(env).get("id"));
        s.orders.add(o);
        return o;
    }

    private Object createPromolog(DataFetchingEnvironment env) {
        Map<String, Object> store = s.store(env.getArgument("store_id"));
        if (store == null) return fail(env, "Toko tidak ditemukan");
        String type = env.getArgument("promo_type");
        if (type == null || type.isEmpty()) return fail(env, "Jenis promo harus diisi");
        Object promoId = env.getArgument("promo_id");
        if (promoId != null && s.promo(promoId) == null) return fail(env, "Promo tidak ditemukan");
        List<Map<String, Object>> photos = keepPhotos(env.getArgument("photos"));
        String status = env.getArgument("promo_status");
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("promolog_id", s.nextId());
        l.put("user_id", user(env).get("id"));
        l.put("promo_type", type);
        l.put("store_id", store.get("id"));
        l.put("created_at", State.iso(System.currentTimeMillis()));
        l.put("promo_id", promoId);
        l.put("promo_status", status == null ? "" : status);
        l.put("notes", env.getArgument("notes"));
        String photo = env.getArgument("photo");
        l.put("photo", photo != null && !photo.isEmpty() ? photo : (photos.isEmpty() ? null : photos.get(0).get("url")));
        l.put("photos", photos);
        s.promologs.add(l);
        return l;
    }
}
