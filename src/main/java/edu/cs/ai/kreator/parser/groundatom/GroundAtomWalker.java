/*
 * Walks a tree of queries or ground atom expressions and turns its nodes into Query and
 * AtomExpression objects, resolving every predicate and constant through a LanguageFactory
 * supplied by init. A caller builds the walker on a tree node stream, calls init, runs either
 * queriesInput or groundAtomsInput, and then reads the result through getQueries or
 * getGroundAtoms. Control descends from those entry rules through query, questionPart and
 * groundAtomExpressions to atomExpression, atom, predicate, arguments and term, and ends in
 * identifierL and identifierU. Each rule consumes one subtree between its DOWN and UP navigation
 * nodes. Shape errors are reported and recovered inside each rule, while unknown predicates, wrong
 * arity and variables raise a RuntimeException that ends the walk.
 */
package edu.cs.ai.kreator.parser.groundatom;

import edu.cs.ai.kreator.exceptions.WriteProtectionException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.Term;
import edu.cs.ai.kreator.logic.VariableFactory;
import edu.cs.ai.kreator.models.Query;

import java.util.ArrayList;
import java.util.List;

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
 * Extends the ANTLR 3 TreeParser, which supplies the input node stream, match, pushFollow, the
 * follow-set stack indexed by _fsp, reportError and recover, all used by the rules below.
 */
public class GroundAtomWalker extends TreeParser {
    /**
     * Display names indexed by token type, so each name sits at the position of its constant
     * below; for example index 4 holds "PREDICATE", matching PREDICATE=4. Indexes 2 and 3 are the
     * DOWN and UP markers that bracket a node's children in the stream.
     */
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "PREDICATE", "ARITY", "RANGE_VALUE", "ARGUMENTS", "VARIABLE", "CONSTANT", "ATOM", "QUERIES", "QUERY", "QUESTION_PART", "GROUND_ATOM_EXPRESSIONS", "ATOM_EXPRESSION", "TRUE_ATOM_EXPRESSION", "FALSE_ATOM_EXPRESSION", "EMPTY", "NEWLINE", "DIGITS", "IDENTIFIER_L", "IDENTIFIER_U", "Alphanum", "IdentifierBody", "LetterUppercase", "LetterLowercase", "Digit", "PROBABILITY", "WHITESPACE", "LINE_COMMENT", "BLOCK_COMMENT", "'?-'", "'|'", "','", "';'", "'='", "'!'", "'('", "')'"
    };
    /**
     * Token type codes of the tree being walked. The rules compare input.LA values against them,
     * and two tests rely on contiguous ranges: ATOM_EXPRESSION through FALSE_ATOM_EXPRESSION (15
     * to 17) and VARIABLE through CONSTANT (8 to 9).
     */
    public static final int LetterLowercase=26;
    public static final int ARGUMENTS=7;
    public static final int ATOM_EXPRESSION=15;
    public static final int LINE_COMMENT=30;
    public static final int DIGITS=20;
    public static final int Alphanum=23;
    public static final int WHITESPACE=29;
    public static final int ATOM=10;
    public static final int Digit=27;
    /**
     * End-of-input marker, kept apart from the positive token codes.
     */
    public static final int EOF=-1;
    public static final int PREDICATE=4;
    public static final int IdentifierBody=24;
    public static final int EMPTY=18;
    public static final int RANGE_VALUE=6;
    public static final int TRUE_ATOM_EXPRESSION=16;
    public static final int NEWLINE=19;
    public static final int VARIABLE=8;
    public static final int QUESTION_PART=13;
    public static final int QUERIES=11;
    public static final int LetterUppercase=25;
    public static final int CONSTANT=9;
    public static final int BLOCK_COMMENT=31;
    public static final int QUERY=12;
    public static final int ARITY=5;
    public static final int PROBABILITY=28;
    public static final int IDENTIFIER_L=21;
    public static final int GROUND_ATOM_EXPRESSIONS=14;
    public static final int FALSE_ATOM_EXPRESSION=17;
    public static final int IDENTIFIER_U=22;

        /**
         * Only stores the stream; init must still be called before an entry rule runs.
         */
        public GroundAtomWalker(TreeNodeStream input) {
            super(input);
        }
        

    /**
     * Lets the inherited error reporting print token names instead of bare type numbers.
     */
    public String[] getTokenNames() { return GroundAtomWalker.tokenNames; }
    public String getGrammarFileName() { return "C:\\Users\\jdoe\\Documents\\WBS\\eclipse_home\\KReator\\src\\edu\\cs\\ai\\kreator\\parser\\groundatom\\GroundAtomWalker.g"; }

    /**
     * Shared static logger: constant and variable write debug lines for converted names, and
     * constant logs write-protection failures.
     */
    public static final Logger LOG = Logger.getLogger(GroundAtomWalker.class);

    /**
     * Set only by init; both entry rules check it and throw while it is still false.
     */
    private boolean initialized = false;
    /**
     * Source of predicates, constants and the grammar style; predicate, constant and variable all
     * dereference it, and init stores whatever it is given without a null check.
     */
    private LanguageFactory langFac = null; // must be set from outside
    /**
     * Replaced by a new list at the start of each queriesInput run; until then it is null, and
     * getQueries returns null.
     */
    private ArrayList<Query> queryList = null;
    /**
     * Written by groundAtomExpressions each time it starts, including the calls made from query,
     * and again by groundAtomsInput; null until one of them runs.
     */
    private ArrayList<AtomExpression> atomExpList = null;
    
    /**
     * Must precede queriesInput or groundAtomsInput; only the reference is kept, so lookups later
     * go to the caller's own factory.
     */
    public void init(LanguageFactory existingLangFac) {
        this.langFac = existingLangFac;
        this.initialized = true;
    }
    
    /**
     * Returns the field's list itself; because each queriesInput run assigns a new list, a list
     * handed out earlier is not changed by later runs.
     */
    public List<Query> getQueries() {
        return this.queryList;
    }
    
    /**
     * After queriesInput this holds the ground atoms of the most recent query that had a
     * GROUND_ATOM_EXPRESSIONS child, since groundAtomExpressions overwrites the field; after
     * groundAtomsInput it holds that run's list.
     */
    public List<AtomExpression> getGroundAtoms() {
        return this.atomExpList;
    }



    // $ANTLR start "queriesInput"
    public final void queriesInput() throws RecognitionException {
        // Result scope of the query rule being walked; only its value field is used.
        GroundAtomWalker.query_return queryResult =null;


          // Checked before any node is consumed, so a missing init leaves the stream untouched.
          if (!this.initialized) {
              throw new RuntimeException("The method 'init' must be called before starting the walker.");
          }
          
          // A fresh list per run, so queries from an earlier run are not mixed in.
          this.queryList = new ArrayList<Query>();
        try {
            {
            // The tree root must be a QUERIES node; the follow set passed to match guides recovery
            // if it is not.
            match(input,QUERIES,FOLLOW_QUERIES_in_queriesInput59); 

            // Steps into the children of QUERIES.
            match(input, Token.DOWN, null); 
            int cnt1=0;
            loop1:
            do {
                int alt1=2;
                // One node of lookahead decides whether another QUERY child follows.
                int LA1_0 = input.LA(1);

                if ( (LA1_0==QUERY) ) {
                    alt1=1;
                }


                switch (alt1) {
            	case 1 :
            	    {
            	    // pushFollow before a subrule call and the _fsp decrement after it bracket
            	    // that call so recovery inside the subrule knows what may follow; the two must
            	    // stay paired or the follow stack drifts.
            	    pushFollow(FOLLOW_query_in_queriesInput62);
            	    queryResult=query();

            	    _fsp--;


            	    // Queries are appended in tree order.
            	    queryList.add(queryResult.value);

            	    }
            	    break;

            	default :
            	    // At least one query is required: leaving the loop while cnt1 is still 0
            	    // raises EarlyExitException, which the catch below reports, leaving queryList
            	    // empty.
            	    if ( cnt1 >= 1 ) break loop1;
                        EarlyExitException eee =
                            new EarlyExitException(1, input);
                        throw eee;
                }
                cnt1++;
            } while (true);


            // Leaves the QUERIES subtree; any node other than UP after the last QUERY child is a
            // recognition error.
            match(input, Token.UP, null); 

            }

        }
        catch (RecognitionException re) {
            // Recognition errors are reported and the stream is resynchronized rather than
            // rethrown, so the caller keeps the queries built before the error. RuntimeExceptions
            // from deeper rules are not caught here and propagate to the caller.
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "queriesInput"


    // $ANTLR start "groundAtomsInput"
    public final void groundAtomsInput() throws RecognitionException {
        // Receives the list built by groundAtomExpressions.
        ArrayList<AtomExpression> groundAtoms =null;


          // Same guard as in queriesInput.
          if (!this.initialized) {
              throw new RuntimeException("The method 'init' must be called before starting the walker.");
          }
        try {
            {
            pushFollow(FOLLOW_groundAtomExpressions_in_groundAtomsInput100);
            // Here the tree root is the GROUND_ATOM_EXPRESSIONS node itself, with no wrapping
            // node.
            groundAtoms=groundAtomExpressions();

            _fsp--;


            // groundAtomExpressions already stored this same list object in the field on entry, so
            // this assignment keeps the two identical.
            atomExpList = groundAtoms;

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "groundAtomsInput"

    public static class query_return extends TreeRuleReturnScope {
        /**
         * Carries the built Query; the inherited start node lets query recover the source text.
         */
        public Query value;
    };


    // $ANTLR start "query"
    public final GroundAtomWalker.query_return query() throws RecognitionException {
        GroundAtomWalker.query_return retval = new GroundAtomWalker.query_return();
        // The first node of the QUERY subtree is remembered so its token range can be turned back
        // into text below.
        retval.start = input.LT(1);

        // Atoms of the QUESTION_PART child; a list is always returned, possibly partial after a
        // recovered error.
        ArrayList<AtomExpression> questionPartAtoms =null;
        // Stays null when the query has no GROUND_ATOM_EXPRESSIONS child and is passed to Query as
        // null in that case.
        ArrayList<AtomExpression> groundAtoms =null;

        try {
            {
            // Consumes the QUERY node; its first child must be QUESTION_PART.
            match(input,QUERY,FOLLOW_QUERY_in_query129); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_questionPart_in_query131);
            questionPartAtoms=questionPart();

            _fsp--;

            // optional ground atom expressions
            int alt2=2;
            // The second child is optional and is taken only when it is a GROUND_ATOM_EXPRESSIONS
            // node; any other node goes straight to the UP match.
            int LA2_0 = input.LA(1);

            if ( (LA2_0==GROUND_ATOM_EXPRESSIONS) ) {
                alt2=1;
            }
            switch (alt2) {
                case 1 :
                    {
                    pushFollow(FOLLOW_groundAtomExpressions_in_query133);
                    // Besides returning the list, this call also overwrites the walker's
                    // atomExpList field with it.
                    groundAtoms=groundAtomExpressions();

                    _fsp--;


                    }
                    break;

            }


            match(input, Token.UP, null); 


                  // The Query gets the source text, read from the token stream between the start
                  // and stop token indexes of the QUERY node, together with the shared language
                  // factory and both atom lists.
                  retval.value =
                      new Query(
                          input.getTokenStream().
                              toString(
                                  input.getTreeAdaptor().getTokenStartIndex(retval.start),
                                  input.getTreeAdaptor().getTokenStopIndex(retval.start)
                              ),
                          this.langFac,
                          questionPartAtoms,
                          groundAtoms
                      );
              

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "query"


    // $ANTLR start "questionPart"
    public final ArrayList<AtomExpression> questionPart() throws RecognitionException {
        ArrayList<AtomExpression> valueList = null;

        AtomExpression atomExpr =null;


        // A new list per call; it is returned even when recovery cut the walk short, holding the
        // atoms read so far.
        valueList = new ArrayList<AtomExpression>();
        try {
            {
            match(input,QUESTION_PART,FOLLOW_QUESTION_PART_in_questionPart163); 

            match(input, Token.DOWN, null); 
            int cnt3=0;
            loop3:
            do {
                int alt3=2;
                int LA3_0 = input.LA(1);

                // The three atom expression kinds have consecutive codes 15 to 17, so one range
                // test admits all of them: TRUE_ATOM_EXPRESSION (16) passes, EMPTY (18) does not.
                if ( ((LA3_0>=ATOM_EXPRESSION && LA3_0<=FALSE_ATOM_EXPRESSION)) ) {
                    alt3=1;
                }


                switch (alt3) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_atomExpression_in_questionPart166);
            	    atomExpr=atomExpression();

            	    _fsp--;


            	    valueList.add(atomExpr);

            	    }
            	    break;

            	default :
            	    // An empty QUESTION_PART is rejected: with no atom matched cnt3 is 0 and
            	    // EarlyExitException is raised.
            	    if ( cnt3 >= 1 ) break loop3;
                        EarlyExitException eee =
                            new EarlyExitException(3, input);
                        throw eee;
                }
                cnt3++;
            } while (true);


            match(input, Token.UP, null); 

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return valueList;
    }
    // $ANTLR end "questionPart"


    // $ANTLR start "groundAtomExpressions"
    public final ArrayList<AtomExpression> groundAtomExpressions() throws RecognitionException {
        ArrayList<AtomExpression> valueList = null;

        AtomExpression atomExpr =null;


        valueList = new ArrayList<AtomExpression>();
        // Published to atomExpList before any node is read, so the field points at this list even
        // when the walk fails partway.
        this.atomExpList = valueList;
        try {
            int alt5=2;
            // Chooses the branch by looking three nodes ahead: the root, the DOWN marker and the
            // first child. GROUND_ATOM_EXPRESSIONS, DOWN, EMPTY selects the first branch;
            // GROUND_ATOM_EXPRESSIONS, DOWN, TRUE_ATOM_EXPRESSION selects the second.
            int LA5_0 = input.LA(1);

            if ( (LA5_0==GROUND_ATOM_EXPRESSIONS) ) {
                int LA5_1 = input.LA(2);

                // DOWN at the second position means the root has children; a childless
                // GROUND_ATOM_EXPRESSIONS node has no viable branch.
                if ( (LA5_1==DOWN) ) {
                    int LA5_2 = input.LA(3);

                    if ( (LA5_2==EMPTY) ) {
                        alt5=1;
                    }
                    else if ( ((LA5_2>=ATOM_EXPRESSION && LA5_2<=FALSE_ATOM_EXPRESSION)) ) {
                        alt5=2;
                    }
                    else {
                        // A first child that is neither EMPTY nor an atom expression, such as a
                        // bare ATOM, ends here and is reported by the catch below.
                        NoViableAltException nvae =
                            new NoViableAltException("124:1: groundAtomExpressions returns [ArrayList<AtomExpression> valueList] : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 5, 2, input);

                        throw nvae;
                    }
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("124:1: groundAtomExpressions returns [ArrayList<AtomExpression> valueList] : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 5, 1, input);

                    throw nvae;
                }
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("124:1: groundAtomExpressions returns [ArrayList<AtomExpression> valueList] : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 5, 0, input);

                throw nvae;
            }
            switch (alt5) {
                case 1 :
                    {
                    match(input,GROUND_ATOM_EXPRESSIONS,FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions214); 

                    match(input, Token.DOWN, null); 
                    // EMPTY yields the empty list created above, which differs from the null that
                    // query passes when the child is missing altogether.
                    match(input,EMPTY,FOLLOW_EMPTY_in_groundAtomExpressions216); 

                    match(input, Token.UP, null); 

                    }
                    break;
                case 2 :
                    {
                    match(input,GROUND_ATOM_EXPRESSIONS,FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions224); 

                    match(input, Token.DOWN, null); 
                    int cnt4=0;
                    loop4:
                    do {
                        int alt4=2;
                        int LA4_0 = input.LA(1);

                        // Same 15 to 17 range test as in questionPart; this loop also requires at
                        // least one atom expression.
                        if ( ((LA4_0>=ATOM_EXPRESSION && LA4_0<=FALSE_ATOM_EXPRESSION)) ) {
                            alt4=1;
                        }


                        switch (alt4) {
                    	case 1 :
                    	    {
                    	    pushFollow(FOLLOW_atomExpression_in_groundAtomExpressions227);
                    	    atomExpr=atomExpression();

                    	    _fsp--;


                    	    valueList.add(atomExpr);

                    	    }
                    	    break;

                    	default :
                    	    if ( cnt4 >= 1 ) break loop4;
                                EarlyExitException eee =
                                    new EarlyExitException(4, input);
                                throw eee;
                        }
                        cnt4++;
                    } while (true);


                    match(input, Token.UP, null); 

                    }
                    break;

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return valueList;
    }
    // $ANTLR end "groundAtomExpressions"


    // $ANTLR start "atomExpression"
    public final AtomExpression atomExpression() throws RecognitionException {
        // Stays null if the rule recovered from a recognition error.
        AtomExpression value = null;

        GeneralizedAtom atom =null;

        String rangeValue =null;

        GeneralizedAtom trueAtom =null;

        GeneralizedAtom falseAtom =null;


        try {
            // The root node type alone selects the form, because each kind has its own token; no
            // deeper lookahead is needed.
            int alt6=3;
            switch ( input.LA(1) ) {
            case ATOM_EXPRESSION:
                {
                alt6=1;
                }
                break;
            case TRUE_ATOM_EXPRESSION:
                {
                alt6=2;
                }
                break;
            case FALSE_ATOM_EXPRESSION:
                {
                alt6=3;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("138:1: atomExpression returns [AtomExpression value] : ( ^( ATOM_EXPRESSION atom rangeValue ) | ^( TRUE_ATOM_EXPRESSION atom ) | ^( FALSE_ATOM_EXPRESSION atom ) );", 6, 0, input);

                throw nvae;
            }

            switch (alt6) {
                case 1 :
                    {
                    match(input,ATOM_EXPRESSION,FOLLOW_ATOM_EXPRESSION_in_atomExpression260); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_atom_in_atomExpression262);
                    atom=atom();

                    _fsp--;

                    pushFollow(FOLLOW_rangeValue_in_atomExpression264);
                    rangeValue=rangeValue();

                    _fsp--;


                    match(input, Token.UP, null); 


                          // The explicit form pairs the atom with the identifier read from the
                          // RANGE_VALUE child, which must come right after the atom.
                          value = new AtomExpression(atom, rangeValue);
                      

                    }
                    break;
                case 2 :
                    {
                    match(input,TRUE_ATOM_EXPRESSION,FOLLOW_TRUE_ATOM_EXPRESSION_in_atomExpression275); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_atom_in_atomExpression277);
                    trueAtom=atom();

                    _fsp--;


                    match(input, Token.UP, null); 


                          // The true form has no range value child; it is given the text of
                          // Literal.TruthValue.TRUE, so every form ends up as an atom plus a
                          // string value.
                          value =
                              new AtomExpression(
                                  trueAtom, Literal.TruthValue.TRUE.toString());
                      

                    }
                    break;
                case 3 :
                    {
                    match(input,FALSE_ATOM_EXPRESSION,FOLLOW_FALSE_ATOM_EXPRESSION_in_atomExpression288); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_atom_in_atomExpression290);
                    falseAtom=atom();

                    _fsp--;


                    match(input, Token.UP, null); 


                          // Mirrors the true form, using the text of Literal.TruthValue.FALSE.
                          value =
                              new AtomExpression(
                                  falseAtom, Literal.TruthValue.FALSE.toString());
                      

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "atomExpression"


    // $ANTLR start "atom"
    public final GeneralizedAtom atom() throws RecognitionException {
        // Assigned only after the arity check passes.
        GeneralizedAtom value = null;

        GroundAtomWalker.predicate_return predicateResult =null;

        ArrayList<Term> args =null;


        try {
            {
            match(input,ATOM,FOLLOW_ATOM_in_atom316); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_predicate_in_atom318);
            predicateResult=predicate();

            _fsp--;

            // optional argument list
            int alt7=2;
            int LA7_0 = input.LA(1);

            // ARGUMENTS is optional, so an ATOM node whose only child is PREDICATE reaches the
            // check below with args still null.
            if ( (LA7_0==ARGUMENTS) ) {
                alt7=1;
            }
            switch (alt7) {
                case 1 :
                    {
                    pushFollow(FOLLOW_arguments_in_atom320);
                    // The predicate is passed down so each argument is read with the sort declared
                    // for its position.
                    args=arguments((predicateResult!=null?predicateResult.value:null));

                    _fsp--;


                    }
                    break;

            }


            match(input, Token.UP, null); 


                  LanguageFactory.GeneralizedPredicate pred = (predicateResult!=null?predicateResult.value:null);
                  // A missing argument list counts as zero arguments, so a predicate of arity 0
                  // needs no ARGUMENTS child.
                  ArrayList<Term> argList = (args == null ? new ArrayList<Term>() : args);
                  // The count is compared only after every argument was walked. For example, a
                  // predicate of arity 2 given one argument fails with a message naming the
                  // predicate and the line and column of its identifier.
                  if (pred.getArity() != argList.size()) {
                      throw new RuntimeException(
                          "The predicate '" + pred + "' must not have " +
                          argList.size() + " arguments." +
                          " [Line " + (predicateResult!=null?predicateResult.line:0) +
                          ":" + (predicateResult!=null?predicateResult.pos:0) + "]");
                  }
            
                  // Every term in argList is a constant at this point, because the variable rule
                  // throws instead of returning.
                  value = new GeneralizedAtom(pred, argList);
              

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "atom"

    public static class predicate_return extends TreeRuleReturnScope {
        /**
         * The predicate found in the language factory, or null if the rule recovered from a
         * recognition error.
         */
        public LanguageFactory.GeneralizedPredicate value;
        /**
         * Line and column of the predicate identifier, passed on from identifierL for the arity
         * message in atom.
         */
        public int line;
        public int pos;
    };


    // $ANTLR start "predicate"
    public final GroundAtomWalker.predicate_return predicate() throws RecognitionException {
        GroundAtomWalker.predicate_return retval = new GroundAtomWalker.predicate_return();
        // The first node is recorded here, as in query, before anything is consumed.
        retval.start = input.LT(1);

        GroundAtomWalker.identifierL_return identifierResult =null;


        try {
            {
            match(input,PREDICATE,FOLLOW_PREDICATE_in_predicate342); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierL_in_predicate344);
            identifierResult=identifierL();

            _fsp--;


            match(input, Token.UP, null); 


                  // Predicates are only looked up here, never declared: the name must already
                  // exist in the factory passed to init.
                  LanguageFactory.GeneralizedPredicate pred =
                      this.langFac.getExistingPredicate((identifierResult!=null?identifierResult.value:null));
                  // An unknown name stops the walk with a RuntimeException carrying the
                  // identifier's line and column.
                  if (pred == null) {
                      throw new RuntimeException(
                          "The predicate '" + (identifierResult!=null?identifierResult.value:null) +
                          "' has not been defined before." +
                          " [Line " + (identifierResult!=null?identifierResult.line:0) +
                          ":" + (identifierResult!=null?identifierResult.pos:0) + "]");
                  }
            
                  retval.value = pred;
                  retval.line = (identifierResult!=null?identifierResult.line:0);
                  retval.pos = (identifierResult!=null?identifierResult.pos:0);
              

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "predicate"


    // $ANTLR start "arguments"
    public final ArrayList<Term> arguments(LanguageFactory.GeneralizedPredicate pred) throws RecognitionException {
        ArrayList<Term> valueList = null;

        Term term =null;


        // Collects one term per child, in order.
        valueList = new ArrayList<Term>();
        // Zero-based argument position, advanced after each term so the next term gets the next
        // sort; the third argument, for example, is read with getArgSort(2).
        int i=0;
        try {
            {
            match(input,ARGUMENTS,FOLLOW_ARGUMENTS_in_arguments374); 

            match(input, Token.DOWN, null); 
            int cnt8=0;
            loop8:
            do {
                int alt8=2;
                int LA8_0 = input.LA(1);

                // VARIABLE (8) and CONSTANT (9) are adjacent codes, so one range test admits both
                // kinds of term.
                if ( ((LA8_0>=VARIABLE && LA8_0<=CONSTANT)) ) {
                    alt8=1;
                }


                switch (alt8) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_term_in_arguments377);
            	    // The sort comes from the predicate's declaration, not from the input tree.
            	    term=term(pred.getArgSort(i));

            	    _fsp--;


            	    valueList.add(term); i++;

            	    }
            	    break;

            	default :
            	    // An ARGUMENTS node with no children is rejected by this early exit.
            	    if ( cnt8 >= 1 ) break loop8;
                        EarlyExitException eee =
                            new EarlyExitException(8, input);
                        throw eee;
                }
                cnt8++;
            } while (true);


            match(input, Token.UP, null); 

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return valueList;
    }
    // $ANTLR end "arguments"


    // $ANTLR start "term"
    public final Term term(LanguageFactory.Sort sort) throws RecognitionException {
        Term value = null;

        VariableFactory.Variable variableResult =null;

        LanguageFactory.Constant constantResult =null;


        try {
            int alt9=2;
            // Dispatches on the node type; anything other than VARIABLE or CONSTANT raises
            // NoViableAltException.
            int LA9_0 = input.LA(1);

            if ( (LA9_0==VARIABLE) ) {
                alt9=1;
            }
            else if ( (LA9_0==CONSTANT) ) {
                alt9=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("212:1: term[Sort sort] returns [Term value] : ( variable[sort] | constant[sort] );", 9, 0, input);

                throw nvae;
            }
            switch (alt9) {
                case 1 :
                    {
                    pushFollow(FOLLOW_variable_in_term418);
                    variableResult=variable(sort);

                    _fsp--;


                    // Reached with null only when variable recovered from a recognition error,
                    // since otherwise it throws.
                    value = variableResult;

                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_constant_in_term428);
                    constantResult=constant(sort);

                    _fsp--;


                    value = constantResult;

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "term"


    // $ANTLR start "rangeValue"
    public final String rangeValue() throws RecognitionException {
        String value = null;

        GroundAtomWalker.identifierL_return identifierResult =null;


        try {
            {
            match(input,RANGE_VALUE,FOLLOW_RANGE_VALUE_in_rangeValue455); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierL_in_rangeValue457);
            // The range value is an IDENTIFIER_L node inside RANGE_VALUE.
            identifierResult=identifierL();

            _fsp--;


            match(input, Token.UP, null); 


                  // Returns the identifier text as a new String; it is not checked against any
                  // range here.
                  value = new String((identifierResult!=null?identifierResult.value:null));
              

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "rangeValue"


    // $ANTLR start "constant"
    public final LanguageFactory.Constant constant(LanguageFactory.Sort sort) throws RecognitionException {
        LanguageFactory.Constant value = null;

        GroundAtomWalker.identifierL_return identifierResult =null;


        try {
            {
            match(input,CONSTANT,FOLLOW_CONSTANT_in_constant479); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierL_in_constant481);
            identifierResult=identifierL();

            _fsp--;


            match(input, Token.UP, null); 


                  // Identifier text as it appears in the tree, read from an IDENTIFIER_L node.
                  String constantString = (identifierResult!=null?identifierResult.value:null);
                  // Under UPPER_CASE_CONSTS_AND_LOWER_CASE_VARS the first character is raised to
                  // upper case and the rest kept, so "red" is looked up as "Red"; under any other
                  // style the text is used unchanged.
                  if (this.langFac.getGrammarStyle() ==
                      LanguageFactory.GrammarStyle.UPPER_CASE_CONSTS_AND_LOWER_CASE_VARS) {
                      String origStr = new String(constantString);
                      String firstChar = constantString.substring(0, 1).toUpperCase();
                      String otherChar = constantString.substring(1);
                      constantString = firstChar + otherChar;
                      LOG.debug("Constant converted to upper-case: " +
                                "'" + origStr + "' --> '" + constantString + "'");
                  }
                  // Resolves the constant by its name and the argument's sort in the shared
                  // factory.
                  try {
                      value = this.langFac.getConstant(constantString, sort);
                  }
                  catch (WriteProtectionException ex) {
                      // A WriteProtectionException is logged and rethrown unchecked, so it escapes
                      // the walker instead of being handled as a recognition error.
                      LOG.error(ex.getMessage());
                      throw new RuntimeException(ex);
                  }
              

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "constant"


    // $ANTLR start "variable"
    public final VariableFactory.Variable variable(LanguageFactory.Sort sort) throws RecognitionException {
        // Never assigned: the rule either throws below or returns null after a recovered
        // recognition error.
        VariableFactory.Variable value = null;

        GroundAtomWalker.identifierU_return identifierResult =null;


        try {
            {
            match(input,VARIABLE,FOLLOW_VARIABLE_in_variable503); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierU_in_variable505);
            identifierResult=identifierU();

            _fsp--;


            match(input, Token.UP, null); 


                  // Variables are not allowed here; report the (converted) name:
                  String variableString = (identifierResult!=null?identifierResult.value:null);
                  // The name is converted the opposite way from constant, lowering the first
                  // character, so "X" is reported as "x"; this changes only the message text.
                  if (this.langFac.getGrammarStyle() ==
                      LanguageFactory.GrammarStyle.UPPER_CASE_CONSTS_AND_LOWER_CASE_VARS) {
                      String origStr = new String(variableString);
                      String firstChar = variableString.substring(0, 1).toLowerCase();
                      String otherChar = variableString.substring(1);
                      variableString = firstChar + otherChar;
                      LOG.debug("Variable converted to lower-case: " +
                                "'" + origStr + "' --> '" + variableString + "'");
                  }
                  
                  // Every matched variable ends the walk here, so the input may contain constants
                  // only.
                  throw new RuntimeException("Variable '" + variableString + "' found: " +
                                             "Variables must not occur in queries or ground atom expressions.");
              

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return value;
    }
    // $ANTLR end "variable"

    public static class identifierL_return extends TreeRuleReturnScope {
        /**
         * Identifier text plus its line and its character position within that line, taken from
         * the tree node.
         */
        public String value;
        public int line;
        public int pos;
    };


    // $ANTLR start "identifierL"
    public final GroundAtomWalker.identifierL_return identifierL() throws RecognitionException {
        GroundAtomWalker.identifierL_return retval = new GroundAtomWalker.identifierL_return();
        retval.start = input.LT(1);

        CommonTree identifierToken=null;

        try {
            {
            // The node is read before match because match consumes it.
            identifierToken=(CommonTree)input.LT(1);
            match(input,IDENTIFIER_L,FOLLOW_IDENTIFIER_L_in_identifierL533); 

                  retval.value = new String((identifierToken!=null?identifierToken.getText():null));
                  // These positions feed the error messages built in predicate and atom.
                  retval.line = (identifierToken!=null?identifierToken.getLine():0);
                  retval.pos = (identifierToken!=null?identifierToken.getCharPositionInLine():0);
              

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "identifierL"

    public static class identifierU_return extends TreeRuleReturnScope {
        /**
         * Same layout as identifierL_return, filled from IDENTIFIER_U nodes.
         */
        public String value;
        public int line;
        public int pos;
    };


    // $ANTLR start "identifierU"
    public final GroundAtomWalker.identifierU_return identifierU() throws RecognitionException {
        GroundAtomWalker.identifierU_return retval = new GroundAtomWalker.identifierU_return();
        retval.start = input.LT(1);

        CommonTree identifierToken=null;

        try {
            {
            // Same steps as identifierL, for the IDENTIFIER_U nodes that only variable reads.
            identifierToken=(CommonTree)input.LT(1);
            match(input,IDENTIFIER_U,FOLLOW_IDENTIFIER_U_in_identifierU555); 

                  retval.value = new String((identifierToken!=null?identifierToken.getText():null));
                  retval.line = (identifierToken!=null?identifierToken.getLine():0);
                  retval.pos = (identifierToken!=null?identifierToken.getCharPositionInLine():0);
              

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "identifierU"


 

    public static final BitSet FOLLOW_QUERIES_in_queriesInput59 = new BitSet(new long[]{0x0000000000000004L});
    /**
     * Follow sets: each is passed to match or pushFollow in the rule named after it and tells
     * recovery which token types may come next, so they must stay in step with the token codes
     * above.
     */
    public static final BitSet FOLLOW_query_in_queriesInput62 = new BitSet(new long[]{0x0000000000001008L});
    public static final BitSet FOLLOW_groundAtomExpressions_in_groundAtomsInput100 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_QUERY_in_query129 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_questionPart_in_query131 = new BitSet(new long[]{0x0000000000004008L});
    public static final BitSet FOLLOW_groundAtomExpressions_in_query133 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_QUESTION_PART_in_questionPart163 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atomExpression_in_questionPart166 = new BitSet(new long[]{0x0000000000038008L});
    public static final BitSet FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions214 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_EMPTY_in_groundAtomExpressions216 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions224 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atomExpression_in_groundAtomExpressions227 = new BitSet(new long[]{0x0000000000038008L});
    public static final BitSet FOLLOW_ATOM_EXPRESSION_in_atomExpression260 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atom_in_atomExpression262 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_rangeValue_in_atomExpression264 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_TRUE_ATOM_EXPRESSION_in_atomExpression275 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atom_in_atomExpression277 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_FALSE_ATOM_EXPRESSION_in_atomExpression288 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atom_in_atomExpression290 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ATOM_in_atom316 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_predicate_in_atom318 = new BitSet(new long[]{0x0000000000000088L});
    public static final BitSet FOLLOW_arguments_in_atom320 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_PREDICATE_in_predicate342 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierL_in_predicate344 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ARGUMENTS_in_arguments374 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_term_in_arguments377 = new BitSet(new long[]{0x0000000000000308L});
    public static final BitSet FOLLOW_variable_in_term418 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_constant_in_term428 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_RANGE_VALUE_in_rangeValue455 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierL_in_rangeValue457 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_CONSTANT_in_constant479 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierL_in_constant481 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_VARIABLE_in_variable503 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierU_in_variable505 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_IDENTIFIER_L_in_identifierL533 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_IDENTIFIER_U_in_identifierU555 = new BitSet(new long[]{0x0000000000000002L});

}
