package ixvevo.ms.msms.io;

import java.util.LinkedHashMap;

/**
 *  The MsMsFileHeader class holds the header of an MS/MS file: the search parameters under
 *  their search-parameter names (COM is the search title).
 */

public class MsMsFileHeader
{
    protected LinkedHashMap<String,String> mParameters=new LinkedHashMap<>();

    public void setParameter(String name, String value)
    {
        mParameters.put(name,value);
    }

    /**
     * @param name the parameter name
     * @return its value, or null when it is not set
     */
    public String getParameter(String name)
    {
        return mParameters.get(name);
    }

    public LinkedHashMap<String,String> getParameters()
    {
        return mParameters;
    }

    public String getSearchTitle()
    {
        return getParameter("COM");
    }

    public void setSearchTitle(String title)
    {
        setParameter("COM",title);
    }
}
