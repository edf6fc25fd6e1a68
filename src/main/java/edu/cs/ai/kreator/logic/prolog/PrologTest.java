/*
 * Builds a small family program with three facts and two sibling rules, then prints the program
 * and three entailment answers. Each answer is the result of PrologProgram.isEntailed, which is
 * the string "true" or null, so a query that fails prints "null". Constants and predicates come
 * from the same LanguageFactory the program is given, because addClause rejects any clause that
 * factory does not accept.
 */
package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.Term;
import edu.cs.ai.kreator.logic.VariableFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for testing the Prolog entailment checker.
 * 
 * 
 */
public class PrologTest {

	public static void main(String[] args) {
		LanguageFactory lf = new LanguageFactory();
		VariableFactory vf = new VariableFactory();

		try {

			// mother(anna,bob). mother(anna,carl). father(dave,eve).
			//
			// sibling(X,Y) :- father(Z,X), father(Z,Y).
			// sibling(X,Y) :- mother(Z,X), mother(Z,Y).

			LanguageFactory.Constant anna = lf.getConstant("anna");
			LanguageFactory.Constant bob = lf.getConstant("bob");
			LanguageFactory.Constant carl = lf.getConstant("carl");
			LanguageFactory.Constant dave = lf.getConstant("dave");
			LanguageFactory.Constant eve = lf.getConstant("eve");

			// Each predicate has arity two, matching the two terms put into every list below.
			LanguageFactory.GeneralizedPredicate mother = lf.getPredicate("mother", 2);
			LanguageFactory.GeneralizedPredicate father = lf.getPredicate("father", 2);
			LanguageFactory.GeneralizedPredicate sibling = lf.getPredicate("sibling", 2);

			List<Term> tlist = new ArrayList<Term>();
			tlist.add(anna);
			tlist.add(bob);
			GeneralizedAtom mother_anna_bob = new GeneralizedAtom(mother, tlist);

			tlist = new ArrayList<Term>();
			tlist.add(anna);
			tlist.add(carl);
			GeneralizedAtom mother_anna_carl = new GeneralizedAtom(mother,
					tlist);

			tlist = new ArrayList<Term>();
			tlist.add(dave);
			tlist.add(eve);
			GeneralizedAtom father_dave_eve = new GeneralizedAtom(father, tlist);

			tlist = new ArrayList<Term>();
			tlist.add(vf.getVariable("X", lf.getSortThing()));
			tlist.add(vf.getVariable("Y", lf.getSortThing()));
			GeneralizedAtom sibling_x_y = new GeneralizedAtom(sibling, tlist);

			tlist = new ArrayList<Term>();
			tlist.add(vf.getVariable("Z", lf.getSortThing()));
			tlist.add(vf.getVariable("X", lf.getSortThing()));
			GeneralizedAtom father_z_x = new GeneralizedAtom(father, tlist);
			// The mother and father atoms here share one list object, which is why tlist gets a
			// new list before the next pair instead of being cleared.
			GeneralizedAtom mother_z_x = new GeneralizedAtom(mother, tlist);

			tlist = new ArrayList<Term>();
			tlist.add(vf.getVariable("Z", lf.getSortThing()));
			tlist.add(vf.getVariable("Y", lf.getSortThing()));
			GeneralizedAtom father_z_y = new GeneralizedAtom(father, tlist);
			GeneralizedAtom mother_z_y = new GeneralizedAtom(mother, tlist);

			tlist = new ArrayList<Term>();
			tlist.add(carl);
			tlist.add(bob);
			GeneralizedAtom sibling_carl_bob = new GeneralizedAtom(sibling,
					tlist);

			tlist = new ArrayList<Term>();
			tlist.add(carl);
			tlist.add(eve);
			GeneralizedAtom sibling_carl_eve = new GeneralizedAtom(sibling,
					tlist);

			Clause c0 = new Clause(mother_anna_bob, vf);

			Clause c1 = new Clause(mother_anna_carl, vf);

			Clause c2 = new Clause(father_dave_eve, vf);

			// RuleSldNode checks body literals left to right and stops at the first one that is
			// not entailed.
			List<Literal> body = new ArrayList<Literal>();
			body.add(father_z_x);
			body.add(father_z_y);
			Clause c3 = new Clause(sibling_x_y, body, vf);

			body = new ArrayList<Literal>();
			body.add(mother_z_x);
			body.add(mother_z_y);
			Clause c4 = new Clause(sibling_x_y, body, vf);

			// Creating the program also registers the binary predicate = in lf if it is missing.
			PrologProgram prolog = new PrologProgram(lf);
			prolog.addClause(c0);
			prolog.addClause(c1);
			prolog.addClause(c2);
			prolog.addClause(c3);
			prolog.addClause(c4);

			System.out.println(prolog);
			System.out.println("Anna is mother of Bob: "
					+ prolog.isEntailed(mother_anna_bob));
			// The mother rule applies with Z as anna, since mother(anna,carl) and mother(anna,bob)
			// are both facts. The father rule cannot apply, because there is no father fact for
			// carl.
			System.out.println("Carl is sibling of Bob: "
					+ prolog.isEntailed(sibling_carl_bob));
			// No rule derives this: there is no mother fact for eve and no father fact for carl.
			System.out.println("Carl is sibling of Eve: "
					+ prolog.isEntailed(sibling_carl_eve));

		} catch (Exception e) {
			// This is reached for an invalid clause or a CycleFoundException; only the message is
			// printed.
			System.out.println(e.getMessage());
		}
	}

}
