/*
 * Evaluates a boolean expression over record bytes and numeric variables, built in postfix order.
 * Callers push comparisons and And/Or markers through the add methods. evaluate then walks the
 * list once: it turns each comparison's signed result into a boolean through its operator, and for
 * each And or Or it folds the top two booleans into one.
 */
package com.veltera.issort;

import com.veltera.types.NumericVar;

public class RpnEvaluator {
	public enum Operator {
		EQ, NE, GT, LT, GE, LE, AND, OR
	};
	
	/**
	 * Each evaluate returns a negative, zero or positive int that the outer evaluate tests against
	 * op; the AND and OR cases never call it.
	 */
	public abstract class Condition {		
		final Operator op;
		
		Condition(Operator op) {
			this.op = op;
		}
		
		abstract int evaluate();
	}
	
	public class And extends Condition {
		public And() {
			super(Operator.AND);
		}
		
		int evaluate() { return 0; }		
	}
	
	public class Or extends Condition {
		public Or() {
			super(Operator.OR);
		}
		
		int evaluate() { return 0; }		
	}
	
	public class ByteCompare extends Condition {
		private final byte[] lRec;
		private final int lOffs;
		private final byte[] rRec;
		private final int rOffs;
		private final int len;
		
		public ByteCompare(byte[] lRec, int lOffs, Operator op,
				byte[] rRec, int rOffs, int len) {
			super(op);
			
			this.lRec  = lRec;
			this.lOffs = lOffs;
			this.rRec  = rRec;
			this.rOffs = rOffs;
			this.len   = len;
		}

		/**
		 * Maps each byte through colSeq as unsigned and returns the first difference. For example,
		 * 'A' (65) against 'C' (67) under the identity table gives -2.
		 */
		int evaluate() {
			int e1 = lOffs + len;
			int li, ri, d;
			for (li = lOffs, ri = rOffs; li < e1; li++, ri++)
				if ( (d = (colSeq[lRec[li] & 0xFF] & 0xFF)-(colSeq[rRec[ri] & 0xFF] & 0xFF)) != 0)
						return d;
			
			return 0;
		}		
	}
	
	/**
	 * Holds -1 for every byte value, marking it absent from a pattern; it is copied into each
	 * search's right table.
	 */
	static final int[] fixedRight = new int[256];
	
	static {
		for (int i = 0; i < fixedRight.length; i++)
			fixedRight[i] = -1;
	}
 
	// Boyer-Moore style search using the bad character rule
	public class SubstringSearch extends Condition {

		private final byte[] txt;
		private final int tOff;
		private final int tLen;
		private final byte[] pat;
		private final int pOff;
		private final int pLen;
		int[] right = new int[256];
		private final int myTRUE;
		private final int myFALSE;
		
		public SubstringSearch(byte[] txt, int tOff, int tLen, Operator op,
				byte[] pat, int pOff, int pLen) {
			super(op);
			
			this.txt = txt;
			this.tOff = tOff;
			this.tLen = tLen;
			this.pat = pat;
			this.pOff = pOff;
			this.pLen = pLen;
			
			// For EQ, finding the pattern yields 0 and a miss yields -1; any other operator swaps
			// these.
			if (op == Operator.EQ) {
				myTRUE = 0;
				myFALSE = -1;
			} else {
				myTRUE = -1;
				myFALSE = 0;
			}
		}

		/**
		 * Rebuilds the last-occurrence table on every call, so the current bytes of pat are used.
		 */
		int evaluate() {
			System.arraycopy(fixedRight,0,right,0,fixedRight.length);
			for (int i = 0; i < pLen; i++)
				right[pat[pOff+i] & 0xFF] = i;
			
			return intEvaluate();
		}
		
		final int intEvaluate() {
			int i, j, k;
			int shift;
			// If the text is shorter than the pattern, the loop never runs and myFALSE is
			// returned.
			int iEnd = tOff + tLen - pLen + 1;
			
			int Return = myFALSE;

			for (i = tOff, shift = 1; i < iEnd; i += shift) {
				j = pOff + pLen - 1;
				k = i   + pLen - 1;
				while (j >= pOff) {
					if (txt[k] == pat[j])
						{ j--; k--; }
					else {
						// Aligns the mismatched text byte with its last position in the pattern.
						// For pattern "abc", a mismatch at j-pOff 2 on a byte absent from it gives
						// 2-(-1)=3; results below 1 become 1.
						shift = (j-pOff) - right[txt[k] & 0xFF];
						if (shift < 1) shift = 1;
						break;
					}
				}

				if (j < pOff) 
					{ Return = myTRUE; break; }	
			}
			
			return Return;
		}
	}
	
	public class SubstringFaster extends SubstringSearch {
		public SubstringFaster(byte[] txt, int tOff, int tLen, Operator op, byte[] pat) {
			super(txt,tOff,tLen,op,pat,0,pat.length);
			
			// The table is built once here, so later changes to pat's bytes are not seen.
			System.arraycopy(fixedRight,0,right,0,fixedRight.length);
			
			for (int i = 0; i < pat.length; i++)
				right[pat[i] & 0xFF] = i;
		}
		
		final int evaluate() {
			return intEvaluate();
		}
	}
	
	public class VarCompare extends Condition {
		private final NumericVar lVar;
		private final NumericVar rVar;
		
		public VarCompare(NumericVar lVar, Operator op, NumericVar rVar) {
			super(op);
			
			this.lVar = lVar;
			this.rVar = rVar;
		}
		
		int evaluate() {
			return lVar.compareTo(rVar);
		}
	}
	
	public class VarIntCompare extends Condition {
		private final NumericVar lVar;
		private final long rVar;

		public VarIntCompare(NumericVar lVar, Operator op, long rVar) {
			super(op);
			
			this.lVar = lVar;
			this.rVar = rVar;
		}
		
		int evaluate() {
			long diff;
			if ( (diff = lVar.tolong() - rVar) == 0L )
				return 0;
			if ( diff > 0L ) return 1;
			return -1;
		}
	}
	
	final byte[] colSeq;  // Default used is ASCII

	private final Condition[] condStack;
	private final boolean[] results;
	private int nItems;

	/**
	 * results[0] starts true, so an expression with no items evaluates to true.
	 */
	public RpnEvaluator(int size, byte[] cs) {
		if (cs == null) {
			colSeq  = new byte[256];                  // Default ASCII
			for (int i = 0; i < 256; i++) colSeq[i] = (byte)i;
		} else colSeq = cs;
		condStack = new Condition[size];
		results = new boolean[size > 0 ? size : 1];
		results[0] = true;
	}

	/**
	 * Items go in postfix order, e.g. cond1, cond2, addAnd; adding more than size items throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void addAnd() {
		condStack[nItems++] = new And();
	}

	public void addByteCompare(byte[] lRec, int lOffs, Operator op, byte[] rRec, int rOffs, int len) {
		condStack[nItems++] = new ByteCompare(lRec,lOffs,op,rRec,rOffs,len);
	}

	public void addSubstringSearch(byte[] txt, int tOff, int tLen, Operator op, byte[] pat, int pOff, int pLen) {
		condStack[nItems++] = new SubstringSearch(txt,tOff,tLen,op,pat,pOff,pLen);
	}
	
	public void addSubstringFaster(byte[] txt, int tOff, int tLen, Operator op, byte[] pat) {
		condStack[nItems++] = new SubstringFaster(txt,tOff,tLen,op,pat);
	}
	
	public void addVarCompare(NumericVar lVar, Operator op, NumericVar rVar) {
		condStack[nItems++] = new VarCompare(lVar,op,rVar);
	}
	
	public void addVarIntCompare(NumericVar lVar, Operator op, long rVar) {
		condStack[nItems++] = new VarIntCompare(lVar,op,rVar);
	}

	public void addOr() {
		condStack[nItems++] = new Or();		
	}

	public boolean evaluate() {
		Condition cond;
		int resultsIdx = 0;
		
		for (int i = 0; i < nItems; i++) {
			cond = condStack[i];
			switch (cond.op) {
			case EQ :
				results[resultsIdx++] = cond.evaluate() == 0;
				break;
			case NE :
				results[resultsIdx++] = cond.evaluate() != 0;
				break;
			case GT :
				results[resultsIdx++] = cond.evaluate() > 0;
				break;
			case LT :
				results[resultsIdx++] = cond.evaluate() < 0;
				break;
			case GE :
				results[resultsIdx++] = cond.evaluate() >= 0;
				break;
			case LE :
				results[resultsIdx++] = cond.evaluate() <= 0;
				break;
			case AND :
				// The left index is fixed at n-2 before ++ reads n-1, so results[n-2] takes the
				// combined value and resultsIdx ends at n-1.
				resultsIdx -= 2;
				results[resultsIdx] &= results[++resultsIdx];
				break;
			case OR :
				resultsIdx -= 2;
				results[resultsIdx] |= results[++resultsIdx];
				break;				
			}
		}
		
		return results[0];
	}
}
