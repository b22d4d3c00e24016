/*
 * Reports build and version details of this component, either as text from static helpers or from
 * the command line through main. A single instance created when the class loads serves every
 * static call, and each version field passes through the inherited filter before it is printed.
 * getAllInfo extends the text from getInfoString, so both share the same header lines.
 */
package com.branerix.ln.dbc.ERP;

import com.branerix.base.impl.about.AdapterComponentInfo;
import com.branerix.base.impl.about.IInstallationComponentInfo;

public class BaanDBDriverAdapterComponentInfo extends AdapterComponentInfo {
	private static IInstallationComponentInfo s_instance = new BaanDBDriverAdapterComponentInfo();

	public BaanDBDriverAdapterComponentInfo() {
		super();
	}

	public String getComponentName() {
		return "Adapter for LN ERP DB Driver"; //$NON-NLS-1$
	}

	public static String getInfoString() {
		return s_instance.getComponentName() + "\n\n" + s_instance.getCopyrightMessage() + "\n"
			+ "\nVersion          : " + filter(s_instance.getVersion())
			+ "\nPatch level      : " + filter(s_instance.getPatchLevel())
			+ "\nBuild            : " + filter(s_instance.getRevisionNumber());
	}

	public static String getAllInfo() {
		return getInfoString() + "\n"
			+ "\nBuild GUID       : " + filter(s_instance.getBuildGuid())
			+ "\nRevision date    : " + filter(s_instance.getRevisionDateString());
	}

	public static void main(String[] args)
	{
		// '\0' stands for "no arguments" and is matched by case 0 below. Only the first character
		// of the first argument counts, so "All" selects 'A'. An empty first argument makes
		// charAt(0) throw StringIndexOutOfBoundsException.
		char option = '\0';

		if (args.length > 0) {
			option = args[0].charAt(0);
		}

		// Letters are case-sensitive, and any character without its own case falls through to the
		// usage text, which 'h' also shares. The order of the labels does not affect matching, so
		// '\0' still reaches case 0 even though it comes after default.
		switch (option) {
		case 'A': // Show all for this component
			System.out.println(getAllInfo());
			break;
		case 'd': // show revision date
			System.out.println(filter(s_instance.getRevisionDateString()));
			break;
		case 'P': // show patch level
			System.out.println(filter(s_instance.getPatchLevel()));
			break;
		case 'V': // show version
			System.out.println(filter(s_instance.getVersion()));
			break;
		case 'B': // show revision number
			System.out.println(filter(s_instance.getRevisionNumber()));
			break;
		case 'g': // show GUID - globally unique ID
			System.out.println(filter(s_instance.getBuildGuid()));
			break;
		case 'h': // display usage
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
			// Without arguments the revision date is printed after the basic info, which
			// getAllInfo would otherwise add along with the GUID.
			System.out.println("Revision date       : " + filter(s_instance.getRevisionDateString())); //$NON-NLS-1$
			break;
		}
	}

}
