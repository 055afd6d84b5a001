package ru.selvitix.reshare500px;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * A wrapper class around application preferences. Is always initialized by passing
 * context in constructor.
 * 
 * We implicitly use default SharedPreferences and always commit changes when they happen.
 */
public class Options {
	
	Timber.Tree log = Timber.asTree();
	
	/*
	 * Default settings.
	 */
	private final int dailyShareLimit = 10;
	/**
	 * With a limit of 10 and a threshold of 2, the warning shows from the second recorded share of
	 * the day, and sharing stops once 10 are recorded.
	 */
	private final int warningThreshold = 2;
	
	/**
	 * Every setter commits at once, so each change is written before it returns.
	 */
	private SharedPreferences prefs;
	private static Gson gson;

	public Options(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static Gson getGson() {
		if (gson == null) {
			gson = new GsonBuilder().create();
		}
		return gson;
	}
	
	/**
	 * Checks whether EULA was accepted or not.
	 * @return true if accepted, false otherwise.
	 */
	public boolean isEulaAccepted() {
		return prefs.getBoolean("eula_ok", false);
	}
	
	/**
	 * Sets EULA as accepted (when user accepted it).
	 */
	public void acceptEula() {
		Editor edit = prefs.edit();
		edit.putBoolean("eula_ok", true);
		edit.commit();
	}
	
	/**
	 * Checks whether unlimited plan purchased (which removes sharing limits).
	 * @return true if unlimited is purchased, false otherwise.
	 */
	public boolean isUnlimited() {
		return prefs.getBoolean("unlimited", false);
	}
	
	/**
	 * Sets unlimited flag.
	 * @param unlimited whether unlimited plan is purchased
	 */
	public void setUnlimited(boolean unlimited) {
		Editor edit = prefs.edit();
		edit.putBoolean("unlimited", unlimited);
		edit.commit();
	}
	
	public boolean isWallpaperEnabled() {
		return prefs.getBoolean("enableWallpaper", false);
	}
	
	public void setWallpaperEnabled(boolean enable) {
		Editor edit = prefs.edit();
		edit.putBoolean("enableWallpaper", enable);
		edit.commit();
	}
	
	/*
	 * Testing preferences
	 */
	
	/**
	 * Returns testing settings state.
	 * @return true if testing settings are enabled, false otherwise.
	 */
	public boolean isTestingEnabled() {
		return prefs.getBoolean("enableTesting", false);
	}
	
	public void setTestingEnabled(boolean enable) {
		Editor edit = prefs.edit();
		edit.putBoolean("enableTesting", enable);
		edit.commit();
	}
	
	/**
	 * Returns the testing image flag.
	 * @return true if testing image is enabled, false otherwise.
	 */
	public boolean isTestingImage() {
		return prefs.getBoolean("testingImage", false);
	}
	
	/*
	 * Target options
	 */
	
	/**
	 * Returns image scale setting. Forces 2048 if testingImage option is set.
	 * @return image scale
	 */
	public int getScale() {
		// The testing image overrides the stored scale. If no scale was ever stored, the default
		// is 4.
		return isTestingImage() ? 2048 : prefs.getInt("scale", 4);
	}
	
	/**
	 * Sets image scale setting
	 */
	public void setScale(int scale) {
		Editor edit = prefs.edit();
		edit.putInt("scale", scale);
		edit.commit();
	}
	
	public void setTestingImage(boolean value) {
		Editor edit = prefs.edit();
		edit.putBoolean("testingImage", value);
		edit.commit();
	}
	
	public void setTestingLogging(boolean value) {
		Editor edit = prefs.edit();
		edit.putBoolean("testingLogging", value);
		edit.commit();
	}
	
	/*
	 * Testing purchases
	 */
	
	public String getTestingBuy() {
		return prefs.getString("testingBuy", "unlimited");
	}
	
	public void setTestingBuy(String value) {
		Editor edit = prefs.edit();
		edit.putString("testingBuy", value);
		edit.commit();
	}
	
	/**
	 * Checks whether the share limit warning should be shown
	 * @return true if counter of shared today images is above threshold, false otherwise
	 */
	public boolean shouldShowWarning() {
		// The stored count is used as is. It is not checked against the current day here, so a
		// count left from an earlier day still applies until recordShare resets it.
		return !isUnlimited() 
				&& getTodaySharesCount() >= warningThreshold;
	}
	
	/**
	 * Checks whether we can share more photos today or not.
	 * @return true if counter of shared today images is below limit, false otherwise
	 */
	public boolean canShareToday() {
		return isUnlimited() 
				|| getTodaySharesCount() < dailyShareLimit;
	}
	
	/**
	 * Checks whether we can share an image with given id
	 * @param photoId photo id
	 * @return true if sharing is allowed, false otherwise
	 */
	public boolean canSharePhoto(String photoId) {
		// Once today's limit is reached, only photos already in today's set stay allowed, so
		// sharing one of them again needs no new slot. An empty stored string parses to null and
		// gives false.
		boolean result = false;
		if (canShareToday()) {
			result = true;
		} else {
			String todayPhotoIdsString = prefs.getString("todayPhotoIds", "");
			Type type = new TypeToken<HashSet<String>>() {}.getType();
			Set<String> ids = getGson().fromJson(todayPhotoIdsString, type);
			if (ids != null) {
				return ids.contains(photoId);
			}
		}
		return result;
	}
	
	/**
	 * Gets how many photos were shared today so far
	 * @return today shares count
	 */
	public int getTodaySharesCount() {
		return prefs.getInt("todaySharesCount", 0);
	}
	
	/**
	 * Gets how many photos can be shared today
	 * @return remaining shares
	 */
	public int getRemainingShares() {
		// A count of 7 gives 3 and a count of 12 gives 0, so the result is never negative. The
		// unlimited flag is not taken into account.
		return (dailyShareLimit > prefs.getInt("todaySharesCount", 0)) ?
				dailyShareLimit - prefs.getInt("todaySharesCount", 0) : 0;
	}
	
	/**
	 * Updates today's shares counter.
	 */
	public void recordShare(String photoId) {
		Editor edit = prefs.edit();
		// Only the day of the year is compared, so the same day number in a later year counts as
		// the same day.
		int todayDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		int lastDate = prefs.getInt("lastUse", 0);
		String todayPhotoIdsString = prefs.getString("todayPhotoIds", "");
		Type type = new TypeToken<HashSet<String>>() {}.getType();
		Set<String> ids = getGson().fromJson(todayPhotoIdsString, type);
		if (ids == null) ids = new HashSet<String>();
		// A photo already in the stored set leaves everything unchanged, even on a new day. The
		// daily reset therefore waits for a different photo.
		if (!ids.contains(photoId)) {
			if (lastDate != todayDate) {
				// Reset counter and image ids for new day!
				ids.clear();
				lastDate = todayDate;
				// Store last date
				edit.putInt("lastUse", lastDate);
			}
			// Add the photo, then update count
			ids.add(photoId);
			// The count is taken from the set size rather than incremented, so it always matches
			// the stored ids.
			edit.putInt("todaySharesCount", ids.size());
			edit.putString("todayPhotoIds", getGson().toJson(ids, type));
			
			edit.commit();
		}
	}
}
