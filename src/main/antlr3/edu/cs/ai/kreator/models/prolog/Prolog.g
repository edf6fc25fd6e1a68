/*
 * Logic programs of KReator's built-in formalism (.pl files): facts and rules, one clause ending
 * with a dot. Variables start upper-case, constants lower-case or with a digit, "not" is default
 * negation and "=" the built-in equality. Predicates are declared by use, with boolean range and
 * arguments of sort Thing.
 */
grammar Prolog;

@header {
package edu.cs.ai.kreator.models.prolog;

import edu.cs.ai.kreator.exceptions.ParsingErrorInfo.ErrorType;
import edu.cs.ai.kreator.exceptions.WriteProtectionException;
import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;
import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.DefaultNegation;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.Term;
import edu.cs.ai.kreator.logic.VariableFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
}

@lexer::header {
package edu.cs.ai.kreator.models.prolog;

import edu.cs.ai.kreator.exceptions.ParsingErrorInfo.ErrorType;
import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;
}

@members {
	private LanguageFactory language = new LanguageFactory();

	private Set<Clause> clauses = new LinkedHashSet<Clause>();

	/** The variables of the clause being read; each clause has its own. */
	private VariableFactory variables;

	/** @return the language the program declared by use */
	public LanguageFactory getLanguage() {
		return language;
	}

	/** @return the clauses read, in their order */
	public Set<Clause> getClauses() {
		return clauses;
	}

	/**
	 * Stops at the first syntax error instead of reporting it and recovering.
	 */
	@Override
	public void reportError(RecognitionException e) {
		int line = e.line;
		int column = e.charPositionInLine;
		// At the end of the input the token has no place, so the place after the last token is named.
		if (e.token != null && e.token.getType() == Token.EOF && input.LT(-1) != null) {
			Token last = input.LT(-1);
			line = last.getLine();
			column = last.getCharPositionInLine() + last.getText().length();
		}
		throw new ParsingRuntimeException(line, column, getErrorMessage(e, getTokenNames()), ErrorType.SYNTAX);
	}

	/**
	 * A missing or wrong token is an error at once; the runtime would try to recover from it.
	 */
	@Override
	protected void mismatch(IntStream input, int ttype, BitSet follow) throws RecognitionException {
		throw new MismatchedTokenException(ttype, input);
	}

	private GeneralizedAtom newAtom(Token name, List<Term> terms) {
		LanguageFactory.GeneralizedPredicate predicate = language.getExistingPredicate(name.getText());
		if (predicate != null && predicate.getArity() != terms.size()) {
			throw new ParsingRuntimeException(name.getLine(), name.getCharPositionInLine(), "The predicate '"
					+ name.getText() + "' is used with " + predicate.getArity() + " and with " + terms.size()
					+ " arguments.", ErrorType.SEMANTIC);
		}
		try {
			return new GeneralizedAtom(language.getPredicate(name.getText(), terms.size()), terms);
		} catch (WriteProtectionException e) {
			throw new RuntimeException("This should not happen: the parser's language is not write protected.");
		}
	}

	private Term newConstant(Token name) {
		try {
			return language.getConstant(name.getText());
		} catch (WriteProtectionException e) {
			throw new RuntimeException("This should not happen: the parser's language is not write protected.");
		}
	}
}

@lexer::members {
	/**
	 * Stops at the first lexical error instead of reporting it and recovering.
	 */
	@Override
	public void reportError(RecognitionException e) {
		throw new ParsingRuntimeException(e.line, e.charPositionInLine, getErrorMessage(e, getTokenNames()),
				ErrorType.LEXICAL);
	}
}

program
	:	clause* EOF
	;

clause
@init {
	variables = new VariableFactory();
	List<Literal> body = new ArrayList<Literal>();
}
	:	head=atom
		(	'.' { clauses.add(new Clause($head.value, variables)); }
		|	':-' l=literal { body.add($l.value); } (',' l=literal { body.add($l.value); })* '.'
			{ clauses.add(new Clause($head.value, body, variables)); }
		)
	;

literal returns [Literal value]
	:	a=atomOrEquality { $value = $a.value; }
	|	'not' a=atomOrEquality { $value = new DefaultNegation($a.value); }
	;

atomOrEquality returns [GeneralizedAtom value]
	:	a=atom { $value = $a.value; }
	|	l=term eq='=' r=term
		{
			List<Term> terms = new ArrayList<Term>();
			terms.add($l.value);
			terms.add($r.value);
			$value = newAtom($eq, terms);
		}
	;

atom returns [GeneralizedAtom value]
@init {
	List<Term> terms = new ArrayList<Term>();
}
	:	name=IDENTIFIER_L ('(' t=term { terms.add($t.value); } (',' t=term { terms.add($t.value); })* ')')?
		{ $value = newAtom($name, terms); }
	;

term returns [Term value]
	:	c=IDENTIFIER_L { $value = newConstant($c); }
	|	v=IDENTIFIER_U { $value = variables.getVariable($v.text, language.getSortThing()); }
	;

IDENTIFIER_L
	:	('a'..'z' | '0'..'9') IdentifierBody*
	;

IDENTIFIER_U
	:	'A'..'Z' IdentifierBody*
	;

fragment IdentifierBody
	:	'a'..'z' | 'A'..'Z' | '0'..'9' | '_'
	;

WHITESPACE
	:	(' ' | '\t' | '\r' | '\n' | '\f')+ { skip(); }
	;

LINE_COMMENT
	:	'//' ~('\n' | '\r')* { skip(); }
	;

BLOCK_COMMENT
	:	'/*' (options {greedy=false;} : .)* '*/' { skip(); }
	;
