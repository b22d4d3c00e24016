/*
 * Implements the JDBC ParameterMetaData interface without any parameter information: the
 * constructor ignores its argument, each parameter query throws an SQLException whatever index it
 * gets, and the two wrapper methods answer without throwing.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.IParameterMetaData;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

/**
 * Parameter meta data is not implemented: the parameter methods
 * always throw an SQLException.
 */
public class JDBCParameterMetaData implements ParameterMetaData {

    /**
     * Constructor.
     * @param parameterMetaData Not used.
     */
    JDBCParameterMetaData(final IParameterMetaData parameterMetaData){
        // Nothing is implemented
    }

    /**
     * Every parameter accessor from here on throws for any index, valid or not, so callers must
     * catch SQLException instead of checking the index first.
     */
    public String getParameterClassName(final int param) throws SQLException {
        throw new SQLException("JDBCParameterMetaData.getParameterClassName Not implemented");
    }

    /**
     * This throws too, so a caller cannot size a loop over the parameters from this object.
     */
    public int getParameterCount() throws SQLException {
        throw new SQLException("JDBCParameterMetaData.getParameterCount Not implemented");
    }

    public int getParameterMode(final int param) throws SQLException {
        throw new SQLException("JDBCParameterMetaData.getParameterMode Not implemented");
    }

    public int getParameterType(final int param) throws SQLException {
        throw new SQLException("JDBCParameterMetaData.getParameterType Not implemented");
    }

    public String getParameterTypeName(final int param) throws SQLException {
        throw new SQLException("JDBCParameterMetaData.getParameterTypeName Not implemented");
    }

    public int getPrecision(final int param) throws SQLException {
        throw new SQLException("JDBCParameterMetaData.getPrecision Not implemented");
    }

    public int getScale(final int param) throws SQLException {
        throw new SQLException("JDBCParameterMetaData.getScale Not implemented");
    }

    public int isNullable(final int param) throws SQLException {
        throw new SQLException("JDBCParameterMetaData.isNullable Not implemented");
    }

    public boolean isSigned(final int param) throws SQLException {
        throw new SQLException("JDBCParameterMetaData.isSigned Not implemented");
    }

	/**
	 * Returns null for any requested class rather than throwing, so a caller must test the result
	 * before using it.
	 */
	public <T> T unwrap(Class<T> aClass) throws SQLException {
		return null;
	}

	/**
	 * Reports false for every class, matching unwrap, which never yields an object.
	 */
	public boolean isWrapperFor(Class<?> aClass) throws SQLException {
		return false;
	}
}
