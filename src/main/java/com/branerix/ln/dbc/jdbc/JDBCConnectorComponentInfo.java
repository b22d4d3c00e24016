/*
 * Reports the JDBC connector's build identity. Each item is held as a three-part array whose first
 * entry is the value and whose other two form a marker. The getters return the value, or null when
 * the marker shows it was left in place. The static text builders and main read the items through
 * one shared instance, printing "Unknown" for null. main picks what to print from the first
 * character of its first argument.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.base.impl.about.IInstallationComponentInfo;

public class JDBCConnectorComponentInfo implements IInstallationComponentInfo
{
	/**
	 * Created during class initialization, before the arrays below are assigned. This is harmless
	 * because the default constructor reads none of them, and the getters only run once
	 * initialization has finished.
	 */
	private static IInstallationComponentInfo s_instance=new JDBCConnectorComponentInfo();

	// The first entry is replaced at build time; if it still equals the other two parts joined,
	// it was not replaced.
	private static final String VERSIONSTRING[] = {"10.5",                                                         	"VeRsIoN", 	    "sTrInG"};
	private static final String PATCHLEVEL[] = 	{                                                               	"2",                                	    "PaTcH", 	    "lEvEl"};
	private static final String REVISIONNUMBER[] = {                                                             	"3377",                                 	"ReViSiOn", 	"NuMbEr"};
	private static final String BUILDGUID[] = {                             	"20171010083351203011088910405868",                             	"BuIlD", 	    "gUiD"};
	private static final String REVISIONDATE[] = {                                                                 	"2017-07-25 16:44:24 +0200",                            	"ReViSiOn", 	"DaTe"};
	private static final String COPYRIGHT[] = { 	"Copyright (c) 2017 Vendor. All rights reserved. www.vendor.example.", 	"CoPyRiGhT", 	"sTrInG"};
	/**
	 * Shown by filter in place of any item that came back null.
	 */
	private static final String UNKNOWN_STRING="Unknown";

	// Returns component name
	public String getComponentName() {return "Vendor LN Database Connector for JDBC";}

	/**
	 * Expects at least three entries and a non-null first entry. For {"XY", "X", "Y"}, "X" + "Y"
	 * equals "XY", so it returns null; for {"Z", "X", "Y"} it returns "Z".
	 */
	private static String nullIfNotReplaced(String[] s)
	{
		if(s[0].equals(s[1]+s[2]))
		{
			return null;
		}
		else
			return s[0];
	}

	/**
	 * Turns null into "Unknown" and leaves every other string as it is, including an empty one.
	 */
	protected static String filter(String s)
	{
		if(s==null)
			return UNKNOWN_STRING;
		else
			return s;
	}

	public static String getInfoString()
	{
		StringBuilder builder=new StringBuilder();
		builder.append(s_instance.getComponentName());
		builder.append("\n");
		builder.append("\n");
		builder.append(s_instance.getCopyrightMessage());
		builder.append("\n");
		builder.append("\n");
		builder.append("Version          : ");
		builder.append(filter(s_instance.getVersion()));
		builder.append("\n");
		builder.append("Patch level      : ");
		builder.append(filter(s_instance.getPatchLevel()));
		builder.append("\n");
		builder.append("Build            : ");
		builder.append(filter(s_instance.getRevisionNumber()));
		return builder.toString();
	}
	
	/**
	 * Extends getInfoString with the build GUID and revision date after one more blank line.
	 */
	public static String getAllInfo()
	{
		StringBuilder builder=new StringBuilder();
		builder.append(getInfoString());
		builder.append("\n");
		builder.append("\n");
		builder.append("Build GUID       : ");
		builder.append(filter(s_instance.getBuildGuid()));
		builder.append("\n");
		builder.append("Revision date    : ");
		builder.append(filter(s_instance.getRevisionDateString()));
		return builder.toString();
	}
	
	public static void main (String[] args)
	{
		// With no arguments, option stays 0 and selects the user-readable summary below.
		char option=0;
		if(args.length>0)
		{
			// Only the first character counts, so "All" acts as 'A'. Matching is case-sensitive,
			// so 'a' falls to the help text.
			option=args[0].charAt(0);
		}
		switch (option)
		{
			// Any character without its own case, such as 'h', prints this usage text.
			default:
				System.out.println("Syntax: " + s_instance.getClass().getName() + " [A|B|c|d|g|h|P|V]");
				System.out.println("	(no options) - User readable information");
				System.out.println("	           A - print all version information");
				System.out.println("	           B - print only the revision nr");
				System.out.println("	           d - print only the revision date");
				System.out.println("	           g - print only the build GUID");
				System.out.println("	           h - print this help");
				System.out.println("	           P - print only the patch level");
				System.out.println("	           V - print only the version");
				break;
			case 0:
				System.out.println(getInfoString());
				// Adds the revision date after the summary, with different padding from
				// getAllInfo's "Revision date" line.
				System.out.println("Revision date       : "+filter(s_instance.getRevisionDateString()));
				break;
			case 'A':
				System.out.println(getAllInfo());
				break;
			case 'V':
				System.out.println(filter(s_instance.getVersion()));
				break;
			case 'P':
				System.out.println(filter(s_instance.getPatchLevel()));
				break;
			case 'B':
				System.out.println(filter(s_instance.getRevisionNumber()));
				break;
			case 'g':
				System.out.println(filter(s_instance.getBuildGuid()));
				break;
			case 'd':
				System.out.println(filter(s_instance.getRevisionDateString()));
				break;
		}	
	}	
	
	// Returns the Version String
	public String getVersion() {return nullIfNotReplaced(VERSIONSTRING);}

	// Returns the Patch Level String
	public String getPatchLevel() {return nullIfNotReplaced(PATCHLEVEL);}

	// Returns the Release Build Number String
	public String getRevisionNumber() {return nullIfNotReplaced(REVISIONNUMBER);}

	// Returns the Release Build GUID String
	public String getBuildGuid() {return nullIfNotReplaced(BUILDGUID);}

	// Returns the Revision date String
	public String getRevisionDateString() {return nullIfNotReplaced(REVISIONDATE);}

	// Returns the Copyright message
	public String getCopyrightMessage() {return nullIfNotReplaced(COPYRIGHT);}
}
