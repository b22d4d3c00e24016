package com.branerix.base.impl.about;

/**
 * Describes one installed component; every getter except getComponentName may return null when the
 * value is absent.
 */
public interface IInstallationComponentInfo
{
    /**
    * @return the name of the component
    */
    String getComponentName();

/**
* @return the version, or null in case of absence.
*/    
    String getVersion();
    
/**
*
* @return the patch level, or null in case of absence.
*/
    String getPatchLevel(); // Patch level, as distinct from version
    
/**
*
* @return the revision number, or null in case of absence.
*/
    String getRevisionNumber();
    
/**
*
* @return the build GUID, or null in case of absence.
*/
    String getBuildGuid();
    
/**
*
* @return the revision date, or null in case of absence.
*/    
    String getRevisionDateString();

/**
*
* @return the copyright message, or null in case of absence.
*/
    String getCopyrightMessage();

}
