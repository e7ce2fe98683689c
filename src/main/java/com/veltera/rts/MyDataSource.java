/*
 * A single factory method: it takes a CONNECT's data source name, user and password and returns
 * the JDBC Connection or throws SQLException.
 */
package com.veltera.rts;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A data source that an installation names in .jdbc.datasource (a class with a no-argument
 * constructor): EsqlRuntime's CONNECT asks it for the connection instead of DriverManager.
 */
public interface MyDataSource {
    Connection connect(String dsn, String usr, String pwd) throws SQLException;
}
