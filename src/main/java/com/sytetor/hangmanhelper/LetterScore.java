package com.sytetor.hangmanhelper;

import java.util.Comparator;

// A letter with its score; sorts letters with the best score to the top
public final class LetterScore implements Comparator
{
	public char letter;
	public float score;

	@Override
	public final int compare(Object o1, Object o2)
	{
		LetterScore ls1 = (LetterScore)o1;
		LetterScore ls2 = (LetterScore)o2;

		// Returns -1 when o1 scores higher, so sorting puts the highest scores first.
		if (ls1.score > ls2.score)
			return -1;
				
		// Equal scores compare as 0, as in equals.
		if (ls1.score == ls2.score)
			return 0;

		return 1;
	}
	
	@Override
	public final boolean equals(Object obj)
	{
	    if (this == obj)
	        return true;
	    
	    if (obj == null)
	        return false;
	    
	    if (getClass() != obj.getClass())
	        return false;
	    
	    LetterScore tmp = (LetterScore)obj;

	    // Only the score is compared, so two different letters with equal scores are equal.
	    return this.score == tmp.score;
	}
}
