package ixvevo.io;

import java.util.LinkedHashMap;

/**
 *  The MScanParameters class holds configuration values by key.
 */

public class MScanParameters
{
    private LinkedHashMap<String,String> mValues;

    public MScanParameters()
    {
        mValues=new LinkedHashMap<>();
    }
    
    
    public void setValue(String key, String value)
    {
        mValues.put(key,value);
    }
    
    
    /**
     * @param key the key
     * @return the value of the key, or null when it is not set
     */
    public String getValue(String key)
    {
        return mValues.get(key);
    }
}
