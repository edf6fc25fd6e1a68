package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.exceptions.InvalidLanguageExpressionException;
import edu.cs.ai.kreator.exceptions.WriteProtectionException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.DefaultNegation;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represents a logic program in Prolog style. Such a program consists of a
 * collection of Prolog-style clauses and can be used to answer entailment
 * queries.
 * 
 * 
 */
public class PrologProgram {

	private Set<Clause> clauses;
	private LanguageFactory language;

	/**
	 * Constructs an empty logic program in Prolog style.
	 * 
	 * @param language the underlying language 
	 */
	public PrologProgram(LanguageFactory language) {
		clauses = new HashSet<Clause>();
		this.language = language;
		initEqualsPredicate();
	}

	/**
	 * Constructs a Prolog program based on the given clauses and factories. The clauses need
	 * to match the given {@link LanguageFactory}.
	 * 
	 * @param clauses the Prolog-style clauses for the knowledge base
	 * @param language the underlying language
	 * @throws InvalidLanguageExpressionException when one of the clauses is
	 *             not expressible in the given language and sort factory
	 */
	public PrologProgram(Set<Clause> clauses, LanguageFactory language) throws InvalidLanguageExpressionException {
		// Every clause is checked before any field is set, so one invalid clause rejects the whole
		// set.
		for (Clause c : clauses) {
			if (!language.isValid(c)) {
				throw new InvalidLanguageExpressionException(
						"The given clauses are not expressible with the given"
								+ " language");
			}
		}
		// The caller's set is copied, so later changes to it do not reach this program.
		this.clauses = new HashSet<Clause>(clauses);
		this.language = language;
		initEqualsPredicate();
	}

	/**
	 * Checks if the predicate <code>=</code> already exists. If not, adds it to the language, such that it can be
	 * properly resolved.
	 */
	private void initEqualsPredicate() {
		// Write protection is lifted only while "=" is registered, then restored to its previous
		// value.
		boolean writeProtected = language.isWriteProtected();
		language.setWriteProtected(false);
		try {
			// VariableSldNode answers binary "=" goals by term equality, so the predicate must
			// exist in every program's language.
			if (!language.containsPredicate("="))
				language.getPredicate("=", 2);
		} catch (WriteProtectionException e) {
			throw new RuntimeException("This should not happen: language throw write protection exception although it is not write protected.");
		}
		language.setWriteProtected(writeProtected);
	}

	/**
	 * Adds a clause to the logic program.
	 * 
	 * @param clause the clause to be added
	 * @throws InvalidLanguageExpressionException if the clause is not
	 *             expressible in the language
	 */
	public void addClause(Clause clause)
			throws InvalidLanguageExpressionException {
		if (!language.isValid(clause)) {
			throw new InvalidLanguageExpressionException("The given clause is"
					+ " not expressible with the given language");
		}
		clauses.add(clause);
	}

	/**
	 * Returns clauses from the knowledge base that unify with the given goal.
	 * The clauses are already instantiated, that means their variables are
	 * replaced by named variables corresponding to the given goal. If there is
	 * no unifying clause the set is empty.
	 * 
	 * @param goal the goal to be unified
	 * @return instantiated clauses unifying with the given goal
	 */
	public Set<Clause> getClauses(GeneralizedAtom goal) {
		// A clause returns null when it does not unify. Merging into one set collapses
		// instantiations that are equal.
		Set<Clause> unifying = new HashSet<Clause>();
		for (Clause c : clauses) {
			Set<Clause> s = c.unify(goal, language);
			if (s != null) {
				unifying.addAll(s);
			}
		}
		return unifying;
	}

	/**
	 * Returns the clauses in the logic program.
	 * 
	 * @return the clauses.
	 */
	public Set<Clause> getClauses() {
		// This is the live set, not a copy.
		return clauses;
	}

	/**
	 * Checks if the given atom (without any modifications) is entailed by the
	 * logic program. That is, whether a true-statement for the given atom can
	 * be derived using the program and no evidences.
	 * 
	 * @param atom the atom for which entailment of an assertion is to be
	 *            checked
	 * @return "true" if the given atom is entailed, <code>null</code> otherwise
	 * @throws CycleFoundException - if the logic program contains cycles
	 */
	public String isEntailed(GeneralizedAtom atom) throws CycleFoundException {
		return isEntailed(atom, new ArrayList<AtomExpression>());
	}

	/**
	 * Checks if the given assertion is entailed by the logic program and the
	 * given list of evidences. That is, whether a true-statement for the given
	 * atom can be derived using the logic program and evidences.
	 * 
	 * @param goal the atom whose entailment is to be checked
	 * @param evidences the evidences to be used for the entailment check
	 * @return "true" if the given atom is entailed, <code>null</code> otherwise
	 *         (also if the predicate of the atom has no boolean range)
	 * @throws CycleFoundException if the logic program contains cycles
	 */
	public String isEntailed(GeneralizedAtom goal,
			List<AtomExpression> evidences) throws CycleFoundException {
		// A non-boolean predicate gives null, the same result as "not entailed".
		if (!goal.getPredicate().hasBooleanRange())
			return null;
		
		// The root is registered before evaluation, so a derivation that needs the goal itself
		// hits the started node and throws CycleFoundException.
		VariableSldNode rootnode = new VariableSldNode(goal, evidences);
		NodeCollection nodes = new NodeCollection();
		nodes.addNode(rootnode);
		
		// A failed proof gives null rather than "false".
		if (rootnode.isEntailed(this, nodes))
			return "true";
		else
			return null;
	}
	
	/**
	 * <p>Returns the closure of the given list of evidences under the
	 * derivations that can be made using the clauses in this logic program.
	 * Derived literals are appended to the given list as {@link AtomExpression}s,
	 * with value <code>TRUE</code> for atoms and <code>FALSE</code> for negated atoms.</p>
	 * 
	 * <p>Returns <code>null</code> if the logic program
	 * is a contradiction together with the evidences.</p>
	 * 
	 * @param evidences
	 *            the evidences to be closed
	 * @param lang
	 *            the lang factory used to retrieve necessary data for the
	 *            derivations
	 * @return the closure of the evidences, <code>null</code> if the logic
	 *         program with the evidences is a contradiction
	 */
	public List<AtomExpression> closure(List<AtomExpression> evidences, LanguageFactory lang) {
		// literal versions of the atom expressions
		Set<Literal> literals = AtomExpression.removeValues(evidences, true); 
		// This is a fixpoint loop over the clauses. Positive clauses are tried first. After one
		// clause adds something, the scan restarts so earlier clauses see the new literals.
		boolean modified;
		do {
			modified = false;
			for (Clause c: clauses) {
				// Lets the worker controller pause or abort the thread between clauses.
				KreatorMain.getWorkerController().threadWaitOrAbort();
				if (c.containsNegation())
					continue;
				Set<Literal> derivations = c.getDerivations(literals, lang);
				// Only derivations that are new are appended. The given evidences list is changed
				// in place and is also the returned list.
				derivations.removeAll(literals);
				if (!derivations.isEmpty()) {
					literals.addAll(derivations);
					// could there be a contradiction?
					if (!Literal.isConsistent(literals))
						return null;					
					// AtomExpressions created only from new derivations
					for (Literal l : derivations) {
						if (l instanceof GeneralizedAtom)
							evidences.add(new AtomExpression(l.getAtom(), Literal.TruthValue.TRUE.toString()));
						else
							evidences.add(new AtomExpression(l.getAtom(), Literal.TruthValue.FALSE.toString()));
					}
					modified = true;
					break;
				}
			}
			
			// Clauses with default negation are only tried once positive clauses derive nothing
			// more. This keeps the checks "absent from literals" from seeing an unfinished set.
			if (!modified) {
				// check for closure of negations
				clauseloop:
				for (Clause c : clauses) {
					KreatorMain.getWorkerController().threadWaitOrAbort();
					if (!c.containsNegation())
						continue;
					Literal head = c.getHead();
					// Each ground instance of the head is tried unless it or its complement is
					// already decided.
					Set<Literal> instances = head.getInstantiations(lang);
					for (Literal l : instances) {
						if (literals.contains(l) || literals.contains(l.getComplement()))
							continue;
						Set<Clause> instantiations = c.unify(l, lang);
						for (Clause ic : instantiations) {
							boolean applicable = true;
							// An instance applies when every positive body literal is known and the
							// atom of no negated body literal is known true.
							for (Literal bl : ic.getBody()) {
								if (bl instanceof DefaultNegation) {
									if (!literals.contains(bl.getAtom()))
										continue;
									else {
										applicable = false;
										break;
									}
								} else {
									if (literals.contains(bl)) {
										continue;
									} else {
										applicable = false;
										break;
									}
								}
							}
							// we can derive the head of ic
							if (applicable) {
								literals.add(l);
								if (!Literal.isConsistent(literals))
									return null;
								if (l instanceof GeneralizedAtom)
									evidences.add(new AtomExpression(l.getAtom(), Literal.TruthValue.TRUE.toString()));
								else
									evidences.add(new AtomExpression(l.getAtom(), Literal.TruthValue.FALSE.toString()));
								modified = true;
								break;
							}
						}
						// The head is decided, so the scan moves on to the next clause. Setting
						// modified causes another full pass.
						if (modified)
							continue clauseloop;
						// no instantiation of the clause applies, so the complement of l is assumed
						Literal cl = l.getComplement();
						literals.add(cl);
						if (!Literal.isConsistent(literals))
							return null;
						if (cl instanceof GeneralizedAtom)
							evidences.add(new AtomExpression(cl.getAtom(), Literal.TruthValue.TRUE.toString()));
						else
							evidences.add(new AtomExpression(cl.getAtom(), Literal.TruthValue.FALSE.toString()));
						modified = true;
						continue clauseloop;
					}					
				}
				// Neither phase added anything, so the evidences are closed.
				if (!modified)
					return evidences;
			}
		} while (modified);
		// The loop above never ends here, because each pass either sets modified or returns.
		return null;
	}

	/**
	 * Returns true if the given predicate appears somewhere in the logic
	 * program (and not only its signature).
	 * 
	 * @param predicate the predicate to be looked up
	 * @return <code>true</code> if the predicate is found in the logic program,
	 *         <code>false</code>otherwise
	 */
	public boolean mentions(LanguageFactory.GeneralizedPredicate predicate) {
		for (Clause clause : clauses) {
			if (clause.mentions(predicate)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		// One clause per line; the order follows the HashSet and is not fixed.
		String s = "";
		for (Clause c : clauses) {
			s += c.toString() + "\n";
		}
		return s;
	}

	/**
	 * Returns the language of the logic program.
	 * 
	 * @return the language of the logic program.
	 */
	public LanguageFactory getLanguage() {
		return language;
	}
}
