package apps.mascotscan.sequenceinfo;

import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

/**
 * A caret whose selection stays painted when its text component loses the focus, so that a match
 * selected from a find field stays visible.
 */
public class HighLightCaret extends DefaultCaret {

    @Override
    public void install(JTextComponent component) {
        super.install(component);
        setSelectionVisible(true);
    }

    @Override
    public void setSelectionVisible(boolean visible) {
        super.setSelectionVisible(true);
    }
}
