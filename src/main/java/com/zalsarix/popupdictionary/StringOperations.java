/*
 * Performs literal, non-regex substring replacement by rebuilding the string at each match.
 */
package com.zalsarix.popupdictionary;

public class StringOperations {
	/**
	 * Replaces every occurrence of pattern in source with replacement.
	 * Returns an empty string when source is null.
	 */
	public static String replaceAll (String source, String pattern, String replacement)  
	{  
	    if (source != null)   
	    {  
	        StringBuffer sb = new StringBuffer();  
	        String workingSource = source;  
	      
	        int idx = 0;  
	        // Each match rebuilds workingSource and resumes just past the inserted replacement, so
	        // replacement text is never rescanned: source aXbX, pattern X, replacement YY gives
	        // aYYbX with idx 3, then aYYbYY with idx 6, then the loop ends.
	        while ((idx = workingSource.indexOf(pattern, idx)) != -1)   
	        {  
	            sb.append(workingSource.substring (0, idx));  
	            sb.append(replacement);  
	            sb.append(workingSource.substring(idx + pattern.length()));  
	      
	            workingSource = sb.toString();  
	            sb.delete(0, sb.length());  
	            idx += replacement.length();  
	        }  
	      
	        return workingSource;  
	    }  
	    else  
	        return "";  
	}
}
