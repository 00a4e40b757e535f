/*
 * Keeps the peptides of one protein hit as Sequence entries (sequence, start index, length) and
 * splits them into drawing rows. The first constructor locates each peptide in the protein
 * sequence, and the two copy constructors copy the references. rowset() and occupancyRows() both
 * sort this list in place, longest first and then by position. Both then repeatedly take one row
 * from the remaining peptides and carry the rest over to the next pass until none are left. The
 * first peptide of a pass always goes into that row, so both loops end.
 */
package apps.mascotscan.sequenceinfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;

public class SequenceList extends LinkedList<Sequence> {

    //// creating list of peptides

    public SequenceList(MsMsProteinHit protein) {

        String sequence = protein.getSequence();

        String pepSequence ;
        int startindex ;

        for (MsMsPeptideHit peptideHit : protein.getPeptides().values()) {

            pepSequence = peptideHit.getSequence();
            // indexOf gives the first occurrence only, and -1 when the peptide is not found in the
            // protein; such a peptide has no place to be drawn and is left out.
            startindex = sequence.indexOf(pepSequence);

            if (startindex != -1)
                this.add(new Sequence(pepSequence,startindex, pepSequence.length()));
        }

    }

    //// copy method

    public SequenceList(SequenceList sequenceList )
    {

        // Copies only the references; the Sequence objects are shared with the source list.
        super(sequenceList);

    }

    public SequenceList(LinkedList<Sequence> newrow)
    {
        super(newrow);
    }

    /**
     * A peptide joins the current row only if it starts at or after the end of the last peptide
     * placed in that row; otherwise it waits for a later pass. Sorted (0,5),(3,4),(6,2) as
     * position/length give rows [(0,5),(6,2)] and [(3,4)]. The check looks only at the last placed
     * peptide, not at every peptide in the row.
     */
    public LinkedList<LinkedList<Sequence>> rowset () {

        LinkedList<LinkedList<Sequence>> result = new LinkedList<LinkedList<Sequence>>();
        Collections.sort(this);

        SequenceList copy = new SequenceList(this);

        while (!copy.isEmpty()) {

        LinkedList<Sequence> row = new LinkedList<Sequence>();
        LinkedList<Sequence> newrow = new LinkedList<Sequence>();

        Sequence oldsequence = null ;

            for (Sequence s : copy) {

                    if (oldsequence!=null && s.position < oldsequence.position + oldsequence.length)
                    {
                        newrow.add(s);
                        continue;
                    }
                    else {
                        row.add(s);
                        oldsequence=s;
                    }
            }

            result.add(row);
            copy = new SequenceList(newrow);
        }

        return  result ;
    }


    /**
     * Each pass uses an occupancy array of max zeros and places a peptide only if all of its
     * positions are still 0, then marks them 1. With max 10, (0,5), (3,4) and (6,2) give rows
     * [(0,5),(6,2)] and [(3,4)]. A peptide of length 0 always counts as free.
     */
    public LinkedList<LinkedList<Sequence>> occupancyRows (int max) {

        LinkedList<LinkedList<Sequence>> result = new LinkedList<LinkedList<Sequence>>();
        Collections.sort(this);

        SequenceList copy = new SequenceList(this);
        System.out.println("test");

        while(!copy.isEmpty()) {

            ArrayList<Integer> array = new ArrayList<Integer>(Collections.nCopies(max, 0));
            LinkedList<Sequence> row = new LinkedList<Sequence>();
            LinkedList<Sequence> newrow = new LinkedList<Sequence>();

            Collections.sort(copy);
            int count = 0;
            int free = 0;

            for (Sequence s : copy) {
                count += 1;
                free=0;
                for(int i=s.position; i<s.length+s.position;i++)
                {
                    if(array.get(i)==0) {
                        free+=1;
                    }
                }
                if(free==s.length){
                    row.add(s);
                    for(int i=s.position; i<s.length+s.position;i++)

                        array.set(i,1);
                }else {
                    newrow.add(s);
                }
            }
            result.add(row);
            copy = new SequenceList(newrow);
            System.out.println(count);
        }
        return result;
    }

}
