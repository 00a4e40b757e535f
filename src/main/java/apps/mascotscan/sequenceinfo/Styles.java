/*
 * Makes 14-point Monospaced text styles with 4 points of space below, in blue, red or black.
 * styleBlue changes and returns the context's default style itself, so everything using that
 * default style turns blue. styleRed and styleBlack instead add new styles named "style2" and
 * "style3" with no parent, so their settings come only from the calls here.
 */
package apps.mascotscan.sequenceinfo;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class Styles {



    public Style styleBlue(StyleContext context) {
        Style style = context.getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setFontSize(style, 14);
        StyleConstants.setFontFamily(style, "Monospaced");
        StyleConstants.setSpaceBelow(style, 4);
        StyleConstants.setForeground(style,Color.blue);
        return style;
    }

    public Style styleRed(StyleContext context) {
        Style style2 = context.addStyle("style2", null);
        StyleConstants.setForeground(style2, Color.red);
        StyleConstants.setFontSize(style2, 14);
        StyleConstants.setFontFamily(style2, "Monospaced");
        StyleConstants.setSpaceBelow(style2, 4);
        return style2;
    }

    public Style styleBlack(StyleContext context) {
        Style style3 = context.addStyle("style3", null);
        StyleConstants.setForeground(style3,Color.black);
        StyleConstants.setFontSize(style3, 14);
        StyleConstants.setFontFamily(style3, "Monospaced");
        StyleConstants.setSpaceBelow(style3, 4);
        return style3;
    }
}
