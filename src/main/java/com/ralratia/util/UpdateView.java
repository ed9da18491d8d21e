/*
 * A full-screen View shown while the native game library is prepared. startUpdate runs downLoadSo
 * on a worker thread. That method makes sure libFireJudge.so exists under the app files directory,
 * asks VersionManager whether a newer library is listed, downloads and unzips it, and checks its
 * MD5. Finally, on the UI thread, it loads the library and switches to the GL view. Worker code
 * never touches the view directly: status text goes through runOnUiThread to updateProgress, which
 * stores it and invalidates so onDraw repaints. startUpdate2 is a separate loop that polls
 * Device.getUpdateString until stopUpdate.
 */
package com.ralratia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxTypefaces;

public class UpdateView extends View {
	private static final String TAG = "UpdateView";
	/**
	 * Static, so it holds for the whole process: the library is loaded and the GL switch happens
	 * at most once, even if a new view is created.
	 */
	private static boolean updated = false;
	
	
	private Bitmap bitmapBg = null;
	private Bitmap bitmapApp = null;
	private Bitmap bitmapText = null;
	private final Rect rtDst = new Rect();
	private final Paint paint = new Paint();
	private String minfo = "...";
	private boolean mStoped = false;
	private final Typeface tf;
	/**
	 * Local version string set before a download and reused in every Updated report that follows.
	 */
	private String number = "";
	 
	
	/**
	 * All asset and font names are looked up through TextManager; onDraw uses bitmapApp and
	 * bitmapText without a null check, so those two assets must load.
	 */
	public UpdateView(final Context in_context) {
		super(in_context);
		minfo = TextManager.getText("UPDATE_TEXT_CKSO");
		bitmapBg = Device.getImageFromAssetsFile(TextManager.getText("update_bg"));
		bitmapApp =Device.getImageFromAssetsFile(TextManager.getText("update_logo")); 
		bitmapText = Device.getImageFromAssetsFile(TextManager.getText("update_health")); 
		tf = Cocos2dxTypefaces.get(in_context, TextManager.getText("update_font"));
		Log.d(TAG, "UpdateView");
	}

	public void startUpdate() {
		new Thread() { 
			@Override
			public void run() {
				downLoadSo();  
			}
		}.start();
	}
	
	/**
	 * Sleeps 1000/30 = 33 ms in integer division, so it refreshes about 30 times a second until
	 * stopUpdate sets mStoped.
	 */
	public void startUpdate2() {
		new Thread() {
			@Override
			public void run() {
				while(!mStoped) {
					try {
						Thread.sleep(1000/30);
						Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateProgress(Device.getUpdateString());
							}
              });
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	public void stopUpdate() {
		mStoped = true;
	} 
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		float height = canvas.getHeight();
		float width = canvas.getWidth();
		// Layout is in 1280x720 design units scaled by width. A 1920x1080 canvas gives scale 1.5
		// and dis 0. A 2340x1080 canvas gives scale 1.828 and dis about -118, so content starts
		// above the top edge.
		float scale = width / 1280;
		float x = 0;
		float dis = (height - 720 * scale) / 2;
		float y = dis;

		if (bitmapBg != null) {
			float bmheight = bitmapBg.getHeight();
			float bmwidth = bitmapBg.getWidth();
			rtDst.set((int) x, (int) y, (int) (x + bmwidth * scale), (int) (y + bmheight * scale));
			canvas.drawBitmap(bitmapBg,null,rtDst, null);
		}
		
		float appheight=bitmapApp.getHeight();
		float appwidth =bitmapApp.getWidth();
		// The logo is centred horizontally; adding 200 design units to its height in the centring
		// moves it up by 100*scale.
		x = (width-appwidth*scale) / 2;
		y =(height-(appheight+200)*scale) / 2;
		rtDst.set((int)x,(int)y, (int)(x + appwidth*scale), (int)(y + appheight*scale));
		canvas.drawBitmap(bitmapApp,null, rtDst, null);
		
		float textheight = bitmapText.getHeight();
		float textwidth = bitmapText.getWidth();
		x = (width-textwidth*scale) / 2;
		// The bottom image sits 40 design units above the lower letterbox edge given by dis.
		y = height - (40 * scale + dis);
		rtDst.set((int) x, (int) y, (int) (x + textwidth * scale), (int) (y + textheight * scale));
		canvas.drawBitmap(bitmapText,null, rtDst, null);
		
		//文本显示
		x = width / 2;
		// The text baseline is 180 design units above the canvas bottom, without the dis
		// correction.
		y = height - 180 * scale;
		paint.setTextSize(32 * scale);
		paint.setTypeface(tf);
		paint.setColor(0xffff0000);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(minfo, x, y, paint);  
	}
  
	/**
	 * Extracts one zip entry to soFile in 16 KB chunks, posting a percent after each chunk.
	 * Returns true only when createNewFile created a new file, the entry size is positive and the
	 * bytes written equal that size. Because createNewFile returns false for an existing file,
	 * callers delete or skip an existing target first.
	 */
	private boolean upZipFile(String strZipFile, String soFile, String entryName) throws Exception {

		File fileDir = new File(soFile.substring(0, soFile.lastIndexOf('/')));
		if( !fileDir.exists() ) { 
			boolean ret = fileDir.mkdirs();
			if( !ret)
				return false;
		}

		File zipFile = new File(strZipFile);
		ZipFile zfile = new ZipFile(zipFile);
		ZipEntry ze = zfile.getEntry(entryName);

		byte[] buf = new byte[16*1024];  
		File f = new File(soFile);
		boolean ret = f.createNewFile();
		OutputStream os = new BufferedOutputStream(new FileOutputStream(f));
		InputStream is = new BufferedInputStream(zfile.getInputStream(ze));

		int readLen = 0;
		// ZipEntry.getSize is -1 when the size is unknown, which makes the total > 0 check fail.
		final float total = ze.getSize();
		int progress = 0; 
		while ((readLen = is.read(buf)) != -1) {
			os.write(buf, 0, readLen);
			progress += readLen;
			final int in_progress = progress;
			Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// For example, 8192 of 32768 bytes formats 25.0 into the UPDATE_TEXT_DESO
					// text.
					String strProgress = String.format(TextManager.getText("UPDATE_TEXT_DESO"), (in_progress / total) * 100);
					updateProgress(strProgress);
				}
      });
			// The short sleep each chunk gives the UI thread a chance to run the posted progress
			// updates.
			Thread.sleep(1);
		}

		is.close();
		os.close();
		zfile.close();
		// For example, a 32768-byte entry fully written to a new file returns true; if the stream
		// stops at 30000 bytes it returns false.
		ret &= (total > 0); 
		ret &= (total == progress);  // 判断文件是否完整

		return ret;
		
	}
	
	private void updateProgress(String in_info) {
		minfo = in_info;
		this.invalidate();
	}

	private boolean downLoadSo() {
		boolean ret = false;
		String simpleXml = "no.xml";
		
		try {
			VersionManager vm = new VersionManager();
			simpleXml = vm.getXmlName();
			// A minor version of 99 marks a debug build, which skips all file work and loads the
			// packaged library by name. If getLocalVer failed, verLocal is null, this line throws,
			// and the catch branch shows the error.
			boolean debugSo = VersionManager.verLocal.v1 == 99;
			
			if (!debugSo) {
				File fileSo = new File(vm.soPath);
				if (!fileSo.exists()) { 
					ApplicationInfo applicationInfo = Cocos2dxActivity.getContext().getApplicationInfo();
					// On first run, the armeabi library bundled in the APK is copied to soPath, so
					// a baseline library exists before any download.
					upZipFile(applicationInfo.sourceDir, vm.soPath, "lib/armeabi/libFireJudge.so");
				}

				// Must come before getTargetSoUrl, which compares against the freshly parsed
				// upDesc. A null URL means the local library already matches the listed MD5.
				vm.getupDesc();
				String urlStr = vm.getTargetSoUrl();

				if(urlStr != null) {
					number = VersionManager.verLocal.toStr();
					SdkJniHelper.Updating(number);
	
					URL url = new URL(urlStr);
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					// A length of -1 (unknown) skips the download and falls through to
					// onUpdateFinish with the existing library.
					final float total = conn.getContentLength();
	
					if (total > 0) {
	
						File fileZip = new File(vm.zipPath);
						InputStream input = conn.getInputStream();
	
						if (fileZip.exists())
							ret = fileZip.delete();
	
						ret = fileZip.createNewFile();
	
						OutputStream output = new FileOutputStream(fileZip);
						byte[] buffer = new byte[4096];
						int len;
						int progress = 0;
						while ((len = input.read(buffer)) != -1) {
							output.write(buffer, 0, len);
							progress += len;
							final int in_progress = progress;
							
							Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									String strProgress = String.format(TextManager.getText("UPDATE_TEXT_DLSO"),
											total / (1024 * 1024), (in_progress / total) * 100);
									updateProgress(strProgress);
									// Reports completion with "100" once the posted progress
									// reaches the full content length.
									if( in_progress == total ) {
										SdkJniHelper.Updated(number,"100",true);
									}
								}
							});
						}
						output.flush();
						output.close();
						input.close();
						conn.disconnect();
		
						// The old library is deleted first so that createNewFile inside upZipFile
						// can create it again.
						ret = fileSo.delete();
						upZipFile(fileZip.getAbsolutePath(), vm.soPath, "libFireJudge.so");
						// 判断文件是否完整，比较MD5码
						String md5 = MD5Util.getFileMD5String(fileSo);
						// On a mismatch the method returns without calling onUpdateFinish, so the
						// game stays on this view showing the error text and reports "30".
						if (!md5.equals(vm.upDesc.soFileDesc.md5)) {
							Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									updateProgress(TextManager.getText("UPDATE_TEXT_DLSO_ERR"));
									SdkJniHelper.Updated(number,"30",false);
								}
							});
							
							return ret;
						}
					}
				}
			}
			
			// Reached in the debug case, when no URL is listed, when the length is unknown, or
			// when the MD5 matches.
			Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onUpdateFinish(debugSo);
				}
			});
			
		}
		catch (Exception e) {
			e.printStackTrace();
			String info = e.getMessage();
			String pre = "";
			// A message containing ".zip" after its first character gets a prefix, for example
			// shown as "[so not found!update.xml]".
			if( info != null && info.indexOf(".zip") > 0 ) {
				pre = "so not found!";
			}
			
			final String pref = pre;
			final String xml = simpleXml;
			Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateProgress(TextManager.getText("UPDATE_TEXT_CKSO_ERR") + "[" + pref + xml + "]");
					SdkJniHelper.Updated(number,"20",false);
				}
			});
		}
		return ret;
	}
	
	/**
	 * The non-debug path is the directory of VersionManager.soPath, so it loads the file that
	 * downLoadSo checked or extracted.
	 */
	private void onUpdateFinish(boolean debugSo) {
		if( !updated ) {
			if (!debugSo) {
				String soPath = Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath() + "/lib/armeabi/";
				System.load(soPath + "libFireJudge.so");
			} else {
				System.loadLibrary("FireJudge");
			}
			Cocos2dxActivity.getContext().beginSwitchToGlView();
			updated = true;
		}
	}
	
}
