/*
 * Defines a fixed set of font attribute keys, each identified by an integer id from 1 to 13, plus
 * value constants for some of them. It converts between Hashtables keyed by these keys and Maps
 * keyed by java.awt.font.TextAttribute. Outside deserialization, instances exist only as the
 * static constants below; equality and hashing depend solely on the id, so a deserialized copy
 * still finds entries stored under the original constant. The converters pass values through
 * unchanged, and the value constants equal the matching TextAttribute values, so they work on both
 * sides.
 */
package com.veltera.gui;

import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

/**
 * The <code>FontAttribute</code> object encapsulates one font attribute.
 * A value of this class identifies an attribute.
 * 
 * @see java.awt.Font
 * @see java.awt.Graphics
 * @see java.awt.Graphics2D
 */
public class FontAttribute implements Serializable 
{
   public static final int FAMILY_N          = 1;
   public static final int SIZE_N            = 2;
   public static final int WEIGHT_N          = 3;
   public static final int POSTURE_N         = 4;
   public static final int UNDERLINE_N       = 5;
   public static final int STRIKETHROUGH_N   = 6;
   public static final int TRANSFORM_N       = 7;
   public static final int PITCHFIXED_N      = 8;
   public static final int ASCENT_N          = 9;
   public static final int DESCENT_N         = 10;
   public static final int LEADING_N         = 11;
   public static final int AVEWIDTH_N        = 12;
   public static final int MAXWIDTH_N        = 13;

   /**
    * FIRST_N and LAST_N bound the id range, 1 through 13.
    */
   public static final int FIRST_N = FAMILY_N;
   public static final int LAST_N  = MAXWIDTH_N;

	/**
	 * These weights equal the TextAttribute WEIGHT_* values of the same names, so they pass
	 * through convertToTextAttributes unchanged.
	 */
	public static final Float WEIGHT_EXTRA_LIGHT = new Float(0.5);
	public static final Float WEIGHT_LIGHT       = new Float(0.75);
	public static final Float WEIGHT_DEMILIGHT   = new Float(0.875);
	public static final Float WEIGHT_REGULAR     = new Float(1.0);
	public static final Float WEIGHT_SEMIBOLD    = new Float(1.25);
	public static final Float WEIGHT_MEDIUM      = new Float(1.5);
	public static final Float WEIGHT_DEMIBOLD    = new Float(1.75);
	public static final Float WEIGHT_BOLD        = new Float(2.0);
	public static final Float WEIGHT_HEAVY       = new Float(2.25);
	public static final Float WEIGHT_EXTRABOLD   = new Float(2.5);
	public static final Float WEIGHT_ULTRABOLD   = new Float(2.75);

	/**
	 * Same values as TextAttribute.POSTURE_REGULAR and POSTURE_OBLIQUE.
	 */
	public static final Float  POSTURE_REGULAR   = new Float(0);
	public static final Float  POSTURE_OBLIQUE   = new Float(0.2);

	/**
	 * UNDERLINE_ON and STRIKETHROUGH_ON equal their TextAttribute counterparts; PITCHFIXED has no
	 * TextAttribute key, and convertToTextAttributes skips it.
	 */
	public static final Integer UNDERLINE_ON       = new Integer(0);
	public static final Boolean STRIKETHROUGH_ON   = new Boolean(true);
	public static final Boolean PITCHFIXED_ON      = new Boolean(true);

   /**
    * The id, one of the *_N constants.
    */
   private int type;

   /**
    * Private, so no code outside this class can make new keys.
    */
   private FontAttribute(int val) 
   {
      type = val;
   }

  /**
   * Returns an integer identifier describing the attribute represented by 
   * this instance.
   * @return an int identifying this attribute
   */
   public int getId() 
   {
      return type;
   }

  /**
   * Compares two instances for equality.
   * Two instances are deemed equal if they represent the same
   * attribute.
   * @see Object#equals 
   */
   public boolean equals(Object obj) 
   {
      // Compares ids rather than identity, so an instance obtained by deserialization matches the
      // constant with the same id.
      if ((obj instanceof FontAttribute) 
          && (((FontAttribute) obj).type == type))
         return true;
      else
         return false;
   }

  /**
   * Returns a hash code for this instance.  Returns the same hash
   * code as it would for <code>Integer</code>.
   * @see Object#hashCode 
   */
   public int hashCode() 
   {
      // Returning the id keeps hashing consistent with equals, which also compares only the id.
      return type;
   }

  /**
   * Returns the name of this attribute type.
   */
   public String toString() 
   {
      switch(type) 
      {
         case FAMILY_N:
            return "FAMILY";
         case SIZE_N:
            return "SIZE";
         case WEIGHT_N:
            return "WEIGHT";
         case POSTURE_N:
            return "POSTURE";
         case UNDERLINE_N:
            return "UNDERLINE";
         case STRIKETHROUGH_N:
            return "STRIKETHROUGH";
         case TRANSFORM_N:
            return "TRANSFORM";
         case PITCHFIXED_N:
            return "PITCHFIXED";
         case ASCENT_N:
            return "ASCENT";
         case DESCENT_N:
            return "DESCENT";
         case LEADING_N:
            return "LEADING";
         case AVEWIDTH_N:
            return "AVEWIDTH";
         case MAXWIDTH_N:
            return "MAXWIDTH";
         default:
            return "Unknown " + type;
      }
   }

	/**
	 * Each key carries the id of the matching *_N constant, and toString returns the name that
	 * follows the prefix.
	 */
	public static final FontAttribute FAMILY        = new FontAttribute(FAMILY_N);
	public static final FontAttribute SIZE          = new FontAttribute(SIZE_N);
	public static final FontAttribute WEIGHT        = new FontAttribute(WEIGHT_N);
	public static final FontAttribute POSTURE       = new FontAttribute(POSTURE_N);

	public static final FontAttribute UNDERLINE     = new FontAttribute(UNDERLINE_N);
	public static final FontAttribute STRIKETHROUGH = new FontAttribute(STRIKETHROUGH_N);
	public static final FontAttribute TRANSFORM     = new FontAttribute(TRANSFORM_N);
	public static final FontAttribute PITCHFIXED    = new FontAttribute(PITCHFIXED_N);
	public static final FontAttribute ASCENT        = new FontAttribute(ASCENT_N);
	public static final FontAttribute DESCENT       = new FontAttribute(DESCENT_N);
	public static final FontAttribute LEADING       = new FontAttribute(LEADING_N);
	public static final FontAttribute AVEWIDTH      = new FontAttribute(AVEWIDTH_N);
	public static final FontAttribute MAXWIDTH      = new FontAttribute(MAXWIDTH_N);

/**
 *
 * Converts the font-descriptor style attributes into TextAttribute attributes
 *
 * @param attrs the font attribute settings.
 * @return Map a Map containing attributes used by java.awt.font.TextAttribute
 */
	public static Map convertToTextAttributes(Hashtable attrs)
	{
		// Returns a new Hashtable whose values are the same objects held in attrs, not copies.
		Hashtable result = new Hashtable(attrs.size());
		Enumeration en = attrs.keys();
		while (en.hasMoreElements())
		{
			// Every key must be a FontAttribute, or this cast throws ClassCastException.
			FontAttribute fa = (FontAttribute)en.nextElement();
			// Ids 1 to 7 map to the TextAttribute key of the same name. PITCHFIXED and the metric
			// ids ASCENT through MAXWIDTH have no counterpart and are skipped, so the result can
			// be smaller than attrs.
			switch (fa.getId()) 
			{
         		case FAMILY_N:
        			result.put(TextAttribute.FAMILY, attrs.get(fa));
        			break;
         		case SIZE_N:
        			result.put(TextAttribute.SIZE, attrs.get(fa));
        			break;
         		case WEIGHT_N:
        			result.put(TextAttribute.WEIGHT, attrs.get(fa));
        			break;
         		case POSTURE_N:
        			result.put(TextAttribute.POSTURE, attrs.get(fa));
        			break;

         		case UNDERLINE_N:
        			result.put(TextAttribute.UNDERLINE, attrs.get(fa));
        			break;
         		case STRIKETHROUGH_N:
        			result.put(TextAttribute.STRIKETHROUGH, attrs.get(fa));
        			break;
         		case TRANSFORM_N:
      				result.put(TextAttribute.TRANSFORM, attrs.get(fa));
         			break;
         		default:
         			break;
			}
		}
		return result;
	}	
		
/**
 *
 * Converts TextAttribute attributes into font-descriptor style attributes
 *
 * @param textAttrs a Map containing java.awt.font.TextAttribute attributes.
 * @return Hashtable the font attribute settings
 */
	public static Hashtable convertFromTextAttributes(Map textAttrs)
	{
		// Only non-null values are copied, since Hashtable rejects null values;
		// TextAttribute.FAMILY is not read, so the result never holds a FAMILY entry.
		Hashtable result = new Hashtable();
		Object a;
		if ((a = textAttrs.get(TextAttribute.SIZE)) != null)
		{
			result.put(SIZE, a);
		}
		if ((a = textAttrs.get(TextAttribute.WEIGHT)) != null)
		{
			result.put(WEIGHT, a);
		}
		if ((a = textAttrs.get(TextAttribute.POSTURE)) != null)
		{
			result.put(POSTURE, a);
		}
		if ((a = textAttrs.get(TextAttribute.UNDERLINE)) != null)
		{
			result.put(UNDERLINE, a);
		}
		if ((a = textAttrs.get(TextAttribute.STRIKETHROUGH)) != null)
		{
			result.put(STRIKETHROUGH, a);
		}
		if ((a = textAttrs.get(TextAttribute.TRANSFORM)) != null)
		{
			// A TransformAttribute wrapper is unwrapped to its AffineTransform; any other value is
			// stored as given.
			if (a instanceof TransformAttribute)
			{
				result.put(TRANSFORM, ((TransformAttribute) a).getTransform());
			}
			else
			{
				result.put(TRANSFORM, a);
			}
		}
		return result;
	}	
		
}
