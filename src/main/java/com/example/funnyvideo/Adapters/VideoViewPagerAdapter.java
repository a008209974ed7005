/*
 * Pages through video paths, creating a MyVideosFragment for each position and handing it that
 * path; only the visible page is resumed.
 */
package com.example.funnyvideo.Adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.funnyvideo.Fragments.MyVideosFragment;

import java.util.ArrayList;

public class VideoViewPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<String> videoList;

    public VideoViewPagerAdapter(FragmentManager supportFragmentManager, ArrayList<String> videoList) {
        super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.videoList = videoList;
    }


    /**
     * True while any path remains; it does not check a particular position.
     */
    public boolean canDelete() {
        if (videoList.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * Removes the entry from the list given to the constructor, so the caller's list shrinks too;
     * position must lie within the list.
     */
    public void deletePage(int position) {
        if (canDelete()) {
            videoList.remove(position);
            notifyDataSetChanged();
        }


    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page after notifyDataSetChanged, so a
        // deleted path leaves no stale fragment.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        MyVideosFragment videosFragment = MyVideosFragment.newInstance();
        videosFragment.setVideoPath(videoList.get(position));
        return videosFragment;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }
}
