/*
 * Mutable card: number, face-up flag and selected flag, which starts false.
 */
package jp.co.obvotor.openseven.object;

public class CardObj {
	
	public CardObj(boolean isOpen, int number) {
		this.isOpen = isOpen;
		this.number = number;
		this.isSelected = false;
	}

	public boolean isOpen;
	public int number;
	public boolean isSelected;
	
}
