package ixvevo.ms.msms.io;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.stream.Collectors;

import ixvevo.ms.db.DB;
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

    /** Name and version of the program that wrote the results, and when. */
    protected String mAppString;
    protected String mTimeStamp;

    public String getAppString()
    {
        return mAppString;
    }

    public void setAppString(String appString)
    {
        mAppString=appString;
    }

    public String getTimeStamp()
    {
        return mTimeStamp;
    }

    public void setTimeStamp(String timeStamp)
    {
        mTimeStamp=timeStamp;
    }

    public void setTypeOfSearch(String value)
    {
        setParameter("SEARCH",value);
    }

    public void setParentMassValues(String value)
    {
        setParameter("MASS",value);
    }

    public void setProteinMass(String value)
    {
        setParameter("SEG",value);
    }

    public void setQuantitation(String value)
    {
        setParameter("QUANTITATION",value);
    }

    public void setUser(String value)
    {
        setParameter("USERNAME",value);
    }

    public void setUserMail(String value)
    {
        setParameter("USEREMAIL",value);
    }

    public void setMsDataFile(String value)
    {
        setParameter("FILE",value);
    }

    public void setEnzymeName(String value)
    {
        setParameter("CLE",value);
    }

    public void setCharges(String value)
    {
        setParameter("CHARGE",value);
    }

    public void setParentMMDUnitName(String value)
    {
        setParameter("TOLU",value);
    }

    public void setMissedCleavages(int missedCleavages)
    {
        setParameter("PFA",String.valueOf(missedCleavages));
    }

    public void setParentMMD(double mmd)
    {
        setParameter("TOL",String.valueOf(mmd));
    }

    /**
     * Sets the searched databases (DB): their file names, separated by commas.
     */
    public void setDBs(ArrayList<DB> dbs)
    {
        setParameter("DB",dbs.stream().map(DB::getDbFilename).collect(Collectors.joining(",")));
    }

    /**
     * Sets the names of the variable PTMs (IT_MODS), separated by commas.
     */
    public void setVariablePTMs(Vector<PTM> ptms)
    {
        setParameter("IT_MODS",ptms.stream().map(PTM::getName).collect(Collectors.joining(",")));
    }
}
