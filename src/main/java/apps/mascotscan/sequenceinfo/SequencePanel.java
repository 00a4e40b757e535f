/*
 * Common setters for panels that display a protein's sequence.
 */
package apps.mascotscan.sequenceinfo;

import ixvevo.ms.msms.MsMsProteinHit;

public interface SequencePanel {

    void setProtein (MsMsProteinHit protein);
    void setPeptides();
    void setStyle(int i);
}
