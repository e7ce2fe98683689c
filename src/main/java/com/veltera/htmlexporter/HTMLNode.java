/*
 * One element on HTMLParser's parse stack, holding its tag name, SAX attributes, computed CSS
 * style, number of child elements started so far, and the report component built for it. init
 * computes the style from the inline style attribute, then mixes in the parser's style for each
 * class name. The parser raises childCount as children start and fills cmp when a leaf closes.
 */
package com.veltera.htmlexporter;

import com.veltera.htmlrenderer.CSSStyle;

import java.util.StringTokenizer;

import org.xml.sax.Attributes;

public class HTMLNode {
    
    protected HTMLParser main;
    protected String name;
    protected Attributes attrs;
    protected CSSStyle style;
    /**
     * Zero when the element ends means it is a leaf, which is when the parser builds components.
     */
    protected int childCount;
    protected RptComponent cmp;

    public RptComponent getComponent() {
        return cmp;
    }

    public String getName() {
        return name;
    }

    public CSSStyle getStyle() {
        return style;
    }

    public Attributes getAttributes() {
        return attrs;
    }
    
    public int getChildCount() {
        return childCount;
    }
    
    public void incChildCount() {
        childCount++;
    }
    
    /**
     * Only the first style attribute and the first class attribute are used, because each loop
     * breaks after a match. A parse error in the inline style is printed and the partly parsed
     * style is kept.
     */
    void init(HTMLParser m, String n, HTMLNode p, Attributes a) {
        name = n;
        main = m;
        attrs = a;
        if (attrs != null) {
            int len = attrs.getLength();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    String key = attrs.getLocalName(i);
                    if ("style".equals(key)) {
                        String styleAttr = attrs.getValue(i);
                        style = new CSSStyle(styleAttr);
                        try {
                            style.parse();
                        } catch (CSSStyle.BadFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                for (int i = 0; i < len; i++) {
                    String key = attrs.getLocalName(i);
                    if ("class".equals(key)) {
                        // A class with no inline style starts from an empty style, so mixUp has a
                        // target.
                        if (style == null)
                            style = new CSSStyle("");
                        StringTokenizer st = new StringTokenizer(attrs.getValue(i));
                        while (st.hasMoreTokens()) {
                            // Class names are lowercased before lookup, so class="Title Bold" uses
                            // the styles title and bold.
                            style.mixUp(main.getStyle(st.nextToken().toLowerCase()));
                        }
                        break;
                    }
                }
            }
        }
    }

    public String toString() {
        return "<" + name + ">";
    }
}
