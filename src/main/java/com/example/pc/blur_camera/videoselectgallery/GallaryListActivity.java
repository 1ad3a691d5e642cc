/*
 * Lists the device's photo albums and opens the images of the album the user taps. On creation a
 * LoadAlbumsTask queries the images media store grouped by bucket. It fills the static albums list
 * with each album's name, path, date and image count, then binds the list to the RecyclerView
 * through AlbumAdapter. A tap on a row, handled by AlbumViewHolder, refills SelectionHolder.videos
 * with that album's images and starts GallaryPhotosActivity. The same creation step may request an
 * interstitial, and when Splashscreen.sortedAds has more than 10 entries it fills a top banner
 * from entry 10.
 */
package com.example.pc.blur_camera.videoselectgallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.example.pc.blur_camera.InterstitialAds;
import com.example.pc.blur_camera.Splashscreen;
import com.example.pc.blur_camera.videoselectgallery.a.Album;
import com.example.pc.blur_camera.videoselectgallery.a.CursorReader;
import com.example.pc.blur_camera.videoselectgallery.a.MediaType;
import com.example.pc.blur_camera.videoselectgallery.b.FontPaths;
import com.example.pc.blur_camera.videoselectgallery.b.SelectionHolder;

import java.util.ArrayList;
import java.util.Random;

public class GallaryListActivity extends Activity {
	Typeface typeface;
	/**
	 * Static, so it outlives this activity; LoadAlbumsTask fills it and AlbumViewHolder reads it
	 * by adapter position, so row positions must match list indexes.
	 */
	public static ArrayList<Album> albums = new ArrayList<Album>();
	/**
	 * Handed to each AlbumAdapter at construction; nothing in this class assigns it.
	 */
	public static ImageLoader imageLoader = null;
	ProgressDialog progressDialog = null;
	ListView listView;
	TextView titleView;
	ImageView backButton;
	/**
	 * Set to the current activity in onCreate, so it refers to the screen created most recently.
	 */
	public static GallaryListActivity instance;
	RecyclerView recyclerView;

	public void onStart() {
		super.onStart();

	}

	public void onStop() {
		super.onStop();

	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	protected void onResume() {
		
		super.onResume();

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallary_list);
		
		typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
				FontPaths.fontPath);

		listView = (ListView) findViewById(R.id.listView);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		backButton = (ImageView) findViewById(R.id.imageViewBack);
		instance=this;
		
		recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
		
		titleView.setTypeface(typeface);
		
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		// Runs off the main thread; the list shows nothing until onPostExecute attaches the
		// adapter, while the progress dialog covers the screen.
		new LoadAlbumsTask().execute();
		
		
		Random rand =new Random();
		
		// nextInt(2) returns 0 or 1, so the interstitial is requested on about half of the
		// openings.
		int v=rand.nextInt(2);
		
		
		 // show ads ===================================//
		if(v == 0){
  			
  			InterstitialAds.showFacebookAd(this);
  			
  			
  		}
		
// Any exception in the banner setup, such as a null sortedAds, is printed and the screen goes on
// without the banner.
try {
			
			// Entry 10 is read below, so the list needs at least 11 items; with 10 or fewer the
			// banner views are left as the layout declares them.
			if(Splashscreen.sortedAds.size()>10){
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
	 	  		    // Sizes scale with screen width: at 1080 px the icon is 216 px square, the
	 	  		    // install label 270 by 135 px and the name 540 px wide.
	 	  		    params.width=InterstitialAds.screenWidth/5;
	 	  		    params.height=InterstitialAds.screenWidth/5;
	 	  		    
	 			LinearLayout.LayoutParams params5=(LinearLayout.LayoutParams) adsinstall.getLayoutParams();
	 	  		    params5.width=InterstitialAds.screenWidth/4;
	 	  		    params5.height=InterstitialAds.screenWidth/8;
	 	    
	 	  		LinearLayout.LayoutParams params7=(LinearLayout.LayoutParams) adName.getLayoutParams();
	 	  		    params7.width=InterstitialAds.screenWidth/2;
	 	  		    
	 			 // The entry's name is appended to Splashscreen.imageBaseUrl to form the address
	 			 // the icon is loaded from.
	 			 String bigimg =Splashscreen.sortedAds.get(10).get("name");
	 		        try {
	 					ImageLoader.getInstance().displayImage(
	 					   Splashscreen.imageBaseUrl + bigimg, adicon, Splashscreen.displayOptions,
	 					   new SimpleImageLoadingListener() {
	 					});
	 				}
	 					catch (Exception e) {
	 				   e.printStackTrace();
	 				}
	 			 
	 			 adName.setText(Splashscreen.sortedAds.get(10).get("appname"));
	 			 
		    	 topad.setOnClickListener(new View.OnClickListener() {
	 			 
	 		    	 @Override
	 				 public void onClick(View v) {

	 				 // Size is checked again at tap time because sortedAds is static and can be
	 				 // changed after the banner was built.
	 				 if(Splashscreen.sortedAds.size()>10){
	 					 String url =Splashscreen.sortedAds.get(10).get("url");
	 					 Uri webaddress = Uri.parse(url);

	 					 Intent intent = new Intent(Intent.ACTION_VIEW, webaddress);
	 					 // If this flagged intent finds no handler, the catch retries with a plain
	 					 // ACTION_VIEW intent for the same URL. A failure there leaves the tap
	 					 // doing nothing.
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
	 * Returns how many images in the media store carry the given bucket display name, or 0 when
	 * there are none or the query throws. Albums in different folders that share a display name
	 * are counted together, e.g. two buckets named Camera holding 3 and 5 images each report 8.
	 */
	private int countPhotos(String albumName) {
		int size = 0;
		try{
			Cursor imageCursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
					new String[] { albumName },
					MediaStore.Images.Media.DATE_TAKEN + " DESC");
	
			if (imageCursor.getCount() > 0) {
				size = imageCursor.getCount();
				imageCursor.close();
			} else {
				imageCursor.close();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * Loads albums in three steps: onPreExecute shows a non-cancelable progress dialog on the main
	 * thread, doInBackground queries the media store, and onPostExecute dismisses the dialog and
	 * binds the list.
	 */
	private final class LoadAlbumsTask extends AsyncTask<Void, Integer, Void> {
		
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(GallaryListActivity.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		protected Void doInBackground(Void... arg0) {

			// The static list is cleared before each load because it survives across launches;
			// without this, reopening the screen would append duplicate albums. It is cleared here,
			// as the tasks run one at a time, so a task of an earlier screen that is still
			// running does not add to it at the same time.
			albums.clear();

            String[] PROJECTION_BUCKET = null;
			
			PROJECTION_BUCKET = new String[] { MediaStore.Video.VideoColumns.BUCKET_ID,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.DATE_TAKEN,
                    MediaStore.Video.VideoColumns.DATA };
            mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	  		mediaUri =MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	  	
	    	// The selection closes the parenthesis the provider wraps around the WHERE clause and
	    	// appends GROUP BY on the first two projected columns, bucket id and bucket name, so
	    	// each album yields one row. MAX(datetaken) DESC puts the album with the newest image
	    	// first.
	    	Cursor albumCursor =getContentResolver().query(mediaUri,PROJECTION_BUCKET, "1) GROUP BY 1,(2",null, "MAX(datetaken) DESC"); //albums here
	    
	      		if (albumCursor.moveToFirst()) {
	      			 
	      			// Column indexes are looked up once, before the loop, and reused for every
	      			// row.
	      			int bucketColumn = albumCursor.getColumnIndex( MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				
	      			int date_token = albumCursor.getColumnIndex(
	      					MediaStore.Images.Media.DATE_TAKEN);

	      			int data = albumCursor.getColumnIndex(
	      					MediaStore.Images.Media.DATA);
	      			int id = albumCursor.getColumnIndex(
	      					MediaStore.Images.Media.BUCKET_ID);
				
				
	      				do {
								
	      					String bucket = albumCursor.getString(bucketColumn);
	      					String datetoken=	albumCursor.getString(date_token);
	      					String path = albumCursor.getString(data);
	      					long bucketid=albumCursor.getInt(id);
						
	      					// Rows with a null or empty bucket name are skipped, so they never
	      					// appear as albums.
	      					if (bucket != null && bucket.length() > 0) {
							
								Album item = new Album();
							
								item.bucketId=bucketid;
								item.name = bucket;
								item.dateTaken = datetoken;
								item.path = path;
								// The count comes from a separate images query matched by display
								// name, as countPhotos does.
								item.count = countPhotos(bucket);
								albums.add(item);
								System.out.println("kkkkkkkkkkk>>>>>_____-"+countPhotos(bucket));
								
							}
						
	      				} while (albumCursor.moveToNext());
	      			
	      		}
	      		albumCursor.close();
				
	      		return null;
		}

		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			
			
			// A span count of 1 lays albums out in a single vertical column.
			GridLayoutManager gridLayoutManager = new GridLayoutManager(GallaryListActivity.this, 1);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(gridLayoutManager);
			recyclerView.setNestedScrollingEnabled(false);
			
			// The adapter keeps this same static list object, not a copy, so its rows follow the
			// list's indexes.
			AlbumAdapter listAdapter = new AlbumAdapter(GallaryListActivity.this,albums);
			recyclerView.setAdapter(listAdapter);
			recyclerView.setNestedScrollingEnabled(true);
		}

		private LoadAlbumsTask() {
		}
	}
    
	/**
	 * Content URI the album query runs against; static and public, so it stays set after the task
	 * ends.
	 */
	public static Uri mediaUri;
	
    /**
     * Binds each Album to a listitem row, showing its name and image count in the font from
     * FontPaths.
     */
    public final class AlbumAdapter extends RecyclerView.Adapter {
 	   
 	   private Context context;

 	   ImageLoader imageLoader;
 	   ArrayList<Album> albumList;
 	   Typeface typeface;
 	   public @Override
       int getItemCount() {
           return albumList.size();
       }
 	   
 		public AlbumAdapter(GallaryListActivity context,
 				ArrayList<Album> albums2) {
 			this.context = context;
 			this.albumList = albums2;
 			
 			imageLoader = GallaryListActivity.imageLoader;
 			
 			// The font is loaded from assets once per adapter and reused for every bound row.
 			typeface = Typeface.createFromAsset(this.context.getAssets(), FontPaths.fontPath);
 		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem, null);
	        return new AlbumViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
				    
				    AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
		        	
				    // Rows alternate backgrounds by index parity: rows 0, 2 and 4 get divider_1,
				    // rows 1, 3 and 5 get divider_2.
				    if(i%2 == 0)
					   viewHolder.background.setBackgroundResource(R.drawable.divider_1);
					   
					 if(i%2 != 0)
						viewHolder.background.setBackgroundResource(R.drawable.divider_2); 
					 
				    viewHolder.albumName.setText(albumList.get(i).name);
					// Concatenating with an empty string turns the int count into text; setText
					// with a bare int would treat it as a string resource id.
					viewHolder.albumCount.setText(""+albumList.get(i).count);
				
					
					viewHolder.albumName.setTypeface(typeface);
					viewHolder.albumCount.setTypeface(typeface);
					
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		            builder.showImageForEmptyUri(R.color.trans);
	            	builder.cacheInMemory(true);
	            	builder.cacheOnDisk(true);
	            	builder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2);
		            builder = builder.bitmapConfig(Bitmap.Config.ARGB_8888);
	            	builder.delayBeforeLoading(100);
	            	builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
	            	builder.build();
			    
		}
 	    
 	   
 	   	    
     }
    
    /**
     * Holds one album row's views and handles taps on the whole row.
     */
    public final class AlbumViewHolder extends RecyclerView.ViewHolder 
            implements View.OnClickListener {
        TextView albumName;
        TextView albumCount;
        LinearLayout container,background;
 	   
        public AlbumViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            albumName = (TextView)itemView.findViewById(R.id.textViewList);
            albumCount = (TextView) itemView.findViewById(R.id.textViewTotal);
            background= (LinearLayout) itemView.findViewById(R.id.layList2);
            container = (LinearLayout) itemView.findViewById(R.id.layout1);
        }

		@Override
		public void onClick(View v) {
			// The adapter position indexes the static albums list, the same list the adapter was
			// built with.
			int position = getAdapterPosition();
			// The shared selection list is emptied first so the next screen shows only this
			// album's images.
			SelectionHolder.videos.clear();
					System.out.println("kkkkk=======this.listView.setOnItemClickListener=======>>>>>");
					String albumName1 = albums.get(position).name;
					Cursor photosCursor= null;
					try{
					photosCursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
							MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
							new String[] { albumName1 },
							MediaStore.Images.Media.DATE_TAKEN + " DESC");
	
					if (photosCursor.getCount() > 0) {
						// CursorReader converts the rows as images; an album with no images leaves
						// the list empty and the photos screen still opens.
						SelectionHolder.videos.addAll(CursorReader
								.read(photosCursor,
										MediaType.IMAGE));
					} 
					}
					catch(Exception e){
						e.printStackTrace();
					}
					finally{
						if (photosCursor != null)
							photosCursor.close();
					}
					// The extra key AlubumName must match the key GallaryPhotosActivity reads.
					// This screen finishes after starting it, so going back from the photos screen
					// does not return here.
					Intent i = new Intent(getApplicationContext(),
							GallaryPhotosActivity.class);
					i.putExtra("AlubumName", albums.get(position).name);
					startActivity(i);
					finish();
				
		}
    }
	
	  /**
	   * Fades the view between 60% and full opacity, reversing each 300 ms, so one full pulse
	   * takes 600 ms; it runs until the view's animation is cleared.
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
