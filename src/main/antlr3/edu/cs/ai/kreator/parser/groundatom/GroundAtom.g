/*
 * Ground atom expressions and queries. The parser builds the trees that GroundAtomWalker and
 * GroundAtomWithoutLanguageWalker read, so the token types below must keep their order: the
 * imaginary tokens, then the lexer rules (both named in tokens {}), then the literals in the order
 * they first appear.
 *
 * Ground atom file:  mother(anna,bob)  !mother(bob,anna)  age(anna)=old
 *                    separated by new lines or commas; // and block comments.
 * Query:             ?- mother(anna,bob) | father(dave,eve), !mother(bob,anna)
 *                    the question part, then after '|' the evidence; queries separated by ';'.
 */
grammar GroundAtom;

options {
	output = AST;
}

tokens {
	PREDICATE;
	ARITY;
	RANGE_VALUE;
	ARGUMENTS;
	VARIABLE;
	CONSTANT;
	ATOM;
	QUERIES;
	QUERY;
	QUESTION_PART;
	GROUND_ATOM_EXPRESSIONS;
	ATOM_EXPRESSION;
	TRUE_ATOM_EXPRESSION;
	FALSE_ATOM_EXPRESSION;
	EMPTY;
	// Named here too, so that they take the walkers' numbers.
	NEWLINE;
	DIGITS;
	IDENTIFIER_L;
	IDENTIFIER_U;
	Alphanum;
	IdentifierBody;
	LetterUppercase;
	LetterLowercase;
	Digit;
	PROBABILITY;
	WHITESPACE;
	LINE_COMMENT;
	BLOCK_COMMENT;
}

@header {
package edu.cs.ai.kreator.parser.groundatom;

import edu.cs.ai.kreator.exceptions.ParsingErrorInfo;
import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;
}

@lexer::header {
package edu.cs.ai.kreator.parser.groundatom;

import edu.cs.ai.kreator.exceptions.ParsingErrorInfo;
import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;
}

@members {
	/**
	 * Stops at the first syntax error instead of reporting it and recovering.
	 */
	public void reportError(RecognitionException e) {
		int line = e.line;
		int column = e.charPositionInLine;
		if (e.token != null && e.token.getType() == Token.EOF) {
			// The end of the input has no place of its own: name the end of the text.
			Lexer lexer = (Lexer) input.getTokenSource();
			line = lexer.getLine();
			column = lexer.getCharPositionInLine();
		}
		throw new ParsingRuntimeException(line, column,
				getErrorMessage(e, getTokenNames()), ParsingErrorInfo.ErrorType.SYNTAX);
	}

	/**
	 * Leaves a mismatched token to reportError at once, without trying to recover.
	 */
	protected void mismatch(IntStream input, int ttype, BitSet follow) throws RecognitionException {
		throw new MismatchedTokenException(ttype, input);
	}
}

@lexer::members {
	/**
	 * Stops at the first lexical error instead of reporting it and recovering.
	 */
	public void reportError(RecognitionException e) {
		throw new ParsingRuntimeException(e.line, e.charPositionInLine,
				getErrorMessage(e, getTokenNames()), ParsingErrorInfo.ErrorType.LEXICAL);
	}
}

/* A query: the question part and, after '|', the evidence. */
query
	:	'?-'? questionPart ( '|' evidence )?
		-> ^(QUERY questionPart evidence?)
	;

questionPart
	:	atomExpression ( ',' atomExpression )*
		-> ^(QUESTION_PART atomExpression+)
	;

evidence
	:	atomExpression ( ',' atomExpression )*
		-> ^(GROUND_ATOM_EXPRESSIONS atomExpression+)
	;

/* Entry rule for queries: one or more queries separated by ';'. */
queriesInput
	:	query ( ';' query )* EOF
		-> ^(QUERIES query+)
	;

/* Entry rule for ground atom files. */
groundAtomsInput
	:	separator*
		(	atomExpression ( separator+ atomExpression )* separator*
			-> ^(GROUND_ATOM_EXPRESSIONS atomExpression+)
		|	-> ^(GROUND_ATOM_EXPRESSIONS EMPTY)
		)
		EOF
	;

separator
	:	NEWLINE
	|	','
	;

/* p(a) is true, !p(a) false, p(a)=v takes the range value v. */
atomExpression
	:	atom
		(	'=' rangeValue
			-> ^(ATOM_EXPRESSION atom rangeValue)
		|	-> ^(TRUE_ATOM_EXPRESSION atom)
		)
	|	'!' atom
		-> ^(FALSE_ATOM_EXPRESSION atom)
	;

atom
	:	IDENTIFIER_L ( '(' term ( ',' term )* ')' )?
		-> ^(ATOM ^(PREDICATE IDENTIFIER_L) ^(ARGUMENTS term+)?)
	;

/* Variables are read so that the walkers reject them; the VARIABLE node takes the position of
   the variable for their error. */
term
	:	identifierL
		-> ^(CONSTANT identifierL)
	|	IDENTIFIER_U
		-> ^(VARIABLE[$IDENTIFIER_U, "VARIABLE"] IDENTIFIER_U)
	;

rangeValue
	:	identifierL
		-> ^(RANGE_VALUE identifierL)
	;

/* A name that starts with a lower-case letter or a digit; digits alone are lexed as DIGITS. */
identifierL
	:	IDENTIFIER_L
	|	DIGITS
		-> IDENTIFIER_L[$DIGITS]
	;

NEWLINE
	:	'\r'? '\n'
	;

DIGITS
	:	Digit+
	;

IDENTIFIER_L
	:	( LetterLowercase | Digit ) IdentifierBody
	;

IDENTIFIER_U
	:	LetterUppercase IdentifierBody
	;

fragment
Alphanum
	:	LetterUppercase | LetterLowercase | Digit
	;

fragment
IdentifierBody
	:	( Alphanum | '_' )*
	;

fragment
LetterUppercase
	:	'A'..'Z'
	;

fragment
LetterLowercase
	:	'a'..'z'
	;

fragment
Digit
	:	'0'..'9'
	;

/* Not used by the parser rules. */
PROBABILITY
	:	Digit+ '.' Digit+
	;

WHITESPACE
	:	( ' ' | '\t' | '\f' | '\r' )+ { $channel = HIDDEN; }
	;

LINE_COMMENT
	:	'//' ~( '\n' | '\r' )* { $channel = HIDDEN; }
	;

BLOCK_COMMENT
	:	'/*' ( options { greedy = false; } : . )* '*/' { $channel = HIDDEN; }
	;
