package com.branerix.base.impl.about;

public class AdapterComponentInfo implements IInstallationComponentInfo
{
    private static IInstallationComponentInfo s_instance = new AdapterComponentInfo();
    /**
     * Layout for each array: index 0 holds the value, and indexes 1 and 2 joined form the marker
     * that index 0 equals while it is unreplaced.
     */
    private static final String[] VERSIONSTRING      = {"10.5","VeRsIoN"    ,"sTrInG"};
    private static final String[] PATCHLEVEL         = {"2","PaTcH","lEvEl"};
    private static final String[] REVISIONNUMBER     = {"3377" ,"ReViSiOn","NuMbEr"};
    private static final String[] BUILDGUID          = {"20171010083351203011088910405868","BuIlD","gUiD"};
    private static final String[] REVISIONDATE       = {"2017-07-25 16:44:24 +0200","ReViSiOn","DaTe"};
    private static final String[] COPYRIGHT          = {"Copyright (c) 2017 Example Vendor. All rights reserved. www.vendor.example.","CoPyRiGhT","sTrInG"};
    
    private static final String UNKNOWN_STRING       = "Unknown";

    public String getComponentName()
    {
        return "Connector for Java";
    }

    /*      
    Private helper method to resolve which part of a tag should be used
    */
    private static String nullIfNotReplaced(String[] arg)
    {
        /*
        If the value in arg[0] still equals the placeholder arg[1]+arg[2], it has not
        been replaced, but instead contains the initial value which is the keyword itself
        */
        if( arg[0].equals(arg[1]+arg[2]) ) {
            // Example: for PATCHLEVEL, arg[1]+arg[2] is "PaTcHlEvEl"; since arg[0] is "2", the
            // check fails and "2" is returned.
            return null;
        } else
            return  arg[0];  // return the replaced value
    }
                

    protected static String filter(String value)
    {
        if( value == null )
        {
            // Keeps printed output free of the literal text null when a detail is absent.
            return UNKNOWN_STRING;
        }
        return value;
    }
    
    public static String getInfoString()
    {
        return s_instance.getComponentName()+"\n\n"+
            s_instance.getCopyrightMessage() + "\n" +
            "\nVersion          : "+ filter(s_instance.getVersion()       )+
            "\nPatch level      : "+ filter(s_instance.getPatchLevel()    )+
            "\nBuild            : "+ filter(s_instance.getRevisionNumber());
    }   

    public static String getAllInfo()
    {
        // Extends getInfoString with the build GUID and revision date lines.
        return getInfoString() + "\n" +
            "\nBuild GUID       : "+ filter(s_instance.getBuildGuid()    )+
            "\nRevision date    : "+ filter(s_instance.getRevisionDateString());
    }

    // 
    //Method for running from the command line to get the version
    //
    public static void main(String [] args)
    {
        // Zero marks the no-argument case and selects the readable summary; otherwise only the
        // first character of the first argument is used, and the match is case-sensitive.
        char request = 0;
        
        if( args.length > 0 )
        {
            request = args[ 0 ].charAt( 0 );
        }

        switch( request )
        {
        case 0: 
            System.out.println( getInfoString() );
            // The default output adds the revision date to the getInfoString summary, but not the
            // build GUID that option A also prints.
            System.out.println( "Revision date       : "+ filter(s_instance.getRevisionDateString()) );
            break;
        case 'A': 
            System.out.println( getAllInfo() );
            break;
        case 'V': 
            System.out.println( filter(s_instance.getVersion()));
            break;
        case 'P': 
            System.out.println( filter(s_instance.getPatchLevel()));
            break;
        case 'B': 
            System.out.println( filter(s_instance.getRevisionNumber()));
            break;
        case 'g': 
            System.out.println( filter(s_instance.getBuildGuid()));
            break;
        case 'd': 
            System.out.println( filter(s_instance.getRevisionDateString()));
            break;
        // Any unrecognised character, including h, prints this usage text.
        default:
            System.out.println( "Syntax: " + s_instance.getClass().getName() + " [A|B|c|d|g|h|P|V]" );
            System.out.println( "\t(no options) - User readable information" );
            System.out.println( "\t           A - print all version information" );
            System.out.println( "\t           B - print only the revision nr"  );
            System.out.println( "\t           d - print only the revision date" );
            System.out.println( "\t           g - print only the build GUID"    );
            System.out.println( "\t           h - print this help" );
            System.out.println( "\t           P - print only the patch level" );
            System.out.println( "\t           V - print only the version" );
            break;
        }
    }   

    public String getVersion()
    {
        return nullIfNotReplaced(VERSIONSTRING);
    }
    public String getPatchLevel()
    {
        return nullIfNotReplaced(PATCHLEVEL);
    }
    public String getRevisionNumber()
    {
        return nullIfNotReplaced(REVISIONNUMBER);
    }
    public String getBuildGuid()
    {
        return nullIfNotReplaced(BUILDGUID);
    }
    public String getRevisionDateString()
    {
        return nullIfNotReplaced(REVISIONDATE);
    }
    public String getCopyrightMessage()
    {
        return nullIfNotReplaced(COPYRIGHT);
    }
}
