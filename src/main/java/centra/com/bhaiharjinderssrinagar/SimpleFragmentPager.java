package centra.com.bhaiharjinderssrinagar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Provides the appropriate {@link Fragment} for a view pager.
 */
public class SimpleFragmentPager extends FragmentPagerAdapter {
    private Context mContext;

    public SimpleFragmentPager(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    // This determines the fragment for each tab
    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 must stay in step with getCount() and getPageTitle(). Any other
        // position gets null.
        if (position == 0) {
            return new Listing();
        } else if (position==1){
            return new VideoFragment();
        }
        return null;
    }

    // This determines the number of tabs
    @Override
    public int getCount() {
        // Raising this count needs matching cases in getItem() and getPageTitle(), or the new tabs
        // get null.
        return 2;
    }

    // This determines the title for each tab
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getString(R.string.audios_title);
            case 1:
                return mContext.getString(R.string.videos_title);
            default:
                return null;
        }
    }

}
