/*
 * Enumerates five bonus kinds as fixed constants, one of them NO_BONUS.
 */
package com.sytetor.hangmanhelper;

public enum BonusType
{
	NO_BONUS, DL_BONUS, TL_BONUS, DW_BONUS, TW_BONUS
}
