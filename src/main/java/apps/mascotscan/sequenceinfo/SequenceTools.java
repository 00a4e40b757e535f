/*
 * Finds cleavage sites: each index holding K or R followed by a residue other than P. The last
 * residue is never included because it needs a following residue; "AKPRG" gives [3].
 */
package apps.mascotscan.sequenceinfo;

import java.util.ArrayList;

public class SequenceTools {

    // method to find positions of cleavages

    public static ArrayList<Integer> findKRPosition(String sequence) {

        ArrayList<Integer> krPosition = new ArrayList<Integer>();

        char character1 = 'K';
        char character2 = 'R';

        for (int i =0; i<sequence.length(); i++) {

            if ((sequence.charAt(i)==character1 || sequence.charAt(i)==character2) && i+1<sequence.length() && sequence.charAt(i+1)!='P') {
                krPosition.add(i);
            }

        }
        System.out.println("rozmiar");
        System.out.println(krPosition.size());
        return krPosition;
    }
}
