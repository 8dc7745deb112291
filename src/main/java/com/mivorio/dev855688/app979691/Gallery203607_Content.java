/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page,
 * with the page list taken from a string-array resource. PhotoPagerAdapter creates the fragments
 * and keeps weak references to them. The shared captionsShown flag is pushed to them on scroll, on
 * page selection and on the options-menu toggle, and it survives recreation through the
 * "CaptionState" bundle key. Sharing sends a content URI built from the asset path. Setting a
 * wallpaper goes through a storage-permission check, copies the asset into the Pictures directory,
 * registers it with MediaStore and offers an ACTION_ATTACH_DATA chooser, falling back to
 * WallpaperManager. The receiver registered in onCreate and unregistered in onDestroy reports the
 * success of a direct wallpaper set.
 */
package com.mivorio.dev855688.app979691;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery203607_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Created once by the static initializer below and shared by every instance; checkConfig asks
	 * it with the key "none".
	 */
	static private ConfigChecker configChecker;

	/**
	 * Used as group ids, not item ids: onCreateContextMenu adds each entry under one of these
	 * groups and onContextItemSelected dispatches on item.getGroupId(), so each entry needs its
	 * own group value.
	 */
	final static int MENU_SHARE = 3;
	final static int MENU_WALLPAPER = 1;

	/**
	 * Set to 2 by requestWallpaperPermission and passed along from the rationale dialog;
	 * onRequestPermissionsResult continues the wallpaper flow only for code 2.
	 */
	private int permissionRequestCode;

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;

	int selectedIndex = -1;
	/**
	 * When true, onCreate moves the pager to the page given by the launching intent's
	 * "index_position" extra.
	 */
	private boolean restoreIndex = true;

	/**
	 * Fixed at construction from FeatureCheck; it hides the wallpaper entries in both menus and
	 * makes setAsWallpaper return at once.
	 */
	private boolean wallpaperEnabled = !FeatureCheck.isRestricted();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * True only while a direct WallpaperManager.setStream call is in flight, so the receiver
	 * toasts for that change and not for wallpaper changes made through the chooser or by other
	 * apps.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Current caption visibility applied to every page; onCreate and onRestoreInstanceState
	 * overwrite this initial value from saved state.
	 */
	private boolean captionsShown = captionsEnabled;

	/**
	 * Obtained in onCreate and handed to every fragment that PhotoPagerAdapter.getItem creates.
	 */
	private ImageCache imageCache = null;

	static {
		configChecker = new ConfigChecker();
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		// Refreshes this page and the next with the current caption state. refreshPage ignores an
		// index past the last page, so the next one on the final page does nothing.
		refreshPage(position, captionsShown, false);
		refreshPage(position + 1, captionsShown, false);
	}

	@Override
	protected final boolean isDetailActivity() {
		return true;
	}

	@Override
	public final void onPageSelected(final int position) {
		pager.e = null;
		refreshPage(position, captionsShown, false);
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery203607_activity_title);
	}

	@Override
	protected final boolean checkConfig() {
		return configChecker.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public final int getThemeResId() {
		int theme = super.getThemeResId();

		// Swaps each unpinned detail theme for its pinned counterpart; any other theme from super
		// is returned unchanged.
		if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
			theme = R.style.DetailOverrides_PinnedNoImage;
		}
		return theme;
	}

	@Override
	public final void reloadAd() {
		super.reloadAd();
		AdBannerHelper.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.AdPosition.CONTENT);
	}

	private Uri copyToPictures(int index, boolean isWallpaper) {
		String path = getPhotoPath(index);
		File destination = null;
		String fileName = "";
		String extension = "";
		if (path != "") {
			Uri photoUri = Uri.parse(path);
			if (photoUri != null){
				fileName = photoUri.getLastPathSegment();
				// The extension keeps its dot: "cat.jpg" gives ".jpg", and a name without a dot
				// gives "".
				extension = (fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "");
			} else return null;
			if (isWallpaper){
				if (fileName != null && !"".equals(fileName)) {
					extension = (fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "");
					fileName = "wallpaper";
				} else {
					fileName = "wallpaper";
					extension = ".jpg";
				}
			} else {
				if(fileName == null || "".equals(fileName)){
					fileName = "image";
					extension = ".jpg";
				}
			}
			File destFolder;
			// On API 8 and later this is the system's public Pictures directory; older devices
			// build the same location from the external storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				destFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Detective Pikatchu Wallpapers");
			} else {
				destFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Detective Pikatchu Wallpapers");
			}
			// Creates the whole folder tree when absent so FileOutputStream can open the
			// destination inside it.
			if (!destFolder.exists()){
				destFolder.mkdirs();
			}
			String destinationUri = destFolder.getAbsolutePath();
			if (destinationUri != null){
				destinationUri = uniqueFileUrl(destinationUri, fileName, extension);
			}

			if (destinationUri != null) {
				destination = new File(Uri.parse(destinationUri).getPath());
			}
			if (destination != null) {
				try {
					AssetFileDescriptor afd = getResources().getAssets().openFd(path);
					// The scan intent is built first but broadcast only after copyAssetToFile
					// returns, so the scanner indexes a finished file.
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(destinationUri));
					copyAssetToFile(afd, destination);
					sendBroadcast(intent);
					return Uri.parse(destinationUri);
				} catch (IOException e) {
					e.printStackTrace();
					// A partial copy is removed, so the caller finds no file to register.
					destination.delete();
				}
			}
			return (destinationUri != null) ? Uri.parse(destinationUri) : null;
		}
		return null;
	}

	private static String uniqueFileUrl(final String directory, final String fileName, final String extension) {
		String attemptedFileName = fileName + extension;
		File attemptedFile = new File(directory, attemptedFileName);

		int counter = 0;
		while (attemptedFile.exists()) {
			counter++;
			attemptedFileName = fileName + counter + extension;
			attemptedFile = new File(directory, attemptedFileName);
		}
		return "file://" + directory + File.separator + attemptedFileName;
	}

	/**
	 * instantiateItem returns the fragment the pager already holds, or creates one through
	 * getItem, so this can create a page's fragment. Indices outside 0..count-1 are ignored.
	 */
	private void refreshPage(final int index, final boolean captionsOn, final boolean animate) {
		if ((index >= 0) && (index < pagerAdapter.getCount())) {
			final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
			if (fragment != null) {
				fragment.updateCaptions(captionsOn, animate);
			}
		}
	}

	/**
	 * Streams the asset in 8 KiB chunks. The finally block closes both streams, and any
	 * IOException is passed on to copyToPictures.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File destination) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			is = new BufferedInputStream(assetFileDescriptor.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destination));
			int read;
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Wraps an ACTION_SEND intent, whose stream is the FileAssetProvider URI followed by the asset
	 * path, in a chooser. Returns null when sharing is off or the index has no photo path.
	 */
	private Intent createShareIntent(final int index) {
		Intent theIntent = null;
		if (shareEnabled) {
			if (shareEnabled) {
				theIntent = new Intent(Intent.ACTION_SEND);
				theIntent.setType("image/jpeg");

				String path = getPhotoPath(index);
				if (path != "") {
					Uri uri = Uri.parse("content://com.mivorio.dev855688.app979691.provider.FileAssetProvider/" + path);
					theIntent.putExtra(Intent.EXTRA_STREAM, uri);
				} else {
					theIntent = null;
				}
			}
			if (theIntent != null) {
				theIntent = Intent.createChooser(theIntent, getString(R.string.share_using));
			}
		}
		return theIntent;
	}

	/**
	 * Builds the asset-relative path for an index, for example "p1.jpg" at index 0 gives
	 * "Gallery203607/gallery_979691_855688_203607/p1.jpg". An index out of range or an empty array
	 * entry yields "".
	 */
	private String getPhotoPath(final int index) {
		Resources resources = getResources();
		String path = "";

		String[] photoFiles = resources.getStringArray(R.array.Gallery203607_photo_files);
		if ((index >= 0) && (index < photoFiles.length)) {
			if (!"".equals(photoFiles[index])) {
				path = "Gallery203607" + "/" + "gallery_979691_855688_203607" + "/" + photoFiles[index];
			}
		}
		return path;
	}

	/**
	 * On API 9 and later, or when WallpaperHelper reports a wallpaper service, copies the photo to
	 * Pictures, finds or creates its MediaStore row and offers a "set as" chooser. If no activity
	 * handles that chooser, it uses the helper's fallback or sets the wallpaper directly.
	 * Otherwise the asset is streamed straight into WallpaperManager.
	 */
	private void setAsWallpaper(int index) {
		String path;

		if (!wallpaperEnabled) {
			return;
		}
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.hasWallpaperService()) {
			if (wallpaperEnabled) {
				path = getPhotoPath(index);
				if (path != "") {
					Uri uri = copyToPictures(index, wallpaperEnabled);
					File file = new File(uri.getPath());
					String imagePath = file.getAbsolutePath();
					String url = null;

					String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
					ContentResolver resolver = getContentResolver();
					// Looks for a MediaStore row whose _data column equals the copied file's
					// absolute path, so an image already indexed is reused instead of inserted
					// again.
					Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data=? ", new String[]{imagePath}, null);
					if ((cursor != null) && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
						final int imageId = cursor.getInt(columnIndex);
						url = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId)).toString();
					} else if (file.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, imagePath);
						Uri insertedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						if (insertedUri != null) {
							url = insertedUri.toString();
						}
					}
					if (cursor != null) {
						cursor.close();
					}
					if (url != null) {
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						// The "mimeType" extra and the read and write grants let the receiving app
						// open the MediaStore URI.
						intent.setDataAndType(Uri.parse(url), "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException e) {
							if (WallpaperHelper.hasFallback()) {
								WallpaperHelper.openWallpaperChooser(this);
							} else {
								try {
									if (path != "") {
										InputStream iStream;
										try {
											// Set before setStream so the ACTION_WALLPAPER_CHANGED
											// broadcast it causes shows the success toast; cleared
											// again when opening or streaming the asset fails.
											wallpaperPending = true;
											iStream = getResources().getAssets().open(path);
											WallpaperManager wm = WallpaperManager.getInstance(this);
											wm.setStream(iStream);
											iStream.close();
										} catch (IOException e2) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException e2){

								}
							}
						}
					}
				}
			}
		} else {
			// Without a wallpaper service on older devices, the asset is written directly with no
			// copy or chooser.
			path = getPhotoPath(index);
			if (path != "") {
				InputStream iStream;
				try {
					wallpaperPending = true;
					iStream = getResources().getAssets().open(path);
					WallpaperManager wm = WallpaperManager.getInstance(this);
					wm.setStream(iStream);
					iStream.close();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * With WRITE_EXTERNAL_STORAGE already granted, sets the current page as wallpaper at once.
	 * Otherwise it requests the permission, first through a rationale dialog when the system asks
	 * for one, and onRequestPermissionsResult resumes with code 2. Only the dialog's OK button
	 * leads to the request.
	 */
	private void requestWallpaperPermission() {
		permissionRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String theMessage = getString(R.string.file_save_permission_request);
				// The same listener handles all buttons of the dialog
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(final DialogInterface dialog, final int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery203607_Content.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
								break;

							case DialogInterface.BUTTON_NEUTRAL:
								break;

							case DialogInterface.BUTTON_NEGATIVE:
								break;

							default:
								break;
						}
					}
				};

				new android.support.v7.app.AlertDialog.Builder(this)
						   .setMessage(theMessage)
						   .setPositiveButton(android.R.string.ok, listener)
						   .setNegativeButton(android.R.string.cancel, listener)
						   .create()
						   .show();
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			// We already have permission
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// Each handled group returns true; any other group, or no current item, falls through to
		// super.
		int currentItem = pager.getCurrentItem();
		if (currentItem != -1) {
			switch (item.getGroupId()) {
				case MENU_SHARE:
					if (shareEnabled) {
						final Intent theIntent = createShareIntent(currentItem);
						if (theIntent != null) {
							startActivity(theIntent);
						}
					}
					return true;

				case MENU_WALLPAPER:
					if (wallpaperEnabled) {
						// Check for and request permission
						requestWallpaperPermission();
					}
					return true;

				case 2:
					return true;

				default:
					break;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		if (savedInstanceState != null) {
			// A missing key yields true, so captions start visible.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsShown = captionsEnabled;
		}

		imageCache = ImageCache.getInstance(this);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);


		// captionsShown is already settled here, so the first fragments built by getItem start
		// with the restored caption state.
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager) findViewById(R.id.pager);
		// A 16 dp gap between pages, converted to pixels for this display.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (restoreIndex) {
			int startIndex = -1;

			final Bundle extras = getIntent().getExtras();
			if (extras != null) {
				startIndex = extras.getInt("index_position", -1);
			}

			// -1 means the extra was absent; false jumps to the page with no scroll animation.
			if (startIndex != -1) {
				pager.setCurrentItem(startIndex, false);
			}
		}
		AdBannerHelper.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.AdPosition.CONTENT);
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Adds an entry only for each enabled feature; selecting one is handled in
		// onContextItemSelected.
		if (wallpaperEnabled) {
			menu.add(MENU_WALLPAPER, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(MENU_SHARE, 0, 0, R.string.photo_context_menu_share);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// Drops disabled features from the inflated menu, then appends Share as an
			// always-visible action with an icon.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (item != null) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.captions:
				// Flips the shared flag and animates only the visible page. Other live fragments,
				// reached through the adapter's weak references, switch without animation. Pages
				// with no live fragment take the flag from getItem when they are created again.
				captionsShown = !captionsShown;
				final int currentItem = pager.getCurrentItem();
				refreshPage(currentItem, captionsShown, true);
				final int pageCount = pagerAdapter.getCount();
				for (int i = 0; i < pageCount; i += 1) {
					final WeakReference<Fragment> wrf = pagerAdapter.fragments.get(i);
					final PhotoViewerFragment fragment = (PhotoViewerFragment) ((wrf != null) ? wrf.get() : null);
					if ((i != currentItem) && (fragment != null)) {
						fragment.updateCaptions(captionsShown, false);
					}
				}
				return true;

			case R.id.share:
				startActivity(createShareIntent(pager.getCurrentItem()));
				return true;

			case R.id.set_as_wallpaper:
				requestWallpaperPermission();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[],
	                                       int[] grantResults) {
		// An empty grantResults array means the request was cancelled; only code 2 continues the
		// wallpaper flow, and every other code goes to super.
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						   && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted
					setAsWallpaper(pager.getCurrentItem());
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				return;
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		// Reads the flag before super so the fragments restored during super see the saved state.
		if (savedInstanceState != null) {
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(final Bundle outBundle) {
		super.onSaveInstanceState(outBundle);
		if (outBundle != null) {
			// Written under the same "CaptionState" key that onCreate and onRestoreInstanceState
			// read.
			outBundle.putBoolean("CaptionState", captionsShown);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Keeps a weak reference to each live fragment by position, so the caption toggle can reach
	 * them without keeping destroyed pages in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragments =
			   new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(final FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(final ViewGroup container, final int position, final Object object) {
			super.destroyItem(container, position, object);
			// Clears the reference to the destroyed page so the caption loop skips it.
			WeakReference<Fragment> wrf = fragments.get(position);
			if (wrf != null) {
				wrf.clear();
			}
		}

		@Override
		public final int getCount() {
			// Reads the array on every call; the page count is the number of photo file entries.
			return getResources().getStringArray(R.array.Gallery203607_photo_files).length;
		}

		@Override
		public final Fragment getItem(final int position) {
			Resources resources = getResources();
			if (resources != null) {
				String[] photoFiles = resources.getStringArray(R.array.Gallery203607_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Gallery203607_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Gallery203607_photo_captions);
				if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
					// Pairs the files, titles and captions arrays by position, so the titles and
					// captions arrays must be at least as long as the files array.
					return PhotoViewerFragment.newInstance("Gallery203607" + "/" + "gallery_979691_855688_203607" + "/" + photoFiles[position], photoTitles[position], photoCaptions[position],
						   captionsShown, imageCache);
				}
			}
			return null;
		}

		@Override
		public final Object instantiateItem(final ViewGroup container, final int position) {
			PhotoViewerFragment fragment = null;
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				fragment = (PhotoViewerFragment) object;
				// Replaces any older reference for this position with the fragment now returned.
				WeakReference<Fragment> wrf = fragments.get(position);
				if (wrf != null) {
					wrf.clear();
				}
				fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}
	}

	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			// Toasts only for a wallpaper change this activity set directly, then clears the flag
			// so later changes stay silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
