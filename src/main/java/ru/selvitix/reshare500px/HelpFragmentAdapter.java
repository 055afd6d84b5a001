/*
 * Supplies the help pager with one HelpFragment per page, built from three parallel arrays read at
 * the same index, so the i-th title, content and image ids belong to one page. The page count
 * comes from contentIds alone, six here, so a shorter titleIds or imageIds would throw
 * ArrayIndexOutOfBoundsException in getItem. Page titles are empty strings and icon ids are 0.
 */
package ru.selvitix.reshare500px;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

/**
 * Adapter class to populate help view pager fragments.
 */
class HelpFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    protected static final int[] contentIds = {
    	R.string.help_filters_content,
    	R.string.help_services_content,
    	R.string.help_select_content,
    	R.string.help_interesting_content,
    	R.string.help_settings_content,
    	R.string.help_permissions_content
    };
    protected static final int[] titleIds = {
    	R.string.help_filters_heading,
    	R.string.help_services_heading,
    	R.string.help_select_heading,
    	R.string.help_interesting_heading,
    	R.string.help_settings_heading,
    	R.string.help_permissions_heading
    };
    protected static final int[] imageIds = {
    	R.drawable.help_filters,
    	R.drawable.help_services,
    	R.drawable.help_select,
    	R.drawable.help_interesting,
    	R.drawable.help_settings,
        R.drawable.help_permissions
    };

    public HelpFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the array length, such as 6, return null instead of indexing out of
        // range.
        if (position >= contentIds.length) {
            return null;
        }
        // Instantiate a new fragment
        return HelpFragment.newInstance(titleIds[position], contentIds[position], imageIds[position]);
    }

    @Override
    public int getCount() {
        return contentIds.length;
    }
    
    /**
     * Return a CharSequence to represent the page.
     */
    @Override
    public CharSequence getPageTitle(int position) {
    	return "";
    }

    /**
     * Return an icon reference to represent the page.
     */
	@Override
	public int getIconResId(int position) {
		return 0;
	}
}
