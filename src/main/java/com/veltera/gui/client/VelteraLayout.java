package com.veltera.gui.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Layout Manager for free disposition of components using the LayoutData attributes
 */
public abstract class VelteraLayout implements LayoutManager2 {

	/**
	 * These are single-bit flags, so adding two distinct ones equals OR-ing them. For example,
	 * RESIZE_BOTH_ANY is 1+4+16+64 = 85.
	 */
	public static final int RESIZE_X = 1;
	public static final int MOVE_X = 2;
	/**
	 * Without NO_MIN_X, width and x never drop below their original values. With it, the floors
	 * become minWidth and 0.
	 */
	public static final int NO_MIN_X = 4; // no minimum width nor X
	public static final int RESIZE_Y = 16;
	public static final int MOVE_Y = 32;
	public static final int NO_MIN_Y = 64; // no minimum height nor Y

	public static final int RESIZE_X_ANY = RESIZE_X + NO_MIN_X; 
	public static final int RESIZE_Y_ANY = RESIZE_Y + NO_MIN_Y;
	public static final int MOVE_X_ANY = MOVE_X + NO_MIN_X;
	public static final int MOVE_Y_ANY = MOVE_Y + NO_MIN_Y;
	public static final int RESIZE_BOTH = RESIZE_X + RESIZE_Y;
	public static final int RESIZE_BOTH_ANY = RESIZE_Y_ANY + RESIZE_X_ANY;
	public static final int MOVE_BOTH = MOVE_X + MOVE_Y;
	public static final int MOVE_BOTH_ANY = MOVE_Y_ANY + MOVE_X_ANY;

	/**
	 * This stays null until a positive container size is seen, and no component is moved while it
	 * is null.
	 */
	protected Dimension origSize;

	public static class LayoutData {
		public int minHeight;
		public int maxHeight;
		public int minWidth;
		public int maxWidth;
		public Rectangle origBounds;
		public int action;

		/** LayoutData constructor
		 * @param comp the compnonent
		 * @param maxWidth the max allowed width
		 * @param minWidth the min allowed width
		 * @param maxHeight the max allowed height
		 * @param minHeight the min allowed height
		 * @param action the action to be performed (logic or) with the following constants:
		 *   <BR> RESIZE_X or RESIZE_X_ANY: allow the object to be resized along the x axis.
		 *   <BR> RESIZE_Y or RESIZE_Y_ANY: allow the object to be resized along the y axis.
		 *   <BR> RESIZE_BOTH: same as RESIZE_X + RESIZE_Y
		 *   <BR> RESIZE_BOTH_ANY: same as RESIZE_X_ANY + RESIZE_Y_ANY
		 *   <BR> MOVE_X or MOVE_X_ANY: allow the object to be moved horizontally
		 *   <BR> MOVE_Y or MOVE_Y_ANY: allow the object to be moved vertically
		 *   <BR> MOVE_BOTH: same as MOVE_X + MOVE_Y
		 *   <BR> MOVE_BOTH_ANY: same as MOVE_X_ANY + MOVE_Y_ANY
		 */
		public LayoutData(Component comp, int maxWidth, int minWidth, int maxHeight, int minHeight, int action) {
			// Component.getBounds returns a new Rectangle, so changing origBounds does not move
			// the component.
			origBounds = comp.getBounds();
			// A component that has not been laid out yet may report size 0, so its preferred size
			// is used instead.
			if (origBounds.width <= 0) {
				origBounds.width = comp.getPreferredSize().width;
			}
			if (origBounds.height <= 0) {
				origBounds.height = comp.getPreferredSize().height;
			}
			// A non-positive max means unbounded and 1000000 stands in for that. A min below 1
			// becomes 1. If max is less than min, max is raised, e.g. max 5 and min 10 both become
			// 10.
			if (maxWidth <= 0) {
				this.maxWidth = 1000000;
			} else {
				this.maxWidth = maxWidth;
			}
			if (minWidth < 1) {
				this.minWidth = 1;
			} else {
				this.minWidth = minWidth;
			}
			if (this.maxWidth < this.minWidth) {
				this.maxWidth = this.minWidth;
			}
			if (maxHeight <= 0) {
				this.maxHeight = 1000000;
			} else {
				this.maxHeight = maxHeight;
			}
			if (minHeight < 1) {
				this.minHeight = 1;
			} else {
				this.minHeight = minHeight;
			}
			if (this.maxHeight < this.minHeight) {
				this.maxHeight = this.minHeight;
			}
			this.action = action;
		}

		/** sets new orig.values
		 * @param x new x
		 * @param y new y
		 */
		public void modifyxy(int x, int y) {
			origBounds.x = x;
			origBounds.y = y;
		}

		/** LayoutData constructor with default resizing values:
		 * <BR> maxWidth: unlimited
		 * <BR> minWidth: 1 pixel
		 * <BR> maxHeight: unlimited
		 * <BR> minHeight: 1 pixel
		 * <BR> action: 0 (no resize/move allowed)
		 * @param comp the component
		 */
		public LayoutData(Component comp) {
			this(comp,0,1,0,1,0);
		}

		/** LayoutData constructor with default resizing values:
		 * <BR> maxWidth: unlimited
		 * <BR> minWidth: 1 pixel
		 * <BR> maxHeight: unlimited
		 * <BR> minHeight: 1 pixel
		 * @param comp the component
		 * @param action the action to be performed (logic or) with the following constants:
		 *   <BR> RESIZE_X or RESIZE_X_ANY: allow the object to be resized along the x axis.
		 *   <BR> RESIZE_Y or RESIZE_Y_ANY: allow the object to be resized along the y axis.
		 *   <BR> RESIZE_BOTH: same as RESIZE_X + RESIZE_Y
		 *   <BR> RESIZE_BOTH_ANY: same as RESIZE_X_ANY + RESIZE_Y_ANY
		 *   <BR> MOVE_X or MOVE_X_ANY: allow the object to be moved horizontally
		 *   <BR> MOVE_Y or MOVE_Y_ANY: allow the object to be moved vertically
		 *   <BR> MOVE_BOTH: same as MOVE_X + MOVE_Y
		 *   <BR> MOVE_BOTH_ANY: same as MOVE_X_ANY + MOVE_Y_ANY
		 */
		public LayoutData(Component comp, int action) {
			this(comp,0,1,0,1,action);
		}

		/** 
		 * Getter for the original bounds.
		 * @return the original bounds.
		 */
		public Rectangle getOrigBounds() { return origBounds; }
	}

	/**
	 * Only components registered here are repositioned. Other children of the container keep
	 * whatever bounds they have.
	 */
	protected Hashtable constraintsTable = new Hashtable();

	/** VelteraLayout constructor.
	 * Original container size is taken from its bounds.
	 * @param container the container
	 */
	public VelteraLayout(Container container) {
		setOriginalContainerSize(container.getSize());
	}
	/**
	 * Lays out the container in the specified panel.
	 * @param container the component which needs to be laid out
	 */
	public void layoutContainer(Container container) {
		// The first call with no recorded size only records it, and layout starts on the next
		// call.
		if (origSize == null) {
			setOriginalContainerSize(container.getSize());
		} else {
			layoutContainer(container.getSize());
		}
	}
	/** 
	 * returns new width value calculated by the subclass
	 */
	protected abstract int getNewWidth(Rectangle bounds);
	/** 
	 * returns new height value calculated by the subclass
	 */
	protected abstract int getNewHeight(Rectangle bounds);
	/** 
	 * returns new x value calculated by the subclass
	 */
	protected abstract int getNewX(Rectangle bounds);
	/** 
	 * returns new y value calculated by the subclass
	 */
	protected abstract int getNewY(Rectangle bounds);
	
	/**
	 * Lays out the container in the specified panel.
	 * @param currSize the container size  
	 */
	protected void layoutContainer(Dimension currSize) {

		Component comp;

		// Hashtable order is unspecified, which is harmless because each component is computed
		// independently.
		Enumeration e = constraintsTable.keys();
		while (e.hasMoreElements()) {

			comp = (Component) e.nextElement();
			LayoutData lData = (LayoutData) constraintsTable.get(comp);

			boolean noMinX = (lData.action & NO_MIN_X) == NO_MIN_X;
			boolean noMinY = (lData.action & NO_MIN_Y) == NO_MIN_Y;
			Rectangle currCompBounds = comp.getBounds();

			// Sets new width value
			int newWidth;
			if ((lData.action & RESIZE_X) == RESIZE_X) {
				newWidth = getNewWidth(lData.origBounds);
				// Crop new width if out of max/min limits
				if (!noMinX) {
					// The floor here is the original width, not minWidth. With orig 100 and max
					// 150, a computed 80 gives 100 and 200 gives 150. If max is below the original
					// width, the original width wins.
					newWidth = Math.max(lData.origBounds.width,
										Math.min(lData.maxWidth, 
										newWidth));
				}
				else {
					// With NO_MIN_X the width is clamped to the range minWidth..maxWidth.
					newWidth = Math.max(lData.minWidth,Math.min(lData.maxWidth, newWidth));
				}
			} else {
				// Without RESIZE_X the current width is kept, not the original one.
				newWidth = currCompBounds.width;
			}
			// Sets new height value
			int newHeight;
			if ((lData.action & RESIZE_Y) == RESIZE_Y) {
				newHeight = getNewHeight(lData.origBounds);
				// Crop new height if out of max/min limits
				if (!noMinY) {
					newHeight = Math.max(lData.origBounds.height,
										Math.min(lData.maxHeight,
										newHeight));
				}
				else {
					newHeight = Math.max(lData.minHeight,Math.min(lData.maxHeight, newHeight));
				}
			} else {
				newHeight = currCompBounds.height;
			}
			// Sets new x value
			int newX;
			if ((lData.action & MOVE_X) == MOVE_X) {
				newX = getNewX(lData.origBounds);
				// Crop new x if out of max/min limits
				if (!noMinX) {
					// Without NO_MIN_X the component never moves left of its original x. With it,
					// x is only kept non-negative.
					newX = Math.max(lData.origBounds.x,newX);
				}
				else {
					newX = Math.max(0,newX);
				}
			} else {
				newX = currCompBounds.x;
			}
			// Sets new y value
			int newY;
			if ((lData.action & MOVE_Y) == MOVE_Y) {
				newY = getNewY(lData.origBounds);
				// Crop new y if out of max/min limits
				if (!noMinY) {
					newY = Math.max(lData.origBounds.y,newY);
				}
				else {
					newY = Math.max(0,newY);
				}
			} else {
				newY = currCompBounds.y;
			}
			// Set new bounds, if changed
			if (newWidth  != currCompBounds.width || 
				newHeight != currCompBounds.height || 
				newX != currCompBounds.x || 
				newY != currCompBounds.y) 
			{
				// setBounds is called only when something changed, which avoids needless
				// revalidation and events.
				comp.setBounds(newX,newY,newWidth,newHeight);
			}
		}
	}

	/* From LayoutManager2 */
	public void removeLayoutComponent(Component c) {
		constraintsTable.remove(c);
	}

	/**
	 * Add a component and the correspondant layout data 
	 */
	public void addLayoutComponent(Component comp, LayoutData data) {
		if (data == null) {
			// A null constraint yields action 0, so the component stays fixed.
			data = new LayoutData(comp,0);
		}
		constraintsTable.put(comp, data);
	}
	/**
	 * Returns the layout data for the specified component.
	 * @param comp the component.
	 * @return the layout data.
	 */
	public LayoutData getLayoutData(Component comp) {
		return (LayoutData) constraintsTable.get(comp);
	}
	/**
	 * Returns the original container size.
	 * @return the original container size.
	 */
	public Dimension getOriginalContainerSize() {
		return origSize;
	}
	/**
	 * Sets the original size of the container.
	 */
	public void setOriginalContainerSize(Dimension d) {
		// Null or non-positive sizes are ignored and the previous size is kept. The Dimension is
		// stored as given, not copied.
		if (d != null && d.width > 0 && d.height > 0) {
			origSize = d;
		}
	}

	/* From LayoutManager2 */
	public void addLayoutComponent(Component comp, Object constraints) {
		if (constraints == null) {
			constraints = new LayoutData(comp, 0);
		}
		if (!(constraints instanceof LayoutData)) {
			// Null constraints are accepted above, but any other non-LayoutData object is
			// rejected.
			throw new IllegalArgumentException("LayoutData object required.");
		}
		constraintsTable.put(comp, constraints);
	}
	/* From LayoutManager2 */
	public void addLayoutComponent(String name, Component comp) {
		// The name is ignored, and the component gets default fixed layout data.
		addLayoutComponent(comp, (LayoutData) null);
	}
	/* From LayoutManager2 */
	public float getLayoutAlignmentX(Container target) {
		return 0.0f;
	}
	/* From LayoutManager2 */
	public float getLayoutAlignmentY(Container target) {
		return 0.0f;
	}
	/* From LayoutManager2 */
	public void invalidateLayout(Container target) {
	}
	/* From LayoutManager2 */
	public Dimension maximumLayoutSize(Container container) {
		// Minimum, maximum and preferred sizes are all the same extent.
		return preferredLayoutSize(container);
	}
	/* From LayoutManager2 */
	public Dimension minimumLayoutSize(Container container) {
		return preferredLayoutSize(container);
	}
	/* From LayoutManager2 */
	public Dimension preferredLayoutSize(Container container) {
	    
	    // This is the furthest right and bottom edge over all children, registered or not, with
	    // insets excluded. An empty container gives 0x0.
	    Component[] comps = container.getComponents();
		int maxW = 0;
		int maxH = 0;
		
		for (int i = 0; i < comps.length; i++) {
		    Rectangle bds = comps[i].getBounds();
		    
		    maxW = Math.max(maxW,bds.x+bds.width);
		    maxH = Math.max(maxH,bds.y+bds.height);
		}
		return new Dimension(maxW,maxH);
	   
	}

}
