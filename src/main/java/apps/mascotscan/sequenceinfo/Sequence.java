package apps.mascotscan.sequenceinfo;

/**
 * A peptide placed on its protein: position is the 0-based start index and length is in
 * characters.
 */
public class Sequence implements Comparable<Sequence> {

    String sequence ;
    int position ;
    int length   ;

    public Sequence (String sequence,int position, int length) {
        this.sequence=sequence;
        this.position=position;
        this.length=length;

    }

    //// getters

    public String getSequence() {
        return sequence;
    }

    public int getPosition() {
        return position;
    }
    public int getLength() {
        return length;
    }

    //// sorting methods

    @Override
    public int compareTo(Sequence s) {

        // Orders longest first, then by smaller position, so the row layouts place long peptides
        // before short ones.
        int length1=this.length;            // length of first sequence
        int length2=s.length;               // length of second sequence
        int compareLength = Integer.compare(length2,length1);   // sorting by length

        if (compareLength==0) return Integer.compare(position,s.position); // sorting by position
        return compareLength;                                   // if the length is different

    }
}
