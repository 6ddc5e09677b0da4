/*
 * Callback that receives the BonusType chosen in BonusPopup, once per button click.
 */
package com.sytetor.hangmanhelper;

public interface BonusListener {
	public void onBonusSelected(BonusType selected);
}
