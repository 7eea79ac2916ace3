/*
 * Test base class that holds one shared DatabaseClient and rebuilds the schema before every test,
 * so each test sees only the rows it inserts. Subclasses seed rows with insert and run statements
 * with rows. They then turn the results into order-stable strings with table, column or ids for
 * assertEquals.
 */
package com.fs.ps.app.domain.repository.query;

import io.r2dbc.spi.ConnectionFactories;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.r2dbc.core.DatabaseClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Loads schema.sql into an empty test database before each test, and binds and runs statements. */
abstract class DatabaseTest {

    /**
     * Static, so all test classes share one client; it uses the same R2DBC_URL setting and
     * fallback as the example program.
     */
    static final DatabaseClient client = DatabaseClient.create(ConnectionFactories.get(
            System.getenv().getOrDefault("R2DBC_URL", "r2dbc:mariadb://rq:rq@127.0.0.1:3306/reactive_queries")));

    @BeforeEach
    void loadSchema() throws IOException {
        // Dropping every table of the current schema first also removes tables that schema.sql
        // does not create, so none of them keep rows between tests.
        for (Map<String, Object> table : rows("select table_name as t from information_schema.tables where table_schema = database()")) {
            client.sql("drop table " + table.get("t")).then().block();
        }
        // getResourceAsStream yields null when schema.sql is not on the test classpath, and
        // readAllBytes then throws a NullPointerException.
        String schema = new String(getClass().getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8);
        // Splitting on every ";" expects no statement to hold a semicolon of its own; the blank
        // piece after the last one is skipped.
        for (String statement : schema.split(";")) {
            if (!statement.isBlank()) client.sql(statement).then().block();
        }
    }

    // The given parameters after the window from 2026-01-10 to 2026-01-20.
    static Object[] window(Object... more) {
        // window("employeeId", 5) returns startDate, 2026-01-10, endDate, 2026-01-20, employeeId,
        // 5 in that order, the name and value pairs that rows expects.
        Object[] params = {"startDate", "2026-01-10", "endDate", "2026-01-20"};
        Object[] all = Arrays.copyOf(params, params.length + more.length);
        System.arraycopy(more, 0, all, params.length, more.length);
        return all;
    }

    // Inserts one row for each group of values, in the order of the comma-separated columns.
    static void insert(String table, String columns, Object... values) {
        String[] names = columns.split(",");
        // For columns "id,name" this builds insert into t (id,name) values (:id, :name), so each
        // column name is also its bind name and must carry no spaces.
        String sql = "insert into " + table + " (" + columns + ") values (:" + String.join(", :", names) + ")";
        // Values are consumed names.length at a time. A count that is not a multiple of it stores
        // the complete rows and then throws an ArrayIndexOutOfBoundsException.
        for (int row = 0; row < values.length; row += names.length) {
            DatabaseClient.GenericExecuteSpec spec = client.sql(sql);
            for (int i = 0; i < names.length; i++) {
                Object value = values[row + i];
                // A null is bound through bindNull typed as String, whatever the column's type.
                spec = value == null ? spec.bindNull(names[i], String.class) : spec.bind(names[i], value);
            }
            spec.then().block();
        }
    }

    // Binds the parameters, given as name and value pairs, and returns the rows.
    static List<Map<String, Object>> rows(String sql, Object... params) {
        DatabaseClient.GenericExecuteSpec spec = client.sql(sql);
        // An odd number of params fails when reading params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            spec = spec.bind((String) params[i], params[i + 1]);
        }
        return spec.fetch().all().collectList().block();
    }

    // The values of one column, in row order, joined with commas.
    static String column(String name, List<Map<String, Object>> rows) {
        return rows.stream().map(row -> String.valueOf(row.get(name))).collect(Collectors.joining(","));
    }

    // Each row as its values of the comma-separated columns joined with spaces; the rows sorted and joined with ";".
    static String table(List<Map<String, Object>> rows, String columns) {
        // Sorting the rendered rows makes the result independent of the query's row order, but the
        // sort is textual, so "1 10" comes before "1 2".
        String[] names = columns.split(",");
        return rows.stream().map(row -> Arrays.stream(names).map(name -> String.valueOf(row.get(name)))
                .collect(Collectors.joining(" "))).sorted().collect(Collectors.joining(";"));
    }

    // The ids of the rows, in ascending order, joined with commas.
    static String ids(String sql, Object... params) {
        // Unlike table, the ids are sorted as numbers, so 10 follows 9; every row needs a numeric
        // id column.
        return rows(sql, params).stream().map(row -> ((Number) row.get("id")).longValue()).sorted()
                .map(String::valueOf).collect(Collectors.joining(","));
    }
}
