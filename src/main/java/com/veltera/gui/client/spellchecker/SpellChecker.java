/*
 * Checks text with LanguageTool, reached only through reflection so that the library is optional
 * at run time. The static initializer looks up the needed classes and methods once and builds a
 * checker for the default locale. If any lookup fails it prints the cause, leaves the handles null
 * and marks checking unsupported. check then picks or builds a checker for the requested language,
 * runs it, and turns each match into a Span.
 */
package com.veltera.gui.client.spellchecker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public class SpellChecker 
{
	/**
	 * Ordinal of the Misspelling issue type, for comparing with Span.getLocQualityIssueType; -1
	 * when checking is unsupported.
	 */
	public static final int MISSPELLING;
	
	private static final boolean isSupported;
	private static final Method languages_getLanguageForShortName;
	private static final Constructor jlanguagetool;
	private static final Method jlanguagetool_check;
	private static final Method rulematch_getFromPos;
	private static final Method rulematch_getToPos;
	private static final Method rulematch_getShortMessage;
	private static final Method rulematch_getMessage;
	private static final Method rulematch_getSuggestedReplacements;
	private static final Method rulematch_getRule;
	private static final Method rule_getLocQualityIssueType;
	/**
	 * Checkers built by check, keyed by language short name so that each language is constructed
	 * once; the default checker is held separately in defaultLanguage.
	 */
	private static final Map languageTools = new HashMap();
	private static final Object defaultLanguage;
	
	static 
	{
		Method getLanguageForShortName = null;
		Constructor jlantool = null;
		Method check = null;
		Method getFromPos = null;
		Method getToPos = null;
		Method getShortMessage = null;
		Method getMessage = null;
		Method getSuggestedReplacements = null;
		Method getRule = null;
		Method getLocQualityIssueType = null;
		Object defLanTool = null;
		int mp = -1;
		boolean isSupp = false;
		// Any failure, including a missing class, lands in the catch below, so later code relies
		// only on isSupported before using the handles.
		try
		{
			Class languagesc                = Class.forName("org.languagetool.Languages");
			getLanguageForShortName         = languagesc.getMethod("getLanguageForShortName", 
																	new Class[] {String.class});
			Method getLanguageForLocale     = languagesc.getMethod("getLanguageForLocale", 
																	new Class[] {Locale.class});
			Object defLan                   = getLanguageForLocale.invoke(null, new Object[] {Locale.getDefault()});
			Class  languagec                = Class.forName("org.languagetool.Language");
			Class  jlanguagetoolc           = Class.forName("org.languagetool.JLanguageTool");
			jlantool                        = jlanguagetoolc.getConstructor(new Class[] {languagec});
			defLanTool                      = jlantool.newInstance(new Object[] {defLan});
			check                           = jlanguagetoolc.getMethod("check", new Class[] {String.class});
			Class  rulematch                = Class.forName("org.languagetool.rules.RuleMatch");
			getFromPos                      = rulematch.getMethod("getFromPos", new Class[] {});
			getToPos                        = rulematch.getMethod("getToPos", new Class[] {});
			getShortMessage                 = rulematch.getMethod("getShortMessage", new Class[] {});
			getMessage                      = rulematch.getMethod("getMessage", new Class[] {});
			getSuggestedReplacements        = rulematch.getMethod("getSuggestedReplacements", new Class[] {});
			getRule                         = rulematch.getMethod("getRule", new Class[] {});
			Class  rule                     = Class.forName("org.languagetool.rules.Rule");
			getLocQualityIssueType          = rule.getMethod("getLocQualityIssueType", new Class[] {});
			Class  itsissuetype             = Class.forName("org.languagetool.rules.ITSIssueType");
			Field  misspelling              = itsissuetype.getField("Misspelling");
			// Only the ordinal is kept, since the enum type is known here only through reflection.
			mp                              = ((Enum) misspelling.get(null)).ordinal();
			isSupp                          = true;
		}
		catch(Throwable t)
		{
			new Exception("Spell checking not supported!", t).printStackTrace();
		}
		// Final static fields must be assigned exactly once, so the values go through locals and
		// are copied here whether or not the lookups succeeded.
		languages_getLanguageForShortName = getLanguageForShortName;
		jlanguagetool                     = jlantool;
		jlanguagetool_check               = check;
		rulematch_getFromPos              = getFromPos;
		rulematch_getToPos                = getToPos;
		rulematch_getMessage              = getMessage;
		rulematch_getShortMessage         = getShortMessage;
		rulematch_getSuggestedReplacements = getSuggestedReplacements;
		rulematch_getRule                 = getRule;
		rule_getLocQualityIssueType       = getLocQualityIssueType;
		MISSPELLING                       = mp;
		defaultLanguage                   = defLanTool;
		isSupported                       = isSupp;
	}
	
	
	private SpellChecker()
	{
	}
	
	public static boolean isSupported()
	{
		return isSupported;
	}
	
	public static Span[] check(String text, String language) throws Exception 
	{
		// Throws rather than returning an empty array when the library is missing, so callers test
		// isSupported first.
		if (!isSupported)
			throw new Exception("Spell checking not supported!");
		
		Object languageTool;
		// The literal "default" selects the checker built for Locale.getDefault() when the class
		// loaded; any other string goes to getLanguageForShortName.
		if ("default".equals(language))
			languageTool = defaultLanguage;
		else
		{
			languageTool = languageTools.get(language);
			if (languageTool == null)
			{
				Object lan = languages_getLanguageForShortName.invoke(null, new Object[] {language});
				languageTool = jlanguagetool.newInstance(new Object[] {lan});
				languageTools.put(language, languageTool);
			}
		}
		// Each element is a RuleMatch; the result array holds one Span per match, in the order the
		// library returned them.
		List result = (List) jlanguagetool_check.invoke(languageTool, new Object[] {text});
		Span[] Return = new Span[result.size()];
		int i = 0;

		Object[] noargs = new Object[] {};
		ListIterator lit = result.listIterator();
		while (lit.hasNext()) 
		{
			Object elem = lit.next();
			int fromPos = ((Integer) rulematch_getFromPos.invoke(elem, noargs)).intValue();
			int toPos = ((Integer) rulematch_getToPos.invoke(elem, noargs)).intValue();
			String msg = (String) rulematch_getShortMessage.invoke(elem, noargs);
			String desc = (String) rulematch_getMessage.invoke(elem, noargs);
			// A null or empty short message falls back to the full message, so a span's message
			// may equal its description.
			if (msg == null || msg.length() == 0)
				msg = desc;
			List repl = (List) rulematch_getSuggestedReplacements.invoke(elem, noargs);
			Object rule = rulematch_getRule.invoke(elem, noargs);
			// Comparing this ordinal with MISSPELLING separates spelling issues from other kinds.
			int lqi = ((Enum) rule_getLocQualityIssueType.invoke(rule, noargs)).ordinal();

			Return[i] = new Span(fromPos, toPos, msg, desc, repl, lqi);
			i++;
		}
		return Return;
	}
}
