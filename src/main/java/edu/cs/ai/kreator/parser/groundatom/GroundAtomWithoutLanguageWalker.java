/*
 * Walks a parsed tree of ground atom expressions and derives a logical language from it: predicate
 * names with their arities and range values, plus constant names. `init` must run first; it
 * creates the language factory and the empty collections that the rule methods fill.
 * `groundAtomsInput` then descends through `groundAtomExpressions`, `atomExpression`, `atom`,
 * `predicate`, `arguments`, `term`, `constant`, `rangeValue` and `identifierL`. Arity and range
 * are checked across repeated occurrences of a predicate, and any conflict raises a
 * RuntimeException. After the walk, every collected predicate and constant is registered with the
 * factory, which callers read through `getLanguageFactory`.
 */
package edu.cs.ai.kreator.parser.groundatom;

import edu.cs.ai.kreator.exceptions.WriteProtectionException;
import edu.cs.ai.kreator.logic.LanguageFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.TreeSet;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeParser;
import org.antlr.runtime.tree.TreeRuleReturnScope;
import org.apache.log4j.Logger;

/**
 * Each rule method consumes one subtree from the node stream with `match`, stepping into children
 * after `Token.DOWN` and back out at `Token.UP`. A RecognitionException is reported and recovered
 * from inside the rule that raised it, so the caller carries on with whatever values were set
 * before the failure.
 */
public class GroundAtomWithoutLanguageWalker extends TreeParser {
    /**
     * The index of each name equals its token type constant below, so `tokenNames[4]` is
     * "PREDICATE" and `PREDICATE` is 4; error reporting turns types into readable names this way.
     */
    public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "PREDICATE", "ARITY", "RANGE_VALUE", "ARGUMENTS", "VARIABLE", "CONSTANT", "ATOM", "QUERIES", "QUERY", "QUESTION_PART", "GROUND_ATOM_EXPRESSIONS", "ATOM_EXPRESSION", "TRUE_ATOM_EXPRESSION", "FALSE_ATOM_EXPRESSION", "EMPTY", "NEWLINE", "DIGITS", "IDENTIFIER_L", "IDENTIFIER_U", "Alphanum", "IdentifierBody", "LetterUppercase", "LetterLowercase", "Digit", "PROBABILITY", "WHITESPACE", "LINE_COMMENT", "BLOCK_COMMENT", "'?-'", "'|'", "','", "';'", "'='", "'!'", "'('", "')'" };
    /**
     * Token type constants used by `match` and by the lookahead checks; the ranges tested in the
     * rules depend on `ATOM_EXPRESSION`, `TRUE_ATOM_EXPRESSION` and `FALSE_ATOM_EXPRESSION` being
     * 15, 16 and 17.
     */
    public static final int LetterLowercase = 26;
    public static final int ARGUMENTS = 7;
    public static final int ATOM_EXPRESSION = 15;
    public static final int LINE_COMMENT = 30;
    public static final int DIGITS = 20;
    public static final int Alphanum = 23;
    public static final int WHITESPACE = 29;
    public static final int ATOM = 10;
    public static final int Digit = 27;
    public static final int EOF = -1;
    public static final int PREDICATE = 4;
    public static final int IdentifierBody = 24;
    public static final int EMPTY = 18;
    public static final int RANGE_VALUE = 6;
    public static final int TRUE_ATOM_EXPRESSION = 16;
    public static final int NEWLINE = 19;
    public static final int VARIABLE = 8;
    public static final int QUESTION_PART = 13;
    public static final int QUERIES = 11;
    public static final int LetterUppercase = 25;
    public static final int CONSTANT = 9;
    public static final int BLOCK_COMMENT = 31;
    public static final int QUERY = 12;
    public static final int ARITY = 5;
    public static final int PROBABILITY = 28;
    public static final int IDENTIFIER_L = 21;
    public static final int GROUND_ATOM_EXPRESSIONS = 14;
    public static final int FALSE_ATOM_EXPRESSION = 17;
    public static final int IDENTIFIER_U = 22;

    public GroundAtomWithoutLanguageWalker(final TreeNodeStream input) {
        super(input);
    }

    @Override
    public String[] getTokenNames() {
        return GroundAtomWithoutLanguageWalker.tokenNames;
    }

    @Override
    public String getGrammarFileName() {
        return "C:\\Users\\dev\\Documents\\WBS\\eclipse_home\\KReator\\src\\edu\\cs\\ai\\kreator\\parser\\groundatom\\GroundAtomWithoutLanguageWalker.g";
    }

    /**
     * Receives the summary of extracted predicates and constants at trace level after a successful
     * walk.
     */
    public static final Logger LOG = Logger.getLogger(GroundAtomWithoutLanguageWalker.class);
    /**
     * Set only by `init`; `groundAtomsInput` refuses to start while it is false.
     */
    private boolean initialized = false;
    /**
     * Created fresh by `init`; receives every predicate and constant found once the walk ends.
     */
    private LanguageFactory langFac = null;
    /**
     * Single shared set holding the factory's logical range values. Every predicate judged logical
     * maps to this same instance, and the rules compare with == to tell logical predicates from
     * those with their own range set.
     */
    private TreeSet<String> logicalRange;
    /**
     * Sorted, so predicates are logged and registered in alphabetical order, and each name appears
     * only once.
     */
    private TreeSet<String> predicateNames;
    /**
     * Every constant name seen as an argument, sorted and free of duplicates.
     */
    private TreeSet<String> constantNames;
    /**
     * Predicate name to argument count; the first occurrence fixes the count and later ones must
     * match it.
     */
    private Hashtable<String, Integer> predicateArityMap;
    /**
     * Predicate name to its set of range values: either the shared `logicalRange` instance or a
     * set of its own built from the values seen.
     */
    private Hashtable<String, TreeSet<String>> predicateRangeMap;

    /**
     * Replaces all collections and the factory, so calling it again before a new walk discards
     * earlier results. It must run before `groundAtomsInput`.
     */
    public void init() {
        this.langFac = new LanguageFactory();
        this.logicalRange = new TreeSet<String>(this.langFac.getLogicalRange());
        this.predicateNames = new TreeSet<String>();
        this.constantNames = new TreeSet<String>();
        this.predicateArityMap = new Hashtable<String, Integer>();
        this.predicateRangeMap = new Hashtable<String, TreeSet<String>>();
        this.initialized = true;
    }

    /**
     * Returns the factory itself, not a copy; it holds the predicates and constants only after
     * `groundAtomsInput` has finished.
     */
    public LanguageFactory getLanguageFactory() {
        return this.langFac;
    }

    /**
     * These getters hand out the live collections, so changes made by a caller affect the walker's
     * state.
     */
    public TreeSet<String> getPredicateNames() {
        return this.predicateNames;
    }

    public TreeSet<String> getConstantNames() {
        return this.constantNames;
    }

    public Hashtable<String, Integer> getPredicateArityMap() {
        return this.predicateArityMap;
    }

    public Hashtable<String, TreeSet<String>> getPredicateRangeMap() {
        return this.predicateRangeMap;
    }

    /**
     * Entry rule: checks initialization, walks the whole tree, then pushes the collected signature
     * into the factory.
     */
    public final void groundAtomsInput() throws RecognitionException {
        if (!this.initialized) {
            throw new RuntimeException("The method 'init' must be called before starting the walker.");
        }
        try {
            // Pushes the follow set that recovery uses while the sub-rule runs; the decrement of
            // `_fsp` after the call pops it again, and the two must stay balanced.
            this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_groundAtomExpressions_in_groundAtomsInput59);
            this.groundAtomExpressions();
            --this._fsp;
            try {
                // Reached only after the walk returns, so the maps are complete when predicates
                // are registered.
                String output = "Predicates:\n";
                for (final String predName : this.predicateNames) {
                    // Produces one line per predicate, in the form name/arity followed by the
                    // range set, for the trace log.
                    output += predName + "/" + this.predicateArityMap.get(predName) + " " + this.predicateRangeMap.get(predName) + "\n";
                    // Registers the predicate with the recorded arity and a list copy of its range
                    // values in sorted order; the third argument is passed as null.
                    this.langFac.getPredicate(predName, this.predicateArityMap.get(predName), null, new ArrayList<String>(this.predicateRangeMap.get(predName)));
                }
                for (final String constName : this.constantNames) {
                    // Registers each constant with the factory.
                    this.langFac.getConstant(constName);
                }
                output += "Constants:\n" + this.constantNames;
                GroundAtomWithoutLanguageWalker.LOG.trace("Extracted from samples file:\n" + output);
            }
            catch (IllegalArgumentException ex) {
                throw new RuntimeException(ex);
            }
            catch (WriteProtectionException ex2) {
                throw new RuntimeException(ex2);
            }
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
    }

    /**
     * Accepts either a single EMPTY child or one or more atom expressions under
     * `GROUND_ATOM_EXPRESSIONS`; the first alternative records nothing.
     */
    public final void groundAtomExpressions() throws RecognitionException {
        try {
            int alt2 = 2;
            final int LA2_0 = this.input.LA(1);
            // Lookahead needs GROUND_ATOM_EXPRESSIONS, then DOWN, then either EMPTY or an atom
            // expression type to pick an alternative.
            if (LA2_0 != GROUND_ATOM_EXPRESSIONS) {
                final NoViableAltException nvae = new NoViableAltException("146:1: groundAtomExpressions : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 2, 0, this.input);
                throw nvae;
            }
            final int LA3_1 = this.input.LA(2);
            if (LA3_1 != Token.DOWN) {
                final NoViableAltException nvae = new NoViableAltException("146:1: groundAtomExpressions : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 2, 1, this.input);
                throw nvae;
            }
            final int LA4_2 = this.input.LA(3);
            if (LA4_2 == EMPTY) {
                alt2 = 1;
            }
            else {
                // Types 15 to 17 are exactly the three atom expression kinds, so this range test
                // admits any of them as the first child.
                if (LA4_2 < ATOM_EXPRESSION || LA4_2 > FALSE_ATOM_EXPRESSION) {
                    final NoViableAltException nvae = new NoViableAltException("146:1: groundAtomExpressions : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 2, 2, this.input);
                    throw nvae;
                }
                alt2 = 2;
            }
            switch (alt2) {
                case 1: {
                    this.match(this.input, GROUND_ATOM_EXPRESSIONS, GroundAtomWithoutLanguageWalker.FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions76);
                    this.match(this.input, Token.DOWN, null);
                    this.match(this.input, EMPTY, GroundAtomWithoutLanguageWalker.FOLLOW_EMPTY_in_groundAtomExpressions78);
                    this.match(this.input, Token.UP, null);
                    break;
                }
                case 2: {
                    this.match(this.input, GROUND_ATOM_EXPRESSIONS, GroundAtomWithoutLanguageWalker.FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions86);
                    this.match(this.input, Token.DOWN, null);
                    // Counts matched atom expressions; the loop stops at the first child that is
                    // not an atom expression.
                    int cnt1 = 0;
                    while (true) {
                        int alt3 = 2;
                        final int LA5_0 = this.input.LA(1);
                        if (LA5_0 >= ATOM_EXPRESSION && LA5_0 <= FALSE_ATOM_EXPRESSION) {
                            alt3 = 1;
                        }
                        switch (alt3) {
                            case 1: {
                                this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_atomExpression_in_groundAtomExpressions88);
                                this.atomExpression();
                                --this._fsp;
                                ++cnt1;
                                continue;
                            }
                            default: {
                                // At least one expression is required here, since the EMPTY case
                                // was chosen earlier; with zero the rule fails with
                                // EarlyExitException.
                                if (cnt1 >= 1) {
                                    this.match(this.input, Token.UP, null);
                                    return;
                                }
                                final EarlyExitException eee = new EarlyExitException(1, this.input);
                                throw eee;
                            }
                        }
                    }
                }
            }
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
    }

    /**
     * Handles three forms: an atom with an explicit range value, or an atom marked true or marked
     * false. It updates `predicateRangeMap` and throws when a predicate mixes logical and
     * non-logical use.
     */
    public final void atomExpression() throws RecognitionException {
        String a = null;
        String atom1 = null;
        String rangeValue2 = null;
        try {
            int alt6 = 2;
            final int LA6_0 = this.input.LA(1);
            if (LA6_0 == ATOM_EXPRESSION) {
                alt6 = 1;
            }
            else {
                // Anything other than `ATOM_EXPRESSION` must be `TRUE_ATOM_EXPRESSION` (16) or
                // `FALSE_ATOM_EXPRESSION` (17); other types fail.
                if (LA6_0 < TRUE_ATOM_EXPRESSION || LA6_0 > FALSE_ATOM_EXPRESSION) {
                    final NoViableAltException nvae = new NoViableAltException("151:1: atomExpression : ( ^( ATOM_EXPRESSION atom rangeValue ) | ( ^( TRUE_ATOM_EXPRESSION a= atom ) | ^( FALSE_ATOM_EXPRESSION a= atom ) ) );", 4, 0, this.input);
                    throw nvae;
                }
                alt6 = 2;
            }
            switch (alt6) {
                case 1: {
                    this.match(this.input, ATOM_EXPRESSION, GroundAtomWithoutLanguageWalker.FOLLOW_ATOM_EXPRESSION_in_atomExpression102);
                    this.match(this.input, Token.DOWN, null);
                    this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_atom_in_atomExpression104);
                    atom1 = this.atom();
                    --this._fsp;
                    this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_rangeValue_in_atomExpression106);
                    rangeValue2 = this.rangeValue();
                    --this._fsp;
                    // The range map is updated only after the whole subtree has been matched.
                    this.match(this.input, Token.UP, null);
                    final String predName = atom1;
                    final String rangeName = rangeValue2;
                    // On a predicate's first occurrence, the first or second entry of the
                    // factory's logical range makes it logical. Any other value starts a set of
                    // its own, so with "q(a)=x" q maps to {x}.
                    if (!this.predicateRangeMap.containsKey(predName)) {
                        if (rangeName.equals(this.langFac.getLogicalRange().get(0)) || rangeName.equals(this.langFac.getLogicalRange().get(1))) {
                            // Stores the shared instance itself rather than a copy; the identity
                            // checks elsewhere depend on this.
                            this.predicateRangeMap.put(predName, this.logicalRange);
                            break;
                        }
                        this.predicateRangeMap.put(predName, new TreeSet<String>());
                        this.predicateRangeMap.get(predName).add(rangeName);
                        break;
                    }
                    else {
                        // A predicate already marked logical rejects any value that is neither of
                        // the two logical entries. A predicate with its own set accepts every
                        // value, so with "q(b)=y" after "q(a)=x" q maps to {x, y}.
                        if (this.predicateRangeMap.get(predName) == this.logicalRange && !rangeName.equals(this.langFac.getLogicalRange().get(0)) && !rangeName.equals(this.langFac.getLogicalRange().get(1))) {
                            throw new RuntimeException("The predicate '" + predName + "' has the range value '" + rangeName + "', " + " although it has logical range.");
                        }
                        // For a logical predicate, the value reaching this point is one of the two
                        // logical entries. Those are already in the shared set, since it was
                        // copied from the factory's logical range, so the add leaves it unchanged.
                        this.predicateRangeMap.get(predName).add(rangeName);
                        break;
                    }
                }
                // True and false atoms carry no range value; they only fix the predicate as
                // logical.
                case 2: {
                    int alt7 = 2;
                    final int LA7_0 = this.input.LA(1);
                    if (LA7_0 == TRUE_ATOM_EXPRESSION) {
                        alt7 = 1;
                    }
                    else {
                        if (LA7_0 != FALSE_ATOM_EXPRESSION) {
                            final NoViableAltException nvae2 = new NoViableAltException("187:4: ( ^( TRUE_ATOM_EXPRESSION a= atom ) | ^( FALSE_ATOM_EXPRESSION a= atom ) )", 3, 0, this.input);
                            throw nvae2;
                        }
                        alt7 = 2;
                    }
                    switch (alt7) {
                        case 1: {
                            this.match(this.input, TRUE_ATOM_EXPRESSION, GroundAtomWithoutLanguageWalker.FOLLOW_TRUE_ATOM_EXPRESSION_in_atomExpression118);
                            this.match(this.input, Token.DOWN, null);
                            this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_atom_in_atomExpression122);
                            a = this.atom();
                            --this._fsp;
                            this.match(this.input, Token.UP, null);
                            break;
                        }
                        case 2: {
                            this.match(this.input, FALSE_ATOM_EXPRESSION, GroundAtomWithoutLanguageWalker.FOLLOW_FALSE_ATOM_EXPRESSION_in_atomExpression128);
                            this.match(this.input, Token.DOWN, null);
                            this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_atom_in_atomExpression132);
                            a = this.atom();
                            --this._fsp;
                            this.match(this.input, Token.UP, null);
                            break;
                        }
                    }
                    final String predName = a;
                    // A first occurrence maps the predicate to the shared logical set. A predicate
                    // that was first seen with a logical range value already maps to it too, so
                    // both forms can be mixed.
                    if (!this.predicateRangeMap.containsKey(predName)) {
                        this.predicateRangeMap.put(predName, this.logicalRange);
                        break;
                    }
                    // Fails when the predicate earlier received a non-logical value and so owns a
                    // set of its own.
                    if (this.predicateRangeMap.get(predName) != this.logicalRange) {
                        throw new RuntimeException("The range of the predicate '" + predName + "' seems to be logical, " + " but already contains the range values " + this.predicateRangeMap.get(predName));
                    }
                    return;
                }
            }
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
    }

    /**
     * Returns the predicate name of the atom and checks or records its arity. If recognition fails
     * before the end, the caller gets null.
     */
    public final String atom() throws RecognitionException {
        String value = null;
        predicate_return predicate3 = null;
        try {
            this.match(this.input, ATOM, GroundAtomWithoutLanguageWalker.FOLLOW_ATOM_in_atom159);
            this.match(this.input, Token.DOWN, null);
            this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_predicate_in_atom161);
            predicate3 = this.predicate();
            --this._fsp;
            // Argument lists are optional: `alt8` stays 2 when the next node is not `ARGUMENTS`,
            // and the arity check below uses that.
            int alt8 = 2;
            final int LA8_0 = this.input.LA(1);
            if (LA8_0 == ARGUMENTS) {
                alt8 = 1;
            }
            switch (alt8) {
                case 1: {
                    this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_arguments_in_atom163);
                    // The predicate's source line and column go along so an arity mismatch can
                    // point to it.
                    this.arguments(predicate3.value, predicate3.line, predicate3.pos);
                    --this._fsp;
                    break;
                }
            }
            this.match(this.input, Token.UP, null);
            value = predicate3.value;
            // Only sets arity 0 if arguments() has not already recorded one, so atoms without
            // arguments become 0-ary. An atom without arguments whose predicate was read with
            // some throws, as arguments() does for a differing count.
            if (!this.predicateArityMap.containsKey(predicate3.value)) {
                this.predicateArityMap.put(predicate3.value, 0);
            } else if (alt8 == 2 && this.predicateArityMap.get(predicate3.value) != 0) {
                throw new RuntimeException("The predicate '" + predicate3.value + "' has 0 arguments, but has already been read with " + this.predicateArityMap.get(predicate3.value) + " arguments." + " [Line " + predicate3.line + ":" + predicate3.pos + "]");
            }
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
        return value;
    }

    /**
     * Matches the `PREDICATE` subtree, records the name in `predicateNames`, and returns the name
     * with its line and column.
     */
    public final predicate_return predicate() throws RecognitionException {
        final predicate_return retval = new predicate_return();
        retval.start = this.input.LT(1);
        identifierL_return identifierL4 = null;
        try {
            this.match(this.input, PREDICATE, GroundAtomWithoutLanguageWalker.FOLLOW_PREDICATE_in_predicate185);
            this.match(this.input, Token.DOWN, null);
            this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_identifierL_in_predicate187);
            identifierL4 = this.identifierL();
            --this._fsp;
            this.match(this.input, Token.UP, null);
            retval.value = identifierL4.value;
            retval.line = identifierL4.line;
            retval.pos = identifierL4.pos;
            // Added as soon as the name is read, so predicates seen only inside a failed
            // expression are still registered.
            this.predicateNames.add(retval.value);
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
        return retval;
    }

    /**
     * Counts the constant children of `ARGUMENTS`; that count is the arity. The first count is
     * stored, and a later different count throws, so after p(a,b) the atom p(c) fails with 1
     * against 2.
     */
    public final void arguments(final String predName, final int line, final int pos) throws RecognitionException {
        int arity = 0;
        try {
            this.match(this.input, ARGUMENTS, GroundAtomWithoutLanguageWalker.FOLLOW_ARGUMENTS_in_arguments213);
            this.match(this.input, Token.DOWN, null);
            int cnt9 = 0;
            while (true) {
                int alt9 = 2;
                final int LA9_0 = this.input.LA(1);
                // Only `CONSTANT` nodes count as arguments; the loop ends at the first node of
                // another type.
                if (LA9_0 == CONSTANT) {
                    alt9 = 1;
                }
                switch (alt9) {
                    case 1: {
                        this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_term_in_arguments216);
                        this.term();
                        --this._fsp;
                        ++arity;
                        ++cnt9;
                        continue;
                    }
                    default: {
                        // An empty argument list is a recognition error, not arity 0; zero-ary
                        // atoms carry no `ARGUMENTS` node at all.
                        if (cnt9 >= 1) {
                            this.match(this.input, Token.UP, null);
                            if (!this.predicateArityMap.containsKey(predName)) {
                                this.predicateArityMap.put(predName, arity);
                                return;
                            }
                            // Comparing an Integer with an int unboxes, so the numbers are
                            // compared and not the object references.
                            if (this.predicateArityMap.get(predName) != arity) {
                                throw new RuntimeException("The predicate '" + predName + "' has " + arity + " arguments, but has already been read with " + this.predicateArityMap.get(predName) + " arguments." + " [Line " + line + ":" + pos + "]");
                            }
                            return;
                        }
                        else {
                            final EarlyExitException eee = new EarlyExitException(6, this.input);
                            throw eee;
                        }
                    }
                }
            }
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
    }

    /**
     * A term here is only ever a constant.
     */
    public final void term() throws RecognitionException {
        try {
            this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_constant_in_term252);
            this.constant();
            --this._fsp;
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
    }

    /**
     * Adds each argument name to `constantNames`; repeats are absorbed by the set.
     */
    public final void constant() throws RecognitionException {
        identifierL_return identifierL5 = null;
        try {
            this.match(this.input, CONSTANT, GroundAtomWithoutLanguageWalker.FOLLOW_CONSTANT_in_constant262);
            this.match(this.input, Token.DOWN, null);
            this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_identifierL_in_constant264);
            identifierL5 = this.identifierL();
            --this._fsp;
            this.match(this.input, Token.UP, null);
            final String constantString = identifierL5.value;
            this.constantNames.add(constantString);
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
    }

    /**
     * Returns the identifier text under `RANGE_VALUE` as a new String, or null if recognition
     * fails before it is read.
     */
    public final String rangeValue() throws RecognitionException {
        String value = null;
        identifierL_return identifierL6 = null;
        try {
            this.match(this.input, RANGE_VALUE, GroundAtomWithoutLanguageWalker.FOLLOW_RANGE_VALUE_in_rangeValue285);
            this.match(this.input, Token.DOWN, null);
            this.pushFollow(GroundAtomWithoutLanguageWalker.FOLLOW_identifierL_in_rangeValue287);
            identifierL6 = this.identifierL();
            --this._fsp;
            this.match(this.input, Token.UP, null);
            value = new String(identifierL6.value);
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
        return value;
    }

    /**
     * Reads the node text, line and column before `match`, because `match` consumes the node and
     * advances the stream.
     */
    public final identifierL_return identifierL() throws RecognitionException {
        final identifierL_return retval = new identifierL_return();
        retval.start = this.input.LT(1);
        CommonTree str = null;
        try {
            str = (CommonTree)this.input.LT(1);
            this.match(this.input, IDENTIFIER_L, GroundAtomWithoutLanguageWalker.FOLLOW_IDENTIFIER_L_in_identifierL315);
            // Copies the node text into a new String.
            retval.value = new String(str.getText());
            retval.line = str.getLine();
            retval.pos = str.getCharPositionInLine();
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
        return retval;
    }

    /**
     * Matches IDENTIFIER_U; no rule in this walker calls it.
     */
    public final identifierU_return identifierU() throws RecognitionException {
        final identifierU_return retval = new identifierU_return();
        retval.start = this.input.LT(1);
        CommonTree str = null;
        try {
            str = (CommonTree)this.input.LT(1);
            this.match(this.input, IDENTIFIER_U, GroundAtomWithoutLanguageWalker.FOLLOW_IDENTIFIER_U_in_identifierU337);
            retval.value = new String(str.getText());
            retval.line = str.getLine();
            retval.pos = str.getCharPositionInLine();
        }
        catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
        }
        return retval;
    }

    /**
     * Follow sets that the rules pass to `match` and `pushFollow` for error recovery; each name
     * pairs a rule or token with the rule it appears in.
     */
    public static final BitSet FOLLOW_groundAtomExpressions_in_groundAtomsInput59 = new BitSet(new long[] { 2L });
    public static final BitSet FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions76 = new BitSet(new long[] { 4L });
    public static final BitSet FOLLOW_EMPTY_in_groundAtomExpressions78 = new BitSet(new long[] { 8L });
    public static final BitSet FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions86 = new BitSet(new long[] { 4L });
    public static final BitSet FOLLOW_atomExpression_in_groundAtomExpressions88 = new BitSet(new long[] { 229384L });
    public static final BitSet FOLLOW_ATOM_EXPRESSION_in_atomExpression102 = new BitSet(new long[] { 4L });
    public static final BitSet FOLLOW_atom_in_atomExpression104 = new BitSet(new long[] { 64L });
    public static final BitSet FOLLOW_rangeValue_in_atomExpression106 = new BitSet(new long[] { 8L });
    public static final BitSet FOLLOW_TRUE_ATOM_EXPRESSION_in_atomExpression118 = new BitSet(new long[] { 4L });
    public static final BitSet FOLLOW_atom_in_atomExpression122 = new BitSet(new long[] { 8L });
    public static final BitSet FOLLOW_FALSE_ATOM_EXPRESSION_in_atomExpression128 = new BitSet(new long[] { 4L });
    public static final BitSet FOLLOW_atom_in_atomExpression132 = new BitSet(new long[] { 8L });
    public static final BitSet FOLLOW_ATOM_in_atom159 = new BitSet(new long[] { 4L });
    public static final BitSet FOLLOW_predicate_in_atom161 = new BitSet(new long[] { 136L });
    public static final BitSet FOLLOW_arguments_in_atom163 = new BitSet(new long[] { 8L });
    public static final BitSet FOLLOW_PREDICATE_in_predicate185 = new BitSet(new long[] { 4L });
    public static final BitSet FOLLOW_identifierL_in_predicate187 = new BitSet(new long[] { 8L });
    public static final BitSet FOLLOW_ARGUMENTS_in_arguments213 = new BitSet(new long[] { 4L });
    public static final BitSet FOLLOW_term_in_arguments216 = new BitSet(new long[] { 520L });
    public static final BitSet FOLLOW_constant_in_term252 = new BitSet(new long[] { 2L });
    public static final BitSet FOLLOW_CONSTANT_in_constant262 = new BitSet(new long[] { 4L });
    public static final BitSet FOLLOW_identifierL_in_constant264 = new BitSet(new long[] { 8L });
    public static final BitSet FOLLOW_RANGE_VALUE_in_rangeValue285 = new BitSet(new long[] { 4L });
    public static final BitSet FOLLOW_identifierL_in_rangeValue287 = new BitSet(new long[] { 8L });
    public static final BitSet FOLLOW_IDENTIFIER_L_in_identifierL315 = new BitSet(new long[] { 2L });
    public static final BitSet FOLLOW_IDENTIFIER_U_in_identifierU337 = new BitSet(new long[] { 2L });

    /**
     * Carries an identifier's text along with its source line and column; the position feeds arity
     * error messages.
     */
    public static class identifierL_return extends TreeRuleReturnScope {
        public String value;
        public int line;
        public int pos;
    }

    /**
     * Same shape as `identifierL_return`, filled only by `identifierU`.
     */
    public static class identifierU_return extends TreeRuleReturnScope {
        public String value;
        public int line;
        public int pos;
    }

    /**
     * Hands the predicate name and position from `predicate` to `atom`, which passes the position
     * on to `arguments` for error messages.
     */
    public static class predicate_return extends TreeRuleReturnScope {
        public String value;
        public int line;
        public int pos;
    }
}
