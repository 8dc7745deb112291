/*
 * Shows a grid of photo thumbnails loaded from app assets and lets the user open one, set it as
 * wallpaper, or share it. onCreate measures the display to size square cells and a span count,
 * then ThumbnailAdapter builds one cell per asset name and loads each thumbnail through a shared
 * ImageCache. A tap goes through the PhotoClickListener back to onPhotoClick, which starts a
 * detail activity with the position. A long-press context menu carries the position as the item id
 * and the action as the group id. The wallpaper action passes a storage permission check, copies
 * the asset to the public Pictures folder and resolves a media store URI before offering a
 * chooser, and falls back to WallpaperManager directly.
 */
package com.mivorio.dev855688.app979691;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery203607 extends MivorioActivity implements PhotoClickListener
{
	/**
	 * Decided once, when the class loads, from FeatureCheck. It gates the wallpaper menu entry,
	 * whether the context menu listener is attached, and every path in setAsWallpaper.
	 */
	private static boolean wallpaperEnabled = !FeatureCheck.isRestricted();
	/**
	 * Private and never reassigned in this class, so the share entry is always offered.
	 */
	private static boolean shareEnabled = true;
	private static MivorioActivity.ConfigChecker configChecker = new MivorioActivity.ConfigChecker();
	
	private int selectedIndex = -1;
	/**
	 * Set just before WallpaperManager.setStream so that WallpaperReceiver shows a success toast
	 * only for changes this activity started. It is cleared after the toast or when the asset
	 * stream fails to open.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	private int itemSize = 0;
	private int spanCount = 0;
	/**
	 * Selects the layout manager in onCreate: 0 gives a list and 1 gives a grid. Any other value
	 * also gives a list.
	 */
	private int layoutMode = 1;
	
	/**
	 * Filled from MenuActionHandler on the first onCreate while it still holds the -1 sentinel.
	 */
	int menuId = -1;
	/**
	 * Sent with the storage permission request. onRequestPermissionsResult only acts on the value
	 * 2, which onContextItemSelected assigns.
	 */
	int permissionRequestCode;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;

    @Override
    public void onPhotoClick(int position) {
        try
        {
            Class<?> detailClass = Class.forName("com.mivorio.dev855688.app979691.Gallery" + "203607" + "_Content");
            Intent intent = new Intent(this, detailClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        }
        catch (ClassNotFoundException ignored)
        {
        }
    }

    private Uri copyToPictures(int index, boolean setWallpaper)
    {
        String filePath = getPhotoPath(index);
        if (filePath != "") {
            Uri uri = Uri.parse(filePath);
            if (uri != null){
                String fileName =  uri.getLastPathSegment();
                // The extension keeps its leading dot. A name with no dot gets an empty extension.
                String extension = (fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "");
                if (setWallpaper){
                    if (fileName != null && !"".equals(fileName)){
                        extension = (fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "");
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)){
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File destFolder;
                // From FROYO on, the platform's public pictures directory is used. Older builds
                // assemble the same location from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                    destFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Detective Pikatchu Wallpapers");
                } else {
                    destFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Detective Pikatchu Wallpapers");
                }

                if (!destFolder.exists())
                {
                    // Creates the folder and any missing parents before the copy writes into it.
                    destFolder.mkdirs();
                }
                String fileUrl = destFolder.getAbsolutePath();
                if (fileUrl != null){
                    fileUrl = uniqueFileUrl(fileUrl, fileName, extension);
                }

                File dest = null;
                if (fileUrl != null)
                {
                    Uri destUri = Uri.parse(fileUrl);
                    if (destUri != null){
                        dest = new File(destUri.getPath());
                    }
                }
                if (dest != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(filePath), dest);
                        // The scan broadcast lets the media store register the new file, which the
                        // path query in setAsWallpaper depends on.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, (fileUrl != null ? Uri.parse(fileUrl) : null));
                        sendBroadcast(mediaScanIntent);
                        return (fileUrl != null ? Uri.parse(fileUrl) : null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so the caller finds no file to register.
                        dest.delete();
                        return (fileUrl != null ? Uri.parse(fileUrl) : null);
                    }
                }
                return (fileUrl != null ? Uri.parse(fileUrl) : null);
            }
        }
        return null;
    }
    private static String uniqueFileUrl(String destDir, String file, String extension)
    {
        File dest;
        String fileName;
        fileName = file + extension;
        dest = new File(destDir, fileName);
        int ix = 0;

        while(dest.exists())
        {
            ix++;
            fileName = file + ix + extension;
            dest = new File(destDir, fileName);
        }

        return "file://" + destDir + File.separator + fileName;
    }
    /**
     * Streams the asset in 8 KB chunks through buffered streams. Both streams are closed in
     * finally, and closing the output flushes its buffer. Any IOException is printed and rethrown,
     * so the caller can delete the destination.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            int nBytes = 0;
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            while ((nBytes = in.read(buffer)) != -1) {
                out.write(buffer, 0, nBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
	
	/**
	 * Looks up the file name at index in the photo_files array and prefixes it with the asset
	 * folder; an empty entry yields "". Grid positions index this array, so it must line up with
	 * the adapter's photo_index_files array.
	 */
	private String getPhotoPath(final int index)
	{
		String[] files = getResources().getStringArray(R.array.Gallery203607_photo_files);
		return !"".equals(files[index]) ? "Gallery203607" + "/gallery_" + "979691_855688_203607" + "/" + files[index] : "";
	}
	
	/**
	 * On GINGERBREAD or later, or when WallpaperHelper reports a wallpaper service, the asset is
	 * copied to Pictures and offered through an ACTION_ATTACH_DATA chooser using a media store
	 * content URI. If no activity can take that chooser, the helper's fallback is opened, or else
	 * the asset stream is given straight to WallpaperManager. Older builds without the service use
	 * only the direct WallpaperManager path.
	 */
	private void setAsWallpaper(int index)
	{
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.hasWallpaperService())
			{
				if (wallpaperEnabled)
				{
					String filePath = getPhotoPath(index);
					if (filePath != ""){
                        Uri imageUri = copyToPictures(index, wallpaperEnabled);
                        File file = new File(imageUri.getPath());
                        String imagePath = file.getAbsolutePath(); //Get Image Path
                        // Looks up an existing media store row by absolute path so that its id can
                        // be reused instead of adding a second row.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",new String[]{ imagePath }, null);

                        Uri uri = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // Builds a content URI from the row id, for example
                            // EXTERNAL_CONTENT_URI followed by "/42".
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  Integer.toString(id));
                        } else {
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, imagePath);
                                // When the scanner has not registered the file yet, a row is
                                // inserted with its path so that a content URI still exists.
                                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let the app chosen in the chooser read the content
                            // URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try
                            {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e)
                            {
                                if (WallpaperHelper.hasFallback()){
                                    WallpaperHelper.openWallpaperChooser(this);
                                    return;
                                }
                                try
                                {
                                    if (filePath != "")
                                    {
                                        try
                                        {
                                            // Set before setStream so the ACTION_WALLPAPER_CHANGED
                                            // broadcast that follows shows the success toast.
                                            wallpaperPending = true;
                                            InputStream stream = getResources().getAssets().open(filePath);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(stream);
                                            stream.close();
                                        } catch (IOException e1)
                                        {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe)
                                {
                                }
                            }
                        }
                    }
                }
			}
			else
			{
				String filePath = getPhotoPath(index);
				if (filePath != "")
				{
					try
					{
						wallpaperPending = true;
						InputStream stream = getResources().getAssets().open(filePath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(stream);
						stream.close();
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);

		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter wallpaperActionFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperActionFilter);

        if (menuId == -1)
		{
			menuId = MenuActionHandler.getMenuId(this);
		}
	
		initLayout();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null)
        {
            //Define standard icon size.
            android.view.Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter screen side, then refits the cells to the width.
            // For example, on a 1000x1920 display, min(333, 640) gives 333 and 1000/333 gives 3
            // spans. Because 3 is less than 3.003, the span count rises to 4 and the cell size
            // becomes 1000/4 = 250.
            itemSize = Math.min( display.getWidth() / 3 , display.getHeight() / 3 );

            // figure out how many spans we can get
            spanCount = (display.getWidth() / itemSize);
            // Rounds the span count up when the width is not an exact multiple of the cell size,
            // so the cells shrink rather than leave a gap.
            if (spanCount < ((double) display.getWidth() / itemSize)) spanCount++;

            // figure out how wide they actually need to be
            itemSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // use a grid layout manager
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new ThumbnailAdapter(Gallery203607.this, itemSize, this);

            // Add a bit of spacing between the grid cells.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this
                        , 4));
            }

            recyclerView.setAdapter(adapter);

        }

        // Shows the content banner in contentAdLayout. reloadAd repeats the same call.
        LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerHelper.show(this, layout, AdSettings.AdPosition.CONTENT);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id carries the adapter position and the group id carries the action (1 is
		// wallpaper and 3 is share), as added in ThumbnailHolder.onCreateContextMenu. A position
		// of -1 means the holder was unbound, and that item is handed to super.
		int position = item.getItemId();
		if (position == -1)
		{
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId())
		{
			case 1:
			{
				if (wallpaperEnabled)
				{
                    permissionRequestCode = 2;
                    // The position is kept in a field so that onRequestPermissionsResult can
                    // finish the wallpaper action after the permission dialog.
                    pendingPosition = position;

                    // Without write permission, the method either shows a rationale first or
                    // requests the permission directly. In both cases the wallpaper is set only
                    // later, from onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String showRationaleMsg = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button requests the permission. Cancel
                                    // dismisses the dialog and drops the action.
                                    if (which != DialogInterface.BUTTON_POSITIVE) {
                                        return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery203607.this,
                                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            };

                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(showRationaleMsg)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();
                            return true;
                        }

                        ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                        return true;
                    }
                    setAsWallpaper(pendingPosition);
                }

				return true;
			}
			// Consumes group 2 without any action. The context menu built here never adds an entry
			// with this group.
			case 2:
			{
				return true;
			}
			case 3:
			{
				if (shareEnabled)
				{
					Intent shareIntent = null;
					
					if (shareEnabled)
					{
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String filePath = getPhotoPath(position);
						if (filePath != "")
						{
							// Points the share stream at the file provider's authority followed by
							// the asset path, so the receiving app reads the asset through that
							// provider.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev855688.app979691.provider.FileAssetProvider/" + filePath));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						}
						else
						{
							shareIntent = null;
						}
					}

					if (shareIntent != null)
					{
						startActivity(shareIntent);
					}
				}
				
				return true;
			}
			default:
			{
				return super.onContextItemSelected(item);
			}
		}
	}

    private int pendingPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Matches the code set in onContextItemSelected. A cancelled request yields an empty
        // grantResults array, and then no wallpaper is set.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // storage permission granted, set the wallpaper
                    setAsWallpaper(pendingPosition);
                }

                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
	
	/**
	 * As an inner class, it reads and clears the activity's wallpaperPending, so each change this
	 * activity starts produces exactly one toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	@Override
	public String[] getActivityClasses()
	{
		// Lists the activity class names from the activity_000_classes string array.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected String getActivityType()
	{
		return "Photo Index";
	}
	
	@Override
	protected String getActivityTitle()
	{
		return getString(R.string.Gallery203607_activity_title);
	}
	
	@Override
	protected boolean checkConfig()
	{
		// Delegates to the shared static ConfigChecker with the key "none".
		return configChecker.isEnabled(this, "none");
	}
	
	@Override
	protected void setContentLayout()
	{
		// Supplies the layout that onCreate searches for the recycler and the ad container.
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected boolean isHomeActivity()
	{
		// This screen is not the app's home activity.
		return false;
	}

    @Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	public void reloadAd()
	{
		super.reloadAd();
        LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerHelper.show(this, layout, AdSettings.AdPosition.CONTENT);
	}

    /**
     * Creates one cell per entry in photo_index_files. Each bind builds the asset path and asks
     * the shared ImageCache for the drawable, passing an ImageLoadTask for that view.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private int thumbnailSize;
        private PhotoClickListener clickListener;
        int arrayResId = R.array.Gallery203607_photo_index_files;
        String[] photoFiles;
        Resources resources;

        public ThumbnailAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            super();
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            thumbnailSize = thumbSize;
            clickListener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // The view's tag records the path it is waiting for. When the cache returns a
                // drawable at once, the drawable is shown and the tag cleared. Otherwise, the tag
                // stays and the load task is left with the cache.
                String thumbLoc = "Gallery203607" + "/gallery_" + "979691_855688_203607" + "/" + photoFiles[position];
                ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, thumbLoc);
                holder.thumbnail.setTag(thumbLoc);

                BitmapDrawable thumbDrawable = imageCache.getDrawable(thumbLoc, loadTask);
                if (thumbDrawable != null) {
                    holder.thumbnail.setImageDrawable(thumbDrawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            return new ThumbnailHolder(itemView, thumbnailSize, clickListener);
        }

        public static final class ThumbnailHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // A context menu is attached only when at least one of its two actions is enabled.
                if (wallpaperEnabled || shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                {
                    // Forces each thumbnail into a square of the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    // getAdapterPosition returns -1 when the holder is no longer bound, and that
                    // value is passed on unchanged to onPhotoClick.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled)
                {
                    // The group ids 1 and 3 are the cases that onContextItemSelected switches on,
                    // and the item id carries the position.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled)
                {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
