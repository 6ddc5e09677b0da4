/*
 * Runs the main screen, switching between the solver and builder tabs and a settings pane.
 * onCreate wires the views, rebuilds the static update list with this activity in it and starts
 * the static session tracker. It then either shows the game-select dialog or creates the static ad
 * manager that WordBuilder reads. The tab clicks set solverSelected and builderSelected, and
 * onSettings uses them to bring the right pane back. Leaving with Back while notifications are on
 * only moves the task to the background; onPause then posts a status notification that reopens
 * this activity, and onResume removes it.
 */
package com.sytetor.hangmanhelper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.heyzap.sdk.HeyzapLib;

import java.util.List;

/**
 * Main screen that hosts the solver, builder and settings panes and owns the shared update list,
 * ad and analytics objects.
 */
public class HangmanHelper extends Activity implements View.OnClickListener, Updatable {
	
	
	//the list of objects to inform when the system has been updated
	public static UpdatableList updatables;
	
	
	//the ad controller
	public static AdManager adController;
	/**
	 * Static so that other views, such as WordBuilder when it counts a build, reach the tracker
	 * started in onCreate. Tracking is stopped in onDestroy and also when exiting through
	 * onFinished.
	 */
	public static AnalyticsTracker sessionTracker;
	private NotificationManager notificationManager;
	
	private ImageView switchImage;
	private ImageView invisibleImage;
	private ImageView settingsImage;
	private ImageView helpImage;
	private ImageView exitImage;
	private LinearLayout tabLayout;
	private WordSolver wordSolver;
	private WordBuilder wordBuilder;
	private Settings settings;
	private RelativeLayout mainLayout;
	private TextView solverTab;
	private TextView builderTab;
	private TextView switchText;
	
	
	private Drawable tabBackground;
	private Drawable selectedTabBackground;
	private Drawable unselectedTabBackground;
	private Animation rotateAnimation;
	
	
	/**
	 * Toggled by onInvisible. It is true while the background is transparent and the controls are
	 * drawn at alpha 160.
	 */
	private boolean invisibleMode = false;
	/**
	 * These record which tab was last chosen, apart from pane visibility. onSettings hides both
	 * panes and needs them to know which pane to restore.
	 */
	private boolean solverSelected = true;
	private boolean builderSelected = false;
	/**
	 * Set by onFinished so that onPause does not post the status notification while the activity
	 * is exiting. onResume clears it again.
	 */
	private boolean finishing = false;
	
	
	
	
	/**
	 * Updatable callback: this activity adds itself to updatables in onCreate, so an update sent
	 * through that list closes it.
	 */
	@Override
	public final void run() {
		finish();		
	}
	
	
	
	public void onAbout(View view){
		new AboutDialog(this).show();
		
	}
	
	
	
	@Override
	public void onClick(View view){
		// Handles both tab views registered in onCreate; any other view is ignored.
		if(view == solverTab){
			solverTab.setBackgroundDrawable(selectedTabBackground);
			builderTab.setBackgroundDrawable(unselectedTabBackground);
			wordSolver.setVisibility(View.VISIBLE);
			wordBuilder.setVisibility(View.GONE);
			solverSelected = true;
			builderSelected = false;
			
		}
		else if(view == builderTab){
			solverTab.setBackgroundDrawable(tabBackground);
			builderTab.setBackgroundDrawable(selectedTabBackground);
			wordSolver.setVisibility(View.GONE);
			wordBuilder.setVisibility(View.VISIBLE);
			solverSelected = false;
			builderSelected = true;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// updatables is static and is rebuilt on every onCreate, so entries added by an earlier
		// instance are dropped.
		updatables = new UpdatableList();
		updatables.addItem(this);
		
		sessionTracker = new AnalyticsTracker();
		sessionTracker.startTracking(this);
        
		
		setContentView(R.layout.main);
        
        //find layout elements
        wordSolver = (WordSolver) findViewById(R.id.word_solver);
        wordBuilder = (WordBuilder) findViewById(R.id.word_builder);
        settings = (Settings) findViewById(R.id.settings);
        
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        
        solverTab = (TextView) findViewById(R.id.solver_tab);
        builderTab = (TextView) findViewById(R.id.builder_tab);
        
        switchText = (TextView) findViewById(R.id.switch_tv);
        switchImage = (ImageView) findViewById(R.id.switch_iv);
        invisibleImage = (ImageView) findViewById(R.id.invisible_iv);
        settingsImage = (ImageView) findViewById(R.id.settings_iv);
        helpImage = (ImageView) findViewById(R.id.help_iv);
        exitImage =  (ImageView) findViewById(R.id.exit_iv);
        
        // One animation instance is shared by the help and settings icons, which both spin it when
        // tapped.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_button);
        
        //init resources
        selectedTabBackground = getResources().getDrawable(R.drawable.tab_button_selected);
        tabBackground = getResources().getDrawable(R.drawable.tab_button);
        unselectedTabBackground = getResources().getDrawable(R.drawable.tab_button);
        
        //register listeners events
        solverTab.setOnClickListener(this);
        builderTab.setOnClickListener(this);
        
        HeyzapLib.load(this, false);
        
        
        // While the EULA still has to be shown, only the game-select dialog opens and adController
        // is not assigned here. WordBuilder checks adController for null before counting a launch.
        if(SettingsStore.shouldShowEula(this)){
        	new GameSelectDialog(this).show();
        }
        else{
        	adController = new AdManager(this);
        }
        
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	
	@Override
	public void onDestroy(){
		sessionTracker.stopTracking();
		super.onDestroy();
	}
	
	
	
	
public void onFinished(View view){
	// Marks the exit so that onPause, which runs as the activity finishes, skips posting the
	// notification.
	finishing = true;
	sessionTracker.stopTracking();
	// The feedback prompt is on unless "show_feedback" has been set to false. While it is on,
	// every exit through here increments "feedback_counter".
	boolean showFeedbackDialog = getApplicationContext().getSharedPreferences("hangman_helper_prefs", Activity.MODE_PRIVATE).getBoolean("show_feedback", true);
	if(showFeedbackDialog){
		int exitCount = getApplicationContext().getSharedPreferences("hangman_helper_prefs", Activity.MODE_PRIVATE).getInt("feedback_counter", 0);
		exitCount++;
		// The prompt appears on the third counted exit. A stored 0 becomes 1 and a stored 1
		// becomes 2, and each is saved before finishing. A stored 2 becomes 3, which shows the
		// dialog and resets the counter to 0, so the next prompt comes three exits later.
		if(exitCount > 2){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Was this app helpful?  Would you like to leave feedback on the market?");
			// The dialog is not cancelable, so it stays until one of its three button listeners
			// runs; this path does not call finish().
			builder.setCancelable(false);
			builder.setPositiveButton("Yes", new FeedbackYesListener(this));
			builder.setNeutralButton("No", new ExitOnClickListener(this));
			builder.setNegativeButton("Never", new ExitAppListener(this));
			builder.show();
			SettingsStore.setFeedbackCounter(getApplicationContext(), 0);
			
		}
		else{
			SettingsStore.setFeedbackCounter(getApplicationContext(), exitCount);
			finish();
		}
	}
	else{
		finish();
	}
	
}

public void onHelp(View view){
	helpImage.startAnimation(rotateAnimation);
	new HelpDialog(this).show();
}


/**
 * Toggles a see-through look. Alpha 160 of 255 matches the 0xa0 alpha byte of the text colour, so
 * the icons and the label fade by the same amount. A second tap restores the background drawable
 * and full opacity.
 */
public void onInvisible(View view){
	if(invisibleMode){
		mainLayout.setBackgroundResource(R.drawable.background);
		switchText.setTextColor(Color.WHITE);
		switchImage.setAlpha(255);
		invisibleImage.setAlpha(255);
		settingsImage.setAlpha(255);
		helpImage.setAlpha(255);
		exitImage.setAlpha(255);
		invisibleMode = false;
	}
	else{
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		switchText.setTextColor(0xa0ffffff);
		switchImage.setAlpha(160);
		invisibleImage.setAlpha(160);
		settingsImage.setAlpha(160);
		helpImage.setAlpha(160);
		exitImage.setAlpha(160);
		invisibleMode = true;
	}
}



@Override
public boolean onKeyDown(int keyCode, KeyEvent event){
	
	// Back closes the settings pane if it is open. Otherwise it moves the task to the background
	// when status notifications are on, so onPause can post one, and exits through onFinished when
	// they are off.
	if(keyCode == KeyEvent.KEYCODE_BACK){
		if(settings.isShown()){
			// onSettings toggles, so calling it while the pane is shown hides the pane and
			// restores the selected tab.
			onSettings(settings);
			return true;
		}
		else if(SettingsStore.isNotificationEnabled(this)){
			moveTaskToBack(true);
			return false;
		}
		else{
			onFinished(null);
		}
	}
	return false;
}



@Override
public boolean onOptionsItemSelected(MenuItem item) {
	boolean handled = true;
    switch (item.getItemId()) {
        case R.id.menu_about:
         	onAbout(null);
        break;
        
        case R.id.menu_exit:
        	onFinished(null);
        	break;
        	
        default:
        	// Items other than about and exit go to the default handling, and its result is
        	// returned.
        	handled = super.onOptionsItemSelected(item);
        break;
    }
    
    return handled;
}


@Override
public void onPause(){
	super.onPause();
	// Posts the notification only for a pause that is not an exit, with notifications enabled and
	// the EULA step done.
	if(!finishing && SettingsStore.isNotificationEnabled(this) && !SettingsStore.shouldShowEula(this)){
		
		String ticker = getResources().getString(R.string.status_ticker);
		long when = System.currentTimeMillis();

		Context context = getApplicationContext();
		CharSequence contentTitle = getResources().getString(R.string.status_title);
		CharSequence contentText = getResources().getString(R.string.status_text);
		
		Intent notificationIntent = new Intent(this, HangmanHelper.class);
		// SINGLE_TOP with CLEAR_TOP makes the notification return to the running instance,
		// clearing activities above it, instead of creating another one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_stat_notify_hangman)
				.setTicker(ticker).setWhen(when).setContentTitle(contentTitle).setContentText(contentText)
				.setContentIntent(contentIntent).build();
		
		// The fixed id 1 means each pause replaces the previous notification rather than adding a
		// new one.
		notificationManager.notify(1, notification);	
	}
}

@Override
public void onResume(){
	super.onResume();
	finishing = false;
	// Returning to the screen, whether through the notification or otherwise, removes any
	// notification posted in onPause.
	notificationManager.cancelAll();
}




public void onQuickSwitch(View v){
	Context context = v.getContext();
	// The stored game is the spinner position saved by Settings, used here as an index into
	// GameType. The spinner's array order must therefore match the enum's declaration order.
	GameType gamePlaying = GameType.values()[SettingsStore.getGamePlaying(context)];
	String appPath;
	
	// Maps the chosen game to the package of the app to switch to.
	switch (gamePlaying) {
    case HangmanByOptime:
    	appPath = "com.optimesoftware.hangman.free";
    	break;
    
    case HangmanClassicByJiuzhangFree:
    	appPath = "com.virtuesoft.android.hangman";
    	break;
    
    case HangmanClassicByJiuzhangPaid:
    	appPath = "com.virtuesoft.android.hangmanpaid";
    	break;
    	
    case HangingWithFriends:
    	appPath = "com.zynga.hanging";
    	break;
    
    // Any other type uses the same package as HangmanByOptime.
    default:
    	appPath = "com.optimesoftware.hangman.free";
}
	
	
	// taskFound stays false when the security workaround option is on, because the recent-task
	// search is then skipped and only the package manager is asked.
	boolean taskFound = false;
	Intent toLaunch = null;
	
	//try and find the app in the recent tasks list
	if(!SettingsStore.isSecurityWorkaroundEnabled(context)){
		ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		// Requests at most 20 recent tasks. A task matches when the package of its base intent's
		// component equals appPath exactly, and that task's base intent is reused to resume it.
		List<ActivityManager.RecentTaskInfo> taskList = manager.getRecentTasks(20, 0);
		for(ActivityManager.RecentTaskInfo task : taskList){
			// If nothing matches, toLaunch still holds the last task's intent, but taskFound
			// stays false, so the launch-intent lookup below replaces it.
			toLaunch = task.baseIntent;
			
			if(toLaunch.getComponent().getPackageName().compareTo(appPath) == 0){
				taskFound = true;
				break;
			}
		}
	}
		
	
	//if app is not in recent task list, use its launch intent
	if(!taskFound){
		PackageManager packageManager = context.getPackageManager();
		
		// This is null when the package has no launch intent, and in that case nothing is started.
		toLaunch = packageManager.getLaunchIntentForPackage(appPath);
	}	
	
	
	//start the found app
	if(toLaunch != null){
		try{
			// NEW_TASK starts the target in its own task. setFlags replaces any flags carried by a
			// reused base intent.
			toLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(toLaunch);
		}catch (ActivityNotFoundException e) {
			Toast t = Toast.makeText(context, "Application not found!", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP, 0, 100);
			t.show();
		}
		catch (SecurityException e) {
			Toast.makeText(context, "Security Exception!", Toast.LENGTH_LONG).show();
		}
	}	
}






@Override
protected void onRestoreInstanceState(Bundle state){
	super.onRestoreInstanceState(state);
	// Only the first true flag switches tabs. If both are false, as when state was saved with
	// settings open, the current tab is left as it is.
	if(state != null){
		if(state.getBoolean("SolverTab")){
			onClick(solverTab);
		}
		
		else if(state.getBoolean("BuilderTab")){
			onClick(builderTab);
		}
			
		// Each pane reads back the keys it wrote in its saveState.
		wordSolver.restoreState(state);
		wordBuilder.restoreState(state);
	}
}




@Override
protected void onSaveInstanceState(Bundle state){
	// These are saved from pane visibility, not from the tab flags, so a save taken while settings
	// hides both panes stores false for both.
	state.putBoolean("SolverTab", (wordSolver.getVisibility() == View.VISIBLE));
	state.putBoolean("BuilderTab", (wordBuilder.getVisibility() == View.VISIBLE));
	wordSolver.saveState(state);
	wordBuilder.saveState(state);
	
	super.onSaveInstanceState(state);
}





public void onSettings(View view){
	
	// Opening hides the tab row and both panes. Closing shows the pane recorded by the tab flags,
	// hides the solver's keyboard if needed and lets the builder hide its custom keyboard if that
	// option was turned off meanwhile. Settings.setVisibility also resyncs its spinner on each
	// toggle.
	if(settings.getVisibility() == View.GONE){
		tabLayout.setVisibility(View.GONE);
		wordSolver.setVisibility(View.GONE);
		wordBuilder.setVisibility(View.GONE);
		settings.setVisibility(View.VISIBLE);
		settingsImage.startAnimation(rotateAnimation);
		
	}
	else{
		if(solverSelected){
			wordSolver.setVisibility(View.VISIBLE);
			wordBuilder.setVisibility(View.GONE);
		}
		else if(builderSelected){
			wordSolver.setVisibility(View.GONE);
			wordBuilder.setVisibility(View.VISIBLE);
		}
		wordSolver.hideKeyboardIfNeeded();
		wordBuilder.refreshKeyboard();
		tabLayout.setVisibility(View.VISIBLE);
		settings.setVisibility(View.GONE);
		settingsImage.startAnimation(rotateAnimation);
	}
}



}
