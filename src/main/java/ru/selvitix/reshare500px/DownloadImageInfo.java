/*
 * Background task that downloads a photo page and turns the JSON assigned to PxPreloadedData into
 * an ImageInfo tagged with the caller's index. The delegate gets onDownloadStarted on the UI
 * thread before the work begins. After that it gets either onImageInfoLoaded with the result or,
 * when a failure cancelled the task, onDownloadFailed with the stored errorMessage.
 */
package ru.selvitix.reshare500px;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

import ru.selvitix.reshare500px.model.PhotoDataWrap;

import timber.log.Timber;

public class DownloadImageInfo extends AsyncTask<Void, Integer, ImageInfo> {
	Timber.Tree log = Timber.asTree();
	private static Gson gson;
	private String errorMessage;
	private String url;
	private int index;
	private Delegate delegate;

	public interface Delegate {
		void onDownloadStarted(String url);

		void onImageInfoLoaded(ImageInfo imageInfo);

		void onDownloadFailed(String errorDescription);
	}

	public DownloadImageInfo(Delegate delegate, String url, int index) {
		this.delegate = delegate;
		this.url = url;
		this.index = index;
	}

	@Override
	protected void onPreExecute() {
		delegate.onDownloadStarted(url);
	}

	@Override
	protected ImageInfo doInBackground(Void... o) {
		return fetchImageInfo();
	}

	@Override
	protected void onPostExecute(ImageInfo imageInfo) {
		deliverImageInfo(imageInfo);
	}

	public static Gson getGson() {
		if (gson == null)
			gson = new GsonBuilder().create();
		return gson;
	}

	private ImageInfo parseImageInfo(Connection.Response resp) {
		ImageInfo ret = null;
		try {
			String strData = resp.body();
			final String pre = "PxPreloadedData = ";
			// lastIndexOf takes the final occurrence if the page contains the marker more than
			// once.
			int bpos = strData.lastIndexOf(pre);
			if (bpos == -1)
				return null;
			// Cuts from the marker to the next </script>, then keeps the text from the first {
			// through the last }, so for PxPreloadedData = {"photo":{...}}; only the
			// brace-delimited object is parsed.
			String prelData = strData.substring(bpos,
					strData.indexOf("</script>", bpos));
			prelData = prelData
					.substring(prelData.indexOf("{"), prelData.lastIndexOf("}") + 1);
			PhotoDataWrap photoDataWrap = getGson().fromJson(prelData, PhotoDataWrap.class);
			ret = new ImageInfo(photoDataWrap.photo, this.index);
		} catch (Exception e) {
			errorMessage = e.getMessage();
			e.printStackTrace();
		}
		return ret;
	}

	protected ImageInfo fetchImageInfo(Void... p) {
		try {
			// Waits up to 30 seconds and sends browser-like language and user-agent headers.
			Connection.Response resp = Jsoup.connect(this.url)
					.timeout(30 * 1000)
					.header("Accept-Language", "ru,en-us;q=0.7,en;q=0.3")
					.header(
							"User-Agent",
							"Mozilla/5.0 (Windows NT 5.1; rv:19.0) Gecko/20100101 Firefox/19.0"
					).method(Connection.Method.GET).execute();
			ImageInfo ret = parseImageInfo(resp);
			// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the failure
			// goes to the delegate; this text replaces any message parseImageInfo stored.
			if (ret == null) {
				errorMessage = "Data parse error";
				cancel(true);
			}
			return ret;
		} catch (ClientProtocolException e) {
			errorMessage = e.getMessage();
			e.printStackTrace();
			cancel(true);
		} catch (IOException e) {
			errorMessage = e.getMessage();
			e.printStackTrace();
			cancel(true);
		} catch (Exception e) {
			errorMessage = e.getMessage();
			e.printStackTrace();
			cancel(true);
		}
		return null;
	}

	protected void deliverImageInfo(ImageInfo result) {
		super.onPostExecute(result);
		delegate.onImageInfoLoaded(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// errorMessage can be null when the exception had no message.
		delegate.onDownloadFailed(errorMessage);
	}
}
