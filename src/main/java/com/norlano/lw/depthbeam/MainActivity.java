/*
 * Home screen of the wallpaper app. It wires taps on its layout to listener classes, and has
 * helpers that set the live wallpaper, share the store link, open store listings, the website or a
 * support mail. It also shows a banner and an interstitial ad. Flags for first launch, preview and
 * plus-one live in a private preferences file named after the package. A Timer created in onStart
 * and cancelled in onStop runs RefreshTimerTask every 100 ms. onActivityResult and onResume share
 * showInterstitialOnResume, plusOneGiven and the static adCounter to decide when to show the ad or
 * OneActivity.
 */
package com.norlano.lw.depthbeam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.plus.PlusOneButton;

import java.util.List;
import java.util.Timer;

public class MainActivity extends Activity {
	/**
	 * The three featured arrays are parallel: index i gives one package, its icon drawable and its
	 * display name, and onCreate fills all nine slots.
	 */
	String featuredPackages[] = new String[9];
	int featuredIcons[] = new int[9]; //here we put the drawable icons
	String featuredNames[] = new String[9];
	/**
	 * Set to 0, 1, 2 in onCreate, one entry per icon slot in lwIcons and lwTexts.
	 */
	int iconOrder[];
	
	float iconCountdowns[]; //one for each icon
	SharedPreferences prefs;
	Object lock = new Object();
	static final String PACKAGES[] = { "com.norlano.lw.flowers", "com.norlano.lw.newyears.lite", "com.norlano.lw.newyears.lite" };
	private com.google.android.gms.ads.AdView banner;
	com.google.android.gms.ads.InterstitialAd interstitial;
	PlusOneButton plusOneButton;
	/**
	 * Holds only the listing prefix until onCreate appends this package's name.
	 */
	String plusOneUrl = "https://play.google.com/store/apps/details?id=";
	AlertDialog installDialog;
	ImageView featuredImage;
	TextView featuredText;
	TextView lwTexts[];
	ImageView lwIcons[];
	
	/**
	 * Static, so these counters outlive an activity instance within the process and are shared by
	 * every instance.
	 */
	static int adCounter = 0;
	static int featuredIndex = 0;
	
	/**
	 * Request codes that let onActivityResult tell the plus-one result apart from the return from
	 * the wallpaper chooser.
	 */
	static final int ACTIVITY_RESULT_PLUS1 = 130;
	private static final int SETWP_PID = 105;
	
	boolean showInterstitialOnResume = false; //set after returning from the wallpaper chooser without a loaded interstitial
	boolean plusOneGiven = false; //set when the user gives the plus one for the first time
	private Timer timer;
	private Runnable refreshFeatured = new ImageRotationTask(this);
	
	
	/**
	 * Builds the id from a fixed prefix plus the tails of two pieces, starting at index e. Callers
	 * pass 0, which keeps both pieces whole; an e longer than a piece throws
	 * StringIndexOutOfBoundsException.
	 */
	public static final String bannerAdUnitId(int e)
	{
		String ourAppAdUnitIdPiece1  = "ca-app-pub-" + "XXXXXXXXXXXXXXXX/XXXX".substring(e);
		String ourAppAdUnitPiece2 =  "XXXXXX".substring(e);
		return ourAppAdUnitIdPiece1 + ourAppAdUnitPiece2;
	}
	
	public static final String interstitialAdUnitId(int e)
	{
		// Same construction as bannerAdUnitId.
		String ourAppAdUnitIdPiece1  = "ca-app-pub-" + "XXXXXXXXXXXXXXXX/XXXX".substring(e);
		String ourAppAdUnitPiece2 =  "XXXXXX".substring(e);
		return ourAppAdUnitIdPiece1 + ourAppAdUnitPiece2;
	}
	
	public static final String rewardAdUnitId (int e)
	{
		// Same construction again; onCreate gives this id to the interstitial.
		String ourAppAdUnitIdPiece1  = "ca-app-pub-" + "XXXXXXXXXXXXXXXX/XXXX".substring(e);
		String ourAppAdUnitPiece2 =  "XXXXXX".substring(e);
		return ourAppAdUnitIdPiece1+ourAppAdUnitPiece2;
	}
	
	final void setAsWallpaper ()
	{
		// Stores the preview-launched flag first, with a synchronous commit, so it is saved before
		// the chooser opens.
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean("pref_previewislaunched", true);
		ed.commit();
		try
		{
			Intent intent = new Intent();
			// On API 16 and up the picker is opened straight at this package's wallpaper service;
			// older versions get the generic chooser plus a toast telling the user what to pick.
			if (Build.VERSION.SDK_INT >= 16)
			{
				
				// The service class is the package name plus .lw.WS; for package p this gives
				// p.lw.WS.
				ComponentName comp = new ComponentName(getPackageName(), getPackageName()+".lw.WS");
				intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, comp);
			}
			else
			{
				intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
				Toast.makeText(this, "Please, choose \"" + getString(R.string.app_name)+ "\" from the list and tap \"Set Wallpaper\".", Toast.LENGTH_LONG).show();	
			}
			
			// Both paths use SETWP_PID, so onActivityResult runs the ad logic when the user comes
			// back.
			startActivityForResult(intent,SETWP_PID);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// If the first launch throws, for example because no activity handles the direct
			// intent, the generic chooser is tried once; a second failure is ignored.
			try
			{
				Intent intent = new Intent();
					
					intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
					Toast.makeText(this, "Please, choose \"" + getString(R.string.app_name)+ "\" from the list and tap \"Set Wallpaper\".", Toast.LENGTH_LONG).show();
				
				
				startActivityForResult(intent,SETWP_PID);
			}
			catch(Exception ex2)
			{
				
			}
		}
	}
	   
   
	
	final void shareOnFacebook ()
	{
		shareVia("com.facebook");
	}
	
	/**
	 * Sends the store link as plain text to the first share target whose activity class name
	 * contains name. If none matches, or anything throws, it falls back to shareGeneric.
	 */
	private void shareVia (String name)
	{
		try
		{ 
			Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)); 
			sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName()); 
			boolean done = false;
			PackageManager packageManager = getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(sendIntent, 0);
			// The match is on the activity class name, not the package, and the loop stops at the
			// first hit.
			for(ResolveInfo resolveInfo : list)
			{
				if (resolveInfo.activityInfo.name.contains(name))
				{
					ActivityInfo activity=resolveInfo.activityInfo;
				    ComponentName componentName =
				    new ComponentName(activity.applicationInfo.packageName, activity.name);
				    sendIntent.setComponent(componentName);
				    startActivity(sendIntent);
				    done = true;
			    
					break;
				}
			}
			if (!done)
			{
			    shareGeneric();
			}
		}
		catch(Exception ex)
		{
			shareGeneric();
		}
	}
	
	/**
	 * The id is ignored, so every showDialog id yields this same first-run dialog. The dialog is
	 * also kept in installDialog.
	 */
	private Dialog createInstallDialog (int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name)).setIcon(R.drawable.ic_launcher).setCancelable(true);
	    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(R.layout.install_view, (ViewGroup) findViewById(R.id.layout_root));
	    Button openButton = (Button)view.findViewById(R.id.buttonOpen);
	    openButton.setOnClickListener(new SetWallpaperAndCloseClickListener(this));
	    Button welcomeButton = (Button)view.findViewById(R.id.buttonWelcome);
	    welcomeButton.setOnClickListener(new CloseDialogClickListener(this));
	    installDialog = builder.setView(view).create();
	    return (installDialog);
	}
		

	final void shareOnWhatsApp ()
	{
		shareVia("com.whatsapp");
	}
	
	/**
	 * Always goes through a system chooser with the store link; any failure to launch it is
	 * silently dropped.
	 */
	final void shareGeneric()
	{
		try
		{
			Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)); 
				sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName()); 
				startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.msg_share_choose)));
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Safe to call from any thread, because the featured task is always posted to the UI thread.
	 */
	final void postFeaturedRefresh()
	{
		runOnUiThread(refreshFeatured);
	}
	
	/**
	 * Pins the mail intent to the package of an activity whose package ends in .gm or whose class
	 * name has the lower-case text tested below, then shows a chooser.
	 */
	private void sendSupportEmail()
	{
        Intent message=new Intent(Intent.ACTION_SEND);
        message.setType("plain/text");
        message.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@developer.example" });
        message.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" support");
        message.putExtra(Intent.EXTRA_TEXT, "\n");
        try
        {
	        PackageManager p = getPackageManager();
	        List<ResolveInfo> list = p.queryIntentActivities(message, 0);
	        ResolveInfo emailItem = null;
	        
	        for (ResolveInfo item : list)
	        {
	        	// The loop does not break, so when several activities match, the last one wins.
	        	if (item.activityInfo.packageName.endsWith(".gm") || item.activityInfo.name.toLowerCase().contains("gmail"))
	        	{
	        		emailItem = item;
	        	}
	        }
	        if (emailItem != null)
	        {
	        	message.setPackage(emailItem.activityInfo.packageName);
	        }
	        startActivity(Intent.createChooser(message, getString(R.string.instr_sendsupport)));
        }
        catch(Exception ex)
        {
       	 	
	        //fall back to a plain e-mail chooser
        	try
        	{
        		Intent message2=new Intent(Intent.ACTION_SEND);
		        message2.setType("plain/text");
		        message2.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@developer.example" });
		        message2.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" support");
		        message2.putExtra(Intent.EXTRA_TEXT, "\n");
		        startActivity(Intent.createChooser(message2, getString(R.string.instr_sendsupport)));
        	}
	        catch(Exception ex2)
	        {
	        }
        }
	}
	
	void openWebsite ()
	{
		// Unlike the other launchers, this one catches nothing, so a missing browser throws out of
		// the click.
		Uri uri = Uri.parse( "http://www.developer.example/apps" );
		startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
	}
	
    /**
     * Probes the installed plain-text ACTION_SEND targets for one whose activity class name
     * contains name. The text extra has no effect on matching, and any exception means false.
     */
    boolean hasShareTarget(String name)
    {
    	try
    	{ 
    		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
    		sendIntent.setType("text/plain");
    		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)); 
    		sendIntent.putExtra(Intent.EXTRA_TEXT, "."); 
    		PackageManager packageManager = getPackageManager();
    		List<ResolveInfo> list = packageManager.queryIntentActivities(sendIntent, 0);
    		for(ResolveInfo resolveInfo : list)
    		{
    			if (resolveInfo.activityInfo.name.contains(name))
    			{
    				return true;
    			}
    		}
    		
    	}
    	catch(Exception ex)
    	{
    		return false;
    	}
    	return false;
    }
    
    void openPlayStore (String packId)
    {
       // Tries the market scheme first and falls back to the web listing only if starting the
       // first intent throws.
       try {
             Uri uri = Uri.parse("market://details?id=" + packId);
             startActivity(new Intent(Intent.ACTION_VIEW, uri));
             }
       catch (Exception e) {         
             Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packId + "&feature=search_result");
             startActivity(new Intent(Intent.ACTION_VIEW, uri));
             }
       }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	if (requestCode == ACTIVITY_RESULT_PLUS1)
    	{
			if (resultCode == RESULT_OK)
			{
				// plusOneGiven is raised only when the stored flag goes from false to true, so
				// onResume reacts to the first +1 alone. The flag is written true on every
				// successful result.
				if (!prefs.getBoolean("plusone", false))
				{
					plusOneGiven = true;
				}
				SharedPreferences.Editor ed = prefs.edit();
		 		ed.putBoolean("plusone", true);
	 			ed.commit();
			}
    	}
	    	if (requestCode == SETWP_PID)
    	
    	{
    		// With an ad loaded, it is shown only when adCounter % 3 == 1.
    		if (interstitial.isLoaded())
	    	{
	    		if (adCounter % 3 == 1)
	    		{
	    			interstitial.show();
	    		}
	    	}
    	
    		else
    		{
    			// Without a loaded ad the counter goes down by one, and if it lands on a multiple
    			// of 3 onResume takes over. For example 4 becomes 3 and sets the flag, while 0
    			// becomes -1 and Java's -1 % 3 is -1, so nothing is set.
    			adCounter--;
    			if (adCounter % 3 == 0)
    			{
    				showInterstitialOnResume = true;
    			}
    		}
    		
    	}
		// The base class is called after both request codes have been handled.
		super.onActivityResult(requestCode, resultCode, data);
    }
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_main);
        
        // The only preferences file this class reads or writes.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        
        // Done once per onCreate, so the URL gains exactly one package name.
        plusOneUrl += getPackageName();
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        
        findViewById(R.id.linearLayoutSetUs).setOnClickListener(new SetWallpaperClickListener(this));
        findViewById(R.id.linearLayoutSettings).setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.linearLayoutShare).setOnClickListener(new ShareClickListener(this));
        //Share task
        ImageView shareBtn = (ImageView) findViewById(R.id.imageViewShare);
        // Picks the share icon and click handler once. The first probe that finds a target wins,
        // the generic chooser is the fallback, and every branch replaces the listener set just
        // above.
        if (hasShareTarget("facebook"))
        {
        	shareBtn.setImageResource(R.drawable.iconfacebook48);
        	findViewById(R.id.linearLayoutShare).setOnClickListener(new FacebookShareClickListener(this));
        }
        else if (hasShareTarget("whatsapp"))
        {
        	shareBtn.setImageResource(R.drawable.icon_whatsapp48);
        	findViewById(R.id.linearLayoutShare).setOnClickListener(new WhatsAppShareClickListener(this));
        }
        else
        {
        
            findViewById(R.id.linearLayoutShare).setOnClickListener(new ShareChooserClickListener(this));
        }
        findViewById(R.id.imageViewFeatured).setOnClickListener(new FeaturedImageClickListener(this));
        findViewById(R.id.linearLayoutFeatured).setOnClickListener(new FeaturedAreaClickListener(this));
        // The three text views map to their item listeners in rotated order (LW1 to the third, LW2
        // to the first, LW3 to the second), the same rotation used for lwIcons and lwTexts below.
        findViewById(R.id.textViewShowLW1).setOnClickListener(new ThirdItemClickListener(this));
        findViewById(R.id.textViewShowLW2).setOnClickListener(new FirstItemClickListener(this));
        findViewById(R.id.textViewShowLW3).setOnClickListener(new SecondItemClickListener(this));
        findViewById(R.id.linearLayoutMore).setOnClickListener(new WebsiteClickListener(this));
      
        findViewById(R.id.imageViewInteractive).setOnClickListener(new StartCountdownClickListener(this));
        findViewById(R.id.linearLayoutAction0).setOnClickListener(new StartCountdownButtonClickListener(this));
       
        featuredImage = (ImageView)findViewById(R.id.imageViewFeatured);
        featuredText = (TextView)findViewById(R.id.textViewFeatured);
        //featured live wallpapers: package, icon and name
        
        featuredPackages[0] = "com.norlano.lw.halloweenfly.lite.gle";
        featuredPackages[1] = "com.norlano.lw.flowers";
        featuredPackages[2] = "com.norlano.lw.valentines.gle.lite";
        featuredPackages[3] = "com.norlano.livewallpaper.trial.halloweenworldii";
        featuredPackages[4] = "com.norlano.livewallpaper.halloweenworlds";
    	featuredPackages[5]  = "com.norlano.lw.santami.lite.gle";
        featuredPackages[6] = "com.norlano.lw.clockdown.gle";
        featuredPackages[7] = "com.norlano.lw.nexus4dots";
        featuredPackages[8] = "com.norlano.ecards.halloweenworlds";
        featuredIcons[0] = R.drawable.lw_icon_bewitched;
        featuredIcons[1] = R.drawable.lw_icon_flowers;
        featuredIcons[2] = R.drawable.lw_icon_hearts;
        featuredIcons[3] = R.drawable.lw_icon_hwlights;
        featuredIcons[4] = R.drawable.lw_icon_hwworld;
        featuredIcons[5] = R.drawable.lw_icon_santami;
        featuredIcons[6] = R.drawable.lw_icon_weather;
        featuredIcons[7] = R.drawable.lw_icon_nexus4dots;
        featuredIcons[8] = R.drawable.lw_icon_ecards;
        featuredNames[0] = "Halloween Planet LW";
        featuredNames[1] = "Flowers LW";
        featuredNames[2] = "Hearts 3D LW";
        featuredNames[3] = "Halloween Lights LW";
        featuredNames[4] = "Halloween World LW";
        featuredNames[5] = "Christmas Santa LW";
        featuredNames[6] = "3D Weather LW";
        featuredNames[7] = "Nexus 4 Dots LW";
        featuredNames[8] = "Halloween eCards LW";
        // Each countdown falls in [2, 4) seconds.
        iconCountdowns = new float[3]; //random values between 2 and 4
        iconCountdowns[0] = (float)(2.0 + (Math.random() * 2.0));
        iconCountdowns[1] = (float)(2.0 + (Math.random() * 2.0));
        iconCountdowns[2] = (float)(2.0 + (Math.random() * 2.0));
        
        iconOrder = new int[3];
        iconOrder[0] = 0;
        iconOrder[1] = 1;
        iconOrder[2] = 2;
        
        lwIcons = new ImageView[3];
        // Slot 0 is view 2, slot 1 is view 3 and slot 2 is view 1.
        lwIcons[0] = (ImageView)findViewById(R.id.imageViewLWIcon2);
        lwIcons[1] = (ImageView)findViewById(R.id.imageViewLWIcon3);
        lwIcons[2] = (ImageView)findViewById(R.id.imageViewLWIcon1);
        
        lwTexts = new TextView[3];
        
        lwTexts[0] = (TextView)findViewById(R.id.textViewLWText2);
        lwTexts[1] = (TextView)findViewById(R.id.textViewLWText3);
        lwTexts[2] = (TextView)findViewById(R.id.textViewLWText1);
        

        LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);

        // Create the adView.
        banner = new com.google.android.gms.ads.AdView(this);
        // The banner is added to the end of the main layout and starts loading right away;
        // onPause, onResume and onDestroy forward to it.
        banner.setAdUnitId(bannerAdUnitId(0));
        banner.setAdSize(AdSize.SMART_BANNER);

        // Add the adView to it
        layout.addView(banner);
        
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
        interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Loaded at creation; onActivityResult checks isLoaded before showing it.
        interstitial.setAdUnitId(rewardAdUnitId(0));
        interstitial.setAdListener(new InterstitialAdListener(this));
        //load it in activity 
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest2);
    	
    }

   

    @Override
	protected Dialog onCreateDialog(int id) {
		// With managed dialogs this runs once per id, and later showDialog calls reuse the same
		// dialog.
		return createInstallDialog(id);
    	
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    

    
    @Override
    public void onDestroy() {
    	// The banner is destroyed after the base class, and any exception from it is ignored.
    	super.onDestroy();
  		
    	try
    	{
    	if (banner != null)
    		banner.destroy();
    	
    	}
    	catch(Exception ex)
    	{}
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) 
			{ 
			
		
			// Only the help item is handled here; every other item goes to the base class.
			case R.id.menu_help: 
					sendSupportEmail();
			    	
					
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
    @Override
    protected void onPause ()
    {
    
    	super.onPause();
    	
    	if (banner != null)
    	{
    		banner.pause();
    	}
    }

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		
	}
    
    @Override
    public void onResume() 
    {
    
    	super.onResume();
    	//set featured Image on main view
    	
    	if (featuredIndex % 2 == 0)
    	{
    		featuredImage.setImageResource(R.drawable.featured_flowers);
    		featuredText.setText("FREE - Personalize your photos with spring!");
    	}
    	else
    	{
    		featuredImage.setImageResource(R.drawable.featured_fireworks);
    		featuredText.setText("FREE - Celebrates a good day with colorful live Fireworks on your background!");
    	}
    	
    	try
    	{
	    	// 0 is ConnectionResult.SUCCESS. The +1 button is initialised only when Play services
	    	// are usable, and any exception leaves it as it was.
	    	if (com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == 0)
	        {
	        	plusOneButton.initialize(plusOneUrl, new MainPlusOneResultListener(this));
	        }
    	}
    	catch(Exception ex)
    	{
    		
    	}
    	
    	
    	postFeaturedRefresh();
    	// The default is true, so the install dialog appears on the first resume only; the flag is
    	// cleared before the dialog is shown.
    	if (prefs.getBoolean("launchinstalldialog", true))
    	{
    	 SharedPreferences.Editor ed = prefs.edit();
 		ed.putBoolean("launchinstalldialog", false);
    	ed.commit();
    	
    	showDialog(0);
    	}
    	
        if (banner != null)
        {
        	banner.resume();
        }
        
        WallpaperManager wpman = WallpaperManager.getInstance(this);
        
        WallpaperInfo info = wpman.getWallpaperInfo ();
        
        // By operator precedence this reads (this package's wallpaper is active) || plusOneGiven;
        // getWallpaperInfo returns null for a static wallpaper.
        if (info != null && info.getPackageName().equals(getPackageName()) || plusOneGiven)
        {
        	
        	if (!prefs.getBoolean("nosomore",false))
        	{
        		// Unless nosomore is set, a pending ad flag or a fresh +1 opens OneActivity. Both
        		// flags are cleared first, so it opens once per trigger.
        		if (showInterstitialOnResume || plusOneGiven)
        		{
        			showInterstitialOnResume = false;
        			plusOneGiven = false;
	        		Intent webIntent = new Intent (this, OneActivity.class);
	    			webIntent.putExtra("dialogTheme", true);
	    			startActivity(webIntent);
        		}
        			
        	}
        	
        }
        else if (showInterstitialOnResume)
        {
        	showInterstitialOnResume = false;
        	// When our wallpaper is not active, a pending ad flag instead schedules
        	// ScrollToFeaturedTask 100 ms later, on the UI thread's handler.
        	new Handler().postDelayed(new ScrollToFeaturedTask(this), 100);
        	
        }
    	
		
     
    }
    
    @Override
	protected void onStart() {
    	super.onStart();
    	// A cancelled Timer cannot be reused, so each start makes a new one; the task runs at once
    	// and then every 100 ms.
    	timer = new Timer ();
		timer.schedule(new RefreshTimerTask(this), 0, 100);
	

    }
    
    @Override
	protected void onStop() {
    	super.onStop();
    
    	// Pairs with onStart: cancel stops the task, and purge drops it from the timer's queue.
    	timer.cancel();
		timer.purge();
		
    }
}
