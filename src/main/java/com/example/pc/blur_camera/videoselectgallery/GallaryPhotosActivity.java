/*
 * Shows the images of one album, taken from SelectionHolder.videos, which the album list fills
 * before starting this screen, and records the user's pick in Splashscreen's static fields.
 * onCreate first initialises the ImageLoader singleton and stores it in the static imageLoader,
 * then builds the adapters, because VideoAdapter copies that static when constructed. The same
 * list feeds a GridView through PhotoAdapter and a RecyclerView through VideoAdapter. A tap in
 * either sets pickedPath and photoPicked and finishes the screen. It may also request an
 * interstitial and, when sortedAds has more than 11 entries, show a top banner from entry 11.
 */
package com.example.pc.blur_camera.videoselectgallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.example.pc.blur_camera.EditorUtil;
import com.example.pc.blur_camera.InterstitialAds;
import com.example.pc.blur_camera.Splashscreen;
import com.example.pc.blur_camera.videoselectgallery.a.Video;
import com.example.pc.blur_camera.videoselectgallery.b.FontPaths;
import com.example.pc.blur_camera.videoselectgallery.b.SelectionHolder;

import java.util.ArrayList;
import java.util.Random;

public class GallaryPhotosActivity extends Activity{
	GridView gridView;
	ImageView backButton;
	String albumName;
	TextView  titleView;
	Typeface typeface;
	/**
	 * Static, set in onCreate to the initialised singleton; VideoAdapter reads it in its
	 * constructor.
	 */
	public static ImageLoader imageLoader = null;
	RecyclerView  recyclerView;
	
	PhotoAdapter adapter;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallary_photos);
		
		typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), FontPaths.fontPath);
		
		// Configures the singleton with memory and disk caching and with each view cleared before
		// loading; these become the defaults for displayImage calls that pass no options.
		ImageLoader loader = imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.resetViewBeforeLoading(true);
        builder.defaultDisplayImageOptions(optionsBuilder.build());
        loader.init(builder.build());
		
		// Read with the key AlubumName that the album list sets; getExtras returns null when the
		// intent carries no extras, so this screen must be started with that extra.
		albumName = getIntent().getExtras().getString("AlubumName");
		gridView = (GridView) findViewById(R.id.GridViewPhoto);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		backButton =  (ImageView) findViewById(R.id.imageViewBack);
		titleView.setTypeface(typeface);
		// A fully transparent selector, so tapped grid cells show no highlight.
		gridView.setSelector(new ColorDrawable(0));
		recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
      
		
		
		// Both adapters wrap SelectionHolder.videos itself, so the grid and the list show the same
		// items in the same order, and a position from either indexes that list.
		adapter = new PhotoAdapter(this,
				SelectionHolder.videos, imageLoader);
		
		// One span gives a single vertical column.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(GallaryPhotosActivity.this, 1);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setNestedScrollingEnabled(false);
		
		VideoAdapter videoAdapter = new VideoAdapter(GallaryPhotosActivity.this,SelectionHolder.videos);
		recyclerView.setAdapter(videoAdapter);
		recyclerView.setNestedScrollingEnabled(true);
		
		
		gridView.setAdapter(adapter);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item's name field is used as a file path, both here and by decodeFile.
				// Setting photoPicked tells Splashscreen-side code that a selection is available.
				Splashscreen.pickedPath=SelectionHolder.videos.get(position).name;
				Splashscreen.photoPicked=true;
				
    	    	// Decodes at the size the editors use. If the file cannot be decoded, pickedBitmap
    	    	// becomes null.
    	    	Splashscreen.pickedBitmap = EditorUtil.decodeSampled(Splashscreen.pickedPath);
    	    	
				finish();
				
			}
		});
		
		
		 Random rand =new Random();
		
			// Values are 0 or 1, so about half of the openings request the interstitial.
			int v=rand.nextInt(2);
			
			
			 // show ads ===================================//
			if(v == 0){
	   			
	  			InterstitialAds.showFacebookAd(this);
	  			
	  			
	  		}
		
		try {
			
			// This screen uses entry 11, one past the album list's entry 10, so the two screens
			// promote different entries; at least 12 entries are needed.
			if(Splashscreen.sortedAds.size()>11){
				ImageView adicon=(ImageView)findViewById(R.id.topadicon);
				 LinearLayout topad=(LinearLayout)findViewById(R.id.lineartopAd);
				 topad.setVisibility(View.VISIBLE);
				
				 TextView adName=(TextView)findViewById(R.id.topadname);
	 			 adName.setVisibility(View.VISIBLE);
	 	  		 adName.setSelected(true);
	 	  		
	 			 TextView adsinstall=(TextView)findViewById(R.id.topadsinstall);
	 			 adsinstall.setVisibility(View.VISIBLE);
	 	  		 setAlphaAnimation(adsinstall);
	 			 
	 			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) adicon.getLayoutParams();
	 	  		    // Same proportions as the album list: at 720 px width the icon is 144 px
	 	  		    // square, the install label 180 by 90 px and the name 360 px wide.
	 	  		    params.width=InterstitialAds.screenWidth/5;
	 	  		    params.height=InterstitialAds.screenWidth/5;
	 	  		    
	 			LinearLayout.LayoutParams params5=(LinearLayout.LayoutParams) adsinstall.getLayoutParams();
	 	  		    params5.width=InterstitialAds.screenWidth/4;
	 	  		    params5.height=InterstitialAds.screenWidth/8;
	 	    
	 	  		LinearLayout.LayoutParams params7=(LinearLayout.LayoutParams) adName.getLayoutParams();
	 	  		    params7.width=InterstitialAds.screenWidth/2;
	 	  		    
	 			 String bigimg =Splashscreen.sortedAds.get(11).get("name");
	 		        try {
	 					ImageLoader.getInstance().displayImage(
	 					   Splashscreen.imageBaseUrl + bigimg, adicon, Splashscreen.displayOptions,
	 					   new SimpleImageLoadingListener() {
	 					});
	 				}
	 					catch (Exception e) {
	 				   e.printStackTrace();
	 				}
	 			 
	 			 adName.setText(Splashscreen.sortedAds.get(11).get("appname"));
	 			 
		    	 topad.setOnClickListener(new View.OnClickListener() {
	 			 
	 		    	 @Override
	 				 public void onClick(View v) {

	 				 // Rechecked at tap time because sortedAds is static and can change after the
	 				 // banner is built.
	 				 if(Splashscreen.sortedAds.size()>11){
	 					 String url =Splashscreen.sortedAds.get(11).get("url");
	 					 Uri webaddress = Uri.parse(url);

	 					 Intent intent = new Intent(Intent.ACTION_VIEW, webaddress);
	 					 // When no app accepts this flagged intent, the catch falls back to a
	 					 // plain ACTION_VIEW for the same URL, and a second failure is only
	 					 // printed.
	 					 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET|Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	 					 try{
	 						 startActivity(intent);
	 					}catch(ActivityNotFoundException e){
	 					  try{
	 					  startActivity(new Intent(Intent.ACTION_VIEW, 
	 							 Uri.parse(url)));
	 					  }catch(ActivityNotFoundException retryException){
	 						  retryException.printStackTrace();
	 					  }
	 					}
		 			 }
	 			}
		    	 });
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		    
		}
		
	}
	
	/**
	 * Binds each Video item to a video_item row: a thumbnail loaded from its path, plus its name
	 * and duration as text.
	 */
	public final class VideoAdapter extends RecyclerView.Adapter {
 	   
 	   private Context context;

 	   ImageLoader imageLoader;
 	   
 	   ArrayList<Video> videos;
 	   Typeface typeface;
 	   public @Override
       int getItemCount() {
           return videos.size();
       }
 	   
 		public VideoAdapter(GallaryPhotosActivity context,
 				ArrayList<Video> videoslst) {
 			this.context = context;
 			this.videos = videoslst;
 			
 			// Copied once here, so imageLoader must already be set; onCreate initialises it before
 			// constructing this adapter.
 			imageLoader = GallaryPhotosActivity.imageLoader;
 			
 			typeface = Typeface.createFromAsset(this.context.getAssets(), FontPaths.fontPath);
 		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, null);
	        return new VideoViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
				    
			VideoViewHolder viewHolder = (VideoViewHolder) holder;
				    
            ImageLoader loader=imageLoader;
            String url = videos.get(i).path;
            ImageView imageView = viewHolder.thumb;
			// Options are rebuilt on every bind. resetViewBeforeLoading clears a recycled row's
			// old thumbnail, IN_SAMPLE_POWER_OF_2 decodes at a power-of-two reduction, and an
			// empty path shows the trans drawable.
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
	        builder.showImageForEmptyUri(R.drawable.trans);
	        builder.cacheInMemory(true);
	        builder.cacheOnDisk(true);
	        builder.resetViewBeforeLoading(true);
	        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
	        builder = builder.bitmapConfig(Bitmap.Config.ARGB_8888);
	        builder.delayBeforeLoading(100);
	        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
	        
	        DisplayImageOptions options=builder.build();

			 loader.displayImage(url ,imageView, options);	
			 
			 viewHolder.name.setText(videos.get(i).name);
			 // The duration becomes text through concatenation, so setText does not read the
			 // number as a resource id.
			 viewHolder.duration.setText(""+videos.get(i).duration);
					
		}
 	    
 	   
 	   	    
     }
	
/**
 * Holds one row's views; the whole row is the click target.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder 
        implements View.OnClickListener {
    TextView name;
    TextView duration;
    ImageView thumb;
    LinearLayout container,background;
	   
    public VideoViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        name = (TextView)itemView.findViewById(R.id.name);
        duration = (TextView) itemView.findViewById(R.id.duration);
        thumb = (ImageView) itemView.findViewById(R.id.thumb);
        background= (LinearLayout) itemView.findViewById(R.id.layList2);
        container = (LinearLayout) itemView.findViewById(R.id.layout1);
    }

	@Override
	public void onClick(View v) {
		// Unlike a grid tap, this only records the name and does not decode pickedBitmap.
		int position = getAdapterPosition();
		Splashscreen.pickedPath=SelectionHolder.videos.get(position).name;
		Splashscreen.photoPicked=true;
		finish();
				
	}
}


/**
 * Pulses the view between 60% and full opacity, 300 ms each way, repeating until the animation is
 * cleared.
 */
public void setAlphaAnimation(View v)
{
	AlphaAnimation blinkanimation= new AlphaAnimation(0.6f,1.0f);
	blinkanimation.setDuration(300);
	blinkanimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
	blinkanimation.setRepeatMode(Animation.REVERSE); 
	v.startAnimation(blinkanimation);	  
}

}
