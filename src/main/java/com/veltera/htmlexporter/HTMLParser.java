/*
 * Turns renderer HTML into report components and styles for an RptExporter through a SAX parse
 * that keeps a stack of HTMLNode. Text in style elements is parsed into CSSStyle rules, kept by
 * name and also handed to the exporter as RptStyle. When a leaf element closes, components are
 * first created for every open ancestor that lacks one, then for the leaf, each filled by analyze
 * from its class, inline style and tag. Stack depth decides how ancestors are reported: a div at
 * depth 2 starts a new page, a div at depth 3 becomes a "sec" component, and the rest become group
 * components.
 */
package com.veltera.htmlexporter;

import com.veltera.htmlrenderer.CSSStyle;
import com.veltera.htmlrenderer.SAHParser;
import com.veltera.rts.VelteraRuntimeException;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HTMLParser {

    /**
     * Marker subclass that lets endElement recognise a closing style element.
     */
    private static class HTMLNodeStyle extends HTMLNode {

    }

    /**
     * CSS rules by name; a later rule with the same name replaces the earlier one.
     */
    private final Map<String, CSSStyle> styles = new HashMap<String, CSSStyle>();

    /**
     * Index 0 holds the root element, which is never popped, because endElement pops only while
     * more than one node is present.
     */
    private final Stack<HTMLNode> nodeStack = new Stack<HTMLNode>();

    /**
     * Always records the rule for class lookups; the exporter gets an RptStyle copy only when one
     * is given.
     */
    public void addStyle(CSSStyle style, final RptExporter exporter) {
        styles.put(style.getName(), style);
        if (exporter != null) {
            RptStyle rptStyle = new RptStyle(style.getName());
            addStyleAttributes(style, rptStyle);
            exporter.addStyle(rptStyle);
        }
    }

    public CSSStyle getStyle(String styleName) {
        return styles.get(styleName);
    }

    /**
     * Always returns 0. Failures are thrown as VelteraRuntimeException, unwrapping the cause of a
     * SAXException when it has one. The stream is closed only after a successful parse.
     */
    public int parseStream(InputStream in, final RptExporter rptHandler) {
        try {
            new SAHParser(in, null).parse(new DefaultHandler() {

                // Trimmed character data collected since the last element closed; reset after
                // every pop.
                String text;

                public void startElement(String uri, String localName,
                        String qName, Attributes attributes) throws SAXException {

                    HTMLNode n = new HTMLNode();
                    if (localName.equals("style"))
                        n = new HTMLNodeStyle();
                    HTMLNode p;
                    if (nodeStack.isEmpty())
                        p = null;
                    else {
                        p = nodeStack.peek();
                        // The parent's count is raised before the child is pushed, so the parent
                        // is known to have children when it closes.
                        p.incChildCount();
                    }
                    n.init(HTMLParser.this, localName, p, attributes);
                    nodeStack.push(n);
                }

                public void endElement(String uri, String localName,
                        String qName) throws SAXException {
                    // Closing the root at depth 1 does nothing.
                    if (nodeStack.size() > 1) {
                        HTMLNode p = nodeStack.pop();
                        if (p instanceof HTMLNodeStyle) {
                            String style = text;
                            int len = style != null ? style.length() : 0;
                            // Whitespace is skipped. At the first visible character a rule is
                            // parsed from there, and i moves to the index parse returns, so the
                            // next rule starts after it. On a parse error i is unchanged, and
                            // scanning resumes one character later.
                            for (int i = 0; i < len; i++) {
                                char c = style.charAt(i);
                                if (c > ' ') {
                                    CSSStyle sty = new CSSStyle(style, i);
                                    try {
                                        i = sty.parse();
                                        addStyle(sty, rptHandler);
                                    } catch (CSSStyle.BadFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (p.getChildCount() == 0) {
                            // leaf element: create components for the enclosing nodes first
                            for (int i = 1; i < nodeStack.size(); i++) {
                                // Walks from the outermost element below the root down to the
                                // leaf's parent, so each parent component exists before its
                                // children.
                                HTMLNode pp = nodeStack
                                        .elementAt(i);
                                if (pp.getComponent() == null) {
                                    // At depth 1 the component has no parent; deeper ones hang
                                    // under the component of the element just above them.
                                    if (i>1) {
                                        pp.cmp = new RptComponent(
                                                (nodeStack.get(i-1))
                                                .getComponent(), pp.getName(),
                                                pp.getChildCount());
                                    } else
                                        pp.cmp = new RptComponent();
                                    analyze(pp, pp.getComponent());
                                    // Divs at depth 2 and depth 3 are not passed to
                                    // addGroupComponent.
                                    if (i == 2 && pp.getName().equals("div")) {
                                        if (rptHandler != null)
                                            rptHandler.newPage();
                                    } else if (i == 3
                                            && pp.getName().equals("div")) {
                                        if (rptHandler != null) {
                                            pp.getComponent().rptType = "sec";
                                        }
                                    } else {
                                        if (rptHandler != null)
                                            rptHandler.addGroupComponent(pp
                                                .getComponent());
                                    }

                                }
                            }
                            // After the pop, the top of the stack is the leaf's parent. Its
                            // childCount at this point is the number of its children started so
                            // far, which is 3 for a third child.
                            HTMLNode pp = nodeStack
                                    .elementAt(nodeStack.size() - 1);
                            p.cmp = new RptComponent(pp.getComponent(),
                                    p.getName(), pp.getChildCount());
                            analyze(p, p.getComponent());
                            // A leaf with no character data keeps the text analyze left.
                            if (text != null)
                                p.cmp.text = text;
                            if (rptHandler != null)
                                rptHandler.addComponent(p.getComponent());
                        }
                        // Reset after style and non-leaf pops as well, so text from before a child
                        // does not carry over.
                        text = null;
                    } else if (nodeStack.isEmpty()) {
                        throw new SAXException("Empty stack! " + localName);
                    }
                }

                public void characters(char ch[], int start, int length)
                        throws SAXException {
                    // Chunks are trimmed and joined with no separator, so "Total " and " 12"
                    // become "Total12".
                    String s = new String(ch, start, length).trim();
                    if (text != null) {
                        text += s;
                    } else {
                        text = s;
                    }
                }
            });
        } catch (IOException e) {
            throw new VelteraRuntimeException(e);
        } catch (SAXException e) {
            // The wrapped cause is rethrown when present, so callers see the original exception.
            if (e.getException() != null)
                throw new VelteraRuntimeException(e.getException());
            else
                throw new VelteraRuntimeException(e);
        }
        // The stream is closed only after a successful parse.
        try {
            in.close();
        } catch (IOException e) {
            throw new VelteraRuntimeException(e);
        }
        return 0;
    }

    /**
     * The whole class value is stored, and the part after its first hyphen becomes rptType, so
     * "rpt-lbl-x" gives "lbl". The inline style is then applied, followed by tag-specific settings
     * for links, images, bold, italic, underline and checkbox or radio inputs.
     */
    protected void analyze(HTMLNode n, RptComponent cmp) {
        Attributes attrs = n.getAttributes();
        String attrVal;
        if (attrs != null && (attrVal = attrs.getValue("class")) != null) {
            getStyle(attrVal);
            cmp.cssClass = attrVal;
            String[] ss = cmp.cssClass.split("\\-");
            if (ss.length > 1) {
                cmp.rptType = ss[1];
            }
        }
        if (n.getStyle() != null) {
            CSSStyle style = n.getStyle();
            addStyleAttributes(style, cmp);
        }

        if (n.getName().equals("a")) {
            String hrefVal;
            if ((hrefVal = attrs.getValue("href")) != null) {
                cmp.hyperlink = hrefVal;
            }
        } else if (n.getName().equals("img")) {
            String srcVal;
            if ((srcVal = attrs.getValue("src")) != null) {
                cmp.imageFile = srcVal;
            }
        } else if (n.getName().equals("strong")) {
            cmp.font.bold = true;
        } else if (n.getName().equals("em")) {
            cmp.font.italic = true;
        } else if (n.getName().equals("u")) {
            cmp.font.underline = true;
        } else if (n.getName().equals("input")) {
            String typeVal;
            // A checkbox or radio input is marked checked whenever a checked attribute exists,
            // whatever its value.
            if ("checkbox".equals(typeVal = attrs.getValue("type"))) {
                if (attrs.getValue("checked") != null) {
                    cmp.inputType = "$CheckedCheckBox$";
                } else {
                    cmp.inputType = "$UncheckedCheckBox$";
                }
            } else if ("radio".equals(typeVal = attrs.getValue("type"))) {
                if (attrs.getValue("checked") != null) {
                    cmp.inputType = "$CheckedRadioButton$";
                } else {
                    cmp.inputType = "$UncheckedRadioButton$";
                }
            }
        }
    }

    /**
     * top and left replace the position of an img but add to the existing offset of other
     * elements: a component at y 10 with top 5 ends at 15. Values are cast to the types CSSStyle
     * stores for each property.
     */
    private void addStyleAttributes(CSSStyle style, RptComponent context) {
        Object obj;
        if ((obj = style.get("top")) != null) {
            int y = ((Integer) obj).intValue();
            if (context.name.equals("img"))
                context.y = y;
            else
                context.y += y;
        }
        if ((obj = style.get("left")) != null) {
            int x = ((Integer) obj).intValue();
            if (context.name.equals("img"))
                context.x = x;
            else
                context.x += x;
        }
        if ((obj = style.get("width")) != null) {
            context.width = ((Integer) obj).intValue();
        }
        if ((obj = style.get("height")) != null) {
            context.height = ((Integer) obj).intValue();
        }
        if ((obj = style.get("color")) != null) {
            context.foreground = (Color) obj;
        }
        if ((obj = style.get("background-color")) != null) {
            context.background = (Color) obj;
        }
        if ((obj = style.get("text-align")) != null) {
            context.align = (String) obj;
        }
        if ((obj = style.get("letter-spacing")) != null) {
            context.letterSpacing = (String) obj;
        }
        if ((obj = style.get("position")) != null) {
            context.position = (String) obj;
        }
        if ((obj = style.get("font-size")) != null) {
            context.font.size = ((CSSStyle.FontSizePt) obj).getValue();
        }
        if ((obj = style.get("font-family")) != null) {
            context.font.family = (String) obj;
        }
    }

    /**
     * Returns null when no border property is set. border, border-top and border-left each
     * overwrite color and width, and the later two also flag their side. border-style counts only
     * together with border-color or border-width, and in that case a new border has all four sides
     * set.
     */
    private RptBorder getRptBorder(CSSStyle style) {
        RptBorder border = null;
        Object obj;
        if ((obj = style.get("border")) != null) {
            CSSStyle.Border brd = (CSSStyle.Border) obj;
            if (border == null)
                border = new RptBorder();
            border.color = brd.getColor();
            border.width = brd.getDepth();
        }
        if ((obj = style.get("border-top")) != null) {
            CSSStyle.Border brd = (CSSStyle.Border) obj;
            if (border == null)
                border = new RptBorder();
            border.color = brd.getColor();
            border.width = brd.getDepth();
            border.top = true;
        }
        if ((obj = style.get("border-left")) != null) {
            CSSStyle.Border brd = (CSSStyle.Border) obj;
            if (border == null)
                border = new RptBorder();
            border.color = brd.getColor();
            border.width = brd.getDepth();
            border.left = true;
        }
        if ((obj = style.get("border-style")) != null) {
            if ((obj = style.get("border-color")) != null) {
                if (border == null)
                    border = new RptBorder(true, true, true, true);
                border.color = (Color) obj;
            }
            if ((obj = style.get("border-width")) != null) {
                if (border == null)
                    border = new RptBorder(true, true, true, true);
                border.width = ((Integer) obj).intValue();
            }
        }
        return border;
    }

    /**
     * Unlike the component version, positions are assigned rather than added, and a border is
     * computed.
     */
    private void addStyleAttributes(CSSStyle style, RptStyle rptStyle) {
        Object obj;
        if ((obj = style.get("top")) != null) {
            int y = ((Integer) obj).intValue();
            rptStyle.y = y;
        }
        if ((obj = style.get("left")) != null) {
            int x = ((Integer) obj).intValue();
            rptStyle.x = x;
        }
        if ((obj = style.get("width")) != null) {
            rptStyle.width = ((Integer) obj).intValue();
        }
        if ((obj = style.get("height")) != null) {
            rptStyle.height = ((Integer) obj).intValue();
        }
        rptStyle.border = getRptBorder(style);
    }

    /**
     * Returns the map's live values view, so rules added by a later parse show up in it.
     */
    public Collection getStyles() {
        return styles.values();
    }
}
