/*
 * KReator scripts (.krsc files and lines typed into a console): a sequence of commands, each
 * optionally followed by ';'. Strings are written in double quotes; inside them \" stands for "
 * and \\ for \.
 *
 *   query("family.pl", "sibling(carl,bob) | mother(anna,bob)", "evidence.smp");
 *   learn("family.smp", "prolog", "learned.pl", "prolog");
 *   generate("family.pl", "family.smp", 3);
 */
grammar KreatorScript;

@header {
package edu.cs.ai.kreator.scripting;

import java.util.ArrayList;
import java.util.List;
}

@lexer::header {
package edu.cs.ai.kreator.scripting;
}

@members {
	/** A syntax error ends the parsing: it is thrown instead of being reported and recovered from. */
	protected void mismatch(IntStream input, int ttype, BitSet follow) throws RecognitionException {
		throw new MismatchedTokenException(ttype, input);
	}

	public void recoverFromMismatchedSet(IntStream input, RecognitionException e, BitSet follow)
			throws RecognitionException {
		throw e;
	}

	/** Returns the text of a string token without its quotes and escapes. */
	private static String unquote(String text) {
		return text.substring(1, text.length() - 1).replaceAll("\\\\(.)", "$1");
	}
}

@lexer::members {
	/** A lexical error ends the lexing: it is thrown, wrapped, instead of being reported and skipped. */
	public void reportError(RecognitionException e) {
		throw new RuntimeException(e);
	}
}

@rulecatch {
	catch (RecognitionException re) {
		throw re;
	}
}

/** The commands of a script, in their order. */
script returns [List<KReatorCommand> commands]
@init {
	commands = new ArrayList<KReatorCommand>();
}
	: (c=command { commands.add($c.cmd); } ';'?)* EOF
	;

command returns [KReatorCommand cmd]
@init {
	List<String> args = new ArrayList<String>();
}
	: 'query' '(' kb=STRING ',' q=STRING (',' ev=STRING { args.add(unquote($ev.text)); })* ')'
		{
			args.add(0, unquote($q.text));
			args.add(0, unquote($kb.text));
			$cmd = new KReatorCommand(KReatorCommand.QUERY, args, $text);
		}
	| 'learn' '(' s=STRING ',' l=STRING ',' o=STRING ',' w=STRING ')'
		{
			args.add(unquote($s.text));
			args.add(unquote($l.text));
			args.add(unquote($o.text));
			args.add(unquote($w.text));
			$cmd = new KReatorCommand(KReatorCommand.LEARN, args, $text);
		}
	| 'generate' '(' kb=STRING ',' o=STRING ',' n=NUMBER ')'
		{
			args.add(unquote($kb.text));
			args.add(unquote($o.text));
			args.add($n.text);
			$cmd = new KReatorCommand(KReatorCommand.GENERATE, args, $text);
		}
	;

STRING
	: '"' ('\\' ('"' | '\\') | ~('"' | '\\'))* '"'
	;

NUMBER
	: ('0'..'9')+
	;

WS
	: (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; }
	;
