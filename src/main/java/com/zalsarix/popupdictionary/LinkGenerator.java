/*
 * Maps a word and a lookup direction to the URL that answers it. The From enum names each
 * direction and carries a display label, which fromValue and toValue convert to and from. Most
 * cases URL-encode the word as UTF-8, then append it or place it in a template. The same From
 * value later picks the parsing rule in HtmlParser.
 */
package com.zalsarix.popupdictionary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LinkGenerator {

	static String baseUrl = "http://mini.wordreference.com/mini/index.aspx?B=Go&w=";
	static String esUrl = "http://www.spanishdict.com/translate/";
	static String zarganUrl = "http://zargan.com/mobil/sozluk.asp?w=100&Sozcuk=";
	static String hindiUrl = "http://www.shabdkosh.com/dictapi?e=WORD&t=1&l=hi&p=&q=&key=";
	
	/**
	 * A constant with no case in getLink gets a null link, and one with no case in
	 * HtmlParser.parse gets an empty list.
	 */
	public static enum From {
	    ENdef("English"), 
	    ENtoES("EN<->ES"), 
	    ENonlyES("EN->ES"),
	    ESonlyEN("ES->EN"),
	    ENtoTR("EN<->TR"),
	    ENtoFR("EN->FR"),
	    FRtoEN("FR->EN"),
	    ENtoRU("EN->RU"),
	    RUtoEN("RU->EN"),
	    HINDItoEN("HINDI<->EN"),
	    GOOGLE("google"),
	    UNKNOWN("UNKNOWN");
	    
	    /**
	     * Display label, which fromValue compares exactly and case-sensitively.
	     */
	    private final String value;
	    
	    private From(String value) {
	      this.value = value;
	    }
	    
	    /**
	     * Factory method that returns a new <code>From</code>
	     * with a <code>String</code> value.
	     * 
	     * @param value the <code>String</code> value
	     * @return a <code>From</code>
	     */
	    public static From fromValue(String value) {
		if (value != null) {
		  for (From from : values()) {
		    if (from.value.equals(value)) {
		      return from;
		    }
		  }
		}
		// A null label, or one that matches no constant, falls back to UNKNOWN.
		return getDefault();
	    }
	    
	    /**
	     * Return the <code>String</code> value of the <code>From</code>.
	     * 
	     * @return the <code>String</code> value
	     */
	    public String toValue() {
	      return value;
	    }
	    
	    /**
	     * Returns the default value for the enumeration.
	     * 
	     * @return the default
	     */
	    public static From getDefault() {
	      return UNKNOWN;
	    }
	  }
	
	// GOOGLE and UNKNOWN have no link and return null
	public static String getLink(String word, From which) {
		String ret = null;
		switch(which) {
		case ENdef:
			try {
				// URLEncoder uses form encoding, so "ice cream" becomes "ice+cream".
				word = URLEncoder.encode(word, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}						
			ret = "http://www.wordreference.com/definition/" + word;
			break;
		case ENtoES:
			try {
	            word = URLEncoder.encode(word, "UTF-8");
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
			ret = esUrl + word;
			break;
		case ENonlyES:
			try {
				word = URLEncoder.encode(word, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ret = "http://www.wordreference.com/es/translation.asp?tranword=" + word;
			break;
		case ESonlyEN:
			try {
				word = URLEncoder.encode(word, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ret = "http://mini.wordreference.com/mini/index.aspx?w=" + word + "&dict=esen&B=Go";
			break;
		case ENtoTR:
			try {
				word = URLEncoder.encode(word, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ret = zarganUrl + word;			
			break;
		case ENtoFR:
		case FRtoEN:
		case ENtoRU:
		case RUtoEN:
			//TODO here it is just a link to dictionary
			ret = "http://www.freedict.com/onldict/fre.html";
			break;
		case HINDItoEN:
			try {
				word = URLEncoder.encode(word, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}												
			// Every "WORD" in the template is replaced by the encoded word.
			ret = hindiUrl.replace("WORD", word);
			break;
		case UNKNOWN:
			
			break;
		
		}
		return ret;
	}
}
