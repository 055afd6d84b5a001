/*
 * Content provider that gives read-only access to local files whose path is Base64-encoded in the
 * last URI segment. openFile decodes that segment and opens the file. query builds a single-row,
 * MediaStore-style cursor that describes the file, taking its id from the segment after "img".
 * insert, update, delete and the type lookups do nothing and return null or 0.
 */
package ru.selvitix.reshare500px;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import ru.selvitix.reshare500px.util.billing.Base64;
import ru.selvitix.reshare500px.util.billing.Base64DecoderException;

import timber.log.Timber;

public class CachedFileProvider extends ContentProvider {
	private UriMatcher uriMatcher;
	Timber.Tree log = Timber.asTree();
	
	@Override
	public boolean onCreate() {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Registers paths of the form img/<number>/file/<number> under code 1; # matches numeric
		// segments only.
		uriMatcher.addURI("ru.selvitix.reshare500px.cachefileprovider", "img/#/file/#", 1);
		return true;
	}
	
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		log.d("Called with uri: '" + uri);
		log.d("getLastPathSegment: " + uri.getLastPathSegment());
		//return the file refered to in the uri
		
		String base64 = "";
		// If decoding fails, the exception is only printed and the code goes on with the initial
		// path value.
		try {
			base64 = new String(Base64.decode(uri.getLastPathSegment()));
		} catch (Base64DecoderException e) {
			e.printStackTrace();
		}
		File file = new File(base64);
		
		// The requested mode is ignored, so files are always opened read-only.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		log.d(">>>> projection " + Arrays.toString(projection));
		
		// the photo id is the path segment that follows "img"
		String photoId = "";
		boolean photoNext = false;
		// For a path such as img/42/file/..., photoId becomes 42; if there is no "img" segment, or
		// it is the last segment, photoId keeps its initial value.
		for (String pathSegment : uri.getPathSegments()) {
		    if (photoNext) {
		    	photoId = pathSegment;
		        break;
		    }
		    if (pathSegment.equals("img")) {
		    	photoNext = true;
		    }
		}
		String base64 = "";
		try {
			base64 = new String(Base64.decode(uri.getLastPathSegment()));
		} catch (Base64DecoderException e) {
			e.printStackTrace();
		}
		File file = new File(base64);
		// DATE_TAKEN gets the time of the query, not the file's own timestamp.
		long fileTime = System.currentTimeMillis();
		MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID
						, MediaStore.Images.Media.DATA
						, MediaStore.Images.Media.ORIENTATION
						, MediaStore.Images.Media.MIME_TYPE
						, MediaStore.Images.Media.DATE_TAKEN
						, MediaStore.Images.Media.DISPLAY_NAME
						, MediaStore.Images.Media.SIZE});
		// The projection is only logged, and every column is always filled. SIZE comes from
		// file.length(), which is 0 for a missing file, orientation is always 0 and the MIME type
		// is always image/jpeg.
		cursor.addRow(new Object[] { photoId, file, 0, "image/jpeg", fileTime, photoId+".jpg", file.length() });
		return cursor;
	}
	
	@Override
	public String getType(Uri uri) {
		return null;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection,
	                  String[] selectionArgs) {
		return 0;
	}
	
	@Override
	public String[] getStreamTypes(Uri uri, String mimeTypeFilter) {
		return null;
	}
}
