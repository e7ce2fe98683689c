/*
 * Paints a grid cell as a label that lays out its own text and icon. Setters record a layout
 * bitmask, alignments, text positions, row and column sizes and an optional GridCell, and
 * paintComponent reads that shared state on each paint unless the text is marked as HTML. Text can
 * be drawn rotated through IsTextIcon, highlighted where a regex match or a given index range
 * falls, and followed by a background-filled strip when a separation is set. Icon positions are
 * reported back to the GridCell, and initialize clears the per-cell state so the same instance can
 * be configured afresh.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Map;
import java.util.regex.Matcher;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

class GUIGridCell extends JLabel implements GridConstant {
	/**
	 * Starts from setCol, but paintComponent overwrites it with the current bounds width on every
	 * paint, and isMultiLine compares against that value.
	 */
	private int colWidth=-1;
	private int colDivWidth=-1;
	/**
	 * Set only through setRowDim; the initial icon centring and the horizontal text baseline use
	 * it rather than the component height.
	 */
	private int rowHeight=-1;
	private int rowDivHeight=-1;
	private float separation;
	private boolean textInHtml;
	private int extraMargin=2;
	private int extraMarginLRtext=2;
	private int extraMarginLRboth=2;
	private int extraMarginTBboth=2;
	private Insets skip;
	private boolean dotted;
	private boolean tiled;
	GridCell agc=null;
	private ImageIcon vertIcon=null;
	/**
	 * Bitmask: 0x01 or 0x02 turns on rotated text (0x02 rotates right), 0x08 and 0x10 pick left or
	 * right alignment, and 0x20 and 0x40 pick top or bottom.
	 */
	private int columnheadingslayout=4;
	private int horTextPos = LEFT;
	private int vertTextPos = BOTTOM;
	/**
	 * -1 means unset; horizontal layouts then place content as if left-aligned, while the vertical
	 * switch statements treat it as centred.
	 */
	private int horAlign = -1;
	private int vertAlign = -1;
	private int vertRotation = SwingConstants.LEFT;
	private boolean vertical;
	private ImageIcon filterableIcon = null;

	public GUIGridCell() {		
	}

	public void setSkip(Insets skip, boolean dotted, boolean tiled) {
		this.skip = skip;
		this.dotted = dotted;
		this.tiled = tiled;
	}

    /**
     * Fields set by setColumnHeadingsLayout (columnheadingslayout, vertical, vertRotation) are
     * left as they are, and vertTextPos becomes CENTER rather than its initial BOTTOM.
     */
    public void initialize () {
    	horTextPos = LEFT;
    	vertTextPos = CENTER;
    	horAlign = -1;
		vertAlign = -1;
		colWidth=-1;
		colDivWidth=-1;
		rowHeight=-1;
		rowDivHeight=-1;
		agc=null;
		separation = 0f;
		textInHtml = false;
		skip = null;
		dotted = false;
		tiled = false;
		matcherstart = -1;
		matcherend = -1;
		tmatcher = "";
		matcher = null;
		filterableIcon = null;
    }
    public void setRowDim(int rh, int rhd) {
		rowHeight=rh;
		rowDivHeight=rhd;	    	
    }
		public void setCell(GridCell val) {agc=val;}
		
    public void setCol(int cw, int cw1) {
		colWidth=cw;
		colDivWidth=cw1;	    	
    }
    
    /**
     * columnheadingslayout is stored first because the text-position setters and
     * setVerticalAttribute test its bits. With a non-zero layout, bits 0x08 and 0x10 change only
     * horAlign, which is what paintComponent reads; otherwise alignment comes from
     * centeredheadings or from the first letter of align, where H switches to HTML rendering.
     */
    public void setColumnHeadingsLayout(int chl, String align, int bt, boolean centeredheadings) {
		columnheadingslayout=chl;
		setHorizontalTextPosition(bt);
		horAlign = SwingConstants.LEADING;
		setVerticalTextPosition(bt);
		setVerticalAlignment(SwingConstants.CENTER);
		if (columnheadingslayout>0) {
		  if ((columnheadingslayout & 0x08)==0x08) {
		    horAlign = SwingConstants.LEFT;
		  } else if ((columnheadingslayout & 0x10)==0x10) {
		    horAlign = SwingConstants.RIGHT;
		  } else {
		  	setHorizontalAlignment(horAlign);
		  }
		  setVerticalAttribute();
		} else if (centeredheadings) {
			setHorizontalAlignment(SwingConstants.CENTER);
		} else if (align != null) {
		  if (align.startsWith("R") || align.startsWith("r")) {
		  	setHorizontalAlignment(SwingConstants.RIGHT);
		  } else if (align.startsWith("L") || align.startsWith("l")) {
		  	setHorizontalAlignment(SwingConstants.LEFT);
		  } else if (align.startsWith("C") || align.startsWith("c")) {
			setHorizontalAlignment(SwingConstants.CENTER);
		  } else if (align.startsWith("H") || align.startsWith("h")) {
			setTextInHtml(true);
		  }
		}
	}

    /**
     * Maps 0 to RIGHT and 1 to LEFT before passing the value on; only LEFT or RIGHT are kept in
     * horTextPos, which decides whether text goes before or after the icon.
     */
    public void setHorizontalTextPosition(int htp) {
		if ((columnheadingslayout & 0)==0) { // trovare un modo migliore
			if (htp == 0) {
				htp = SwingConstants.RIGHT;
			} else if (htp == 1) {
				htp = SwingConstants.LEFT;
			}
			super.setHorizontalTextPosition(htp);
			if (htp == SwingConstants.LEFT || htp == SwingConstants.RIGHT) {
				horTextPos=htp;
			}
		}
	}
	
    /**
     * Takes effect only in rotated layouts (bit 0x01 or 0x02); 0 maps to BOTTOM and 1 to TOP, and
     * only those two are kept in vertTextPos.
     */
    public void setVerticalTextPosition(int vtp) {
		if ((columnheadingslayout & 0x03)>0) {
			if (vtp == 0) {
				vtp = SwingConstants.BOTTOM;
			} else if (vtp == 1) {
				vtp = SwingConstants.TOP;
			}
			super.setVerticalTextPosition(vtp);
			if (vtp == SwingConstants.TOP || vtp == SwingConstants.BOTTOM) {
				vertTextPos=vtp;
			}
		}
	}

	/**
	 * Rotated text is centred horizontally and turns left unless bit 0x02 is set. Bit 0x20 is
	 * applied after 0x40, so TOP wins when both are set.
	 */
	public void setVerticalAttribute() {
		if ((columnheadingslayout & 0x03)>0) {
			horTextPos=SwingConstants.CENTER;
			vertical=true;
			if ((columnheadingslayout & 0x02)==0x02) {
				vertRotation=SwingConstants.RIGHT;			
			}
		}
		if ((columnheadingslayout & 0x40)==0x40) {
			setVerticalAlignment(BOTTOM);			
		}
		if ((columnheadingslayout & 0x20)==0x20) {
			setVerticalAlignment(TOP);			
		}						
	}

    /**
     * Values such as LEADING reach the label but leave horAlign as it was.
     */
    public void setHorizontalAlignment(int ha) {
		super.setHorizontalAlignment(ha);
		if (ha == SwingConstants.LEFT || ha == SwingConstants.RIGHT || ha == SwingConstants.CENTER) {
			horAlign=ha;
		}
	}
	public void setVerticalAlignment(int va) {
		super.setVerticalAlignment(va);
		if (va == TOP || va == BOTTOM || va == CENTER) {
			vertAlign=va;
		}
	}
	public void setSeparation(float s) {separation=s;}
	
  /**
   * Works in stages, each able to overwrite positions from the one before: measure the text, place
   * the icon, draw the filterable icon, place the text, and then, when both text and icon exist,
   * recompute both positions together before drawing.
   */
  public void paintComponent(Graphics g) {
		int textWidth=0,textHeight=0,colHeight=0;
		int spH=0,spW=0;
		int textX=0,textY=0;
		int imageWidth=0,imageHeight=0;
		int imageY=0,imageX=0,fillrect=-1;
		TextIcon ti=null;
		int spaceFix=5;
		int imageWidthfilter=0,imageHeightfilter=0,imageYfilter=0;


		// HTML text uses the label's own rendering and skips all custom layout.
		if (textInHtml) {
			super.paintComponent(g);
			return;
		}
	    Graphics2D g2 = (Graphics2D) g;
	    if(AbstractGuiFactoryImpl.getFontHandlingProp() != 3){
	    	Toolkit tk = Toolkit.getDefaultToolkit();
	    	//Desktop hints
	    	Map map = (Map) tk.getDesktopProperty("awt.font.desktophints");
	    	if (map != null) g2.addRenderingHints(map);
	    }
	    // getBounds returns a new Rectangle, so the later change to bb.height affects only this
	    // paint.
	    Rectangle bb=getBounds();
		colWidth=(int)bb.getWidth();
		colHeight=(int)bb.getHeight();

  	    // Measures with the GridCell's font when one is present, otherwise with the label's
  	    // FontMetrics.
  	    if (agc != null && agc.getFont() != null){
			textHeight=agc.getFont().getHeight();
			if (getText()!=null) {    
			    textWidth=agc.getFont().computeScreenWidth(getText());
			}
		} else {
			if (getText()!=null) {    
				FontMetrics fm = getFontMetrics(getFont());
				textHeight = fm.getAscent() + fm.getDescent();
				textWidth=SwingUtilities.computeStringWidth(fm,getText());
			}			
		}

		// Rotated text is painted as an icon, so its icon width and height replace the measured
		// text size.
		if (vertical && getText()!=null) {
			ti=new IsTextIcon(this,getText(),vertRotation);
			textWidth=ti.getIconWidth();
			textHeight=ti.getIconHeight();			
		}

		// Default icon position is centred in rowHeight by colWidth and clamped at 0; the
		// alignment switches below replace it.
		if (getIcon() != null) {
			imageWidth=getIcon().getIconWidth();
			imageHeight=getIcon().getIconHeight();
			imageY=(rowHeight-imageHeight)/2;
			if (imageY<0) imageY=0;
			imageX=(colWidth-imageWidth)/2;
			if (imageX<0) imageX=0;

			if (vertical) {
				switch (horAlign) {
					case LEFT:
						if (getText() != null) {
							if (textWidth > imageWidth) {
								imageX=(textWidth-imageWidth)/2;
								imageX+=extraMargin;
							} else {
								imageX=extraMargin;
							}	
						} else {
							imageX=extraMargin;				
						}
						break;
					case RIGHT:
						imageX=colWidth-imageWidth;
						if (getText() != null) {
							if (textWidth > imageWidth) {
								imageX-=(textWidth-imageWidth)/2;
							}	
						}
						imageX-=extraMargin;
						break;
					case CENTER:
					default:
						imageX=colWidth/2;
						imageX-=(imageWidth/2);
						break;
				}			
			} else {
				switch (vertAlign) {
					case TOP:
						if (getText() != null) {
							if (textHeight > imageHeight) {
								imageY=(textHeight-imageHeight)/2;
							} else {
								imageY=extraMargin;
							}	
						} else {
							imageY=extraMargin;				
						}
						break;
					case BOTTOM:
						imageY=colHeight-imageHeight;
						if (getText() != null) {
							if (textHeight > imageHeight) {
								imageY-=(textHeight-imageHeight)/2;
								imageY+=extraMargin;
							} else {
								imageY-=extraMargin;
							}	
						} else {
							imageY-=extraMargin;				
						}
						break;						
					case CENTER:
					default:
						imageY=colHeight/2;
						imageY-=(imageHeight/2);
						break;
				}
			}
		}
		
		//Disegna l'immagine filtrabile che apparira' prima della colonna
		if(filterableIcon != null){
			// Drawn at x=2 and centred in the component height; imageX is then shifted by its
			// width so the icon that follows starts after it.
			imageWidthfilter=filterableIcon.getIconWidth();
			imageHeightfilter=filterableIcon.getIconHeight();

			imageYfilter=colHeight/2;
			imageYfilter-=(imageHeightfilter/2);

			g.drawImage(filterableIcon.getImage(),2,imageYfilter,this);
			if(agc != null){
					agc.setFilterableImageCoord (2, imageYfilter, imageWidthfilter, imageWidthfilter);
			}
			
			imageX +=imageWidthfilter; //Arrivato qui la colonna deve partire dopo l'immagine filtrabile
		}
		
		if (getText() != null) {
			int h=0,w=0;
			if (vertical) {
				switch (horAlign) {
					case LEFT:
						if (getIcon() != null) {
							if (imageWidth > textWidth) {
								textX+=(imageWidth-textWidth)/2;
							} else {
								textX+=-extraMargin;
							}	
						} else {
							textX+=-extraMargin;
						}
						textX+=extraMarginLRboth;
						break;
					case RIGHT:
						if (getIcon() != null) {
							if (imageWidth > textWidth) {
								textX=colWidth-textWidth-((imageWidth-textWidth)/2);
							} else {
								textX=colWidth-textWidth+extraMargin;
							}	
						} else {
							textX=colWidth-textWidth+extraMargin;				
						}
						textX-=extraMarginLRboth;
						break;
					case CENTER:
					default:
						textX=colWidth/2;
						textX-=(textWidth/2);
						break;
				}			
			} else {
				// Horizontal text is positioned by baseline: h is the ascent-descent gap. For
				// example, rowHeight 20 with ascent 12 and descent 3 gives h=9, and CENTER yields
				// textY=10+4=14.
				if (agc!=null && agc.getFont() != null) {				
  	    			textWidth = agc.getFont().computeScreenWidth(getText());
					h=agc.getFont().getDescent()-agc.getFont().getAscent();
				} else {
					textWidth=SwingUtilities.computeStringWidth(getFontMetrics(getFont()),getText());
					h=getFontMetrics(getFont()).getDescent()-getFontMetrics(getFont()).getAscent();
				}
				if (h<0) h*=-1;

				switch (vertAlign) {
					case TOP:
						if (getIcon() != null) {
							if (imageHeight > textHeight) {
								textY=(imageHeight/2)+(h/2);
							} else {
								textY=extraMargin+h;
							}	
						} else {
							textY=extraMargin+h;				
						}
						break;
					case BOTTOM:
						if (getIcon() != null) {
							if (imageHeight > textHeight) {
								textY=rowHeight-(imageHeight/2)+(h/2)-extraMargin;
							} else {
								textY=rowHeight-(h/2)+(extraMargin*2);
							}	
						} else {
							textY=rowHeight-(h/2)+(extraMargin*2);				
						}
						break;
					case CENTER:
					default:
						textY=rowHeight/2;
						textY+=(h/2);
						break;
				}
			}
		}

		// With both text and icon present, the positions set above are recomputed as a pair.
		if (getText() != null && getText().length() > 0 && getIcon() != null) {
			if (vertical) {
				// Rotated layouts use no gap between text and icon. For example, colHeight 60,
				// image 16 and text 30 give spW=7; BOTTOM text with CENTER alignment puts text at
				// 7-2=5 and the image at 37.
				spaceFix=0;
				spW=(colHeight-imageHeight-textHeight-spaceFix)/2;
			
				if (vertTextPos==BOTTOM) {
					if (vertAlign==TOP) {
						textY=extraMargin;
						imageY=textHeight+(2*spaceFix);
					} else if (vertAlign==BOTTOM) {
						textY=colHeight-imageHeight-textHeight-(2*spaceFix);
						imageY=colHeight-imageHeight;
					} else if (vertAlign==CENTER) {
						textY=spW;
						imageY=spW+spaceFix+textHeight;
					} else {
						textY=extraMargin;
						imageY=extraMargin+spaceFix+textHeight;
					}
					textY-=extraMarginTBboth;
				} else if (vertTextPos==TOP) {
					if (vertAlign==TOP) {
						imageY=extraMargin;
						textY=imageHeight+spaceFix;
					} else if (vertAlign==BOTTOM) {
						imageY=colHeight-imageHeight-textHeight-(spaceFix)-extraMargin;
						textY=colHeight-textHeight-spaceFix;
					} else if (vertAlign==CENTER) {
						imageY=spW;
						textY=spW+extraMargin+imageHeight;
					} else {
						imageY=extraMargin;
						textY=extraMargin+spaceFix+imageHeight;
					}
					textY+=extraMarginTBboth;
					imageY+=extraMarginTBboth;
				} else if (vertTextPos==CENTER) {
						
				}
			} else {
				// spH centres the text-gap-icon group. For example, colWidth 100, image 16, text
				// 40 and gap 5 give spH=19, so with text on the left textX=19 and imageX=64.
				spH=(colWidth-imageWidth-textWidth-spaceFix)/2;
				
				if (horTextPos==LEFT) {
					if (horAlign==LEFT) {
						textX=extraMargin;
						imageX=extraMargin+spaceFix+textWidth;
					} else if (horAlign==RIGHT) {
						textX=colWidth-spaceFix-textWidth-imageWidth-extraMargin;
						imageX=colWidth-imageWidth-extraMargin;						
					} else if (horAlign==CENTER) {
						textX=spH;
						imageX=spH+spaceFix+textWidth;
					} else {
						textX=extraMargin;
						imageX=extraMargin+spaceFix+textWidth;
					}
					//Se l'immagine puntabile filtrabile esiste e' bene considerare anche quella
					if (filterableIcon!=null) {
						textX+=imageWidthfilter;
					}
				} else if (horTextPos==RIGHT) {
					if (horAlign==LEFT) {
						imageX=extraMargin;
						textX=extraMargin+imageWidth+spaceFix;
					} else if (horAlign==RIGHT) {
						// colDivWidth is taken off the measured width, so text and icon end that
						// many pixels closer to the right edge.
						textWidth=textWidth-colDivWidth;
						imageX=colWidth-spaceFix-imageWidth-textWidth-extraMargin;
						textX=colWidth-textWidth-extraMargin;
					} else if (horAlign==CENTER) {
						imageX=spH;
						textX=spH+spaceFix+imageWidth;
					} else {
						imageX=extraMargin;
						textX=extraMargin+imageWidth+spaceFix;
					}					
				}
			}
			// Reports where the icon was drawn to the GridCell.
			if (agc!=null) agc.setImageCoord(imageX, imageY, imageWidth, imageHeight);
			g.drawImage(((ImageIcon)getIcon()).getImage(), imageX, imageY, this);
			if (vertical) {
				ti.paintIcon(this, g, textX, textY);
			} else {
				String t = getText();
				// Centred text is moved left by the separation strip width.
				if (horAlign==SwingConstants.CENTER && t != null) {
					if (separation > 0) {
						textX=(int)(textX-separation);
					}
				}

				// Keeps the text at least 2 pixels from the left edge.
				if (textX<=0) textX=2; // in modo da tenere almeno uno spazio ?
				printMatcher(g,t,textX,textY,bb);
			}						
		} else if (getIcon() != null) {
			// Icon-only cells ignore the text-position settings and align the icon on one axis.
			if (vertical) {
				if (vertAlign == TOP) {
					imageY=extraMargin;
				} else if (vertAlign == BOTTOM) {
					imageY=colHeight-imageHeight;
					imageY-=extraMargin;
				} else if (vertAlign == CENTER) {
					imageY=(colHeight-imageHeight)/2;
				}
			} else {
				if (horAlign == LEFT || horAlign == -1) {
					imageX=extraMargin;
				} else if (horAlign == RIGHT) {
				    imageX=colWidth-imageWidth-extraMargin;
				} else if (horAlign == CENTER) {
					imageX=(colWidth-imageWidth)/2;
				}
			}
			g.drawImage(((ImageIcon)getIcon()).getImage(), imageX, imageY, this);
			if (agc!=null) agc.setImageCoord(imageX, imageY, imageWidth, imageHeight);
		} else if (getText() != null) {
			// In this branch ti is non-null whenever vertical is set, because the text exists.
			if (vertical) {
				if (vertAlign == TOP) {
					textY=0;
				} else if (vertAlign == BOTTOM) {
					textY=colHeight-textHeight;
				} else if (vertAlign == CENTER) {
					textY=(colHeight-textHeight)/2;
				}
				ti.paintIcon(this, g, textX, textY);
			} else {
				// The separation strip is subtracted from the width used for alignment.
				if (separation > 0) {
					colWidth=(int)(colWidth-separation);
				}
				if (horAlign == LEFT) {
					textX=extraMargin;
					//Se l'immagine puntabile filtrabile esiste e' bene considerare anche quella
					if (filterableIcon!=null) {
						textX+=imageWidthfilter;
					}
				} else if (horAlign == RIGHT) {
				    textWidth=textWidth - colDivWidth;
				    textX=colWidth-textWidth-extraMargin;
				} else if (horAlign == CENTER) {
					textX=(colWidth-textWidth)/2;
				}
				String t = getText();
				if (textX<=0) {
					textX=2; // in modo da tenere almeno uno spazio ?
					//Se l'immagine puntabile filtrabile esiste e' bene considerare anche quella
					if (filterableIcon!=null) {
						textX+=imageWidthfilter;
					}
				}
				printMatcher(g,t,textX,textY,bb);
				// Text-only cells report an empty icon area.
				if (agc!=null) agc.setImageCoord(0, 0, 0, 0);
				
				// Paints the parent's background over a strip of width separation starting at
				// bounds width minus separation plus textX. For example, width 100, separation 10
				// and textX 2 give x=92 and length 10; the skip insets then shrink it differently
				// for dotted, tiled or plain borders.
				if (t != null && t.length() > 0 && separation > 0 && (horAlign == -1 || horAlign == SwingConstants.LEFT)) {
						fillrect=(int)(bb.getWidth()-separation+textX);
						int starty=0;
						int length=(int)separation;
						if (skip!=null) {
	  					    if (dotted) {
							length-=skip.left+skip.right+2;
							bb.height-=skip.top+skip.bottom+2;
							starty=skip.top+1;
		  					} else if (tiled) {
							fillrect-=skip.right-1;
							length-=skip.right-1;
							bb.height-=skip.top-1+skip.bottom-2;
							starty=skip.top-1;
							} else {
							length-=skip.right+textX;
							bb.height-=skip.top+skip.bottom;
							starty=skip.top;
							}
						}
						g.setColor(getParent().getBackground());
						g.fillRect(fillrect,starty,length,bb.height); 
				}
			}			
		}
	}
	/**
	 * Same as setTextGUI with the result discarded.
	 */
	public void oosetText(String t) {
		setTextGUI(t);
	}
    /**
     * LEFT, RIGHT and CENTER text is trimmed at both ends (rightTrim then trim); any other
     * horAlign, including -1 or LEADING, keeps the text unchanged. Returns the text stored in the
     * label.
     */
    public String setTextGUI(String t) {
    		String ok=t;
			if (t != null) {
				if (horAlign==SwingConstants.LEFT) {
					ok = t.trim();
				} else if (horAlign==SwingConstants.RIGHT) {
					ok = ScreenUtility.rightTrim(t);
					ok = ok.trim();
				} else if (horAlign==SwingConstants.CENTER) {
					ok = ScreenUtility.rightTrim(t);
					ok=ok.trim();				
				}
			}
			super.setText(ok);
			return ok;
		}
    /**
     * Static form of setTextGUI's trimming that takes the alignment as an argument and sets
     * nothing.
     */
    public static String getTextGUI(String t, int horAlign) {
			String ok=t;
			if (t != null) {
				if (horAlign==SwingConstants.LEFT) {
					ok = t.trim();
				} else if (horAlign==SwingConstants.RIGHT) {
					ok = ScreenUtility.rightTrim(t);
					ok = ok.trim();
				} else if (horAlign==SwingConstants.CENTER) {
					ok = ScreenUtility.rightTrim(t);
					ok=ok.trim();				
				}
			}
			return ok;
		}
	public void setTextInHtml(boolean b) {textInHtml=b;}
	public boolean getTextInHtml() {return textInHtml;}
	/**
	 * True when tmp has a newline, or when f is given and tmp is wider than the last colWidth and
	 * contains a space that could break it; tmp must not be null.
	 */
	public boolean isMultiLine(String tmp, LocalFontCmp f) {
		LocalFontCmp lfc=null;
		boolean Return=false;
		if (tmp.indexOf ( '\n' ) > -1) {
			Return = true;
		} else if (f != null) {
			Return = f.computeScreenWidth(tmp) > colWidth && tmp.indexOf(' ') > -1;	
		}
		return Return;
	}
	/**
	 * Only true has an effect; false leaves extraMargin at its current value.
	 */
	public void setExtraMargin(boolean b) {
	  if (b) {
	    extraMargin=2;
	  }
	}
	public void setFilterableIcon(ImageIcon fi) {
		filterableIcon = fi;		
	}
	
	 @Override
	 public void setIcon( Icon i ) {
	   super.setIcon(i);
	 }
	
	 private int matcherstart = -1;
	 private int matcherend = -1;
	 private String tmatcher;
	 private Matcher matcher;

	  /**
	   * With a matcher, the indices are found again from the cell text at each paint; without one,
	   * the given start, end and matched text are stored as-is.
	   */
	  public void setmatcheridx (Matcher matcher, int matcherstart, int matcherend, String tmatcher){
		  this.matcher = matcher;
		  if(matcher==null){
			  this.matcherstart = matcherstart;
			  this.matcherend = matcherend;
			  this.tmatcher = tmatcher;
		  }
	 }
   /**
    * When a matcher is set, these return the values found during the last paint.
    */
   public int getmatcherstart() {return matcherstart;}
   public int getmatcherend() {return matcherend;}
   public String getmatchert() {return tmatcher;}
   
   /**
    * Draws t at the baseline, splitting it into before, match and after pieces when a valid match
    * range exists. For example, "alpha" with start 1 and end 3 draws "a", then "lp" over a fixed
    * highlight fill spanning the full cell height, then "ha".
    */
   private void printMatcher(Graphics g,String t,int textX,int textY,Rectangle bb){
		int ofsmatchstart = -1;
		int ofsmatchend = -1;
		
	    /*Se c'e' il matcher*/
	    if (t != null && t.length() > 0) {
	    	
	    	// Only the first match in the text is used.
	    	if(matcher!=null){
	    		matcher.reset(t);
	    		if(matcher.find()){
	    			matcherstart = matcher.start();
	    			matcherend = matcher.end();
	    			tmatcher = matcher.group();
	    		}else{
	    			matcherstart = -1;
	    			matcherend = -1;
	    			tmatcher = "";
	    		}
	    	}
	    	// The range must be non-empty and lie within t before it is used for substrings.
	    	if( matcherstart>=0 && matcherend>0 &&
	    		matcherend>matcherstart && matcherend<=t.length()) {
	    		/*Se il match col pattern c'e' */
	    		
	    		
	    		if(matcherend-matcherstart>0){
	    			
	    			Color savec = g.getColor();
	    			String t0="",t1="",t2="";
	    			try{
	    				t0 = t.substring(0,matcherstart);
	    				t1 = t.substring(matcherstart,matcherend);
	    				t2 = t.substring(matcherend,t.length());
	    			}catch(StringIndexOutOfBoundsException e){};
	    			
					// Piece widths use the label's FontMetrics even when the text was positioned
					// with the GridCell's font.
					FontMetrics fm = getFontMetrics(getFont());
	    			ofsmatchstart=SwingUtilities.computeStringWidth(fm, t0);
	    			ofsmatchend=SwingUtilities.computeStringWidth(fm, tmatcher);
	
	    			g.drawString(t0, textX, textY);
	    			g.setColor(new Color(255,215,50));
	    			g.fillRect(textX + ofsmatchstart, 0, ofsmatchend, bb.height);
	    			g.setColor(savec);
	    			g.drawString(t1, textX + ofsmatchstart, textY);
	    			g.drawString(t2, textX + ofsmatchstart+ofsmatchend, textY);
	    		}else{
	    			g.drawString(t, textX, textY);
	    		}
	    	}else{
	    		g.drawString(t, textX, textY);
	    	}
	    }else{
	    	g.drawString(t, textX, textY);
	    }
	    
   }
	
}
