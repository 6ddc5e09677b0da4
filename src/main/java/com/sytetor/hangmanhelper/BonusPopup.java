package com.sytetor.hangmanhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Popup letting the user pick a bonus; notifies listeners of the choice.
 *
 */

public final class BonusPopup extends PopupWindow implements View.OnClickListener {
	private Button dlBonus;
	private Button tlBonus;
	private Button dwBonus;
	private Button twBonus;
	
	private ArrayList listeners;
	
	/**
	 * The constructor provides the popup interface for letter or word bonuses.
	 * @param context the context to use.
	 */
	public BonusPopup(Context context) {
		super(context);
		
        listeners = new ArrayList();
        
		View view = null;

		setBackgroundDrawable(null);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent because a popup has no parent view to attach to.
		view = inflater.inflate(R.layout.bonus_selection_dialog, null);

		setContentView(view);

		dlBonus = (Button) view.findViewById(R.id.dl_bonus);
		tlBonus = (Button) view.findViewById(R.id.tl_bonus);
		dwBonus = (Button) view.findViewById(R.id.dw_bonus);
		twBonus = (Button) view.findViewById(R.id.tw_bonus);
		
		dlBonus.setOnClickListener(this);
		tlBonus.setOnClickListener(this);
		dwBonus.setOnClickListener(this);
		twBonus.setOnClickListener(this);
	}
	
	/**
	 * Listeners are told in the order they registered.
	 */
	private void notifyListeners(BonusType type) {
		ListIterator iter = listeners.listIterator();
		
		while(iter.hasNext()) {
			BonusListener currentListener = (BonusListener) iter.next();
			currentListener.onBonusSelected(type);
		}
	}
	
	/**
	 * Allows an object to listen for when the Bonus has been selected.
	 * @param listener the object implementing a Bonus Listener.
	 */
	public final void addListener(BonusListener listener) {
		// Duplicates are ignored, so each listener hears of a click only once.
		if(listeners.contains(listener) == false) {
			listeners.add(listener);
		}
	}

	/*
	 * Method:  onClick
	 * 
	 * Role:  Popup bonus selection menu provides the click interface to the events.
	 */
	
	public final void onClick(View view) {
		if(view == dlBonus) {
			notifyListeners(BonusType.DL_BONUS);
		} else if(view == tlBonus) {
			notifyListeners(BonusType.TL_BONUS);
		} else if(view == dwBonus) {
			notifyListeners(BonusType.DW_BONUS);
		} else if(view == twBonus) {
			notifyListeners(BonusType.TW_BONUS);
		}

		// Dismisses after every click, and only after all listeners have run.
		dismiss();
	}
}
