package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.logic.GeneralizedAtom;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection of nodes that are generated for a SLD tree.  
 *
 */
public class NodeCollection {
	
	/**
	 * Rule nodes are only collected; no method in this class reads them back.
	 */
	private List<RuleSldNode> rulenodes;
	private List<VariableSldNode> variablenodes;

	/**
	 * Constructor that sets up the collection for later usage.
	 */
	public NodeCollection() {
		rulenodes = new ArrayList<RuleSldNode>();
		variablenodes = new ArrayList<VariableSldNode>();
	}
	
	/**
	 * Puts the given node into the NodeCollection. If the node is an incompatible object,
	 * nothing happens.
	 * @param node the node to be stored
	 */
	public void addNode(AbstractSldNode node) {
		// Any other subclass of AbstractSldNode is dropped without an error.
		if (node instanceof RuleSldNode)
			rulenodes.add((RuleSldNode) node);
		else if (node instanceof VariableSldNode)
			variablenodes.add((VariableSldNode) node);
	}
	
	/**
	 * Returns whether the node collection contains a VariableSldNode with the given atom.
	 * @param atom the atom to be looked up (true if collection contains VariableSldNode 
	 * with the given Atom)
	 * @return whether the atom is contained
	 */
	public boolean containsAtom(GeneralizedAtom atom) {
		// Lookup is a linear scan by atom equality. Sharing one node per atom is what lets
		// VariableSldNode spot a goal that is still on the current path.
		for (VariableSldNode node: variablenodes) {
			if (node.getAtom().equals(atom))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the VariableSldNode with the given atom from the collection, if it is contained.
	 * else it returns null
	 * @param atom the atom for which the VariableSldNode should be retrieved 
	 * @return the according node (or null)
	 */
	public VariableSldNode getNode(GeneralizedAtom atom) {
		// Returns the first node with an equal atom; addNode does not prevent duplicates.
		for (VariableSldNode node: variablenodes) {
			if (node.getAtom().equals(atom))
				return node;
		}
		return null;
	}
}
