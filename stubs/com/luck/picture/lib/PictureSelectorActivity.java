/*
 * Part of the PictureSelector 2.0.x stand-in, written from this app's callers (util/PictureSelectorUtils,
 * ui/PublishContentActivity, api/OKHttpApi): the screen forResult starts. It has no UI of its own: it opens the
 * system picker (ACTION_GET_CONTENT, image/* or video/*, multiple when asked; with the camera offered beside it
 * when asked), copies each picked item into the app's cache dir (so paths are readable files), writes a JPEG
 * copy of each image when compression was asked (long side at most 1280 px, quality 60, EXIF rotation applied)
 * and returns the picks as LocalMedia, added to (multiple mode) or replacing (single mode) the current picks.
 * Needs a manifest entry, e.g.
 *   <activity android:name="com.luck.picture.lib.PictureSelectorActivity"
 *             android:theme="@android:style/Theme.Translucent.NoTitleBar" />
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's activity, which shows its own album grid with selection counters and a
 * preview, this stub hands the picking to whichever app answers ACTION_GET_CONTENT, so that app
 * decides how the picking screen looks and sorts.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MIME_TYPE = "com.luck.picture.lib.mimeType";
    static final String EXTRA_MAX = "com.luck.picture.lib.maxSelectNum";
    static final String EXTRA_MULTIPLE = "com.luck.picture.lib.multiple";
    static final String EXTRA_CAMERA = "com.luck.picture.lib.camera";
    static final String EXTRA_COMPRESS = "com.luck.picture.lib.compress";
    static final String EXTRA_SELECTED = "com.luck.picture.lib.selected";

    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAPTURE = "captureUri";
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    /** Where the camera writes a photo; a MediaStore row made before the picker opens. */
    private Uri mCaptureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // recreated while the picker is open: its result still comes here
            mCaptureUri = savedInstanceState.getParcelable(STATE_CAPTURE);
            return;
        }
        boolean video = isVideo();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType(video ? "video/*" : "image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getBooleanExtra(EXTRA_MULTIPLE, false)) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent start = pick;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            if (!video) {
                mCaptureUri = newCaptureUri();
                if (mCaptureUri != null) {
                    capture.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
                    capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            start = Intent.createChooser(pick, null);
            start.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        try {
            startActivityForResult(start, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            dropCapture();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAPTURE, mCaptureUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            dropCapture();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<Uri>();
        Bitmap thumbnail = null;
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && mCaptureUri != null) {
            // the camera wrote into mCaptureUri and returned no Uri
            uris.add(mCaptureUri);
        } else if (!uris.contains(mCaptureUri)) {
            dropCapture();
        }
        if (uris.isEmpty() && data != null && data.getExtras() != null) {
            // a camera without an output Uri returns a small Bitmap
            Object extra = data.getExtras().get("data");
            if (extra instanceof Bitmap) {
                thumbnail = (Bitmap) extra;
            }
        }
        final Bitmap cameraBitmap = thumbnail;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMedia> picked = copyAll(uris, cameraBitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deliver(picked);
                    }
                });
            }
        }).start();
    }

    private void deliver(List<LocalMedia> picked) {
        @SuppressWarnings("unchecked")
        ArrayList<LocalMedia> result = (ArrayList<LocalMedia>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        if (result == null) {
            result = new ArrayList<LocalMedia>();
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        if (!getIntent().getBooleanExtra(EXTRA_MULTIPLE, false)) {
            if (!picked.isEmpty()) {
                result.clear();
                result.add(picked.get(0));
            }
        } else {
            for (LocalMedia media : picked) {
                if (result.size() >= max) {
                    // The system picker does not know the limit, so extra picks are cut off only
                    // after the fact. Earlier ones are kept in pick order: with 7 current picks,
                    // max 9 and 4 new picks, the first 2 are added, this toast shows, and 9 are
                    // returned. The library's own grid instead refuses the tap past the limit
                    // before anything is returned.
                    Toast.makeText(this, "最多可以选择" + max + "个", Toast.LENGTH_SHORT).show();
                    break;
                }
                result.add(media);
            }
        }
        Intent out = new Intent();
        out.putExtra(PictureSelector.EXTRA_RESULT, result);
        setResult(RESULT_OK, out);
        finish();
    }

    /** Runs off the main thread: cache copies (and compressed copies) of what was picked. */
    private List<LocalMedia> copyAll(List<Uri> uris, Bitmap cameraBitmap) {
        List<LocalMedia> picked = new ArrayList<LocalMedia>();
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false) && !isVideo();
        for (int i = 0; i < uris.size(); i++) {
            File file = copy(uris.get(i), dir, i);
            if (file == null) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            if (compress) {
                media.setCompressPath(compressImage(file, dir));
            }
            picked.add(media);
        }
        if (cameraBitmap != null) {
            // A camera that returned only its small preview Bitmap is saved whole at quality 100.
            // When compression was asked, the compress path is that same file, so what gets used
            // is the low-resolution preview, not a full photo as the library's own camera flow
            // would give.
            File file = new File(dir, System.currentTimeMillis() + "_camera.jpg");
            if (writeJpeg(cameraBitmap, file, 100)) {
                LocalMedia media = new LocalMedia();
                media.setPath(file.getPath());
                if (compress) {
                    media.setCompressPath(file.getPath());
                }
                picked.add(media);
            }
        }
        return picked;
    }

    /** The cache copy of one picked item; null when it cannot be read (that item is left out). */
    private File copy(Uri uri, File dir, int index) {
        File out = null;
        InputStream in = null;
        OutputStream os = null;
        try {
            out = new File(dir, System.currentTimeMillis() + "_" + index + "." + extension(uri));
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            if (out != null) {
                out.delete();
            }
            return null;
        } finally {
            close(in);
            close(os);
        }
        if (out.length() == 0) {
            // e.g. the camera was left without taking a photo
            out.delete();
            return null;
        }
        return out;
    }

    private String extension(Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            name = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        if (name != null && name.lastIndexOf('.') > 0 && name.lastIndexOf('.') < name.length() - 1) {
            return name.substring(name.lastIndexOf('.') + 1);
        }
        String ext = null;
        try {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        } catch (RuntimeException e) {
            ext = null;
        }
        if (ext != null) {
            return ext;
        }
        return isVideo() ? "mp4" : "jpg";
    }

    /** A JPEG copy with the long side at most MAX_SIDE; the original's path when it cannot be decoded. */
    private String compressImage(File source, File dir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return source.getPath();
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source.getPath();
        }
        int degrees = rotation(source);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        String name = source.getName();
        File out = new File(dir, name.substring(0, name.lastIndexOf('.')) + "_compress.jpg");
        boolean written = writeJpeg(bitmap, out, QUALITY);
        bitmap.recycle();
        return written ? out.getPath() : source.getPath();
    }

    private int rotation(File file) {
        try {
            int orientation = new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private boolean writeJpeg(Bitmap bitmap, File out, int quality) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (IOException e) {
            return false;
        } finally {
            close(os);
        }
    }

    private Uri newCaptureUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // e.g. no storage permission: the camera then returns a small Bitmap instead
            return null;
        }
    }

    /** Removes the unused MediaStore row made for the camera. */
    private void dropCapture() {
        if (mCaptureUri != null) {
            try {
                getContentResolver().delete(mCaptureUri, null, null);
            } catch (RuntimeException e) {
                // nothing left to clean
            }
            mCaptureUri = null;
        }
    }

    private boolean isVideo() {
        return getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage()) == PictureMimeType.ofVideo();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // already done with it
            }
        }
    }
}
