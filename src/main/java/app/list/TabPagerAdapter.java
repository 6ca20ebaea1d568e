/*
 * Fragment pager adapter backed by the public fragments list, which starts empty. Pages are the
 * list's elements in order, so fragments must be added before the pager asks for items.
 */
package app.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList fragments;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList();
    }

    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    public int getCount() {
        return this.fragments.size();
    }
}
