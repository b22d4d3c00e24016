/*
 * Keeps parameter metadata as rows in the XMLRowSetHelper base. addParameterMetaDataRow appends
 * one row per parameter and stores every value as a string field. Each getter reads one field back
 * by parameter number and field name, through getIntValue, getStringValue or getBoolValue.
 */
package com.branerix.ln.dbc.base.database;

import com.branerix.base.server.IDBParameterMetaData;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public abstract class ParameterMetaData extends XMLRowSetHelper implements IParameterMetaData, IDBParameterMetaData {

	protected static final ILogger s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.impl.database", "ParameterMetaData");
	
	/**
	 * Constructor for ParameterMetaData.
	 */
	public ParameterMetaData() {
		super("ParamMD");
	}	
	
	@Override
	public int getParameterCount() throws DatabaseException {
		// One row is added per addParameterMetaDataRow call, so the parameter count is the row
		// count.
		return getRowCount();
	}

	@Override
	public int getParameterMode(int nParam) throws DatabaseException {
		return getIntValue(nParam, "ParameterMode");
	}

	@Override
	public int getParameterType(int nParam) throws DatabaseException {
		return getIntValue(nParam, "ParameterType");
	}

	@Override
	public String getParameterTypeName(int nParam) throws DatabaseException {
		return getStringValue(nParam, "ParameterTypeName");
	}

	@Override
	public int getPrecision(int nParam) throws DatabaseException {
		return getIntValue(nParam, "Precision");
	}

	@Override
	public int getScale(int nParam) throws DatabaseException {
		return getIntValue(nParam, "Scale");
	}

	@Override
	public int isNullable(int nParam) throws DatabaseException {
		return getIntValue(nParam, "Nullable");
	}

	@Override
	public boolean isSigned(int nParam) throws DatabaseException {
		return getBoolValue(nParam, "Signed");
	}

	/**
	 * Method addParameterMetaDataRow.
	 * @param nParameterMode
	 * @param nParameterType
	 * @param sParameterTypeName
	 * @param nPrecision
	 * @param nScale
	 * @param nNullable
	 * @param bSigned
	 */
	@Override
	public void addParameterMetaDataRow(	int nParameterMode, int nParameterType, 
											String sParameterTypeName, int nPrecision, 
											int nScale, int nNullable, boolean bSigned) {
		addRow();
		// These field names must match the names the getters read, such as ParameterMode and
		// Nullable. A renamed name here would no longer be found by its getter.
		addField("ParameterMode", "" + nParameterMode);
		addField("ParameterType", "" + nParameterType);
		addField("ParameterTypeName", sParameterTypeName);
		addField("Precision", "" + nPrecision);
		addField("Scale", "" + nScale);
		addField("Nullable", "" + nNullable);
		// The boolean is stored as the text "true" or "false", which isSigned reads back through
		// getBoolValue.
		addField("Signed", "" + bSigned);
	}
}
