package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISection;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds a section's paragraphs in declaration order and resolves paragraph names.
 */
public class Section implements ErrorsNumbers, ISection {
    private ParagraphList pList;

    private Hashtable duplicates;
    
    private String name;

    public Section(String n) {
        pList = new ParagraphList();
        name=n;
    }

    public void addParagraph(Paragraph p) {
        pList.addItem(p);
    }

    /**
     * Maps each name declared more than once to an earlier paragraph. The table is created only
     * when a duplicate exists. check must run before getParagraph, or duplicates go unnoticed.
     */
    public void check() {
        //controlla la presenza di paragrafi con lo stesso identificativo
        // e costruisce l'hashtable dei paragrafi duplicati
		for( int o = pList.getItemNum()-1; o >= 0; o--) {
		    String n = pList.getAt( o).getName();
		    for( int i = o-1; i >= 0; i--) {
		        if( n.equals( pList.getAt( i).getName())) {
		            if( duplicates == null) {
		                duplicates = new Hashtable();
		            }
		            duplicates.put( n, pList.getAt( i));
		        }
		    }
		}
    }

    /**
     * Returns the paragraph for the given name or null if no such a paragraph exists.
     * @param name the paragraph name
     * @return com.veltera.compiler.Paragraph
     */
    public Paragraph getParagraph(String name) {
        // controlla i duplicati e ne tiene conto...
        Paragraph dupPar;
        if( duplicates != null) {
	        if((dupPar = (Paragraph) duplicates.get( name)) != null) {
	            // A duplicated name returns a new DuplicateParagraph instead of any of the
	            // matches. Matching is case-sensitive.
	            return new DuplicateParagraph();
	        }
        }
        for(Enumeration e=pList.elements(); e.hasMoreElements();) {
            Paragraph candidate=(Paragraph)e.nextElement();
            if(candidate.getName().equals(name)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Returns the last paragraph in this section, null if no paragraph are present.
     * @return com.veltera.compiler.Paragraph
     */
    public Paragraph getLastParagraph() {
        return pList.getLast();
    }

    /**
     * Returns the section's name
     * @return java.lang.String
     */
    public String getName() {
        return name;
    }

}
