/*
 * Static helpers that turn word records into display text and pick quiz distractors. Meaning
 * strings go through formatMean, which uses getMeanType or formatPhrase, and autoSplitText then
 * places them in a TextView with a hanging indent sized from a tag string. getWordType's id range
 * decides between word and phrase handling throughout. getHighLightIndex finds a case-insensitive
 * whole-word match through findWordStartPosition and positionIsValid, while
 * getRandomMixItemNoRepeat and getRandomMixItem draw random words of the same type from
 * SqliteUtils sources. Most methods catch exceptions, print them and return a fallback value.
 */
package com.torlefen.recite.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlefen.recite.R;
import com.torlefen.recite.app.SysApplication;
import com.torlefen.recite.domain.Meaning;
import com.torlefen.recite.domain.Word;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordShowUtils {
    /**
     * True only for ASCII letters A-Z (65-90) and a-z (97-122); digits, punctuation and non-ASCII
     * letters all count as word boundaries.
     */
    private static boolean isAlphabetic(int i) {
	if ((i>=65 && i<=90) || (i>=97&&i<=122))
	    return true;
	else
	    return false;
    }
    /**
     * Scans successive matches of keyword until one passes positionIsValid, returning its index or
     * -1. For keyword "cat" in "concat cat", the hit at 3 is rejected because 'n' precedes it, the
     * search resumes at 6 and returns 7.
     */
    private static int findWordStartPosition(String keyword, String content) {
	try {
	    int start = 0;
	    while (start <= content.length()) {
		int pos = content.indexOf(keyword, start);
		if (pos < 0)
		    return -1;
		if (positionIsValid(keyword, content, pos))
		    return pos;
		// Advancing by at least one character keeps an empty keyword from matching the same
		// position forever.
		start = pos + Math.max(1, keyword.length());
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return -1;
    }
    /**
     * Accepts a match only when the characters touching it, on each side that has one, are not
     * ASCII letters. A position that runs past the content throws inside the try and yields false.
     */
    public static boolean positionIsValid(String keyword,String content,int pos){
	try {
	    if (pos==0){
		// the keyword is the whole content
		if (keyword.length()==content.length())
		    return true;
		String string1=content.substring(keyword.length(), keyword.length()+1);
		if (!isAlphabetic(string1.charAt(0)))
		    return true;
	    }else if (keyword.length()+pos==content.length()){
		String string=content.substring(pos-1, pos);
		if (!isAlphabetic(string.charAt(0)))
		    return true;
	    }
	    else{
		String string=content.substring(pos-1, pos);
		String string1=content.substring(keyword.length()+pos, pos+keyword.length()+1);
		if (!isAlphabetic(string.charAt(0)) && !isAlphabetic(string1.charAt(0)))
		    return true;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return false;
    }

    public static int getHighLightIndex(String keyword, String content) {
	try {
	    // Lowercasing both sides makes the match case-insensitive; the returned index points into
	    // the lowercased content.
	    keyword = keyword.toLowerCase();
	    content = content.toLowerCase();

	    int index=findWordStartPosition(keyword, content);

	    if (index > -1){
		return index;
	    }
	    else
		return -1;

	} catch (Exception e) {
	    e.printStackTrace();
	}
	return -1;
    }

    public static String showMean(TextView tv_mean,String mean,int wid,int limit){
        // The tag string is never shown: autoSplitText only measures it to size the hanging
        // indent, so type 2 entries indent by the wider tag. limit only caps lines in formatMean's
        // vt./vi. branch.
        return autoSplitText(tv_mean,formatMean(mean,WordShowUtils.getWordType(wid),limit),getWordType(wid)==2?"[缩进词] ":"[缩进] ");
    }
    /**
     * Passes limit 0, which formatMean treats as no line cap.
     */
    public static String showMean(TextView tv_mean,String mean,int wid){
        return autoSplitText(tv_mean,formatMean(mean,WordShowUtils.getWordType(wid),0),getWordType(wid)==2?"[缩进词] ":"[缩进] ");
    }

    /**
     * Formats only the text before the first newline and sets it without the leading-margin span;
     * returns "" for empty input and null after an exception.
     */
    public static String showSingleLineMean(TextView tv_mean,String mean,int wid){
	try {
	    if (TextUtils.isEmpty(mean))
		return "";
	    String[] meanString=mean.split("\n");
	    mean=formatMean(meanString[0],getWordType(wid),0);
            tv_mean.setText(mean);
	    return mean;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return null;
    }


    /**
     * Type 2 gets the "[短语]" tag with abbreviations stripped; type 1 gets bracketed labels from
     * getMeanType. After an exception, mean is returned as modified so far.
     */
    public static String formatMean(String mean,int wordType,int limit) {
	try {
	    if (wordType==2)
	    	return "[短语] "+formatPhrase(mean);

		// When both vt. and vi. senses appear, lines containing vi. are dropped. If every line
		// contains vi., final_str stays null and getMeanType returns the bare "[短语]" tag.
		if (mean.indexOf("vt.") >= 0 && mean.indexOf("vi.") >= 0) {
			int index = 0;
			String final_str = null;
			List<String> meanList = Arrays.asList(mean.split("\n"));
			for (String string : meanList) {
				if (string.indexOf("vi.") < 0) {
					final_str = final_str != null ? (final_str + string + "\n") : (string + "\n");
				}
				index++;
				// index counts every line read, kept or not, and the check follows the append, so
				// with limit 2 a third line lacking vi. is still appended before the loop stops.
				if (limit != 0 && index > limit) {
					break;
				}
			}
			mean = final_str;
		}

		mean=getMeanType(mean);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return mean;
    }

    /**
     * The span gives the first line no margin and indents later lines by the pixel width of str.
     * tv shows the span, and the method returns the plain text, or "" if anything throws.
     */
    public static String autoSplitText(TextView tv, final String rawText, String str) {
	try {
	    final Paint tvPaint = new Paint(); // paint
	    final Rect bounds = new Rect(); // 文本边框
	    // A fresh Paint has the default text size, not tv's, so the indent follows str's width at
	    // that size.
	    tvPaint.getTextBounds(str, 0, str.length(), bounds);
	    float density = SysApplication.getContext().getResources().getDisplayMetrics().density;

	    // Scales by screen density and rounds to nearest: a 40-pixel measure at density 2.0 gives
	    // (int)80.5 = 80.
	    int widthOffset = (int) (bounds.width() * density+0.5f);

	    LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(0, widthOffset);
	    final SpannableString ss = new SpannableString(rawText);
	    ss.setSpan(leadingMarginSpan, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	    tv.setText(ss);

	    return ss.toString();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return "";
    }
    /**
     * Stored words use '#' for apostrophes; null or empty input returns null.
     */
    public static String formatWord(String word){
	if (TextUtils.isEmpty(word))
	    return null;
	word=word.replaceAll("#","'");
	return word;
    }
    /**
     * Picks the icon and the pronunciation string from SpUtils.isAmericanSymbol(). Both views are
     * hidden when the chosen string is null, and the method returns false when it is null or
     * empty, otherwise true, even after a caught exception.
     */
    public static Boolean showPhonetic(Context context,TextView tv_phonetic,ImageView phoneticIcon,String embs,String emys){
	try {
	    if (SpUtils.isAmericanSymbol()){
		ImageUtils.load(context, R.mipmap.icon_phonetic_am,phoneticIcon);
	    }else{
		ImageUtils.load(context,R.mipmap.icon_phonetic_en,phoneticIcon);
		// Outside the American setting emys replaces embs, so every later step works on emys.
		embs=emys;
	    }
	    tv_phonetic.setVisibility(embs==null?View.GONE:View.VISIBLE);
	    phoneticIcon.setVisibility(embs==null?View.GONE:View.VISIBLE);
	    // An empty string passes the null check above, so the views stay visible but keep their
	    // old text.
	    if (TextUtils.isEmpty(embs))
		return false;
	    String mean=null;
	    try {
		// Takes the string's GBK bytes and decodes them as UTF-8; if GBK is unsupported the string
		// is used as is.
		mean = new String((embs).getBytes("gbk"),"utf-8");
	    } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
		mean=embs;
	    }
	    // Pads brackets with spaces, so "[ab]" becomes "[ ab ]".
	    mean=mean.replace("[", "[ ");
	    mean=mean.replace("]", " ]");
	    mean=mean.replaceAll("#","'").trim();
	    tv_phonetic.setText(mean);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return true;

    }

    /**
     * Removes part-of-speech abbreviations and full-width semicolons instead of labelling them.
     * Longer tags go first, so "adv." and "pron." are not cut apart by the later "v." and "n."
     * removals.
     */
    public static String formatPhrase(String mean){
	mean=mean.replace("vt.","");
	mean=mean.replace("adj.","");
	mean=mean.replace("adv.","");
	mean=mean.replace("abbr.","");
	mean=mean.replace("prep.","");
	mean=mean.replace("conj.","");
	mean=mean.replace("num.","");
	mean=mean.replace("aux.","");
	mean=mean.replace("int.","");
	mean=mean.replace("pron.","");
	mean=mean.replace("vi.","");
	mean=mean.replace("n.","");
	mean=mean.replace("v.","");
	mean=mean.replace("；","");
	mean=mean.trim();
	return mean;
    }
    public static String getMeanType(String meaner){
	// Null or empty input, including formatMean's all-vi. case, returns the phrase tag alone.
	if (TextUtils.isEmpty(meaner))
	    return "[短语]";
	// Order matters: if "v." were replaced before "adv.", then "adv." would become "ad[动] " and
	// never get its own label.
	meaner=meaner.replace("vt.","[动] ");
	meaner=meaner.replace("adj.","[形] ");
	meaner=meaner.replace("adv.", "[副] ");
	meaner=meaner.replace("abbr.", "[缩] ");
	meaner=meaner.replace("prep.", "[介] ");
	meaner=meaner.replace("conj.", "[连] ");
	meaner=meaner.replace("num.", "[数] ");
	meaner=meaner.replace("aux.", "[助] ");
	meaner=meaner.replace("int.", "[叹] ");
	meaner=meaner.replace("pron.", "[代] ");
	meaner=meaner.replace("vi.", "[动] ");
	meaner=meaner.replace("n.", "[名] ");
	meaner=meaner.replace("v.", "[动] ");
	meaner=meaner.replace("；","");
	meaner=meaner.trim();
	return meaner;
    }
    /**
     * Ids strictly between 10000 and 800000 are type 1 and all others are type 2; 10000 and 800000
     * themselves are type 2.
     */
    public static int getWordType(int id) {
	return 10000<id&&id<800000?1:2;
    }

    /**
     * Type 2 yields one Meaning with a null type and the whole text minus full-width semicolons.
     * Type 1 yields one Meaning per line, and an exception returns the lines parsed so far.
     */
    public static List<Meaning> getMeaning(String meaner,int wid){
	List<Meaning> meaningList=new ArrayList<>();
	try {
	    int type=getWordType(wid);
	    if (type==2){
		Meaning meaning=new Meaning();
		meaning.setMeanType(null);
		meaning.setMean(meaner.replace("；",""));
		meaningList.add(meaning);
	    }else{
		for (String s : meaner.split("\n")) {
		    Meaning meaning=new Meaning();
		    // The type keeps the dot: "n. apple" gives type "n." and mean "apple". A line with no
		    // '.' gives type "" and the whole line as mean, because indexOf returns -1.
		    String tp=s.substring(0, s.indexOf(".")+1).trim();
		    meaner=s.substring(s.indexOf(".")+1, s.length()).trim();
		    meaning.setMeanType(tp);
		    meaning.setMean(meaner);
		    meaningList.add(meaning);
		}
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}
	return meaningList;
    }

    /**
     * Fetches count random words of wid's type. If the list contains wid itself or any repeated
     * id, it fetches once more and returns the second list whether or not it is clean. An
     * exception returns the latest list.
     */
    public static List<Word> getRandomMixItemNoRepeat(int wid,int count){
	List<Word> words=new ArrayList<>();
	boolean hasWord=false;
	// only one retry is made when the list contains wid or a repeated word
	boolean canRetry=true;
	while (true) {
	    try {
		words = getRandomMixItem(wid, count);
		out:for (int i = 0; i < words.size(); i++) {
		    Word word=words.get(i);
		    if (word.getWid()==wid){
			hasWord=true;
			break out;
		    }
		    for (int j = i+1; j < words.size(); j++) {
			Word word2=words.get(j);
			if (word.getWid()==word2.getWid()){
			    hasWord=true;
			    break out;
			}
		    }
		}
		// hasWord is not reset before the retry, but canRetry is then false, so the second pass
		// always returns.
		if (!hasWord || !canRetry)
		    return words;
	    } catch (Exception e) {
		e.printStackTrace();
		return words;
	    }
	    canRetry=false;
	}
    }


    /**
     * Tries the study list, then the book, then the whole library, and returns the first source
     * that yields at least count words. If none does, the library result is returned even when
     * shorter. An exception returns whatever words holds then, which may be an emptied list.
     */
    public static List<Word> getRandomMixItem(int wid,int count) {
	int type=getWordType(wid);
	List<Word> words=new ArrayList<>();
	try {
	    words=SqliteUtils.getStudyWordByRandom(type, count);
	    if (words.size()>=count)
		return words;
	    words.clear();
	    words=SqliteUtils.getWordFromBookByRandom(type, count);
	    if (words.size()>=count)
		return words;
	    words.clear();
	    words=SqliteUtils.getWordFromLibByRandom(type, count);
	    if (words.size()>=count)
		return words;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return words;
    }

    /**
     * Keeps the words whose id maps to the given type, in their original order, in a new list.
     */
    public static List<Word> getSortList(List<Word> studyWords,int type) {
	List<Word> words=new ArrayList<>();
	for (Word word : studyWords) {
	    if (getWordType(word.getWid())==type)
	        words.add(word);
	}
	return words;
    }


}
