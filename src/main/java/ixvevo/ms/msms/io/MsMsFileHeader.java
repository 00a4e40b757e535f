package ixvevo.ms.msms.io;

import java.util.LinkedHashMap;

import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;

/**
 *  The MsMsFileHeader class holds the header of an MS/MS file: the search parameters under
 *  their search-parameter names (COM is the search title), and the variable and fixed PTMs.
 */

public class MsMsFileHeader
{
    protected LinkedHashMap<String,String> mParameters=new LinkedHashMap<>();
    protected PTMMap mVariablePTMsMap=new PTMMap();
    protected PTM[] mFixedPTMs=new PTM[0];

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

    /**
     * @return the variable PTMs, in the order that the digits of PTM strings name them
     */
    public PTMMap getVariablePTMsMap()
    {
        return mVariablePTMsMap;
    }

    public void setVariablePTMsMap(PTMMap map)
    {
        mVariablePTMsMap=map;
    }

    public PTM[] getFixedPTMs()
    {
        return mFixedPTMs;
    }

    public void setFixedPTMs(PTM[] ptms)
    {
        mFixedPTMs=ptms;
    }

    /**
     * @return the fragment tolerance (ITOL), 0 when it is not set
     */
    public double getFragmentMMD()
    {
        return getParameter("ITOL")==null?0:Double.parseDouble(getParameter("ITOL"));
    }

    public void setFragmentMMD(double mmd)
    {
        setParameter("ITOL",String.valueOf(mmd));
    }

    /**
     * @return the unit of the fragment tolerance (ITOLU)
     */
    public String getFragmentMMDUnitName()
    {
        return getParameter("ITOLU");
    }

    public void setFragmentMMDUnitName(String unit)
    {
        setParameter("ITOLU",unit);
    }

    public String getInstrument()
    {
        return getParameter("INSTRUMENT");
    }

    public void setInstrument(String instrument)
    {
        setParameter("INSTRUMENT",instrument);
    }
}
