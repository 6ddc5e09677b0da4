/*
 * Row of eight tappable letter slots where one bonus can be placed. Tapping a slot records its
 * index in selectedSlot and opens a BonusPopup beneath it. The popup reports the choice through
 * onBonusSelected, which clears every slot and draws the chosen bonus icon only in the recorded
 * slot. selectedSlot and bonus are package-visible so WordBuilder can save and restore them.
 */
package com.sytetor.hangmanhelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class WordBuilderBonusDisplay extends LinearLayout implements View.OnClickListener,  BonusListener{
	

	private final int slotCount = 8;
	private final ImageView[] slots = new ImageView[slotCount];
	private BonusPopup popup;
	private Drawable noBonusDrawable;	
	private Drawable dlBonusDrawable;
	private Drawable tlBonusDrawable;
	private Drawable dwBonusDrawable;
	private Drawable twBonusDrawable;
	
	int selectedSlot = 0;
	BonusType bonus = BonusType.NO_BONUS;
	
	
	
	public WordBuilderBonusDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}
	
	
	private void initViews(){
		noBonusDrawable = getContext().getResources().getDrawable(R.drawable.no_bonus);
		dlBonusDrawable = getContext().getResources().getDrawable(R.drawable.dl_bonus);
		tlBonusDrawable = getContext().getResources().getDrawable(R.drawable.tl_bonus);
		dwBonusDrawable = getContext().getResources().getDrawable(R.drawable.dw_bonus);
		twBonusDrawable = getContext().getResources().getDrawable(R.drawable.tw_bonus);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Sets 3-pixel left and top margins; the same params object is shared by all eight slots.
		params.setMargins(3, 3, 0, 0);
		
		//create the slots in the word being displayed and add them to view
		for(int i = 0; i < slotCount; i++){
			ImageView view = new ImageView(getContext());
			view.setImageDrawable(noBonusDrawable);
			view.setPadding(0, 0, 0, 0);
			view.setLayoutParams(params);
			view.setOnClickListener(this);
			this.addView(view);
			slots[i] = view;
		}
			
		//init the popup menu
		popup = new BonusPopup(getContext());
		popup.addListener(this);
		
		// Called directly to dismiss any popup. The popup must already exist, because the handler
		// calls into it.
		onVisibilityChanged(this, View.VISIBLE);
	}
	
	
	public final void reset(){
		selectedSlot = 0;
		bonus = BonusType.NO_BONUS;
		
		if(popup.isShowing()){
			popup.dismiss();
		}
		
		for(int i = 0; i < slotCount; i++){
			slots[i].setImageDrawable(noBonusDrawable);
		}
	}
	
	
	
	
	@Override
	public final void onBonusSelected(BonusType bonus) {
		
		for(int i = 0; i < slotCount; i++){
			slots[i].setImageDrawable(noBonusDrawable);
		}
		
		this.bonus = bonus;
		
		// A restored slot index of 8 or more is kept but draws nothing, so every slot stays plain.
		if(selectedSlot < slotCount){
			
			switch(bonus){
		    
				case DL_BONUS: 
					slots[selectedSlot].setImageDrawable(dlBonusDrawable);
					break;
		       
				case TL_BONUS: 
					slots[selectedSlot].setImageDrawable(tlBonusDrawable);
					break;
		       
				case DW_BONUS: 
					slots[selectedSlot].setImageDrawable(dwBonusDrawable);
					break;
		       
				case TW_BONUS: 
					slots[selectedSlot].setImageDrawable(twBonusDrawable);
					break;
		        
				default: 
					slots[selectedSlot].setImageDrawable(noBonusDrawable);		        
			}
			
		}
	}
	
	
	
	@Override
	public void onClick(View v){
		
		if(popup.isShowing()){
			popup.dismiss();
		}
		// Sizes the popup from the first slot before showing it: one slot wide and five slot
		// heights tall.
		popup.setWidth(slots[0].getWidth());
		popup.setHeight(slots[0].getHeight()*5);
		
		for(int i = 0; i < slotCount; i++){
			if(v == slots[i]){
				selectedSlot = i;
				popup.showAsDropDown(v);
				break;
			}
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility){
		// Dismissing on visibility changes keeps the popup off screen once the pane is hidden, for
		// example when settings replace the builder.
		if(popup.isShowing()){
			popup.dismiss();
		}
	}
}
