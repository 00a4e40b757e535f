package ixvevo.ms.msms.dbengines;

import ixvevo.ms.msms.MsMsQuery;

/**
 *  The DbEngineScoring class gathers helpers for the results of database searches.
 */

public class DbEngineScoring
{
    /**
     * @param queries the queries (null entries allowed)
     * @return the number of assignments of all queries
     */
    public static int getAssignmentsCount(MsMsQuery[] queries)
    {
        int count=0;
        
        for (MsMsQuery query: queries)
            if (query!=null)
                count+=query.getAssignmentsCount();
        return count;
    }
}
