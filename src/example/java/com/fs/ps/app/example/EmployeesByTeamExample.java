/*
 * Runs EmployeeQueries.findByTeamIds once and prints each result row as a map. Every argument is
 * parsed as a Long, and all of them are bound together as one list named teamIds. blockLast keeps
 * main alive until the last row is printed. A non-numeric argument fails in Long.valueOf before
 * any query is sent.
 */
package com.fs.ps.app.example;

import com.fs.ps.app.domain.repository.query.ReactiveQueries.EmployeeQueries;
import io.r2dbc.spi.ConnectionFactories;
import org.springframework.r2dbc.core.DatabaseClient;

import java.util.Arrays;

/**
 * Prints the employees of the team ids given as arguments, using EmployeeQueries.findByTeamIds on the
 * database of the R2DBC_URL setting.
 */
public final class EmployeesByTeamExample {

    public static void main(String[] args) {
        String url = System.getenv().getOrDefault("R2DBC_URL", "r2dbc:mariadb://rq:rq@127.0.0.1:3306/reactive_queries");
        DatabaseClient client = DatabaseClient.create(ConnectionFactories.get(url));
        client.sql(EmployeeQueries.findByTeamIds)
                .bind("teamIds", Arrays.stream(args).map(Long::valueOf).toList())
                .fetch().all()
                .doOnNext(System.out::println)
                .blockLast();
    }
}
