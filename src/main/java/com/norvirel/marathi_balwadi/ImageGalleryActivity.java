/*
 * Shows saved paintings from one fixed folder in a grid. Tapping a tile opens a dialog with a
 * large preview and share and delete buttons. DirectoryReader lists the files, and collectPaths
 * turns them into the path strings held in imagePaths. The adapter, Picasso and both click
 * handlers all read imagePaths by grid position. A confirmed delete removes the entry at that
 * position and closes the options dialog, which is kept in a field so the confirmation can reach
 * it.
 */
package com.norvirel.marathi_balwadi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.adapters.ColoringImageAdapter;
import com.flurry.android.FlurryAgent;
import app.tools.DirectoryReader;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import com.google.android.gms.ads.AdRequest;

public class ImageGalleryActivity extends AppCompatActivity 
		implements AdapterView.OnItemClickListener {

	GridView gridView;
	DirectoryReader fileScanner;
	File[] imageFiles;
	/**
	 * Index i holds the path of grid tile i. The list stays empty when the directory listing is
	 * null.
	 */
	ArrayList<String> imagePaths=new ArrayList<String>();
	ColoringImageAdapter adapter;
	String folderPath;
	Toolbar toolbar;
	AdView adView;
	/**
	 * Holds the dialog from the latest tile click so that showDeleteDialog can dismiss it after a
	 * delete.
	 */
	Dialog optionsDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_gallery);

		//empty VM policy so that file:// uris can be shared
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		Typeface tf = Typeface.createFromAsset(getAssets(), "smartkid.otf");

		toolbar = (Toolbar) findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
       	TextView title=(TextView)toolbar.findViewById(R.id.toolbar_title);
		title.setTypeface(tf);
		
		gridView=(GridView)findViewById(R.id.grid_view);

		//read folder "/MarathiKidsBalwadi/PaintingImages" directory
		folderPath="/MarathiKidsBalwadi/PaintingImages";
		title.setText("My Painting Gallery");
		fileScanner=new DirectoryReader(folderPath);
		imageFiles=fileScanner.listDirectory();
		// A null listing skips the adapter, so the grid stays empty, but the click listener below
		// is still attached.
		if(imageFiles!=null){
			imagePaths.clear();
			System.out.println("ImageArray Size "+imageFiles.length);
			// The list returned by collectPaths replaces the field, so the clear above only
			// empties the old, unused list.
			imagePaths=fileScanner.collectPaths(imageFiles);
			adapter=new ColoringImageAdapter(this, imagePaths);
			gridView.setAdapter(adapter);
		}
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Shared by both button handlers and overwritten on every click.
	 */
	String trackingEvent;
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
		// Every tile click builds a new dialog, and the field then points at the newest one.
		optionsDialog=new Dialog(this,R.style.NewDialog);
		optionsDialog.setContentView(R.layout.options_dialog_layout);
		optionsDialog.show();
		//find all required resources in dilaog
		ImageView largeImage=(ImageView)optionsDialog.findViewById(R.id.largeImage);
		String imgUri="file://"+imagePaths.get(position);
		Picasso.with(this)
			.load(imgUri)
			.into(largeImage);
		ImageView shareBtn=(ImageView)optionsDialog.findViewById(R.id.share_btn);
		ImageView delBtn=(ImageView)optionsDialog.findViewById(R.id.delete_btn);

		//handler for share button click to share painting image
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {

				//log event
				trackingEvent = "";
				// The position captured from onItemClick makes the event name per tile, for
				// example position 3 gives ..._3_share_clicked.
				trackingEvent = "Event_SaveGallery_painting_image_"+position+"_share_clicked";  

				FlurryAgent.logEvent(trackingEvent);
				//get Uri of image
				Uri imgUri=Uri.parse("file://"+imagePaths.get(position));
				//initialize Intent
				Intent shareIntent=new Intent(Intent.ACTION_SEND);
				//add text
				shareIntent.putExtra(Intent.EXTRA_TEXT, "Let your kids enjoy playing with colors by this amazing 'Kids Coloring Painting App'. To download app use below link. \n https://play.google.com/store/apps/details?id=com.example.drawingbook&hl=en");
				//pass image uri
				shareIntent.putExtra(Intent.EXTRA_STREAM,imgUri);
				//setType
				shareIntent.setType("image/*");
				//add flag
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				//start activity
				startActivity(Intent.createChooser(shareIntent, "Share image File"));
			}
		});		
		//handler for delete button click to delete selected painting image
		delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {

				//log event
				trackingEvent = "";
				trackingEvent = "Event_SaveGallery_painting_image_"+position+"_delete_clicked";  

				FlurryAgent.logEvent(trackingEvent);
				// Nothing is deleted here; the file is removed only after the user confirms in the
				// alert.
				showDeleteDialog(position);
			}
		});	
	}
	/**
	 * Yes deletes the file at imagePaths[position] only if it still exists, then drops the list
	 * entry, notifies the adapter and closes the options dialog. Cancel only closes the alert, so
	 * the options dialog stays open.
	 */
	private void showDeleteDialog(final int position) {
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
		alertDialog.setTitle("Delete File");
		alertDialog.setMessage("Do You Really Want To Delete File?");
		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				File imageFile=new File(imagePaths.get(position));
				if(imageFile.exists()){
					System.out.println("File present delete");
					imageFile.delete();
					// remove(int) shifts later entries down, so positions match again after the
					// notify. For example, removing index 2 of 5 moves old index 3 to 2.
					imagePaths.remove(position);
					adapter.notifyDataSetChanged();
					// Checks that the dialog exists and is still showing before dismissing it.
					if(optionsDialog!=null&&optionsDialog.isShowing())
					optionsDialog.dismiss();
				}
			}
		});		
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});	
		alertDialog.show();
	}
}
