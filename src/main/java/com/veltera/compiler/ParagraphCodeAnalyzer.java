/*
 * Splits the verbs of a paragraph body into groups small enough for separate Java methods, and
 * gives each split-off group a deferred method id. The constructor flattens the body's Block tree
 * into one ordered list of MyVerb wrappers, each of which remembers its enclosing verb and branch.
 * analyze runs analyze0 on the first group not yet marked ok. Each call that reaches the limit
 * moves a run of verbs into a new MyBlock, stamps their Verb objects through setDeferredMethodId
 * and makes analyze restart from the first group, until every group is ok. The blocks vector and
 * the deferredMethodId counter carry the state between these steps.
 */
package com.veltera.compiler;

import java.util.Vector;


@SuppressWarnings("unchecked")
public class ParagraphCodeAnalyzer {
    
    public static final int NO_METHOD_RETURN_CODE = 1000000;
    public final static int EXIT_PERFORM_METHOD_RETURN_CODE = 1000001;
    public final static int EXIT_PERFORM_CYCLE_METHOD_RETURN_CODE = 1000002;

    public final static int EXIT_PERFORM = -1;
    public final static int EXIT_PERFORM_CYCLE = -2;
    public final static int END_NEXT_SENTENCE = -3;
    public final static int EXIT_PARAGRAPH = -4;
    
    /**
     * One group of verbs. ok means no further split is needed; deferredMethodId is 0 for the first
     * group and a fresh id for each split-off group.
     */
    private class MyBlock {
        private Vector verbs = new Vector();
        private boolean ok;
        private int deferredMethodId;
        
        MyBlock(int id) {
            deferredMethodId = id;
        }
    }
    
    /**
     * parent wraps the enclosing verb and is null at the top of a group; blockId is the branch
     * index within that parent, or -1 at the top level.
     */
    private class MyVerb {
        private Verb verb;
        private MyVerb parent;
        private int blockId;
        
        private MyVerb(Verb v, MyVerb p, int blockId) {
            this.verb = v;
            this.parent = p;
            this.blockId = blockId;
        }
        
        public String toString() {
            if (verb.getKeyWord() != null)
                return verb.getKeyWord().getFLN() + ": " + verb.getKeyWord().getWord()
                    + " [" + verb.getDeferredMethodId() + "]";
            else
                return verb.getClass().getName() + " [" + verb.getDeferredMethodId() + "]";
        }

        /**
         * Walks up the parent chain. It is true when v is an ancestor and the child directly under
         * v lies in branch block, or in any branch for -1. For example, a verb in branch 1 of an
         * IF gives true for (IF, 1) and (IF, -1) and false for (IF, 0).
         */
        boolean isDescendantOf(MyVerb v, int block) {
            if (parent == null)
                return false;
            else if (parent == v)
                return block == -1 || block == blockId;
            else
                return parent.isDescendantOf(v, block);
        }
    }
    
    private int limit;
    private Vector blocks = new Vector();
    private int deferredMethodId;
    private boolean debug;
    
    private ParagraphCodeAnalyzer(int limit, boolean debug, Block block) {
        
        // Only positive limits are accepted; the exception message is the rejected number.
        if (limit <= 0) {
            throw new IllegalArgumentException("" + limit);
        }
        this.limit = limit;
        this.debug = debug;
        MyBlock mb = new MyBlock(0);
        blocks.addElement(mb);
        init(block, mb, null, -1);
    }
    
	/**
	 * Returns one deferred method id per group, in creation order; entry 0 is always 0 for the
	 * main group.
	 */
	public static int[] analyze(int limit, boolean debug, Paragraph paragraph) {
        ParagraphCodeAnalyzer analyzer = new ParagraphCodeAnalyzer(limit, debug, paragraph.getBlock());
        return analyzer.analyze();
	}
    
    /**
     * Adds the verbs of block depth first to mb, each nested verb right after its parent. Branch
     * numbers count only non-empty nested blocks, so blocks [empty, A, B] get ids 0, 0, 1.
     */
    void init(Block block, MyBlock mb, MyVerb parentVerb, int blockId) {
        VerbList verbs = block.getVerbs();
        NextSentenceBlock nsb = null;
        for(Verb v = verbs.getFirst(); v != null; v = verbs.getNext()) {
            if (v instanceof NextSentenceBlock) {
                // While a NextSentenceBlock is open, a further one is not added at all; its End
                // closes the open one.
                if (nsb != null)
                    continue;
                else
                    nsb = (NextSentenceBlock)v;
            } else if (v instanceof NextSentenceBlock.End) {
                nsb = null;
            }
            MyVerb mv = new MyVerb(v, parentVerb, blockId);
            mb.verbs.addElement(mv);
            Block[] nestedBlocks = v.getNestedBlocks();
            int nestedBlockId = 0;
            for(int i = 0; i < nestedBlocks.length; i++) {
                init(nestedBlocks[i], mb, mv, nestedBlockId);
                if (!nestedBlocks[i].isEmpty())
                    nestedBlockId++;
            }
            NextSentence ns;
            if (v instanceof If) {
                ns = ((If)v).getNextSentence();
            } else if (v instanceof Search) {
                ns = ((Search)v).getNextSentence();
            } else {
                ns = null;
            }
            // A NEXT SENTENCE of an IF or SEARCH is added after all nested verbs. Its branch
            // number equals the count of nested blocks, so it lies outside every branch.
            if (ns != null) {
                MyVerb mv2 = new MyVerb(ns, mv, nestedBlocks.length);
                mb.verbs.addElement(mv2);
            }
        }
    }
        
    /**
     * Setting i to -1 restarts the scan at the first group after each split, since a split can
     * leave both the old and the new group over the limit. The loop ends once analyze0 has marked
     * every group ok.
     */
    int[] analyze() {
        for(int i = 0; i < blocks.size(); i++) {
            MyBlock mb = (MyBlock)blocks.elementAt(i);
            if (!mb.ok) {
                boolean analyzeAgain = analyze0(mb);
                if (analyzeAgain)
                    i = -1;
            }
        }
        int[] result = new int[blocks.size()];
        for(int i = 0; i < blocks.size(); i++) {
            result[i] = ((MyBlock)blocks.elementAt(i)).deferredMethodId;
        }
        return result;
    }
    
    boolean analyze0(MyBlock mb) {
        NextSentenceBlock nsb = null;
        // Branch number of the group's first verb; a split in that branch, or in branch 0, is not
        // given the Evaluate handling below.
        int firstBlockId = mb.verbs.size() > 0 ? ((MyVerb)mb.verbs.elementAt(0)).blockId : -1;
        
        int i = 0, count = 0;
        while (i < mb.verbs.size()) {
            MyVerb mv = (MyVerb)mb.verbs.elementAt(i);
            // every path that leaves this block still advances i and count
            scan: {
                // An ENTRY restarts counting: after the increment at the end, the next verb counts
                // from 0.
                if (mv.verb instanceof Entry) {
                    count = -1;
                    break scan;
                }
                // NextSentenceBlock, its End and, outside debug, CONTINUE are offset here, so the
                // increment at the end leaves count unchanged. A nested NextSentenceBlock also
                // skips the limit check.
                if (mv.verb instanceof NextSentenceBlock) {
                    count--;
                    if (nsb != null)
                        break scan;
                    else
                        nsb = (NextSentenceBlock)mv.verb;
                } else if (mv.verb instanceof NextSentenceBlock.End) {
                    nsb = null;
                    count--;
                } else if (!debug && mv.verb instanceof Continue) {
                    count--;
                }
                MyVerb mparent = mv.parent;
                int block = mv.blockId;
                // Reached at the first counted verb after limit counted ones. With limit 3 and
                // verbs a, b, c, d, the check succeeds at d and the split starts there.
                if (count == limit) {
                    deferredMethodId++;
                    // Inside a nested verb, the moved run is the contiguous stretch of siblings
                    // around i in the same branch of mparent: earlier ones are found by walking
                    // back and later ones by walking forward.
                    if (mparent != null) {

                        MyBlock mb2 = new MyBlock(deferredMethodId);

                        for (int j = i - 1; j >= 0; j--) {
                            MyVerb tmp = (MyVerb)mb.verbs.elementAt(j);
                            if (tmp.isDescendantOf(mparent, block)) {
                                mb2.verbs.add(0, tmp);
                                tmp.verb.setDeferredMethodId(deferredMethodId);
                                mb.verbs.removeElementAt(j);
                                // Each verb taken from before i shifts i back, so i keeps pointing
                                // at the split verb.
                                i--;
                            } else {
                                break;
                            }
                        }
                        
                        // For a split in a later Evaluate branch, block becomes -1 so the forward
                        // walk also takes the verbs of all following branches. The Evaluate's
                        // objects for those branches are stamped with the same id.
                        boolean evaluateHandling = mparent.verb instanceof Evaluate && block > firstBlockId && block > 0;
                        if (evaluateHandling) {
                            Evaluate ev = (Evaluate)mparent.verb;
                            block = -1;

                            VerbList evObjects = ev.getObjectSet();
                            boolean found = false;
                            for(Verb obj = evObjects.getFirst(); obj != null; obj = evObjects.getNext()) {
                                if (!found) {
	                        		found = ((EvaluateSuObject)obj).getBlock() == mv.verb.getParent();
	                        		if (found) {
	                        		    int currIdx = evObjects.getCurrentIndex(); 
	                        		    // Objects just before the found one whose block is null or
	                        		    // empty are stamped too; getAt(currIdx) then restores the
	                        		    // iteration position.
	                        		    for(Verb v = evObjects.getPrevious(); v != null; v = evObjects.getPrevious()) {
	                        		        EvaluateSuObject o = (EvaluateSuObject)v;
	                        		        if (o.block != null && !o.block.isEmpty())
	                        		            break;
	                                        v.setDeferredMethodId(deferredMethodId);
	                        		    }
	                        		    evObjects.getAt(currIdx);
	                        		}
                                }
                        	    // From the found object onward, every remaining object is stamped
                        	    // as well.
                        	    if (found)
                        	        obj.setDeferredMethodId(deferredMethodId);
                            }
                        }

                        while(i < mb.verbs.size()) {
                            MyVerb tmp = (MyVerb)mb.verbs.elementAt(i);
                            if (tmp.isDescendantOf(mparent, block)) {
                                mb2.verbs.addElement(tmp);
                                tmp.verb.setDeferredMethodId(deferredMethodId);
                                mb.verbs.removeElementAt(i);
                            } else {
                                break;
                            }
                        }

                        // Moved verbs whose parent was mparent become top-level in the new group,
                        // so a later split there takes the whole tail; the Evaluate case keeps
                        // these links.
                        if (!evaluateHandling) {
                            for(i = 0; i < mb2.verbs.size(); i++) {
                                MyVerb tmp = (MyVerb)mb2.verbs.elementAt(i);
                                if(tmp.parent == mparent) tmp.parent = null;
                            }
                        }

                        blocks.addElement(mb2);
                        // ok is decided by the total count of wrappers, including the verbs the
                        // scan does not count.
                        if (mb.verbs.size() <= limit)
                            mb.ok = true;
                        if (mb2.verbs.size() <= limit)
                            mb2.ok = true;
                        return true;
                    } else {
                    	// At the top level the split moves everything from i to the end, so the
                    	// old group keeps exactly the verbs before i and needs no further split.
                    	MyBlock mb2 = new MyBlock(deferredMethodId);
                    	int j = i;
                    	while (j < mb.verbs.size()) {
                    		MyVerb tmp = (MyVerb)mb.verbs.elementAt(j);
                    		mb2.verbs.addElement(tmp);
                    		tmp.verb.setDeferredMethodId(deferredMethodId);
                    		mb.verbs.removeElementAt(j);
                    	}
                        blocks.addElement(mb2);
                        mb.ok = true;
                        if (mb2.verbs.size() <= limit)
                            mb2.ok = true;
                        return true;
                    }
                }
            }
            i++;
            count++;
        }
        // The scan reached the end of the group without hitting the limit.
        mb.ok = true;
        return false;
    }
    
    
    /**
     * Number of wrappers in each group, indexed like the result of analyze.
     */
    public int[] getBlockSizes() {
        int[] result = new int[blocks.size()];
        for(int i = 0; i < blocks.size(); i++) {
            result[i] = ((MyBlock)blocks.elementAt(i)).verbs.size();
        }
        return result;
    }
}
