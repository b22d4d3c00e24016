package com.branerix.base.dom;

/**
 * Entry point through which a caller asks which DOM features this implementation provides.
 */
public interface DOMImplementation
{
    /**
    * Test whether this implementation supports a feature.
    * @param iFeature the name of the feature
    * @param iVersion the version of the feature
    * @return true if the feature is supported
    */
    public boolean hasFeature(String iFeature, String iVersion);
}
