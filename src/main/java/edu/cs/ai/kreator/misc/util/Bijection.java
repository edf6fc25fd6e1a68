package edu.cs.ai.kreator.misc.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A one-to-one mapping that can be read in both directions.
 * 
 * @param <A> the type of the pre-images
 * @param <B> the type of the images
 */
public class Bijection<A, B> {

	private Map<A, B> images = new HashMap<A, B>();
	private Map<B, A> preImages = new HashMap<B, A>();

	/**
	 * Maps a to b, replacing earlier pairs of either.
	 * @param a the pre-image
	 * @param b the image
	 */
	public void add(A a, B b) {
		// Dropping a's old pair and any pair onto b first keeps the two maps mirror images.
		// Otherwise a stale entry would still point back.
		removePreImage(a);
		preImages.remove(b);
		// Removing through the values view removes the forward entry that still maps some other
		// pre-image to b.
		images.values().remove(b);
		images.put(a, b);
		preImages.put(b, a);
	}

	/** @param a a pre-image @return its image, or {@code null} */
	public B getImage(A a) {
		return images.get(a);
	}

	/** @param b an image @return its pre-image, or {@code null} */
	public A getPreImage(B b) {
		return preImages.get(b);
	}

	/** @return all pre-images */
	public Set<A> getAllPreImages() {
		// This is the key view of the forward map, not a copy.
		return images.keySet();
	}

	/** @param a a pre-image @return whether it is mapped */
	public boolean containsPreImage(A a) {
		return images.containsKey(a);
	}

	/** @param a the pre-image whose pair is removed */
	public void removePreImage(A a) {
		B b = images.remove(a);
		if (b != null) {
			preImages.remove(b);
		}
	}
}
