/*
 * Chooses how peptide bars are laid out: overlapping in one row, or stacked into rows.
 */
package apps.mascotscan.sequenceinfo;

public enum DisplayMode {
    PILED,
    ALMOSTPILED
}
